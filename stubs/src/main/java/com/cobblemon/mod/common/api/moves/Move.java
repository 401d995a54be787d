package com.cobblemon.mod.common.api.moves;

import net.minecraft.class_5250;

/** Stand-in for Cobblemon's Move: a Pokémon's move with its current PP and PP Ups (each +20% of base PP). */
public class Move {
    private final MoveTemplate template;
    private int currentPp;
    private int raisedPpStages;

    public Move(MoveTemplate template, int currentPp, int raisedPpStages) {
        this.template = template;
        this.raisedPpStages = Math.max(0, Math.min(MoveTemplate.MAX_RAISED_PP_STAGES, raisedPpStages));
        this.currentPp = Math.max(0, currentPp);
    }

    public String getName() {
        return template.getName();
    }

    public class_5250 getDisplayName() {
        return template.getDisplayName();
    }

    public int getCurrentPp() {
        return currentPp;
    }

    /** Sets the current PP, kept within 0..getMaxPp(). */
    public void setCurrentPp(int currentPp) {
        this.currentPp = Math.max(0, Math.min(getMaxPp(), currentPp));
    }

    public int getRaisedPpStages() {
        return raisedPpStages;
    }

    /** Sets the PP Ups (0..3); current PP stays within the new maximum. */
    public void setRaisedPpStages(int raisedPpStages) {
        this.raisedPpStages = Math.max(0, Math.min(MoveTemplate.MAX_RAISED_PP_STAGES, raisedPpStages));
        this.currentPp = Math.min(currentPp, getMaxPp());
    }

    /** Base PP plus 20% of it per PP Up. */
    public int getMaxPp() {
        return template.getPp() + template.getPp() * raisedPpStages / 5;
    }
}
