/*
 * Drives the shiny and scale modifiers through entity use on Pokémon sent out next to the player,
 * and checks both the change and the action-bar messages. A refused use is expected to leave the
 * stack count as it was, while a successful one uses up one item unless the player is in creative.
 * The scale modifier opens a ScaleModifierScreen, and a click on a preset applies it. Later tests
 * send ScaleModifierPayloads straight from the client side to test the server's checks on item,
 * value, ownership, entity id and distance, and call ModifierEligibilityRules directly with real
 * and made-up species.
 */
package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.pelnevio.items.client.ScaleModifierScreen;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.ModifierEligibilityRules;
import com.pelnevio.items.network.ScaleModifierPayload;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Side;
import standin.Widget;

/** J2 and J3: the shiny and scale modifiers used on Pokémon entities, and the rules they rest on. */
class ModifierItemsTest {
    private static final class_1268 HAND = class_1268.field_5808;
    /**
     * Expected whenever the target is wild, that is, not in the player's party.
     */
    private static final String NOT_YOURS = "[action bar] This is not your pokemon!";
    private Game game;
    private class_3222 player;

    @BeforeEach
    void start() {
        game = Game.start();
        player = game.player();
        // Owned Pokémon are added to the party by sendOut(), so clearing it keeps earlier tests'
        // Pokémon from counting as owned.
        Cobblemon.INSTANCE.getStorage().getParty(player).clearParty();
    }

    @Test
    void shinyModifierMakesYourPokemonShinyAndIsUsedUp() {
        PokemonEntity pikachu = sendOut("pikachu", true);
        // hold() returns the stack it placed, so count changes can be read from it directly.
        class_1799 stack = hold(ModItems.SHINY_MODIFIER, 2);

        game.useOnEntity(player, HAND, pikachu);
        assertTrue(pikachu.getPokemon().getShiny());
        // One item is used, so 2 becomes 1.
        assertEquals(1, stack.method_7947());

        // In creative the same use makes eevee shiny but the count stays at 1.
        player.setCreative(true);
        PokemonEntity eevee = sendOut("eevee", true);
        game.useOnEntity(player, HAND, eevee);
        assertTrue(eevee.getPokemon().getShiny());
        assertEquals(1, stack.method_7947());
        // Successful uses print nothing at all.
        assertEquals(List.of(), game.chat(player));
    }

    @Test
    void shinyModifierRefusesWithoutChange() {
        class_1799 stack = hold(ModItems.SHINY_MODIFIER, 2);
        PokemonEntity wild = sendOut("pikachu", false);
        game.useOnEntity(player, HAND, wild);
        assertFalse(wild.getPokemon().getShiny());
        // walkingwake, which the legendary modifier accepts below, is refused here with the same
        // message as the three labelled species.
        for (String name : List.of("mewtwo", "mew", "nihilego", "walkingwake")) {
            PokemonEntity special = sendOut(name, true);
            game.useOnEntity(player, HAND, special);
            assertFalse(special.getPokemon().getShiny(), name);
        }
        PokemonEntity shiny = sendOut("eevee", true);
        shiny.getPokemon().setShiny(true);
        game.useOnEntity(player, HAND, shiny);

        // Six uses, all refused, so the count stays 2, and the messages follow the order of the
        // uses.
        assertEquals(2, stack.method_7947());
        String refused = "[action bar] This item can't be used on legendary, mythical, or ultra beast pokemon!";
        assertEquals(List.of(NOT_YOURS, refused, refused, refused, refused,
                "[action bar] This pokemon is already shiny!"), game.chat(player));
    }

