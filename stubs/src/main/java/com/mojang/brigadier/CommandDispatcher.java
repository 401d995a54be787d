package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: a tree of registered commands and the parser that
 * runs a typed line (without the leading "/") for a source. Words are separated by single spaces;
 * nodes whose requirement the source fails are invisible to it.
 */
public class CommandDispatcher<S> {
    /**
     * Unlike Brigadier, which parses every matching branch and then prefers the best full parse,
     * this stub returns the first branch that reaches an executable node and keeps only the error
     * read furthest into the line.
     */
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    /** Builds the command and adds it to the root (merging with a command of the same name). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the line and runs the command it names, returning the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parsed<S> parsed = parse(root, reader, new LinkedHashMap<>(), source);
        if (parsed.error != null) {
            throw parsed.error;
        }
        CommandContext<S> context = new CommandContext<>(source, parsed.arguments);
        return parsed.node.getCommand().run(context);
    }

    private Parsed<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = arguments;
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw fail("An argument must end in a space or the end of the line", reader);
                }
                if (child instanceof ArgumentCommandNode) {
                    childArguments = new LinkedHashMap<>(arguments);
                    childArguments.put(child.getName(), value);
                }
            } catch (CommandSyntaxException e) {
                error = deeper(error, e);
                continue;
            }
            if (!reader.canRead()) {
                if (child.getCommand() != null) {
                    return new Parsed<>(child, childArguments, null);
                }
                error = deeper(error, fail("This command is unknown or not finished", reader));
                continue;
            }
            reader.skip();
            Parsed<S> deeper = parse(child, reader, childArguments, source);
            if (deeper.error == null) {
                return deeper;
            }
            error = deeper(error, deeper.error);
        }
        reader.setCursor(start);
        if (error == null) {
            error = fail(node == root ? "No such command" : "This argument does not fit the command", reader);
        }
        return new Parsed<>(null, null, error);
    }

    private static CommandSyntaxException deeper(CommandSyntaxException current, CommandSyntaxException candidate) {
        return current == null || candidate.getCursor() > current.getCursor() ? candidate : current;
    }

    private static CommandSyntaxException fail(String message, StringReader reader) {
        return new CommandSyntaxException(message, reader);
    }

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {
    }
}
