/*
 * Registers two entity types in the game's entity registry through static fields, so the
 * registrations run when the class is first loaded. register only logs, but calling it forces that
 * load at a known point during startup. The meteor uses a 0.9-block cube and the projectile a
 * 0.25-block cube, and both are tracked within 64 blocks with an update rate of 20.
 */
package com.pelnevio.items.entity;

import com.pelnevio.items.APS5Items;
import com.pelnevio.items.entity.custom.MiniorMeteorEntity;
import com.pelnevio.items.item.entity.projectile.thrown.PokegunProjectileEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class ModEntities {
    public static final class_1299<MiniorMeteorEntity> MINIOR_METEOR = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("aps5items", "minior_meteor"),
            FabricEntityTypeBuilder.<MiniorMeteorEntity>create(class_1311.field_17715, MiniorMeteorEntity::new)
                    .dimensions(class_4048.method_18385(0.9F, 0.9F))
                    .trackRangeBlocks(64)
                    .trackedUpdateRate(20)
                    .build());
    public static final class_1299<PokegunProjectileEntity> POKEGUN_PROJECTILE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("aps5items", "pokegun_projectile"),
            FabricEntityTypeBuilder.<PokegunProjectileEntity>create(class_1311.field_17715, PokegunProjectileEntity::new)
                    .dimensions(class_4048.method_18385(0.25F, 0.25F))
                    .trackRangeBlocks(64)
                    .trackedUpdateRate(20)
                    .build());

    private ModEntities() {
    }

    public static void register() {
        APS5Items.LOGGER.info("Registering entities for {}", "aps5items");
    }
}
