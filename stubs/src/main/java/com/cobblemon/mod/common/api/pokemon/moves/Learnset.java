package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.LinkedHashSet;

/** Stand-in for Cobblemon's Learnset: a form's level-up moves and the moves it learns otherwise (TM, tutor, egg). */
public class Learnset {
    private final TreeMap<Integer, List<MoveTemplate>> levelUpMoves = new TreeMap<>();
    private final Set<MoveTemplate> otherMoves = new LinkedHashSet<>();

    public void addLevelUpMove(int level, MoveTemplate move) {
        levelUpMoves.computeIfAbsent(level, unused -> new ArrayList<>()).add(move);
    }

    public void addOtherMove(MoveTemplate move) {
        otherMoves.add(move);
    }

    /** Level-up moves by level, lowest level first. */
    public Map<Integer, List<MoveTemplate>> getLevelUpMoves() {
        return Collections.unmodifiableMap(levelUpMoves);
    }

    /** Moves learnt by TM, tutor or egg. */
    public Set<MoveTemplate> getOtherMoves() {
        return Collections.unmodifiableSet(otherMoves);
    }

    /** Every level-up move learnt at or below the level, in learning order. */
    public List<MoveTemplate> getLevelUpMovesUpTo(int level) {
        List<MoveTemplate> moves = new ArrayList<>();
        for (List<MoveTemplate> atLevel : levelUpMoves.headMap(level, true).values()) {
            for (MoveTemplate move : atLevel) {
                if (!moves.contains(move)) {
                    moves.add(move);
                }
            }
        }
        return moves;
    }
}
