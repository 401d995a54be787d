package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import java.util.function.Predicate;

/** Stand-in for Brigadier's LiteralCommandNode: a fixed word of a command. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public Object parse(StringReader reader) {
        // Skips unchecked; Brigadier's LiteralCommandNode checks the text matches, else throws.
        reader.setCursor(reader.getCursor() + literal.length());
        return null;
    }
}
