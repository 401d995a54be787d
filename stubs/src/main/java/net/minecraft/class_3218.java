package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ServerWorld (class_3218): the one real world of the stand-in game (see
 * class_1937 for what it holds). It owns the client view (class_638), the persistent state
 * manager, ticks (time, then every entity) and spawns particles for its players (recorded).
 */
public class class_3218 extends class_1937 {
    private final class_638 clientView;
    private final class_26 persistentStateManager = new class_26();

    public class_3218(MinecraftServer server) {
        super(new Data(server), false);
        this.clientView = new class_638(this);
    }

    @Override
    class_3218 serverWorld() {
        return this;
    }

    /** The client's view of this world (isClient true; same blocks, entities, players and time). */
    public class_638 getClientView() {
        return clientView;
    }

    /** One server tick: game time goes up by one, then every entity ticks. */
    public void tick() {
        data.time++;
        tickEntities();
    }

    /** Ticks every live entity (players too: age and item cooldowns), then drops removed ones. */
    public void tickEntities() {
        for (class_1297 entity : getEntities()) {
            if (!entity.isRemoved()) {
                entity.method_5773();
            }
        }
        data.entities.values().removeIf(class_1297::isRemoved);
    }

    /** Puts a block entity at a position (null removes it). */
    public void setBlockEntity(class_2338 pos, class_2586 blockEntity) {
        class_2338 key = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        if (blockEntity == null) {
            data.blockEntities.remove(key);
        } else {
            data.blockEntities.put(key, blockEntity);
        }
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    /** Spawns particles for the players (recorded); returns the number of players they were sent to. */
    public int method_14199(class_2394 effect, double x, double y, double z, int count, double deltaX,
            double deltaY, double deltaZ, double speed) {
        data.particles.add(new Particle(effect, x, y, z, count, deltaX, deltaY, deltaZ, speed, false));
        // This counts every player of the world; Minecraft counts only those near enough to be
        // sent the particles.
        return method_18456().size();
    }
}
