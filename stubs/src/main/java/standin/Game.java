package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import com.cobblemon.mod.common.Cobblemon;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_304;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;
import standin.agent.ModJson;

/**
 * The stand-in game (takes the place of Minecraft's singleplayer game with Fabric Loader): loads the mods found on
 * the class path the way Fabric does (Cobblemon first, then all "main" entrypoints, then all "client" ones; once per JVM, as a game
 * process loads its mods once), opens a server with one world, a client and an op player "Player", registers the
 * commands through CommandRegistrationCallback, and lets the caller act as a player: chat commands, ticks, item use,
 * attacks, screen input, and reading back messages, drawings and the clipboard. One thread plays both logical
 * sides; {@link Side} says which one is acting.
 */
public final class Game {
    /** The permission level of an operator (what the singleplayer host gets with cheats on). */
    public static final int OP_LEVEL = 4;
    private static final int DRAG_STEPS = 4;
    private static boolean modsLoaded;

    private final MinecraftServer server;
    private final class_3218 world;
    private final class_310 client;
    private final class_3222 player;
    /**
     * Holds only the mods' commands: Minecraft's own commands are never registered here, unlike in
     * the real game.
     */
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final List<class_3222> pendingAttacks = new ArrayList<>();
    private double mouseX;
    private double mouseY;

    private Game() {
        this.server = new MinecraftServer();
        this.world = new class_3218(server);
        server.setOverworld(world);
        this.client = class_310.create();
        this.player = newPlayer("Player", OP_LEVEL);
        client.field_1724 = player;
        client.field_1687 = world.getClientView();
        Side.server(() -> CommandRegistrationCallback.EVENT.invoker()
                .register(dispatcher, class_7923.wrapperLookup(), class_2170.class_5364.INTEGRATED));
    }

    /**
     * Starts the game: loads the mods (first call only), then opens a fresh server, world, client and op player
     * "Player" and registers the commands.
     */
    public static Game start() {
        loadMods();
        return new Game();
    }

    private static synchronized void loadMods() {
        if (modsLoaded) {
            return;
        }
        modsLoaded = true;
        List<ModJson> mods = ModJson.all();
        Side.server(() -> {
            // Cobblemon, a mod the stand-in holds as code (no fabric.mod.json of its own), loads before the others.
            Cobblemon.INSTANCE.initialize();
            for (ModJson mod : mods) {
                for (String className : mod.entrypoints("main")) {
                    entrypoint(className, ModInitializer.class).onInitialize();
                }
            }
        });
        Side.client(() -> {
            for (ModJson mod : mods) {
                for (String className : mod.entrypoints("client")) {
                    entrypoint(className, ClientModInitializer.class).onInitializeClient();
                }
            }
            for (ModJson mod : mods) {
                loadLanguage(mod.id());
            }
        });
    }

