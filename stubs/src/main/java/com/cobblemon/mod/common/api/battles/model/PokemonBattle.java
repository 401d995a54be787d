package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.net.messages.client.battle.BattleEndPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Stand-in for Cobblemon's PokemonBattle: two sides of actors, the Showdown log lines the battle
 * wrote, and its end. When a side wins (declareWinner) it posts BATTLE_VICTORY and then calls
 * end(), as Cobblemon does; the project's mixin overwrites end().
 */
public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleSide side1;
    private final BattleSide side2;
    private final List<String> battleLog = new ArrayList<>();
    public boolean ended;

    public PokemonBattle(BattleSide side1, BattleSide side2) {
        this.side1 = side1;
        this.side2 = side2;
        side1.setBattle(this);
        side2.setBattle(this);
    }

    public UUID getBattleId() {
        return battleId;
    }

    public BattleSide getSide1() {
        return side1;
    }

    public BattleSide getSide2() {
        return side2;
    }

    /** The actors of side 1, then of side 2. */
    public Iterable<BattleActor> getActors() {
        List<BattleActor> actors = new ArrayList<>(Arrays.asList(side1.getActors()));
        actors.addAll(Arrays.asList(side2.getActors()));
        return actors;
    }

    /** The players battling (the players of the player actors). */
    public List<class_3222> getPlayers() {
        List<class_3222> players = new ArrayList<>();
        for (BattleActor actor : getActors()) {
            if (actor instanceof PlayerBattleActor playerActor && playerActor.getEntity() != null) {
                players.add(playerActor.getEntity());
            }
        }
        return players;
    }

    /** The Showdown protocol lines the battle wrote, in order. */
    public List<String> getBattleLog() {
        return Collections.unmodifiableList(battleLog);
    }

    /** Writes a Showdown protocol line to the battle log. */
    public void log(String line) {
        battleLog.add(line);
    }

    /** Sends the packet to every actor of the battle. */
    public void sendUpdate(NetworkPacket<?> packet) {
        for (BattleActor actor : getActors()) {
            actor.sendUpdate(packet);
        }
    }

    /** The side won: posts BATTLE_VICTORY, then ends the battle. */
    public void declareWinner(BattleSide winners) {
        if (ended) {
            return;
        }
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(this));
        end();
    }

    /**
     * Ends the battle plainly: marks it ended, sends the end packet to its actors and closes it in
     * the registry (the project's PokemonBattleMixin overwrites this with its full end).
     */
    public void end() {
        ended = true;
        sendUpdate(new BattleEndPacket());
        BattleRegistry.INSTANCE.closeBattle(this);
    }
}
