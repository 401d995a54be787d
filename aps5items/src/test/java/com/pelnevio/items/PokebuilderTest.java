/*
 * Runs the three Pokebuilder items end to end inside a Game. A local HTTP server serves paste
 * bodies from PASTES. viaScreen right-clicks the held item, types the paste URL and clicks Import,
 * while send posts PokebuilderPayload edits straight from the client side. Each test first calls
 * start, which sets the shared game, player and party fields that every other helper reads.
 * Outcomes are checked through the player's latest message, snapshot strings of Pokemon stats, and
 * item counts that show whether an item was used up.
 */
package com.pelnevio.items;

import static com.pelnevio.items.network.PokebuilderPayload.DAMAGED_MODE;
import static com.pelnevio.items.network.PokebuilderPayload.MASTER_MODE;
import static com.pelnevio.items.network.PokebuilderPayload.NORMAL_MODE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.network.PokebuilderPayload;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Side;

/** J7: Pokebuilder, Master Pokebuilder and Damaged Pokebuilder. */
class PokebuilderTest {
    /**
     * Game.chat reports action-bar messages with this prefix, so every expected item reply starts
     * with it.
     */
    private static final String BAR = "[action bar] ";
    /**
     * One pasted set: the first test expects it to give timid nature, lightningrod, Attack IV 0,
     * EVs 252/4/252, these four moves at full PP and friendship 100.
     */
    private static final String PIKACHU = "Pikachu @ Light Ball\nAbility: Lightning Rod\nEVs: 252 SpA / 4 SpD / 252 Spe\n"
            + "Timid Nature\nIVs: 0 Atk\nHappiness: 100\n- Thunderbolt\n- Volt Switch\n- Surf\n- Nasty Plot\n";
    /**
     * Written by tests and read on the server's handler thread, hence a concurrent map; viaScreen
     * keys each paste by "/p" plus the current size, so every paste gets a new path.
     */
    private static final Map<String, String> PASTES = new ConcurrentHashMap<>();
    /**
     * Created once for the whole class; viaScreen reads its bound port to build the URL.
     */
    private static HttpServer server;

    /**
     * Set by start at the beginning of each test; the helpers below read them, so start must run
     * first.
     */
    private Game game;
    private class_3222 player;
    private PlayerPartyStore party;

