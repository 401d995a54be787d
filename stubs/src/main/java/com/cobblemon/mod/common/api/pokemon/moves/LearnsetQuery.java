package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;

/** Stand-in for Cobblemon's LearnsetQuery: whether a learnset offers a move. */
@FunctionalInterface
public interface LearnsetQuery {
    Companion Companion = new Companion();

    boolean canLearn(MoveTemplate move, Learnset learnset);

    /** The queries Cobblemon offers (Kotlin companion object). */
    final class Companion {
        private static final LearnsetQuery ANY = (move, learnset) -> learnset.getOtherMoves().contains(move)
            || learnset.getLevelUpMoves().values().stream().anyMatch(moves -> moves.contains(move));

        private Companion() {
        }

        /** Any way of learning: level-up, TM, tutor or egg. */
        public LearnsetQuery getANY() {
            return ANY;
        }
    }
}
