package com.cobblemon.mod.common.api.moves;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Cobblemon's MoveTemplate: a move by name with its base PP; creates a Pokémon's Move. */
public class MoveTemplate {
    /** The most PP Ups a move can take. */
    public static final int MAX_RAISED_PP_STAGES = 3;

    private final String name;
    private final int pp;

    public MoveTemplate(String name, int pp) {
        this.name = name;
        this.pp = pp;
    }

    /** The move's id, e.g. "quickattack". */
    public String getName() {
        return name;
    }

    /** The base PP. */
    public int getPp() {
        return pp;
    }

    /** The PP with all three PP Ups (base PP + 60%). */
    public int getMaxPp() {
        return pp + pp * MAX_RAISED_PP_STAGES / 5;
    }

    /** The translated name, key "cobblemon.move.<name>". */
    public class_5250 getDisplayName() {
        return class_2561.method_43471("cobblemon.move." + name);
    }

    /** A move with this many current PP and PP Ups. */
    public Move create(int currentPp, int raisedPpStages) {
        return new Move(this, currentPp, raisedPpStages);
    }

    /** A move at full base PP with no PP Ups. */
    public Move create() {
        return new Move(this, pp, 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
