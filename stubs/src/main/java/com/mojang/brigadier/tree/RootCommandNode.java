package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

/** Stand-in for Brigadier's RootCommandNode: the nameless root of a command tree. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, null);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public Object parse(StringReader reader) {
        return null;
    }
}
