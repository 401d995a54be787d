package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Side;

/**
 * Stand-in for Minecraft's Entity (class_1297): an id and UUID, a world, position, velocity,
 * yaw/pitch, age, data tracker, alive/removed state, invulnerability, gravity settings, NBT save
 * hooks and a raycast against blocks. On the client side (standin.Side) its world answers as the
 * server world's client view.
 */
public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected final class_5819 field_5974 = new class_5819();
    protected final class_2945 field_6011;
    public int field_6012;
    public boolean field_6037;

    private final class_1299<?> type;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0.0D, 0.0D, 0.0D);
    private float yaw;
    private float pitch;
    private boolean removed;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean sneaking;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world instanceof class_638 clientView ? clientView.serverWorld() : world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.build();
    }

    /** Registers this entity's tracked values with their defaults; subclasses add theirs after super. */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** Sets the UUID (players take their profile's). */
    protected void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        if (world instanceof class_3218 serverWorld && Side.isClient()) {
            return serverWorld.getClientView();
        }
        return world;
    }

    /** Moves the entity into another world (used by spawning and teleporting). */
    public void setWorld(class_1937 world) {
        this.world = world instanceof class_638 clientView ? clientView.serverWorld() : world;
    }

    /**
     * Only age advances here; Minecraft's base tick also updates fire, fluid and portal state.
     */
    public void method_5773() {
        this.field_6012++;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The velocity in blocks per tick. */
    public class_243 getVelocity() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public void method_5762(double x, double y, double z) {
        this.velocity = new class_243(velocity.field_1352 + x, velocity.field_1351 + y, velocity.field_1350 + z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** Eye height above the feet: 85% of the type's height. */
    public float getStandingEyeHeight() {
        return type.getDimensions().height() * 0.85F;
    }

    public class_243 method_33571() {
        return new class_243(x, y + getStandingEyeHeight(), z);
    }

    /** Look vector from yaw and pitch: yaw 0 looks toward +Z, positive pitch looks down. */
    public class_243 method_5720() {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double cosPitch = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * cosPitch, -Math.sin(pitchRad), Math.cos(yawRad) * cosPitch);
    }

    /** The entity's box: the type's width centred on x/z, from the feet up to the type's height. */
    public class_238 getBoundingBox() {
        double half = type.getDimensions().width() / 2.0D;
        return new class_238(x - half, y, z - half, x + half, y + type.getDimensions().height(), z + half);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        this.removed = true;
    }

    /** True once discarded or killed; the world drops removed entities at its next entity tick. */
    public boolean isRemoved() {
        return removed;
    }

    public void method_5768() {
        method_31472();
    }

    /** Plain entities take no damage; living entities override. */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** Whether damage is refused. */
    public boolean isInvulnerable() {
        return invulnerable;
    }

    /** isSpectator: the stand-in game has no spectator mode, so no entity is one. */
    public boolean method_7325() {
        return false;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** Downward acceleration per tick for this kind of entity (none for a plain entity). */
    protected double method_7490() {
        return 0.0D;
    }

    /** The gravity actually applied: none when no-gravity is set, else method_7490(). */
    public double getFinalGravity() {
        return noGravity ? 0.0D : method_7490();
    }

    public boolean method_5715() {
        return sneaking;
    }

    /** Sets whether the entity sneaks. */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** Reacts to a status byte the server sent (client side); nothing for a plain entity. */
    public void method_5711(byte status) {
    }

    /** Writes this entity's own data (subclasses add theirs). */
    protected void method_5652(class_2487 nbt) {
    }

    /** Reads this entity's own data (subclasses add theirs). */
    protected void method_5749(class_2487 nbt) {
    }

    /** Saves the entity: position, velocity, rotation, UUID, flags, age, then method_5652's data. */
    public class_2487 saveNbt() {
        class_2487 nbt = new class_2487();
        // These keys differ from Minecraft's, which saves Pos, Motion and Rotation lists, so
        // neither format reads the other.
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10549("VX", velocity.field_1352);
        nbt.method_10549("VY", velocity.field_1351);
        nbt.method_10549("VZ", velocity.field_1350);
        nbt.method_10549("Yaw", yaw);
        nbt.method_10549("Pitch", pitch);
        nbt.method_25927("UUID", uuid);
        nbt.method_10569("Age", field_6012);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("NoGravity", noGravity);
        method_5652(nbt);
        return nbt;
    }

    /** Loads what saveNbt wrote, then method_5749's data. */
    public void loadNbt(class_2487 nbt) {
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        method_18800(nbt.method_10574("VX"), nbt.method_10574("VY"), nbt.method_10574("VZ"));
        this.yaw = (float) nbt.method_10574("Yaw");
        this.pitch = (float) nbt.method_10574("Pitch");
        if (nbt.method_25928("UUID")) {
            this.uuid = nbt.method_25926("UUID");
        }
        this.field_6012 = nbt.method_10550("Age");
        this.invulnerable = nbt.method_10577("Invulnerable");
        this.noGravity = nbt.method_10577("NoGravity");
        method_5749(nbt);
    }

    /**
     * Looks along the rotation vector from the eyes for at most maxDistance blocks and returns the
     * first non-air block hit, or a MISS result at the ray's end.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_33571();
        class_243 end = start.method_1019(method_5720().method_1021(maxDistance));
        // tickDelta and includeFluids are ignored here; Minecraft interpolates the eye position by
        // tickDelta, and includeFluids lets fluids stop the ray.
        return method_37908().raycastBlocks(start, end, false);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + x + ", " + y + ", " + z + "]";
    }
}
