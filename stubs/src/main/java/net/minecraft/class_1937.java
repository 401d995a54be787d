package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import standin.Side;

/**
 * Stand-in for Minecraft's World (class_1937). The server world (class_3218) and its client view
 * (class_638) share one set of data: block states by position (air elsewhere), block entities,
 * entities by id, game time, game rules, and the particles, sounds, explosions and neighbour
 * updates recorded (nothing is drawn or played). field_9236 tells the two apart.
 */
public abstract class class_1937 {
    public final boolean field_9236;
    final Data data;

    class_1937(Data data, boolean isClient) {
        this.data = data;
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    /** The server world these views share. */
    abstract class_3218 serverWorld();

    // ---- blocks ----

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = data.blocks.get(key(pos));
        return state != null ? state : class_2246.AIR.method_9564();
    }

    public class_2586 method_8321(class_2338 pos) {
        return data.blockEntities.get(key(pos));
    }

    /** Sets a block state (air clears it); a different block drops the block entity there. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 key = key(pos);
        class_2680 old = method_8320(key);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_27852(class_2246.AIR)) {
            data.blocks.remove(key);
        } else {
            data.blocks.put(key, state);
        }
        if (old.method_26204() != state.method_26204()) {
            data.blockEntities.remove(key);
        }
        return true;
    }

    /** Places a block's default state (flags 3). */
    public boolean setBlock(class_2338 pos, class_2248 block) {
        return method_8652(pos, block.method_9564(), 3);
    }

    /** Tells the neighbours of pos the block there changed (no block here reacts to it). */
    public void method_8452(class_2338 pos, class_2248 block) {
    }

    private static class_2338 key(class_2338 pos) {
        return new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    // ---- entities ----

    /** Adds the entity to this world; false when it is already in it. */
    public boolean method_8649(class_1297 entity) {
        if (data.entities.containsKey(entity.method_5628())) {
            return false;
        }
        entity.setWorld(serverWorld());
        data.entities.put(entity.method_5628(), entity);
        return true;
    }

    /** Takes the entity out of this world at once. */
    public void removeEntity(class_1297 entity) {
        data.entities.remove(entity.method_5628());
    }

    public class_1297 method_8469(int id) {
        class_1297 entity = data.entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    /** All entities in the world that are not removed, in spawn order. */
    public List<class_1297> getEntities() {
        List<class_1297> result = new ArrayList<>();
        for (class_1297 entity : data.entities.values()) {
            if (!entity.isRemoved()) {
                result.add(entity);
            }
        }
        return result;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return method_18023(class_5575.method_31795(type), box, predicate);
    }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box,
            Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            T cast = filter.downcast(entity);
            if (cast != null && cast.getBoundingBox().intersects(box) && predicate.test(cast)) {
                result.add(cast);
            }
        }
        return result;
    }

    /** Entities (not removed) whose box intersects the box, except the given one. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> result = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity != except && entity.getBoundingBox().intersects(box)) {
                result.add(entity);
            }
        }
        return result;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** Sends an entity status byte to the clients: the entity handles it on the client side. */
    public void method_8421(class_1297 entity, byte status) {
        Side.client(() -> entity.method_5711(status));
    }

    // ---- time, rules, server ----

    public long method_8510() {
        return data.time;
    }

    public class_1928 method_8450() {
        return data.gameRules;
    }

    /** The server (none on the client view, as in Minecraft). */
    public MinecraftServer method_8503() {
        return field_9236 ? null : data.server;
    }

    public class_8109 method_48963() {
        return data.damageSources;
    }

