/*
 * Creates every item of the mod and registers it in class_7923.field_41178 under the aps5items
 * namespace as each static field initializes, in the order the fields are written. Each field
 * keeps what RegisterItem returns, so other code such as ModItemGroups refers to the registered
 * instance. RegisterModItems only logs; calling it is what makes the class initialize and the
 * registrations run. Every entry except APS_BAR uses its own item subclass; APS_BAR is a plain
 * class_1792 whose behaviour comes only from its settings.
 */
package com.pelnevio.items.item;

import com.pelnevio.items.APS5Items;
import com.pelnevio.items.item.custom.AdminPokebuilderItem;
import com.pelnevio.items.item.custom.ApsPuzzleWandItem;
import com.pelnevio.items.item.custom.DamagedPokebuilderItem;
import com.pelnevio.items.item.custom.ExpAllItem;
import com.pelnevio.items.item.custom.LegendaryScaleModifierItem;
import com.pelnevio.items.item.custom.LegendaryShinyModifierItem;
import com.pelnevio.items.item.custom.MasterPokebuilderItem;
import com.pelnevio.items.item.custom.MiniorStaffItem;
import com.pelnevio.items.item.custom.NerfedMiniorStaffItem;
import com.pelnevio.items.item.custom.PartyExportItem;
import com.pelnevio.items.item.custom.PokebuilderItem;
import com.pelnevio.items.item.custom.PokegunItem;
import com.pelnevio.items.item.custom.ScaleModifierItem;
import com.pelnevio.items.item.custom.ShinyModifierItem;
import com.pelnevio.items.item.custom.VSRecorderItem;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

public class ModItems {

    /**
     * The four modifiers are built with unchanged settings, while every later entry passes 1 to
     * method_7889 on its settings.
     */
    public static final class_1792 SHINY_MODIFIER = RegisterItem("shiny_modifier",
            new ShinyModifierItem(new class_1792.class_1793()));
    public static final class_1792 LEGENDARY_SHINY_MODIFIER = RegisterItem("legendary_shiny_modifier",
            new LegendaryShinyModifierItem(new class_1792.class_1793()));
    public static final class_1792 SCALE_MODIFIER = RegisterItem("scale_modifier",
            new ScaleModifierItem(new class_1792.class_1793()));
    public static final class_1792 LEGENDARY_SCALE_MODIFIER = RegisterItem("legendary_scale_modifier",
            new LegendaryScaleModifierItem(new class_1792.class_1793()));

    public static final class_1792 PARTY_EXPORTER = RegisterItem("party_exporter",
            new PartyExportItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 EXP_ALL = RegisterItem("exp_all",
            new ExpAllItem(new class_1792.class_1793().method_7889(1)));

    public static final class_1792 ADMIN_POKEBUILDER = RegisterItem("admin_pokebuilder",
            new AdminPokebuilderItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 DAMAGED_POKEBUILDER = RegisterItem("damaged_pokebuilder",
            new DamagedPokebuilderItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 POKEBUILDER = RegisterItem("pokebuilder",
            new PokebuilderItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 MASTER_POKEBUILDER = RegisterItem("master_pokebuilder",
            new MasterPokebuilderItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 POKEGUN = RegisterItem("pokegun",
            new PokegunItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 VS_RECORDER = RegisterItem("vs_recorder",
            new VSRecorderItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 MINIOR_STAFF = RegisterItem("minior_staff",
            new MiniorStaffItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 NERFED_MINIOR_STAFF = RegisterItem("nerfed_minior_staff",
            new NerfedMiniorStaffItem(new class_1792.class_1793().method_7889(1)));
    /**
     * The wand's settings also carry the result of ApsPuzzleWandItem.createAttributeModifiers(),
     * computed once here when the field initializes.
     */
    public static final class_1792 APS_PUZZLE_WAND = RegisterItem("aps_puzzle_wand",
            new ApsPuzzleWandItem(new class_1792.class_1793().method_7889(1).method_57348(ApsPuzzleWandItem.createAttributeModifiers())));
    // Food item: 3 nutrition, 1.0 saturation, always applies a 60-tick status effect
    public static final class_1792 APS_BAR = RegisterItem("aps_bar",
            new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(3).method_19237(1.0F).method_19239(new class_1293(class_1294.field_5924, 60, 0), 1.0F).method_19242())));

    /**
     * Joins the fixed namespace with the given name, so "pokegun" becomes aps5items:pokegun, then
     * registers the item under that id and returns method_10230's result. Because every item
     * shares the one namespace, each name passed in must be distinct.
     */
    private static class_1792 RegisterItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("aps5items", name), item);
    }

    /**
     * Calling this is enough to register everything, because invoking a static method first
     * initializes the class, so every item field above is registered before the log line runs.
     */
    public static void RegisterModItems()
    {
        APS5Items.LOGGER.info("Registering Mod Items For aps5items");
    }
}
