/*
 * Hooks the end of the target block's projectile-hit handler. It forwards server-side hits made by
 * class_1665 projectiles, with the struck block's position, to the pressure-plate puzzle manager.
 */
package com.pelnevio.items.mixin;

import com.pelnevio.items.pressure.PressurePlatePuzzleManager;

import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4850;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4850.class)
public class TargetBlockMixin
{

    @Inject(method = "onProjectileHit", at = @At("TAIL"))
    private void aps5items$onProjectileHit(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile, CallbackInfo ci)
    {
        // Client worlds and other projectile kinds are ignored, so only server-side class_1665
        // hits reach the puzzle manager.
        if (!(world instanceof class_3218 serverWorld) || !(projectile instanceof class_1665))
        {
            return;
        }

        PressurePlatePuzzleManager.onTargetHit(serverWorld, hit.method_17777(), projectile);
    }
}
