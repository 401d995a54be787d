package com.cobblemon.mod.common.config;

/** Stand-in for Cobblemon's config: the experience share multiplier (Exp. Share, Exp. All), 0.5 by default. */
public class CobblemonConfig {
    /**
     * Fixed here, while Cobblemon reads it from its config file.
     */
    private final double experienceShareMultiplier = 0.5;

    public double getExperienceShareMultiplier() {
        return experienceShareMultiplier;
    }
}