    @Test
    void legendaryShinyModifierTakesOnlyLegendariesAndListedParadoxes() {
        // Four uses with three items: mewtwo and walkingwake succeed (3 to 1), pikachu is refused,
        // and the second mewtwo use is refused as already shiny, so 1 is left.
        class_1799 stack = hold(ModItems.LEGENDARY_SHINY_MODIFIER, 3);
        PokemonEntity mewtwo = sendOut("mewtwo", true);
        PokemonEntity wake = sendOut("walkingwake", true);
        PokemonEntity pikachu = sendOut("pikachu", true);
        game.useOnEntity(player, HAND, mewtwo);
        game.useOnEntity(player, HAND, wake);
        game.useOnEntity(player, HAND, pikachu);
        game.useOnEntity(player, HAND, mewtwo);

        assertTrue(mewtwo.getPokemon().getShiny() && wake.getPokemon().getShiny());
        assertFalse(pikachu.getPokemon().getShiny());
        assertEquals(1, stack.method_7947());
        assertEquals(List.of("[action bar] This item can't be used on non legendary / mythical / ultra beast pokemon!",
                "[action bar] This pokemon is already shiny!"), game.chat(player));
    }

    @Test
    void scaleModifierScreenSetsTheChosenPreset() {
        PokemonEntity pikachu = sendOut("pikachu", true);
        class_1799 stack = hold(ModItems.SCALE_MODIFIER, 2);

        // The use only opens the screen; nothing changes until a preset is clicked.
        game.useOnEntity(player, HAND, pikachu);
        ScaleModifierScreen screen = assertInstanceOf(ScaleModifierScreen.class, game.screen());
        assertEquals("Set Pokemon Scale", screen.getTitle().getString());
        // Nine presets from smallest to largest, then Cancel, in button order.
        assertEquals(List.of("Microscopic", "Pygmy", "Runt", "Small", "Ordinary", "Huge", "Giant", "Enormous",
                "Ginormous", "Cancel"), screen.widgets().stream().map(Widget::label).toList());
        assertTrue(game.click("Giant"));
        // Giant sets 1.25, uses one item and closes the screen.
        assertEquals(1.25F, pikachu.getPokemon().getScaleModifier());
        assertEquals(1, stack.method_7947());
        assertNull(game.screen());

        game.useOnEntity(player, HAND, pikachu);
        // Cancel closes the screen without applying a value or using an item.
        game.click("Cancel");
        assertNull(game.screen());
        assertEquals(1.25F, pikachu.getPokemon().getScaleModifier());
        assertEquals(1, stack.method_7947());
    }

    @Test
    void scaleModifiersRefuseOthersAndIneligiblePokemon() {
        // A single item is enough because every use in this part is refused and nothing is used
        // up.
        hold(ModItems.SCALE_MODIFIER, 1);
        game.useOnEntity(player, HAND, sendOut("pikachu", false));
        game.useOnEntity(player, HAND, sendOut("mewtwo", true));
        hold(ModItems.LEGENDARY_SCALE_MODIFIER, 1);
        game.useOnEntity(player, HAND, sendOut("eevee", true));
        assertNull(game.screen());
        assertEquals(List.of(NOT_YOURS,
                "[action bar] This item can't be used on legendaries, ultra beasts, or mythical pokemon!",
                "[action bar] This item can't be used on non legendary / mythical / ultra beast pokemon!"),
                game.chat(player));

        PokemonEntity mewtwo = sendOut("mewtwo", true);
        game.useOnEntity(player, HAND, mewtwo);
        // Ginormous, the last preset, sets 1.66, just under the 1.67 the server refuses in the
        // next test.
        assertTrue(game.click("Ginormous"));
        assertEquals(1.66F, mewtwo.getPokemon().getScaleModifier());
    }

