package com.mojang.brigadier;

/** Stand-in for Brigadier's Message: a text that reads as a string (Minecraft's Text is one). */
public interface Message {
    String getString();
}
