package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's PressurePlateBlock (class_2440): a non-solid plate with the POWERED property (off by default). */
public class class_2440 extends class_2248 {
    public class_2440() {
        super(false, Map.of(class_2741.field_12484, Boolean.FALSE));
    }
}
