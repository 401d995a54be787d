package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

/** Stand-in for Minecraft's CommandManager (class_2170): Brigadier builders typed for server command sources. */
public final class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Stand-in for CommandManager.RegistrationEnvironment (class_5364): which kind of server commands are registered for. */
    public enum class_5364 {
        /** Every server. */
        ALL,
        /** A dedicated server. */
        DEDICATED,
        /** The integrated (singleplayer) server. */
        INTEGRATED
    }
}