    @BeforeAll
    static void serve() throws Exception {
        // Port 0 lets the operating system choose a free port on loopback only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // An unknown path is answered with an empty 200 body, not an error status.
            byte[] body = PASTES.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response so the client's read can finish.
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void pokebuilderImportRebuildsTheMatchingPartyPokemon() {
        // The bulbasaur has no matching set and must come through unchanged.
        Pokemon other = start("bulbasaur");
        Pokemon pikachu = add("pikachu");
        // Hardy is set first so that the switch to timid from the paste shows in the snapshot.
        pikachu.setNature(Natures.getNature("hardy"));
        String otherBefore = snapshot(other);
        // Two Pokebuilders in slots 0 and 1; the count of 1 afterwards shows the import used up
        // exactly one.
        give(ModItems.POKEBUILDER, 0);
        give(ModItems.POKEBUILDER, 1);

        assertEquals(BAR + "Pokebuilder updated 1 party Pokemon.", viaScreen(ModItems.POKEBUILDER, PIKACHU));
        assertNull(game.screen());
        // IVs and EVs follow Stats.values() order: only Attack IV is 0, per "IVs: 0 Atk", and the
        // paste's 252 SpA, 4 SpD and 252 Spe fill the last three EV places.
        assertEquals("cobblemon:timid lightningrod [31, 0, 31, 31, 31, 31][0, 0, 0, 252, 4, 252]"
                + "[thunderbolt:24, voltswitch:32, surf:24, nastyplot:32]100", snapshot(pikachu));
        assertEquals(otherBefore, snapshot(other));
        assertEquals(1, count(ModItems.POKEBUILDER));
    }

    @Test
    void masterPokebuilderBindsToItsFirstUserAndIsNotUsedUp() {
        start("pikachu");
        class_3222 alex = game.join("Alex");
        class_1799 master = give(ModItems.MASTER_POKEBUILDER, 0);
        assertEquals(List.of("Unlinked"), tooltip(master));

        // The first successful use binds the stack to whoever used it.
        assertEquals(BAR + "Pokebuilder updated 1 party Pokemon.", viaScreen(ModItems.MASTER_POKEBUILDER, PIKACHU));
        assertEquals(BAR + "Master Pokebuilder bound to Player.", game.chat(player).get(0));
        assertEquals(List.of("Owner: Player"), tooltip(master));
        assertEquals(1, count(ModItems.MASTER_POKEBUILDER));

        // The same bound stack in Alex's hand opens no screen, and Alex gets only the refusal.
        alex.setStackInHand(class_1268.field_5808, master);
        game.use(alex, class_1268.field_5808);
        assertNull(game.screen());
        assertEquals(List.of(BAR + "This Master Pokebuilder belongs to Player."), game.chat(alex));
    }

    @Test
    void damagedPokebuilderRebuildsSlotOneOnlyAndIsUsedUp() {
        Pokemon pikachu = start("pikachu");
        add("bulbasaur");
        Pokemon spare = add("pikachu");
        String spareBefore = snapshot(spare);
        give(ModItems.DAMAGED_POKEBUILDER, 0);
        // A paste with two sets is refused as a whole, before any slot is matched.
        assertEquals(BAR + "Damaged Pokebuilder requires exactly one Pokemon in the paste.", viaScreen(
                ModItems.DAMAGED_POKEBUILDER, PIKACHU + "\nBulbasaur\nAbility: Overgrow\nBold Nature\n- Tackle\n"));
        // Slot 1 holds a pikachu, so a bulbasaur edit is refused, and the count below shows the
        // item is kept.
        assertEquals(BAR + "That paste does not match the Pokemon in party slot 1.",
                send(DAMAGED_MODE, edit("species=cobblemon:bulbasaur", "ability=overgrow", "moves=tackle")));
        assertEquals(1, count(ModItems.DAMAGED_POKEBUILDER));

        // Only slot 1 changes: the spare pikachu in slot 3 stays as it was despite being the same
        // species.
        assertEquals(BAR + "Damaged Pokebuilder updated party slot 1.", viaScreen(ModItems.DAMAGED_POKEBUILDER, PIKACHU));
        assertEquals("cobblemon:timid", pikachu.getNature().toString());
        assertEquals(spareBefore, snapshot(spare));
        assertEquals(0, count(ModItems.DAMAGED_POKEBUILDER));

        // A lone mewtwo in slot 1 hits the species-class refusal, and the item is not used up.
        party.clearParty();
        party.add(PokemonSpecies.getByName("mewtwo").create(70));
        give(ModItems.DAMAGED_POKEBUILDER, 0);
        assertEquals(BAR + "This item can't be used on legendary, mythical, or ultra beast pokemon!",
                send(DAMAGED_MODE, edit("species=cobblemon:mewtwo", "ability=pressure", "moves=psychic")));
        assertEquals(1, count(ModItems.DAMAGED_POKEBUILDER));
    }

    @Test
    void editsGoToTheMatchingSpeciesFormAndAspectsOncePerPokemon() {
        Pokemon raichu = start("raichu");
        Pokemon alolan = add("raichu");
        // Switching to the first listed form sets this raichu apart from the one in slot 0; the
        // edit carrying form=alola lands here.
        alolan.setForm(alolan.getSpecies().getForms().get(0));
        Pokemon first = add("pikachu");
        Pokemon second = add("pikachu");
        give(ModItems.POKEBUILDER, 0);
        player.setCreative(true);

        // Each edit is matched to a different Pokemon: the alola edit to the second raichu, the
        // plain raichu edit to slot 0, and the two pikachu edits in turn, so an already claimed
        // Pokemon is skipped.
        assertEquals(BAR + "Pokebuilder updated 4 party Pokemon.", send(NORMAL_MODE,
                edit("species=cobblemon:raichu", "form=alola", "aspects=alolan", "ability=surgesurfer", "moves=psychic"),
                edit("species=cobblemon:raichu", "ability=lightningrod"), edit("nature=cobblemon:bold"), edit()));
        // The edited move list replaces the whole move set, and each move starts at its full PP.
        assertEquals("lightningrod [thunderbolt:24]", raichu.getAbility().getName() + " " + moves(raichu));
        assertEquals("surgesurfer [psychic:16]", alolan.getAbility().getName() + " " + moves(alolan));
        assertEquals("cobblemon:bold cobblemon:timid", first.getNature() + " " + second.getNature());
        assertEquals(1, count(ModItems.POKEBUILDER));
    }

    @Test
    void illegalEditsAreRefusedWithNothingChanged() {
        Pokemon pikachu = start("pikachu");
        give(ModItems.POKEBUILDER, 0);
        String before = snapshot(pikachu);
        // Each row is the expected refusal and the one field that replaces its counterpart in an
        // otherwise legal edit; for example, hp 252 + attack 252 + speed 8 = 512, which is over
        // 510, because the override replaces the template's whole evs field.
        String[][] refusals = {
            {"Could not find a matching party Pokemon for one of the pasted sets.", "species=cobblemon:raichu"},
            {"Illegal move psychic for Pikachu.", "moves=thunderbolt,psychic"},
            {"Illegal ability for Pikachu.", "ability=overgrow"},
            {"Invalid nature in Pokebuilder paste.", "nature=cobblemon:grumpy"},
            {"EV Speed must be between 0 and 252.", "evs=speed:253"},
            {"EVs must total 510 or less.", "evs=hp:252,attack:252,speed:8"},
            {"IV HP must be between 0 and 31.", "ivs=hp:32"},
            {"A Pokebuilder set must have between 1 and 4 moves.", "moves=thunderbolt,voltswitch,surf,protect,growl"},
            {"Friendship must be between 0 and 255.", "friendship=300"}};
        for (String[] refusal : refusals) {
            assertEquals(BAR + refusal[0], send(NORMAL_MODE, edit(refusal[1])));
        }
        // A legal set followed by one that is refused changes nothing either.
        assertEquals(BAR + "Could not find a matching party Pokemon for one of the pasted sets.",
                send(NORMAL_MODE, edit(), edit()));
        assertEquals(BAR + "No Pokemon were found in that paste.", send(NORMAL_MODE));
        assertEquals(1, count(ModItems.POKEBUILDER));

        // Emptying slot 0 removes the only Pokebuilder, and each mode then names its own missing
        // item.
        player.method_31548().setStack(0, class_1799.field_8037);
        assertEquals(BAR + "You need a Pokebuilder to do that.", send(NORMAL_MODE, edit()));
        assertEquals(BAR + "You need a Damaged Pokebuilder to do that.", send(DAMAGED_MODE, edit()));
        assertEquals(BAR + "You do not have a usable Master Pokebuilder.", send(MASTER_MODE, edit()));
        assertEquals(before, snapshot(pikachu));
    }

    // A fresh game whose player's party holds only a Pokemon of the species.
    private Pokemon start(String species) {
        game = Game.start();
        player = game.player();
        party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // Cleared so that the new Pokemon is the only one in the party.
        party.clearParty();
        return add(species);
    }

    private Pokemon add(String species) {
        // Created at level 50, then placed in the next free party slot.
        Pokemon pokemon = PokemonSpecies.getByName(species).create(50);
        party.add(pokemon);
        return pokemon;
    }

    /**
     * Replaces whatever is in the slot with a new one-item stack and returns it so tests can read
     * its tooltip or hand it to another player.
     */
    private class_1799 give(class_1792 item, int slot) {
        class_1799 stack = new class_1799(item);
        player.method_31548().setStack(slot, stack);
        return stack;
    }

    // Right-clicks the item in slot 0, types the paste's URL, clicks Import and ticks until the player is told
    // something new; returns that.
    private String viaScreen(class_1792 item, String paste) {
        String path = "/p" + PASTES.size();
        PASTES.put(path, paste);
        player.method_31548().setSelectedSlot(0);
        // use acts on the main hand, so this confirms the selected slot really holds the item
        // under test.
        assertEquals(item, player.method_5998(class_1268.field_5808).method_7909());
        game.use(player, class_1268.field_5808);
        // Measured after use and before Import, so only a reply to the import ends the wait below.
        int seen = game.chat(player).size();
        game.type("http://127.0.0.1:" + server.getAddress().getPort() + path);
        game.click("Import");
        // The paste is fetched over HTTP and may take several ticks; the loop stops after ten
        // seconds of wall time and then returns whatever message is latest.
        for (long end = System.nanoTime() + 10_000_000_000L; game.chat(player).size() == seen && System.nanoTime() < end; ) {
            game.tick(1);
        }
        return last();
    }

    // Sends the slot edits as the client does; returns the player's last message.
    private String send(int mode, String... edits) {
        // The payload is sent from the client side; the single tick lets the server handle it
        // before the reply is read.
        Side.client(() -> ClientPlayNetworking.send(new PokebuilderPayload(List.of(edits), mode)));
        game.tick(1);
        return last();
    }

    private String last() {
        List<String> chat = game.chat(player);
        // Throws if the player has received nothing yet.
        return chat.get(chat.size() - 1);
    }

    // A legal Pikachu slot edit with the given fields replaced.
    private static String edit(String... overrides) {
        // LinkedHashMap keeps the template's field order; an override with an existing key
        // replaces that field in place, and a new key is added at the end.
        Map<String, String> fields = new LinkedHashMap<>();
        String legal = "species=cobblemon:pikachu;form=;aspects=;ability=static;nature=cobblemon:timid;ivs=hp:31;"
                + "evs=speed:252;moves=thunderbolt;friendship=70";
        // With no overrides the string ends in ";", and split drops the trailing empty piece; a
        // piece without "=" would make substring throw.
        for (String field : (legal + ";" + String.join(";", overrides)).split(";")) {
            fields.put(field.substring(0, field.indexOf('=')), field);
        }
        return String.join(";", fields.values());
    }

    private int count(class_1792 item) {
        int total = 0;
        // Adds up stack sizes of this item over every slot, so two one-item stacks count as 2.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            total += stack.method_7909() == item ? stack.method_7947() : 0;
        }
        return total;
    }

    private static List<String> moves(Pokemon pokemon) {
        return pokemon.getMoveSet().getMoves().stream().map(m -> m.getName() + ":" + m.getCurrentPp()).toList();
    }

    // Nature, ability, IVs, EVs, moves with PP, friendship.
    private static String snapshot(Pokemon pokemon) {
        // IVs and EVs are listed in Stats.values() order, and moves are shown with their current
        // PP, so a PP change also alters the snapshot.
        return pokemon.getNature() + " " + pokemon.getAbility().getName() + " "
                + Arrays.stream(Stats.values()).map(pokemon.getIvs()::get).toList()
                + Arrays.stream(Stats.values()).map(pokemon.getEvs()::get).toList() + moves(pokemon) + pokemon.getFriendship();
    }

    private static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        // Collects the item's tooltip lines into a plain list of strings, in the order they are
        // added.
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }
}
