package com.pelnevio.items.item.custom;

import com.pelnevio.items.item.entity.projectile.thrown.PokegunProjectileEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Fires a Pokegun projectile from the user's eyes along the look direction; the gun is never used
 * up and has no cooldown.
 */
public class PokegunItem extends class_1792 {
    /**
     * Measured in blocks per tick, so at 20 ticks a second the shot starts at 60 blocks a second.
     */
    private static final double PROJECTILE_SPEED = 3.0D;

    public PokegunItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Spawned on the server only; the client's world is not a server world, so it spawns
        // nothing and the projectile exists once.
        if (world instanceof class_3218 serverWorld) {
            PokegunProjectileEntity projectile = new PokegunProjectileEntity(serverWorld, user);
            class_243 eyePos = user.method_33571();
            // The look vector has length 1, so the projectile covers PROJECTILE_SPEED blocks a tick.
            class_243 velocity = user.method_5720().method_1021(PROJECTILE_SPEED);
            // The projectile is placed at the eye position before its velocity is set, so its
            // first tick starts from where the player looks.
            projectile.method_5814(eyePos.field_1352, eyePos.field_1351, eyePos.field_1350);
            projectile.method_18800(velocity.field_1352, velocity.field_1351, velocity.field_1350);
            serverWorld.method_8649(projectile);
        }
        // The same stack is returned, so firing never uses up the gun.
        return class_1271.method_29237(stack, world.method_8608());
    }
}
