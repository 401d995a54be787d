package com.cobblemon.mod.common.api.types.tera;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Cobblemon's TeraType: a Tera type by id, e.g. "electric". */
public class TeraType {
    private final String id;

    public TeraType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The translated name, key "cobblemon.type.<id>". */
    public class_5250 getDisplayName() {
        return class_2561.method_43471("cobblemon.type." + id);
    }

    @Override
    public String toString() {
        return id;
    }
}
