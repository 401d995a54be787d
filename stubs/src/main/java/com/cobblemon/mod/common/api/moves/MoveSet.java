package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cobblemon's MoveSet: a Pokémon's four move slots. */
public class MoveSet {
    public static final int MOVE_COUNT = 4;

    private final Move[] moves = new Move[MOVE_COUNT];

    /** The moves in slot order, empty slots left out. */
    public List<Move> getMoves() {
        List<Move> list = new ArrayList<>();
        for (Move move : moves) {
            if (move != null) {
                list.add(move);
            }
        }
        return list;
    }

    public void setMove(int slot, Move move) {
        moves[slot] = move;
    }

    /** Empties every slot. */
    public void clear() {
        for (int i = 0; i < MOVE_COUNT; i++) {
            moves[i] = null;
        }
    }

    /**
     * Publishes a change of the move set. Cobblemon syncs it to clients here; the stand-in's client
     * view reads the same objects, so there is nothing to send.
     */
    public void update() {
    }

    /** Restores every move's PP to its maximum. */
    public void heal() {
        for (Move move : moves) {
            if (move != null) {
                move.setCurrentPp(move.getMaxPp());
            }
        }
    }
}
