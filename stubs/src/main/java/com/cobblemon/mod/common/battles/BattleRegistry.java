package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Cobblemon's BattleRegistry: the battles going on, by id. */
public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private final Map<UUID, PokemonBattle> battles = new ConcurrentHashMap<>();

    private BattleRegistry() {
    }

    /** Starts (and registers) a battle of the two sides. */
    public PokemonBattle startBattle(BattleSide side1, BattleSide side2) {
        PokemonBattle battle = new PokemonBattle(side1, side2);
        battles.put(battle.getBattleId(), battle);
        return battle;
    }

    /** The running battle with this id, or null (none, or closed). */
    public PokemonBattle getBattle(UUID battleId) {
        return battles.get(battleId);
    }

    /** Removes the battle from the running ones. */
    public void closeBattle(PokemonBattle battle) {
        battles.remove(battle.getBattleId());
    }
}