    // ---- particles and sounds (recorded) ----

    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY,
            double velocityZ) {
        // Minecraft draws particles only on the client and ignores this call on the server; this
        // stub records calls from either side, marked by client.
        data.particles.add(new Particle(effect, x, y, z, 1, velocityX, velocityY, velocityZ, 0.0D, field_9236));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume,
            float pitch) {
        // except is ignored here; Minecraft leaves that player out when sending the sound.
        data.sounds.add(new Sound(sound, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D,
                pos.method_10260() + 0.5D, category, volume, pitch));
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound,
            class_3419 category, float volume, float pitch) {
        data.sounds.add(new Sound(sound.value(), x, y, z, category, volume, pitch));
    }

    /** Particles spawned so far (server and client), in order; clear it to start afresh. */
    public List<Particle> getParticles() {
        return data.particles;
    }

    /** Sounds played so far, in order; clear it to start afresh. */
    public List<Sound> getSounds() {
        return data.sounds;
    }

    /** One recorded particle spawn: count particles spread by delta (client ones: count 1, delta = velocity). */
    public record Particle(class_2394 effect, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed, boolean client) {
    }

    /** One recorded sound. */
    public record Sound(class_3414 sound, double x, double y, double z, class_3419 category, float volume,
            float pitch) {
    }

    // ---- explosions ----

    /**
     * Explodes at x/y/z (server side; the client view only returns it): living entities within
     * twice the power are damaged and pushed by their nearness; when the source type breaks blocks,
     * blocks within the power are removed. The explosion is recorded.
     */
    public class_1927 method_55117(class_1297 entity, class_1282 damageSource, class_5362 behavior, double x,
            double y, double z, float power, boolean createFire, class_7867 sourceType) {
        // createFire, behavior and entity only feed the damage source here; Minecraft lights fires
        // and lets behavior decide what breaks and how hard.
        boolean breaksBlocks = sourceType.breaksBlocks(this);
        class_243 center = new class_243(x, y, z);
        class_1282 source = damageSource != null ? damageSource : method_48963().method_48819(entity, entity);
        class_1927 explosion = new class_1927(power, sourceType);
        if (field_9236) {
            return explosion;
        }
        double radius = power * 2.0D;
        class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (class_1309 living : method_8390(class_1309.class, box, e -> e.method_5805() && !e.method_7325())) {
            // Exposure is not counted, so blocks in between never shield an entity, unlike
            // Minecraft.
            double distance = Math.sqrt(living.method_5707(center));
            if (distance > radius) {
                continue;
            }
            double impact = 1.0D - distance / radius;
            living.method_5643(source, (float) ((impact * impact + impact) / 2.0D * 7.0D * radius + 1.0D));
            class_243 away = living.method_19538().method_1020(center);
            if (away.method_1027() > 1.0E-6D) {
                class_243 push = away.method_1029().method_1021(impact);
                living.method_5762(push.field_1352, push.field_1351, push.field_1350);
                living.field_6037 = true;
            }
        }
        if (breaksBlocks) {
            // Minecraft breaks blocks along rays weakened by blast resistance; here every block
            // whose centre is within power goes.
            for (class_2338 pos : new ArrayList<>(data.blocks.keySet())) {
                double dx = pos.method_10263() + 0.5D - x;
                double dy = pos.method_10264() + 0.5D - y;
                double dz = pos.method_10260() + 0.5D - z;
                if (dx * dx + dy * dy + dz * dz <= (double) power * power) {
                    method_8652(pos, class_2246.AIR.method_9564(), 3);
                }
            }
        }
        data.explosions.add(explosion);
        return explosion;
    }

    /** Explosions applied so far, in order. */
    public List<class_1927> getExplosions() {
        return data.explosions;
    }

    // ---- raycasting ----

    /**
     * Walks the blocks on the segment from start to end and returns the first hit: any non-air
     * block, or only solid blocks when solidOnly. A MISS result ends at end.
     */
    public class_3965 raycastBlocks(class_243 start, class_243 end, boolean solidOnly) {
        double dx = end.field_1352 - start.field_1352;
        double dy = end.field_1351 - start.field_1351;
        double dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352);
        int y = (int) Math.floor(start.field_1351);
        int z = (int) Math.floor(start.field_1350);
        class_2350 facing = faceMet(dx, dy, dz);
        if (stops(new class_2338(x, y, z), solidOnly)) {
            return new class_3965(start, facing, new class_2338(x, y, z), true);
        }
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dz);
        double maxX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - start.field_1352 : start.field_1352 - x);
        double maxY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - start.field_1351 : start.field_1351 - y);
        double maxZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - start.field_1350 : start.field_1350 - z);
        while (true) {
            double t;
            class_2350 side;
            if (maxX <= maxY && maxX <= maxZ) {
                t = maxX;
                x += stepX;
                maxX += deltaX;
                side = stepX > 0 ? class_2350.WEST : class_2350.EAST;
            } else if (maxY <= maxZ) {
                t = maxY;
                y += stepY;
                maxY += deltaY;
                side = stepY > 0 ? class_2350.DOWN : class_2350.UP;
            } else {
                t = maxZ;
                z += stepZ;
                maxZ += deltaZ;
                side = stepZ > 0 ? class_2350.NORTH : class_2350.SOUTH;
            }
            if (t > 1.0D) {
                return class_3965.missed(end, facing,
                        new class_2338((int) Math.floor(end.field_1352), (int) Math.floor(end.field_1351),
                                (int) Math.floor(end.field_1350)));
            }
            class_2338 pos = new class_2338(x, y, z);
            if (stops(pos, solidOnly)) {
                class_243 point = new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t,
                        start.field_1350 + dz * t);
                return new class_3965(point, side, pos, false);
            }
        }
    }

    private boolean stops(class_2338 pos, boolean solidOnly) {
        class_2680 state = method_8320(pos);
        return !state.method_27852(class_2246.AIR) && (!solidOnly || state.method_26204().isSolid());
    }

    /** The block face a ray going mainly along (dx, dy, dz) meets. */
    private static class_2350 faceMet(double dx, double dy, double dz) {
        double ax = Math.abs(dx);
        double ay = Math.abs(dy);
        double az = Math.abs(dz);
        if (ax >= ay && ax >= az) {
            return dx >= 0 ? class_2350.WEST : class_2350.EAST;
        }
        if (ay >= az) {
            return dy >= 0 ? class_2350.DOWN : class_2350.UP;
        }
        return dz >= 0 ? class_2350.NORTH : class_2350.SOUTH;
    }

    /**
     * Where the segment from start to end first enters the box, as a fraction 0..1 of the segment
     * (0 when it starts inside), or -1 when it misses.
     */
    public static double clip(class_238 box, class_243 start, class_243 end) {
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        double[] to = {end.field_1352, end.field_1351, end.field_1350};
        double[] min = {box.minX(), box.minY(), box.minZ()};
        double[] max = {box.maxX(), box.maxY(), box.maxZ()};
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            double d = to[axis] - from[axis];
            if (Math.abs(d) < 1.0E-12D) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return -1.0D;
                }
                continue;
            }
            double t1 = (min[axis] - from[axis]) / d;
            double t2 = (max[axis] - from[axis]) / d;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) {
                return -1.0D;
            }
        }
        return enter;
    }

    /** Stand-in for World.ExplosionSourceType (class_7867): what caused an explosion, deciding whether it breaks blocks. */
    public enum class_7867 {
        /** Never breaks blocks. */
        field_40888,
        /** Breaks blocks when the mob-griefing rule is on. */
        field_40891;

        /** Whether an explosion of this type breaks blocks in the world. */
        public boolean breaksBlocks(class_1937 world) {
            return this == field_40891 && world.method_8450().method_8355(class_1928.field_19388);
        }
    }

    /** The state a server world and its client view share. */
    static final class Data {
        final MinecraftServer server;
        final Map<class_2338, class_2680> blocks = new HashMap<>();
        final Map<class_2338, class_2586> blockEntities = new HashMap<>();
        final Map<Integer, class_1297> entities = new LinkedHashMap<>();
        final class_1928 gameRules = new class_1928();
        final class_8109 damageSources = new class_8109();
        final List<Particle> particles = new ArrayList<>();
        final List<Sound> sounds = new ArrayList<>();
        final List<class_1927> explosions = new ArrayList<>();
        long time;

        Data(MinecraftServer server) {
            this.server = server;
        }
    }
}
