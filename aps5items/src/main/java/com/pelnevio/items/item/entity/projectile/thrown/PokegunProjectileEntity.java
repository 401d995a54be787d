/*
 * Defines a thrown projectile that flies in a straight line and acts only on the server. It kills
 * any Cobblemon Pokémon entity it strikes. On its first collision of any kind it emits a small
 * particle burst and removes itself.
 */
package com.pelnevio.items.item.entity.projectile.thrown;

import com.pelnevio.items.entity.ModEntities;
import com.pelnevio.items.item.ModItems;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/**
 * Projectile fired by the Pokegun. Kills any Pokémon it hits and bursts into particles
 * on the first impact.
 */
public class PokegunProjectileEntity extends class_3857 {

    public PokegunProjectileEntity(class_1299<? extends PokegunProjectileEntity> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Used when a living entity fires the projectile. The superclass records the owner, and the
     * registered projectile type is supplied here.
     */
    public PokegunProjectileEntity(class_1937 world, class_1309 owner) {
        super(ModEntities.POKEGUN_PROJECTILE, owner, world);
    }

    protected class_1792 method_16942() {
        return ModItems.POKEGUN;
    }

    protected double method_7490() {
        // Zero gravity keeps the projectile on a straight line instead of arcing down.
        return 0.0D;
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        // Kill decisions are made on the server only, and the client copy follows the server's
        // result.
        if (method_37908().method_8608()) {
            return;
        }

        if (entityHitResult.method_17782() instanceof PokemonEntity pokemonEntity) {
            pokemonEntity.method_5768();
        }
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        // The superclass dispatches entity hits to method_7454 from here, so an entity hit kills
        // the Pokémon before the burst and removal below.
        super.method_7488(hitResult);
        if (method_37908().method_8608()) {
            return;
        }

        if (method_37908() instanceof class_3218 serverWorld) {
            // Spawns 8 particles with a spread of 0.05 on each axis and a speed of 0.02, sent
            // through the server world so clients see them.
            serverWorld.method_14199(
                    class_2398.field_11205,
                    method_23317(),
                    method_23318(),
                    method_23321(),
                    8,
                    0.05D,
                    0.05D,
                    0.05D,
                    0.02D
            );
        }
        // Runs after entity and block hits alike, so the projectile can never hit twice.
        method_31472();
    }
}
