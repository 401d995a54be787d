/*
 * Adds an Exp. All on/off flag to every player, read and written through ExpAllPlayerDataAccessor.
 * The flag is saved with the player's custom NBT data, so it persists across saves and loads.
 */
package com.pelnevio.items.mixin;

import com.pelnevio.items.access.ExpAllPlayerDataAccessor;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin implements ExpAllPlayerDataAccessor {
    @Unique
    private static final String APS5ITEMS_EXP_ALL_KEY = "aps5items.exp_all_enabled";

    @Unique
    private boolean aps5items$expAllEnabled;

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void aps5items$writeExpAllData(class_2487 nbt, CallbackInfo ci) {
        // Injected at the end of the save so the flag is written alongside the data already
        // stored.
        nbt.method_10556(APS5ITEMS_EXP_ALL_KEY, aps5items$expAllEnabled);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void aps5items$readExpAllData(class_2487 nbt, CallbackInfo ci) {
        // A missing key yields false, so a player with no stored value starts with the flag off.
        aps5items$expAllEnabled = nbt.method_10545(APS5ITEMS_EXP_ALL_KEY) && nbt.method_10577(APS5ITEMS_EXP_ALL_KEY);
    }

    @Override
    public boolean aps5items$isExpAllEnabled() {
        return aps5items$expAllEnabled;
    }

    @Override
    public void aps5items$setExpAllEnabled(boolean enabled) {
        aps5items$expAllEnabled = enabled;
    }
}
