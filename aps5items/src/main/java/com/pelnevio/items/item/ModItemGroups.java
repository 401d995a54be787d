/*
 * Builds one item group with Fabric's FabricItemGroup builder and registers it in
 * class_7923.field_44687 under aps5items:aps5_items while this class statically initializes. The
 * icon supplier and the entries callback are lambdas, so ModItems fields are read only when those
 * run, not during this class's initialization. RegisterItemGroups only logs, but calling it forces
 * the class to load and so performs the registration.
 */
package com.pelnevio.items.item;

import com.pelnevio.items.APS5Items;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroups {
    /**
     * The icon is a new POKEBUILDER stack built each time the supplier runs, and the title comes
     * from the translation key set below.
     */
    public static final class_1761 APS5_ITEMS =
            class_2378.method_10230(
                    class_7923.field_44687,
                    class_2960.method_60655("aps5items", "aps5_items"),
                    FabricItemGroup.builder().method_47320(() -> new class_1799(ModItems.POKEBUILDER))
                            .method_47321(class_2561.method_43471("itemgroup.aps5items.aps5_items"))
                            .method_47317((displayContext, entries) -> {
                                // Items appear in the order they are added here, so reordering
                                // these calls reorders the group, and an item not added in this
                                // callback does not appear in it.
                                entries.method_45421(ModItems.SHINY_MODIFIER);
                                entries.method_45421(ModItems.LEGENDARY_SHINY_MODIFIER);
                                entries.method_45421(ModItems.SCALE_MODIFIER);
                                entries.method_45421(ModItems.LEGENDARY_SCALE_MODIFIER);

                                entries.method_45421(ModItems.PARTY_EXPORTER);
                                entries.method_45421(ModItems.EXP_ALL);

                                entries.method_45421(ModItems.ADMIN_POKEBUILDER);
                                entries.method_45421(ModItems.DAMAGED_POKEBUILDER);
                                entries.method_45421(ModItems.POKEBUILDER);
                                entries.method_45421(ModItems.MASTER_POKEBUILDER);
                                entries.method_45421(ModItems.POKEGUN);
                                entries.method_45421(ModItems.VS_RECORDER);
                                entries.method_45421(ModItems.MINIOR_STAFF);
                                entries.method_45421(ModItems.NERFED_MINIOR_STAFF);
                                entries.method_45421(ModItems.APS_PUZZLE_WAND);
                                entries.method_45421(ModItems.APS_BAR);
                            }).method_47324());

    /**
     * Does nothing beyond logging; the call itself matters, because it triggers static
     * initialization and so registers APS5_ITEMS if nothing has touched the class yet.
     */
    public static void RegisterItemGroups() {
        APS5Items.LOGGER.info("Registering item groups for aps5items");
    }
}
