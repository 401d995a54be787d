/*
 * A staff-thrown meteor that trails particles and blows up once on its first hit. Size and color
 * index live in synced tracker entries, so the client can derive render scale and texture from
 * them, and both are clamped on every write. On impact the server either runs a world explosion or
 * damages nearby living entities directly, then adds burst particles, optionally sends out a
 * Minior in the meteor's color, and removes the meteor. Size, color name and both impact flags
 * persist in NBT.
 */
package com.pelnevio.items.entity.custom;

import com.pelnevio.items.APS5Items;
import com.pelnevio.items.entity.ModEntities;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.MiniorStaffItem;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;

import kotlin.Unit;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class MiniorMeteorEntity extends class_3857 {
    public static final float IMPACT_MINIOR_INVULNERABILITY_SECONDS = 2.0F;
    private static final boolean HAS_MEGA_SHOWDOWN = FabricLoader.getInstance().isModLoaded("mega_showdown");
    /**
     * Order matters, because the synced COLOR_INDEX points into this array and the renderer's
     * texture switch accepts exactly these names.
     */
    private static final String[] MINIOR_COLORS = { "red", "orange", "yellow", "green", "blue", "indigo", "violet" };
    private static final class_2940<Integer> SIZE = class_2945.method_12791(MiniorMeteorEntity.class,
            class_2943.field_13327);
    private static final class_2940<Integer> COLOR_INDEX = class_2945.method_12791(MiniorMeteorEntity.class,
            class_2943.field_13327);
    private static final String SIZE_KEY = "aps5items.minior_meteor_size";
    private static final String SUMMON_MINIOR_KEY = "aps5items.minior_meteor_summon_minior";
    private static final String ENTITY_ONLY_DAMAGE_KEY = "aps5items.minior_meteor_entity_only_damage";
    private static final String COLOR_KEY = "aps5items.minior_meteor_color";

    /**
     * Set on the first explosion, so any later hit callback does nothing.
     */
    private boolean exploded;
    private boolean summonMiniorOnImpact;
    private boolean entityOnlyDamage;

    public MiniorMeteorEntity(class_1299<? extends MiniorMeteorEntity> entityType, class_1937 world) {
        super(entityType, world);
        // Meteors built from the type alone, as when loading, get the same flag as thrown ones,
        // and keep tracker defaults until NBT is read.
        this.method_5875(true);
    }

    public MiniorMeteorEntity(class_1937 world, class_1309 owner, int size, boolean summonMiniorOnImpact) {
        this(world, owner, size, summonMiniorOnImpact, false);
    }

    public MiniorMeteorEntity(class_1937 world, class_1309 owner, int size, boolean summonMiniorOnImpact,
            boolean entityOnlyDamage) {
        super(ModEntities.MINIOR_METEOR, owner, world);
        this.setSize(size);
        this.summonMiniorOnImpact = summonMiniorOnImpact;
        this.entityOnlyDamage = entityOnlyDamage;
        // Each freshly thrown meteor gets one of the seven colors, chosen uniformly at random.
        this.setColorIndex(this.field_5974.method_43048(MINIOR_COLORS.length));
        this.method_5875(true);
        APS5Items.LOGGER.info("Minior meteor spawned: color={}, mega_showdown={}, display_aspects={}",
                getMiniorColor(), HAS_MEGA_SHOWDOWN, getDisplayAspects());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Size 20 applies until setSize or NBT replaces it, and the color index defaults to 0,
        // which is red.
        builder.method_56912(SIZE, 20);
        builder.method_56912(COLOR_INDEX, 0);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.MINIOR_STAFF;
    }

    @Override
    protected double method_7490() {
        return 0.0D;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The client only draws its own trail, while damage, server particles and spawning all run
        // on the server.
        if (this.method_37908().method_8608()) {
            this.spawnClientTrail();
            return;
        }

        // Server particles go out every second tick, and their spread grows with render scale:
        // size 20 gives scale 5.75 and spread 0.46, and size 1 gives spread 0.08.
        if (this.field_6012 % 2 == 0 && this.method_37908() instanceof class_3218 serverWorld) {
            double spread = Math.max(0.05D, this.getRenderScale() * 0.08D);
            serverWorld.method_14199(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(),
                    2, spread, spread, spread, 0.01D);
            serverWorld.method_14199(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(),
                    3, spread, spread, spread, 0.005D);
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        // One impact may reach explode twice, since the inherited collision handler can route
        // entity hits here, and the exploded flag keeps it to one effect.
        this.explode();
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        this.explode();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569(SIZE_KEY, this.getSize());
        nbt.method_10556(SUMMON_MINIOR_KEY, this.summonMiniorOnImpact);
        nbt.method_10556(ENTITY_ONLY_DAMAGE_KEY, this.entityOnlyDamage);
        // Color is saved by name, so a saved meteor keeps its color even if the array order
        // changes.
        nbt.method_10582(COLOR_KEY, this.getMiniorColor());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545(SIZE_KEY)) {
            this.setSize(nbt.method_10550(SIZE_KEY));
        }
        // Missing flag keys read as false, and a missing size keeps the current value.
        this.summonMiniorOnImpact = nbt.method_10545(SUMMON_MINIOR_KEY) && nbt.method_10577(SUMMON_MINIOR_KEY);
        this.entityOnlyDamage = nbt.method_10545(ENTITY_ONLY_DAMAGE_KEY) && nbt.method_10577(ENTITY_ONLY_DAMAGE_KEY);
        if (nbt.method_10545(COLOR_KEY)) {
            this.setMiniorColor(nbt.method_10558(COLOR_KEY));
        }
    }

    public void setSize(int size) {
        // Clamps into the staff item's bounds before syncing, so commands or NBT can never store
        // an out-of-range size.
        this.field_6011.method_12778(SIZE, Math.max(MiniorStaffItem.MIN_SIZE, Math.min(MiniorStaffItem.MAX_SIZE, size)));
    }

    public int getSize() {
        return this.field_6011.method_12789(SIZE);
    }

    public float getRenderScale() {
        // Grows by a quarter per size step from 0.75, clamped to 0.9..8: size 1 gives 1.0, size 10
        // gives 3.25, and size 29 or more gives 8.
        return Math.max(0.9F, Math.min(8.0F, 0.75F + this.getSize() / 4.0F));
    }

    public float getExplosionPower() {
        // Size 3 gives power 3, size 5 gives 7, and size 12 gives 15.
        return this.getSize() + this.getExplosionAdjuster();
    }

    public String getMiniorColor() {
        int colorIndex = this.field_6011.method_12789(COLOR_INDEX);
        if (colorIndex < 0 || colorIndex >= MINIOR_COLORS.length) {
            return MINIOR_COLORS[0];
        }
        return MINIOR_COLORS[colorIndex];
    }

    public Set<String> getDisplayAspects() {
        // With mega_showdown loaded the aspects show the colored core, such as red-core; otherwise
        // they show only the colorless meteor form.
        if (HAS_MEGA_SHOWDOWN) {
            return Set.of("core-form", this.getMiniorColor() + "-core");
        }
        return Set.of("meteor-form");
    }

    private void explode() {
        // Runs only on the server, and only once per meteor.
        if (this.exploded || this.method_37908().method_8608()) {
            return;
        }

        this.exploded = true;
        if (this.entityOnlyDamage) {
            this.damageLivingEntitiesOnly();
        } else {
            // A boolean game rule decides which of two explosion kinds is used, and the meteor
            // serves as both the source and the attacker of the damage.
            boolean destroysBlocks = this.method_37908().method_8450().method_8355(class_1928.field_19388);
            class_1937.class_7867 sourceType = destroysBlocks
                    ? class_1937.class_7867.field_40891
                    : class_1937.class_7867.field_40888;

            this.method_37908().method_55117(
                    this,
                    this.method_37908().method_48963().method_48819(this, this),
                    null,
                    this.method_23317(),
                    this.method_23318(),
                    this.method_23321(),
                    this.getExplosionPower(),
                    false,
                    sourceType);
        }

        if (this.method_37908() instanceof class_3218 serverWorld) {
            // Spread is max(0.2, scale*0.3), so scale 5.75 gives about 1.73.
            double spread = Math.max(0.2D, this.getRenderScale() * 0.3D);
            serverWorld.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318(), this.method_23321(),
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverWorld.method_14199(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(),
                    24, spread, spread, spread, 0.02D);
            serverWorld.method_14199(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(),
                    32, spread, spread, spread, 0.02D);
            // Only the entity-only path plays a sound here, because the other path leaves that to
            // the world explosion.
            if (this.entityOnlyDamage) {
                serverWorld.method_60511(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_15152, class_3419.field_15245, 4.0F, 1.0F);
            }
            this.spawnImpactMinior(serverWorld);
        }

        // Removal comes last, after the effects and the optional Minior spawn have used the
        // meteor's position.
        this.method_31472();
    }

    private void damageLivingEntitiesOnly() {
        // Damage falls off linearly inside a sphere whose radius is twice the power, with a
        // minimum of 1: size 5 gives power 7 and radius 14, so a target 7 blocks away has exposure
        // 0.5 and takes 14 damage.
        double radius = Math.max(1.0D, this.getExplosionPower() * 2.0D);
        class_243 center = this.method_19538();
        class_238 box = class_238.method_30048(center, radius * 2.0D, radius * 2.0D, radius * 2.0D);

        for (class_1309 entity : this.method_37908().method_8390(class_1309.class, box,
                candidate -> candidate.method_5805() && !candidate.method_7325())) {
            double distance = Math.sqrt(entity.method_5707(center));
            if (distance > radius) {
                continue;
            }

            double exposure = 1.0D - distance / radius;
            float damage = (float) Math.max(1.0D, exposure * this.getExplosionPower() * 4.0D);
            entity.method_5643(this.method_37908().method_48963().method_48819(this, this), damage);

            class_243 knockback = entity.method_19538().method_1020(center);
            // A target exactly at the center has no direction to push along, so it takes damage
            // but no knockback.
            if (knockback.method_1027() > 1.0E-6D) {
                class_243 velocity = knockback.method_1029().method_1021(exposure * 1.5D);
                // The push scales with exposure up to 1.5, and the vertical part is raised by 0.15
                // with a floor of 0.15, so every pushed target is lifted.
                entity.method_5762(velocity.field_1352, Math.max(0.15D, velocity.field_1351 + 0.15D), velocity.field_1350);
                // Marks the velocity as changed so the new motion reaches the client.
                entity.field_6037 = true;
            }
        }
    }

    private void spawnClientTrail() {
        // The second particle drifts randomly within half the spread either way on each axis.
        double spread = Math.max(0.02D, this.getRenderScale() * 0.04D);
        this.method_37908().method_8406(class_2398.field_11240, this.method_23317(), this.method_23318(),
                this.method_23321(), 0.0D, 0.0D, 0.0D);
        this.method_37908().method_8406(class_2398.field_11251, this.method_23317(), this.method_23318(),
                this.method_23321(), spread * (this.field_5974.method_43058() - 0.5D),
                spread * (this.field_5974.method_43058() - 0.5D),
                spread * (this.field_5974.method_43058() - 0.5D));
    }

    private void spawnImpactMinior(class_3218 world) {
        if (!this.summonMiniorOnImpact) {
            return;
        }

        Species species = PokemonSpecies.getByName("minior");
        if (species == null) {
            return;
        }

        // nextInt(21) yields 0 to 20, so levels range from 30 to 50.
        int level = 30 + this.field_5974.method_43048(21);
        Pokemon pokemon = species.create(level);
        pokemon.setLevel(level);
        // Forcing the meteor's own display aspects makes the Minior match its color, and the
        // aspects are then recomputed before initialization.
        pokemon.setForcedAspects(this.getDisplayAspects());
        pokemon.updateAspects();
        pokemon.initialize();
        APS5Items.LOGGER.info("Impact Minior spawn: color={}, level={}, aspects={}",
                this.getMiniorColor(), level, this.getDisplayAspects());
        pokemon.sendOut(world, new class_243(this.method_23317(), this.method_23318(),
                this.method_23321()), null, entity -> {
                    // The Minior is invulnerable on arrival until the scheduled callback clears
                    // it, and both Kotlin callbacks must return Unit.
                    entity.method_5684(true);
                    entity.after(IMPACT_MINIOR_INVULNERABILITY_SECONDS, () -> {
                        entity.method_5684(false);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
    }

    private int getExplosionAdjuster() {
        // Sizes above 10 add 3, sizes 4 to 10 add 2, and 3 or below add nothing.
        if (this.getSize() > 10) {
            return 3;
        }
        if (this.getSize() > 3) {
            return 2;
        }
        return 0;
    }

    private void setMiniorColor(String color) {
        for (int i = 0; i < MINIOR_COLORS.length; i++) {
            if (MINIOR_COLORS[i].equals(color)) {
                this.setColorIndex(i);
                return;
            }
        }

        // Any name not in the list, including a malformed saved value, becomes red.
        this.setColorIndex(0);
    }

    private void setColorIndex(int colorIndex) {
        // Clamps to 0..6, so getMiniorColor's fallback is never needed for values written here.
        this.field_6011.method_12778(COLOR_INDEX, Math.max(0, Math.min(MINIOR_COLORS.length - 1, colorIndex)));
    }
}