    // Fills the language table from the mod's assets/<id>/lang/en_us.json, as Minecraft's client loads it.
    private static void loadLanguage(String modId) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null && ModJson.read(new String(in.readAllBytes(), StandardCharsets.UTF_8)) instanceof Map<?, ?> table) {
                table.forEach((key, value) -> class_2561.addTranslation((String) key, (String) value));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the language file of " + modId, e);
        }
    }

    private static <T> T entrypoint(String className, Class<T> type) {
        try {
            Object instance = Class.forName(className).getDeclaredConstructor().newInstance();
            return type.cast(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private class_3222 newPlayer(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 joined = new class_3222(server, world, new GameProfile(id, name));
        joined.setPermissionLevel(permissionLevel);
        server.method_3760().addPlayer(joined);
        return joined;
    }

    /**
     * The start: starts the game, then reads chat commands from standard input, one per line (the leading "/" is
     * optional), runs each as the player followed by one tick, and prints what the player was told meanwhile.
     */
    public static void main(String[] args) throws IOException {
        Game game = start();
        class_3222 player = game.player();
        System.out.println("Stand-in game started; mods: " + ModJson.all().stream().map(ModJson::id).toList()
                + ". Type chat commands as " + player.method_7334().getName() + " (e.g. /apspuzzle status default).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            int seen = game.chat(player).size();
            game.command(player, line.trim());
            game.tick(1);
            List<String> messages = game.chat(player);
            for (String message : messages.subList(seen, messages.size())) {
                System.out.println(message);
            }
        }
    }

    public class_3218 world() {
        return world;
    }

    public class_310 client() {
        return client;
    }

    /** The local player "Player" (an operator), whose client this game's client is. */
    public class_3222 player() {
        return player;
    }

    /** A new player joining the world, without operator rights (permission level 0); it has no client. */
    public class_3222 join(String name) {
        return newPlayer(name, 0);
    }

    /** Sets the player's permission level (0 none, 2 game master commands, 4 operator). */
    public void op(class_3222 target, int permissionLevel) {
        target.setPermissionLevel(permissionLevel);
    }

    /**
     * Runs a typed chat command as the player on the server side and returns its result; a syntax error (unknown
     * command, missing or out-of-range argument) is told to the player as its message and gives 0.
     */
    public int command(class_3222 sender, String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        return Side.server(() -> {
            try {
                return dispatcher.execute(input, sender.getCommandSource());
            } catch (CommandSyntaxException e) {
                sender.method_43496(class_2561.method_43470(e.getMessage()));
                return 0;
            }
        });
    }

    /** What the player was told so far, in order; action-bar lines start with "[action bar] ". */
    public List<String> chat(class_3222 target) {
        return new ArrayList<>(target.getMessages());
    }

    /**
     * Runs n game ticks. Each: the server's queued tasks, the world's tick (time, cooldowns, entities) and
     * END_WORLD_TICK; then on the client side its queued tasks, the crosshair target, attack-key presses (see
     * attack), END_CLIENT_TICK and the open screen's tick; then one render frame (AFTER_ENTITIES with the camera at the player's eyes, then the
     * open screen drawn).
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Only END_WORLD_TICK fires on this side, while Fabric also fires START_SERVER_TICK,
            // START_WORLD_TICK and END_SERVER_TICK each tick.
            Side.server(() -> {
                server.runTasks();
                world.tick();
                ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            });
            // START_CLIENT_TICK is not fired, unlike Fabric, which fires it before the client's
            // tick.
            Side.client(() -> {
                client.runTasks();
                client.updateCrosshairTarget();
                while (!pendingAttacks.isEmpty()) {
                    handleAttack(pendingAttacks.remove(0));
                }
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                class_437 screen = client.field_1755;
                if (screen != null) {
                    screen.method_25393();
                }
                renderFrame();
            });
        }
    }

    private void renderFrame() {
        Drawn.beginFrame();
        class_3222 viewer = client.field_1724;
        if (viewer != null && client.field_1687 != null) {
            class_4184 camera = new class_4184(viewer.method_33571(), viewer.method_36454(), viewer.method_36455());
            WorldRenderContext context = new FrameContext(camera, new class_4587(), client.getVertexConsumers(),
                    class_9779.fixed(1.0F));
            // Only AFTER_ENTITIES fires, with a tick delta of 1, while Fabric fires the other
            // WorldRenderEvents as well.
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25394(new class_332(client), (int) mouseX, (int) mouseY, 1.0F);
        }
    }

    private record FrameContext(class_4184 camera, class_4587 matrixStack, class_4597 consumers,
                                class_9779 tickCounter) implements WorldRenderContext {
    }

    /**
     * Right-click with the item in the hand: the item's use runs on the client side, then on the server side
     * (where a different stack in the result replaces the one in the hand). Nothing happens while the item cools
     * down. Returns the server side's result.
     */
    public class_1269 use(class_3222 user, class_1268 hand) {
        // Fabric's UseItemCallback is not fired, unlike the real game, where it runs before the
        // item's use.
        Supplier<class_1269> useOnce = () -> {
            class_1799 stack = user.method_5998(hand);
            if (user.method_7357().method_7904(stack.method_7909())) {
                return class_1269.field_5811;
            }
            class_1271<class_1799> result = stack.method_7909().method_7836(user.method_37908(), user, hand);
            if (!Side.isClient() && result.getValue() != stack) {
                user.setStackInHand(hand, result.getValue());
            }
            return result.getResult();
        };
        Side.client(useOnce);
        return Side.server(useOnce);
    }

    /**
     * Right-click on a block with the item in the hand: the hit is the face of the block towards the player's eyes;
     * the item's useOnBlock runs on the client side, then on the server side. Returns the server side's result.
     */
    public class_1269 useOnBlock(class_3222 user, class_1268 hand, class_2338 pos) {
        class_3965 hit = faceTowards(user.method_33571(), pos);
        // Neither UseBlockCallback nor the block's own use runs first, unlike Minecraft with
        // Fabric, where either can take the click before the item.
        Supplier<class_1269> useOnce = () -> {
            class_1799 stack = user.method_5998(hand);
            if (user.method_7357().method_7904(stack.method_7909())) {
                return class_1269.field_5811;
            }
            return stack.method_7909().method_7884(new class_1838(user, hand, hit));
        };
        Side.client(useOnce);
        return Side.server(useOnce);
    }

    // The hit on the face of the block at pos that points most towards the eye, at that face's centre.
    private static class_3965 faceTowards(class_243 eye, class_2338 pos) {
        double cx = pos.method_10263() + 0.5;
        double cy = pos.method_10264() + 0.5;
        double cz = pos.method_10260() + 0.5;
        double dx = eye.field_1352 - cx;
        double dy = eye.field_1351 - cy;
        double dz = eye.field_1350 - cz;
        class_2350 side;
        class_243 hitPos;
        if (Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz)) {
            side = dy >= 0 ? class_2350.UP : class_2350.DOWN;
            hitPos = new class_243(cx, cy + Math.signum(dy) * 0.5, cz);
        } else if (Math.abs(dx) >= Math.abs(dz)) {
            side = dx >= 0 ? class_2350.EAST : class_2350.WEST;
            hitPos = new class_243(cx + Math.signum(dx) * 0.5, cy, cz);
        } else {
            side = dz >= 0 ? class_2350.SOUTH : class_2350.NORTH;
            hitPos = new class_243(cx, cy, cz + Math.signum(dz) * 0.5);
        }
        return new class_3965(hitPos, side, pos, false);
    }

    /**
     * Right-click on an entity with the item in the hand: for a living entity the item's useOnEntity runs on the
     * client side, then on the server side. Returns the server side's result (PASS for other entities).
     */
    public class_1269 useOnEntity(class_3222 user, class_1268 hand, class_1297 entity) {
        if (!(entity instanceof class_1309 living)) {
            return class_1269.field_5811;
        }
        // Fabric's UseEntityCallback and the entity's own interact are skipped, though Minecraft
        // tries them before the item's useOnEntity.
        Supplier<class_1269> useOnce = () -> {
            class_1799 stack = user.method_5998(hand);
            return stack.method_7909().method_7847(stack, user, living, hand);
        };
        Side.client(useOnce);
        return Side.server(useOnce);
    }

    /**
     * Holds (pressed) or releases the client's attack key. As in Minecraft, the game reads a press in its next client
     * tick (before END_CLIENT_TICK): with the crosshair on a block or an entity, the attack callbacks fire on the
     * client side, then on the server side unless the client's result was other than PASS or SUCCESS (Minecraft
     * sends the attack to the server only then). The game's own block breaking and entity damage are not played.
     */
    public void attack(class_3222 attacker, boolean pressed) {
        class_304 key = client.field_1690.field_1886;
        if (pressed && !key.method_1434()) {
            pendingAttacks.add(attacker);
        }
        key.setPressed(pressed);
    }

    // One press of the attack key, with the crosshair target of this tick (client side).
    private void handleAttack(class_3222 attacker) {
        class_239 target = client.field_1765;
        class_1268 hand = class_1268.field_5808;
        if (target instanceof class_3965 blockHit && target.method_17783() != class_239.class_240.field_1333) {
            class_2338 pos = blockHit.method_17777();
            class_2350 side = blockHit.getSide();
            class_1269 clientResult = AttackBlockCallback.EVENT.invoker()
                    .interact(attacker, attacker.method_37908(), hand, pos, side);
            if (reachesServer(clientResult)) {
                Side.server(() -> AttackBlockCallback.EVENT.invoker()
                        .interact(attacker, attacker.method_37908(), hand, pos, side));
            }
        } else if (target instanceof class_3966 entityHit) {
            class_1297 entity = entityHit.method_17782();
            class_1269 clientResult = AttackEntityCallback.EVENT.invoker()
                    .interact(attacker, attacker.method_37908(), hand, entity, entityHit);
            if (reachesServer(clientResult)) {
                Side.server(() -> AttackEntityCallback.EVENT.invoker()
                        .interact(attacker, attacker.method_37908(), hand, entity, null));
            }
        }
    }

    private static boolean reachesServer(class_1269 clientResult) {
        return clientResult == class_1269.field_5811 || clientResult == class_1269.field_5812;
    }

    /** The client's open screen, or null. */
    public class_437 screen() {
        return client.field_1755;
    }

    /**
     * Clicks (mouse press and release) at the centre of the widget with this label on the open screen. When several
     * widgets share the label, they are tried in the screen's order until one takes the press. Returns whether one
     * took it.
     */
    public boolean click(String label) {
        for (Widget widget : widgets(label)) {
            if (click(widget)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks at the centre of the given widget; returns whether the screen took the press. */
    public boolean click(Widget widget) {
        double x = widget.x() + widget.width() / 2.0;
        double y = widget.y() + widget.height() / 2.0;
        return Side.client(() -> {
            class_437 screen = openScreen();
            mouseX = x;
            mouseY = y;
            boolean taken = screen.method_25402(x, y, 0);
            screen.method_25406(x, y, 0);
            return taken;
        });
    }

    /** Types the text into the open screen, one character at a time. */
    public void type(String text) {
        Side.client(() -> {
            for (char c : text.toCharArray()) {
                openScreen().method_25400(c, 0);
            }
        });
    }

    /** Presses a key (GLFW key code, e.g. 257 Enter, 256 Escape) on the open screen. */
    public void key(int keyCode) {
        Side.client(() -> {
            openScreen().method_25404(keyCode, 0, 0);
        });
    }

    /**
     * Presses the mouse on the widget labelled from (the first of that label that takes the press), drags it in a
     * few steps to the centre of the widget labelled to (of several with that label, the first of the same size as
     * the dragged one, else the first), and releases there. Returns whether a press was taken.
     */
    public boolean drag(String from, String to) {
        List<Widget> targets = widgets(to);
        for (Widget start : widgets(from)) {
            Widget end = targets.stream()
                    .filter(w -> !w.equals(start) && w.width() == start.width() && w.height() == start.height())
                    .findFirst().orElse(targets.get(0));
            if (drag(start, end)) {
                return true;
            }
        }
        return false;
    }

    /** Presses on the from widget's centre, drags in a few steps to the to widget's centre, releases there; returns
     * whether the screen took the press. */
    public boolean drag(Widget from, Widget to) {
        double x0 = from.x() + from.width() / 2.0;
        double y0 = from.y() + from.height() / 2.0;
        double x1 = to.x() + to.width() / 2.0;
        double y1 = to.y() + to.height() / 2.0;
        return Side.client(() -> {
            class_437 screen = openScreen();
            mouseX = x0;
            mouseY = y0;
            if (!screen.method_25402(x0, y0, 0)) {
                return false;
            }
            double stepX = (x1 - x0) / DRAG_STEPS;
            double stepY = (y1 - y0) / DRAG_STEPS;
            for (int i = 1; i <= DRAG_STEPS; i++) {
                mouseX = x0 + stepX * i;
                mouseY = y0 + stepY * i;
                screen.method_25403(mouseX, mouseY, 0, stepX, stepY);
            }
            screen.method_25406(x1, y1, 0);
            return true;
        });
    }

    private class_437 openScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            throw new IllegalStateException("No screen is open");
        }
        return screen;
    }

    // The open screen's widgets with this label, in the screen's order; at least one, else an error naming those shown.
    private List<Widget> widgets(String label) {
        List<Widget> widgets = openScreen().widgets();
        List<Widget> matching = widgets.stream().filter(w -> w.label().equals(label)).toList();
        if (matching.isEmpty()) {
            throw new IllegalArgumentException("No widget labelled '" + label + "' on the screen; it shows "
                    + widgets.stream().map(Widget::label).toList());
        }
        return matching;
    }

    /** What the last render frame drew. */
    public List<Drawn> drawn() {
        return Drawn.lastFrame();
    }

    /** The client's clipboard text. */
    public String clipboard() {
        return client.field_1774.getClipboard();
    }
}