    @Test
    void serverRefusesScalePayloadsItShouldNotApply() {
        PokemonEntity pikachu = sendOut("pikachu", true);
        PokemonEntity wild = sendOut("eevee", false);
        int id = pikachu.method_5628();
        send(new ScaleModifierPayload(id, 1.5F)); // holding no scale modifier
        class_1799 stack = hold(ModItems.SCALE_MODIFIER, 2);
        // Zero, negative, above-range, NaN and infinite scales are all refused even with the right
        // item held.
        for (float bad : new float[] {0.0F, -1.0F, 1.67F, Float.NaN, Float.POSITIVE_INFINITY}) {
            send(new ScaleModifierPayload(id, bad));
        }
        // A wild Pokémon and an entity id of -1 are refused as well.
        send(new ScaleModifierPayload(wild.method_5628(), 1.5F));
        send(new ScaleModifierPayload(-1, 1.5F));
        class_243 at = player.method_19538();
        // At 8.1 blocks along x the otherwise valid payload is refused, and at 7.9 below it is
        // applied, so the server's reach limit lies between the two.
        pikachu.method_5814(at.field_1352 + 8.1, at.field_1351, at.field_1350);
        send(new ScaleModifierPayload(id, 1.5F));
        // None of the nine payloads so far changed a scale or used an item.
        assertEquals(1.0F, pikachu.getPokemon().getScaleModifier());
        assertEquals(1.0F, wild.getPokemon().getScaleModifier());
        assertEquals(2, stack.method_7947());

        pikachu.method_5814(at.field_1352 + 7.9, at.field_1351, at.field_1350);
        send(new ScaleModifierPayload(id, 1.5F));
        // Only this payload uses an item, 2 to 1.
        assertEquals(1.5F, pikachu.getPokemon().getScaleModifier());
        assertEquals(1, stack.method_7947());
    }

    @Test
    void eligibilityRulesFollowLabelsAndTheParadoxList() {
        for (String name : List.of("mewtwo", "mew", "nihilego", "walkingwake", "gougingfire", "ragingbolt",
                "ironleaves", "ironcrown", "ironboulder")) {
            // All nine pass: mewtwo, mew and nihilego through their species, the six others
            // through the paradox list.
            assertTrue(ModifierEligibilityRules.canUseLegendaryModifier(PokemonSpecies.getByName(name).create(5)), name);
        }
        assertFalse(ModifierEligibilityRules.canUseLegendaryModifier(PokemonSpecies.getByName("pikachu").create(5)));
        // The showdown id is matched ignoring case, hyphens and spaces, so Iron-Crown and WALKING
        // WAKE pass, while ironhands, not in the list, and a null id do not.
        assertTrue(ModifierEligibilityRules.canUseLegendaryModifier(withShowdownId("Iron-Crown")));
        assertTrue(ModifierEligibilityRules.canUseLegendaryModifier(withShowdownId("WALKING WAKE")));
        assertFalse(ModifierEligibilityRules.canUseLegendaryModifier(withShowdownId("ironhands")));
        assertFalse(ModifierEligibilityRules.canUseLegendaryModifier(withShowdownId(null)));
    }

    // An unlabelled species whose showdown id is spelled as given.
    private static Pokemon withShowdownId(String showdownId) {
        // The anonymous subclass overrides showdownId() so any spelling, including null, can be
        // tried.
        Species species = new Species(class_2960.method_60655("cobblemon", "odd"), "Odd", Set.of(), -1) {
            @Override
            public String showdownId() {
                return showdownId;
            }
        };
        // pikachu's standard form is given so a Pokémon can be built from the species.
        species.setStandardForm(PokemonSpecies.getByName("pikachu").getStandardForm());
        return new Pokemon(species);
    }

    // A level 10 Pokémon sent out two blocks from the player, in the player's party when owned, else wild.
    private PokemonEntity sendOut(String species, boolean owned) {
        Pokemon pokemon = PokemonSpecies.getByName(species).create(10);
        if (owned) {
            Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        }
        // Two blocks along x keeps every target well inside the reach the payload test probes.
        return pokemon.sendOut(game.world(), player.method_19538().method_1019(new class_243(2, 0, 0)), null, e -> Unit.INSTANCE);
    }

    private class_1799 hold(class_1792 item, int count) {
        class_1799 stack = new class_1799(item, count);
        // The stack goes into the selected slot, which is the main hand that HAND names.
        player.method_31548().setStack(player.method_31548().getSelectedSlot(), stack);
        return stack;
    }

    private static void send(ScaleModifierPayload payload) {
        // Sent from the client side, as the screen would send it, so the server handles it as an
        // incoming client packet.
        Side.client(() -> ClientPlayNetworking.send(payload));
    }
}
