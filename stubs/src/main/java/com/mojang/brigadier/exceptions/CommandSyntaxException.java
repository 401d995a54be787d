package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/**
 * Stand-in for Brigadier's CommandSyntaxException: a command line that cannot run (unknown command,
 * missing or bad argument) or a command refusing its source. getMessage() is the message followed,
 * when the input is known, by where in it: " (character N, after \"...text\")".
 */
public class CommandSyntaxException extends Exception {
    /** How many characters of input before the error are shown. */
    public static final int CONTEXT_AMOUNT = 10;

    private final String message;
    private final String input;
    private final int cursor;

    /** An error with just a message (no input position). */
    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** The error at the reader's cursor in its input. */
    public CommandSyntaxException(String message, StringReader reader) {
        this(message, reader.getString(), reader.getCursor());
    }

    private CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        if (context == null) {
            return message;
        }
        // Brigadier instead appends " at position N: " and the context followed by "<--[HERE]".
        return message + " (character " + cursor + (context.isEmpty() ? "" : ", after \"" + context + "\"") + ")";
    }

    /** The input just before the error (at most CONTEXT_AMOUNT characters), or null when the input is not known. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(input.length(), cursor);
        StringBuilder builder = new StringBuilder();
        if (end > CONTEXT_AMOUNT) {
            builder.append("...");
        }
        builder.append(input, Math.max(0, end - CONTEXT_AMOUNT), end);
        return builder.toString();
    }

    public int getCursor() {
        return cursor;
    }
}
