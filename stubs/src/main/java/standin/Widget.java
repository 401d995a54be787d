package standin;

/**
 * Stand-in game's view of one labelled thing on the open screen (a button by its message, a text
 * field by its text or placeholder, an owo label by its text), with its bounds in screen pixels.
 */
public record Widget(String label, int x, int y, int width, int height) {
}
