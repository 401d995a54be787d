/*
 * Starts one game and checks, in a single test, what the mod leaves in it after loading: each
 * TAB_ORDER name with its stack size, the aps5_items tab's title, icon and stack order, the ids
 * minior_meteor and pokegun_projectile in class_7923.field_41177, the aps_bar food, the
 * aps_puzzle_wand modifiers, which payload ids are registered in each direction, and the two
 * commands with their permission gate. The item helper looks names up in the same registry the
 * first loop asserts on. Every later item lookup therefore relies on those registration checks
 * passing first.
 */
package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnevio.items.access.ExpAllPlayerDataAccessor;
import com.pelnevio.items.network.ApsPuzzleBeamSyncPayload;
import com.pelnevio.items.network.ApsPuzzleWandOpenPayload;
import com.pelnevio.items.network.ApsPuzzleWandPayload;
import com.pelnevio.items.network.ApsPuzzleWandSyncPayload;
import com.pelnevio.items.network.ApsPuzzleWandSyncRequestPayload;
import com.pelnevio.items.network.MiniorStaffConfigPayload;
import com.pelnevio.items.network.MiniorStaffUsePayload;
import com.pelnevio.items.network.PokebuilderPayload;
import com.pelnevio.items.network.ReplayDownloadPayload;
import com.pelnevio.items.network.ReplayExportPayload;
import com.pelnevio.items.network.ScaleModifierPayload;
import com.pelnevio.items.network.TeamImportPayload;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1294;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

import org.junit.jupiter.api.Test;

import standin.Game;

/** J1: what the game holds once it has loaded the mod. */
class ContentRegistrationTest {
    /**
     * TAB_ORDER is both the list of item names that must be registered and the exact order the tab
     * must show them in, so a new item has to be added here at its display position or the list
     * comparison below fails.
     */
    private static final List<String> TAB_ORDER = List.of("shiny_modifier", "legendary_shiny_modifier",
            "scale_modifier", "legendary_scale_modifier", "party_exporter", "exp_all", "admin_pokebuilder",
            "damaged_pokebuilder", "pokebuilder", "master_pokebuilder", "pokegun", "vs_recorder", "minior_staff",
            "nerfed_minior_staff", "aps_puzzle_wand", "aps_bar");

    @Test
    void loadingTheModRegistersItsContent() {
        Game game = Game.start();

        for (String name : TAB_ORDER) {
            class_2960 id = class_2960.method_60655("aps5items", name);
            assertTrue(class_7923.field_41178.method_10250(id), name);
            // The stack size follows from the name: the four names ending in _modifier and aps_bar
            // must stack to 64, and every other name to 1, so scale_modifier expects 64 and
            // pokegun expects 1.
            int expectedMax = name.endsWith("_modifier") || name.equals("aps_bar") ? 64 : 1;
            assertEquals(expectedMax, class_7923.field_41178.method_10223(id).getMaxCount(), name);
        }

        class_1761 tab = class_7923.field_44687.method_10223(class_2960.method_60655("aps5items", "aps5_items"));
        assertEquals("APS5 Items", tab.getDisplayName().getString());
        // The name is read from a fresh stack with no stack data, so "Exp. All" has to come from
        // the item itself.
        assertEquals("Exp. All", new class_1799(item("exp_all")).method_7964().getString());
        assertEquals(item("pokebuilder"), tab.getIcon().method_7909());
        // Items are compared rather than stacks, so counts and data on the displayed stacks are
        // ignored, but order and duplicates are not.
        assertEquals(TAB_ORDER.stream().map(ContentRegistrationTest::item).toList(),
                tab.getDisplayStacks().stream().map(class_1799::method_7909).toList());

        assertTrue(class_7923.field_41177.method_10250(class_2960.method_60655("aps5items", "minior_meteor")));
        assertTrue(class_7923.field_41177.method_10250(class_2960.method_60655("aps5items", "pokegun_projectile")));

        // If aps_bar had no food, this would end in an exception on the next line rather than in a
        // failed assertion.
        class_4174 food = item("aps_bar").getFood();
        assertEquals(3, food.nutrition());
        assertEquals(1.0F, food.saturationModifier());
        // Only the first listed effect is inspected: its type must be class_1294.field_5924, with
        // a duration of 60 and a probability of 1.0.
        assertEquals(class_1294.field_5924, food.effects().get(0).effect().getEffectType());
        assertEquals(60, food.effects().get(0).effect().getDuration());
        assertEquals(1.0F, food.effects().get(0).probability());

        // The list is compared in order, so the entries must be field_23721 with value 9.0 and
        // then field_23722 with 2.0, each in slot field_49217.
        List<class_9285.Entry> modifiers = item("aps_puzzle_wand").getAttributeModifiers().modifiers();
        assertEquals(List.of(class_5134.field_23721, class_5134.field_23722),
                modifiers.stream().map(class_9285.Entry::attribute).toList());
        assertEquals(List.of(9.0, 2.0), modifiers.stream().map(entry -> entry.modifier().value()).toList());
        assertTrue(modifiers.stream().allMatch(entry -> entry.slot() == class_9274.field_49217));

        // Client-to-server and server-to-client ids are checked in separate registries, so a
        // payload registered in the wrong direction fails here.
        assertTrue(Stream.of(ScaleModifierPayload.ID, TeamImportPayload.ID, PokebuilderPayload.ID,
                MiniorStaffConfigPayload.ID, MiniorStaffUsePayload.ID, ApsPuzzleWandPayload.ID,
                ApsPuzzleWandSyncRequestPayload.ID).allMatch(PayloadTypeRegistry.playC2S()::isRegistered));
        assertTrue(Stream.of(ApsPuzzleWandOpenPayload.ID, ApsPuzzleWandSyncPayload.ID, ApsPuzzleBeamSyncPayload.ID,
                ReplayDownloadPayload.ID, ReplayExportPayload.ID).allMatch(PayloadTypeRegistry.playS2C()::isRegistered));

        // The starting player can run both commands: status on a group that does not exist returns
        // 0 with an error line, while /minior returns 1 after spawning.
        assertEquals(0, game.command(game.player(), "/apspuzzle status default"));
        assertEquals(1, game.command(game.player(), "/minior 3 1"));
        assertEquals(List.of("Puzzle group 'default' does not exist.", "Spawned Minior meteor with size 3 and speed 1."),
                game.chat(game.player()));
        // Below op level 2 neither command is there.
        var visitor = game.join("Alex");
        // /minior returns 0 here although it returned 1 for the starting player, so the result
        // differs only because the visitor lacks the permission.
        assertEquals(0, game.command(visitor, "/minior 3 1"));
        assertEquals(0, game.command(visitor, "/apspuzzle status default"));

        // The server player object itself must implement ExpAllPlayerDataAccessor.
        assertInstanceOf(ExpAllPlayerDataAccessor.class, game.player());
    }

    /**
     * Looks the name up under aps5items in class_7923.field_41178, the same lookup the
     * registration loop asserts on.
     */
    private static class_1792 item(String name) {
        return class_7923.field_41178.method_10223(class_2960.method_60655("aps5items", name));
    }
}
