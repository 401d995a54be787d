package net.minecraft;

/** Stand-in for Minecraft's Keyboard (class_309): keeps the clipboard text (no system clipboard). */
public class class_309 {
    private volatile String clipboard = "";

    /** setClipboard. */
    public void method_1455(String text) {
        this.clipboard = text == null ? "" : text;
    }

    /** The clipboard's text, "" when nothing was set. */
    public String getClipboard() {
        return this.clipboard;
    }
}
