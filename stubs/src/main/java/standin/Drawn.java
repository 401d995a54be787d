package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game's record of one thing a render frame drew (the stand-in has no real renderer):
 * kind "text" (screen text and labels, x/y in screen pixels), "fill" (screen rectangles, x/y the
 * top-left corner), "world-text" (TextRenderer.method_30882, x/y/z in world coordinates) or "beam"
 * (BeaconBlockEntityRenderer.method_3545, x/y/z the beam's base centre in world coordinates, text
 * null). Colours are the ints the caller passed.
 */
public record Drawn(String kind, String text, double x, double y, double z, int color) {
    private static final Object LOCK = new Object();
    private static List<Drawn> current = new ArrayList<>();
    private static double cameraX;
    private static double cameraY;
    private static double cameraZ;

    /** Starts a new frame: later adds go into it, and lastFrame() answers it. */
    public static void beginFrame() {
        synchronized (LOCK) {
            current = new ArrayList<>();
        }
    }

    /** Records one drawn thing in the current frame. */
    public static void add(Drawn drawn) {
        synchronized (LOCK) {
            current.add(drawn);
        }
    }

    /** What the most recently begun frame drew, in drawing order. */
    public static List<Drawn> lastFrame() {
        synchronized (LOCK) {
            return List.copyOf(current);
        }
    }

    /** Sets the world position the frame is seen from (the camera, class_4184, sets it). */
    public static void setCameraPos(double x, double y, double z) {
        synchronized (LOCK) {
            cameraX = x;
            cameraY = y;
            cameraZ = z;
        }
    }

    /** Records a world-space drawing whose position is given relative to the camera. */
    public static void addRelativeToCamera(String kind, String text, double dx, double dy, double dz, int color) {
        synchronized (LOCK) {
            current.add(new Drawn(kind, text, cameraX + dx, cameraY + dy, cameraZ + dz, color));
        }
    }
}
