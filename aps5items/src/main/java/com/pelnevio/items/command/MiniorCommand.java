/*
 * Registers /minior <size> <speed> for sources with permission level 2. Brigadier rejects values
 * outside the staff item's size and speed bounds before the handler runs, and the handler then
 * spawns a meteor for the executing player through the networking helper and echoes the values
 * back.
 */
package com.pelnevio.items.command;

import com.pelnevio.items.item.custom.MiniorStaffItem;
import com.pelnevio.items.network.ModNetworking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class MiniorCommand {
    private MiniorCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("minior")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("size", IntegerArgumentType.integer(MiniorStaffItem.MIN_SIZE, MiniorStaffItem.MAX_SIZE))
                        .then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg(MiniorStaffItem.MIN_SPEED, MiniorStaffItem.MAX_SPEED))
                                .executes(context -> {
                                    class_2168 source = context.getSource();
                                    // A player must stand behind the source, because the meteor is
                                    // spawned for that player.
                                    class_3222 player = source.method_9207();
                                    int size = IntegerArgumentType.getInteger(context, "size");
                                    double speed = DoubleArgumentType.getDouble(context, "speed");
                                    ModNetworking.spawnMiniorMeteor(player, size, speed, false);
                                    source.method_9226(() -> class_2561.method_43470("Spawned Minior meteor with size "
                                            + size + " and speed " + trimDouble(speed) + "."), false);
                                    return 1;
                                }))));
    }

    /**
     * Whole numbers print without a fraction, so 2.0 shows as "2" while 2.5 stays "2.5".
     */
    private static String trimDouble(double value) {
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }
}
