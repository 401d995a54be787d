package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.entity.PlatformType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_4048;

/**
 * Stand-in for Cobblemon's PokemonEntity: a living entity holding its Pokémon, with a beam mode
 * and battle platform, and actions scheduled after a number of seconds of its own ticks.
 */
public class PokemonEntity extends class_1309 {
    public static final int TICKS_PER_SECOND = 20;
    /** The entity type of Pokémon entities. */
    public static final class_1299<PokemonEntity> TYPE = new class_1299<>(class_4048.method_18385(0.9F, 0.9F));

    private Pokemon pokemon;
    private PlatformType platform = PlatformType.NONE;
    private final List<Scheduled> scheduled = new ArrayList<>();

    /** An entity of the type without a Pokémon. */
    public PokemonEntity(class_1299<? extends PokemonEntity> type, class_1937 world) {
        super(type, world);
    }

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        this(TYPE, world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** 0: no send-out or recall beam is playing (the stand-in plays none). */
    public int getBeamMode() {
        return 0;
    }

    public PlatformType getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformType platform) {
        this.platform = platform;
    }

    /** Runs the action once this entity has ticked for that many seconds (20 ticks a second). */
    public void after(float seconds, Function0<Unit> action) {
        scheduled.add(new Scheduled(Math.max(1, Math.round(seconds * TICKS_PER_SECOND)), action));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        List<Function0<Unit>> due = new ArrayList<>();
        for (Iterator<Scheduled> iterator = scheduled.iterator(); iterator.hasNext(); ) {
            Scheduled task = iterator.next();
            task.ticksLeft--;
            if (task.ticksLeft <= 0) {
                iterator.remove();
                due.add(task.action);
            }
        }
        due.forEach(Function0::invoke);
    }

    private static final class Scheduled {
        private int ticksLeft;
        private final Function0<Unit> action;

        private Scheduled(int ticksLeft, Function0<Unit> action) {
            this.ticksLeft = ticksLeft;
            this.action = action;
        }
    }
}
