package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.pelnevio.items.client.TeamImportScreen;
import com.pelnevio.items.network.TeamImportPayload;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Side;

/** J4 Party Exporter and J6 Admin Pokebuilder: party to Showdown text on the clipboard, a Pokepaste into the party. */
class PartyExportAndTeamImportTest {
    /**
     * Never cleared between tests; each test uses its own paths, so entries don't collide.
     */
    private static final Map<String, String> PASTES = new ConcurrentHashMap<>();
    private static HttpServer server;

    /**
     * Sparky carries a nickname, held item, happiness, EVs and IVs, and only IVs below 31 are
     * written, hence just "0 Atk"; the exporter must match this text line for line.
     */
    private static final String SPARKY = String.join("\n", "Sparky (Pikachu) (M) @ Light Ball", "Ability: Static",
            "Level: 50", "Tera Type: Electric", "Happiness: 200", "EVs: 252 Atk / 4 SpD / 252 Spe", "Jolly Nature",
            "IVs: 0 Atk", "- Thunderbolt", "- Quick Attack", "- Iron Tail", "- Volt Switch");
    /**
     * The short form: a fresh Magikarp has no nickname, item, Happiness, EVs or IVs line.
     */
    private static final String MAGIKARP = String.join("\n", "Magikarp (F)", "Ability: Swift Swim", "Level: 10",
            "Tera Type: Water", "Hardy Nature", "- Splash");
    /**
     * An Alola form with a shiny line, a tera type other than its own and two IVs below 31; it
     * must import as the first entry of IMPORTED.
     */
    private static final String VOLT = String.join("\n", "Volt (Raichu-Alola) (F) @ Choice Scarf",
            "Ability: Surge Surfer", "Level: 77", "Tera Type: Psychic", "Shiny: Yes", "Happiness: 120",
            "EVs: 4 HP / 252 SpA / 252 Spe", "Timid Nature", "IVs: 0 Atk / 30 Spe", "- Psychic", "- Thunderbolt",
            "- Psyshock", "- Volt Switch");
    /**
     * With no Tera Type line the import gives water, and with no Happiness line it gives 255, as
     * IMPORTED shows.
     */
    private static final String SQUIRTLE = String.join("\n", "Squirtle (M)", "Ability: Torrent", "Level: 5",
            "Bold Nature", "- Tackle", "- Water Gun");
    /**
     * Each entry follows describeParty(): stats in Stats.values() order, so "4 HP / 252 SpA / 252
     * Spe" becomes [4, 0, 0, 252, 0, 252], and each move shows current/max PP and raised stages,
     * as in psychic 16/16+3.
     */
    private static final List<String> IMPORTED = List.of(
            "Raichu/Alola/Volt/FEMALE/cobblemon:choice_scarf/surgesurfer/cobblemon:timid/77/120/psychic/true"
                    + "/[4, 0, 0, 252, 0, 252]/[31, 0, 31, 31, 31, 30]/[psychic 16/16+3, thunderbolt 24/24+3,"
                    + " psyshock 16/16+3, voltswitch 32/32+3]",
            "Squirtle/Normal/null/MALE/minecraft:air/torrent/cobblemon:bold/5/255/water/false"
                    + "/[0, 0, 0, 0, 0, 0]/[31, 31, 31, 31, 31, 31]/[tackle 56/56+3, watergun 40/40+3]");

    @BeforeAll
    static void serve() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Unknown paths get a 404 with a "Not found" body, which the importer reports as "HTTP
            // 404".
            String body = PASTES.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // As the longer prefix, /moved beats / and answers with a 302 to /raw/team and no body
        // (length -1).
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/raw/team");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void partyExporterCopiesThePartyAsShowdownText() {
        Game game = start();
        PlayerPartyStore party = party(game);
        party.add(sparky());
        party.add(magikarp());
        hold(game, "party_exporter");

        game.use(game.player(), class_1268.field_5808);
        // Sets are separated by one blank line, with no trailing newline.
        assertEquals(SPARKY + "\n\n" + MAGIKARP, game.clipboard());
        assertEquals(List.of("[action bar] Party copied to clipboard!"), game.chat(game.player()));

        party.clearParty();
        game.use(game.player(), class_1268.field_5808);
        // An empty party writes an empty string rather than leaving the old clipboard text.
        assertEquals("", game.clipboard());
    }

    @Test
    void adminPokebuilderReplacesThePartyWithAPaste() {
        Game game = start();
        party(game).add(sparky());
        // The paste ends in a newline, which the import has to tolerate.
        PASTES.put("/raw/team", VOLT + "\n\n" + SQUIRTLE + "\n");

        // Sparky was already in the party, yet afterwards only the two pasted Pokémon remain, so
        // the import replaces the party rather than adding to it.
        assertEquals(List.of("Imported 2 Pokemon to your party.", "[action bar] Team import sent."),
                importFrom(game, url("/raw/team")));
        assertEquals(IMPORTED, describeParty(game));
        party(game).clearParty();
        assertEquals("Imported 2 Pokemon to your party.", importFrom(game, url("/moved")).get(0)); // a redirect is followed
        assertEquals(IMPORTED, describeParty(game));
    }

    @Test
    void pokepastePagePreBlocksImportLikeRawText() {
        Game game = start();
        // An HTML page with each set in a pre block, the first with its heading wrapped in a span
        // and the second using br instead of newlines; it must give the same party as the raw
        // text.
        PASTES.put("/page", "<!DOCTYPE html>\n<html><body><article><pre><span class=\"heading\">Volt (Raichu-Alola)"
                + "</span> (F) @ Choice Scarf\n" + VOLT.substring(VOLT.indexOf('\n') + 1) + "</pre></article><article><pre>"
                + SQUIRTLE.replace("\n", "<br>") + "</pre></article></body></html>");
        assertEquals("Imported 2 Pokemon to your party.", importFrom(game, url("/page")).get(0));
        assertEquals(IMPORTED, describeParty(game));
    }

    @Test
    void exportedPartyImportsBackToTheSameText() {
        Game game = start();
        party(game).add(sparky());
        Pokemon magikarp = magikarp();
        magikarp.setFriendship(70, false); // at base friendship no Happiness line is written, and import reads none as 255
        party(game).add(magikarp);
        hold(game, "party_exporter");
        game.use(game.player(), class_1268.field_5808);
        // The exported text is served back, imported over the current party and exported again,
        // and the two texts must be identical.
        String exported = game.clipboard();
        PASTES.put("/round", exported);

        assertEquals("Imported 2 Pokemon to your party.", importFrom(game, url("/round")).get(0));
        hold(game, "party_exporter");
        game.use(game.player(), class_1268.field_5808);
        assertEquals(exported, game.clipboard());
    }

    @Test
    void mistakesAreToldAndLeaveThePartyAlone() {
        Game game = start();
        Pokemon kept = sparky();
        party(game).add(kept);
        PASTES.put("/missingno", "Missingno\nAbility: Static\n- Tackle");
        // Seven Squirtle, one more than a party holds.
        PASTES.put("/seven", Stream.generate(() -> SQUIRTLE).limit(7).collect(Collectors.joining("\n\n")));
        // Each input with the action-bar message it must give; Map.of keeps no order, which
        // doesn't matter as each case stands alone.
        Map<String, String> told = Map.of("", "Enter a Pokepaste URL.",
                "ftp://127.0.0.1/paste", "Enter a valid http(s) Pokepaste URL.",
                url("/nothing-here"), "Failed to fetch paste: HTTP 404",
                url("/missingno"), "Unknown species/form in paste: Missingno",
                url("/seven"), "That paste has more than 6 Pokemon.");
        hold(game, "admin_pokebuilder");
        game.use(game.player(), class_1268.field_5808);
        // The field is still empty here, so submitting gives the same message as the "" case
        // below.
        game.key(257); // Enter submits the field like Import
        assertEquals("[action bar] Enter a Pokepaste URL.", game.chat(game.player()).get(0));
        told.forEach((input, message) -> {
            assertEquals(List.of("[action bar] " + message), importFrom(game, input), input);
            // After every failure the party still holds only kept.
            assertEquals(List.of(kept), party(game).toList(), input);
        });
        // The hand is emptied and a TeamImportPayload sent straight from the client, so the server
        // must check for the Admin Pokebuilder itself; one tick lets it handle the packet.
        game.player().setStackInHand(class_1268.field_5808, class_1799.field_8037);
        Side.client(() -> ClientPlayNetworking.send(new TeamImportPayload(List.of("squirtle level=5"))));
        game.tick(1);
        assertEquals("You need an Admin Pokebuilder to do that.", game.chat(game.player()).get(game.chat(game.player()).size() - 1));
        assertEquals(List.of(kept), party(game).toList());
    }

    @Test
    void aSetTheServerCannotBuildIsSkipped() {
        Game game = start();
        // Banana is no tera type, so only Volt fails, Squirtle is still imported and the message
        // counts both.
        PASTES.put("/one-bad", VOLT.replace("Tera Type: Psychic", "Tera Type: Banana") + "\n\n" + SQUIRTLE);
        assertEquals("Imported 1 Pokemon to your party. Skipped 1 that failed to import.",
                importFrom(game, url("/one-bad")).get(0));
        assertEquals(IMPORTED.subList(1, 2), describeParty(game));
    }

    // A fresh game whose player starts with an empty party (parties are kept per player UUID for the JVM's life).
    private static Game start() {
        Game game = Game.start();
        party(game).clearParty();
        return game;
    }

    private static List<String> importFrom(Game game, String input) {
        // Counts the lines already in chat so only those added by this import are returned.
        int seen = game.chat(game.player()).size();
        hold(game, "admin_pokebuilder");
        game.use(game.player(), class_1268.field_5808);
        // The screen must be the TeamImportScreen titled "Admin Pokebuilder" before anything is
        // typed into it.
        assertEquals("Admin Pokebuilder", assertInstanceOf(TeamImportScreen.class, game.screen()).getTitle().getString());
        game.type(input);
        game.click("Import");
        assertEquals(null, game.screen());
        // Ticks until the fetch thread's answer is handed back to the game (at most 20 s); returns what was told since.
        long end = System.nanoTime() + 20_000_000_000L;
        while (game.chat(game.player()).size() == seen && System.nanoTime() < end) {
            game.tick(1);
        }
        // One more tick after the first new line, so that a second line from the same import, such
        // as "Team import sent.", is collected too.
        game.tick(1);
        List<String> chat = game.chat(game.player());
        return chat.subList(seen, chat.size());
    }

    private static String url(String path) {
        // Uses the port the server was given in serve().
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static PlayerPartyStore party(Game game) {
        return Cobblemon.INSTANCE.getStorage().getParty(game.player());
    }

    private static void hold(Game game, String item) {
        game.player().setStackInHand(class_1268.field_5808,
                new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("aps5items", item))));
    }

    private static Pokemon sparky() {
        // Built to match SPARKY: friendship 200, EVs 252/4/252, an Attack IV of 0 and every other
        // IV at 31 from plain().
        Pokemon pokemon = plain("pikachu", 50, Gender.MALE, "static", "jolly", "thunderbolt", "quickattack",
                "irontail", "voltswitch");
        pokemon.setNickname(class_2561.method_43470("Sparky"));
        pokemon.setHeldItem(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "light_ball"))));
        pokemon.setFriendship(200, false);
        pokemon.setEV(Stats.ATTACK, 252);
        pokemon.setEV(Stats.SPECIAL_DEFENCE, 4);
        pokemon.setEV(Stats.SPEED, 252);
        pokemon.setIV(Stats.ATTACK, 0);
        return pokemon;
    }

    private static Pokemon magikarp() {
        return plain("magikarp", 10, Gender.FEMALE, "swiftswim", "hardy", "splash");
    }

    // A Pokémon with every random part fixed: all IVs 31, the given gender, ability, nature and moves.
    private static Pokemon plain(String species, int level, Gender gender, String ability, String nature, String... moves) {
        Pokemon pokemon = PokemonSpecies.getByName(species).create(level);
        // Every IV is fixed at 31 so only those a test lowers show up in an exported IVs line.
        Stream.of(Stats.values()).forEach(stat -> pokemon.setIV(stat, 31));
        pokemon.setGender(gender);
        // The ability is created with the priority of the form's first ability, whichever name is
        // given.
        pokemon.updateAbility(Abilities.get(ability).create(false, pokemon.getForm().getAbilities().get(0).getPriority()));
        pokemon.setNature(Natures.getNature(nature));
        // The moves are cleared first so the created Pokémon's own moves don't stay beside the
        // given ones.
        pokemon.getMoveSet().clear();
        for (int i = 0; i < moves.length; i++) {
            pokemon.getMoveSet().setMove(i, Moves.getByName(moves[i]).create());
        }
        return pokemon;
    }

    private static List<String> describeParty(Game game) {
        // A missing nickname is written as "null" and the held item as the id
        // class_7923.field_41178 gives, so an empty one shows as minecraft:air, as in IMPORTED.
        return party(game).toList().stream().map(p -> String.join("/", p.getSpecies().getName(), p.getForm().getName(),
                p.getNickname() == null ? "null" : p.getNickname().getString(), p.getGender().name(),
                class_7923.field_41178.method_10221(p.getHeldItem$common().method_7909()).toString(),
                p.getAbility().getName(), p.getNature().getName().toString(), "" + p.getLevel(), "" + p.getFriendship(),
                p.getTeraType().getId(), "" + p.getShiny(), stats(p.getEvs()), stats(p.getIvs()),
                p.getMoveSet().getMoves().stream().map(m -> m.getName() + " " + m.getCurrentPp() + "/" + m.getMaxPp()
                        + "+" + m.getRaisedPpStages()).toList().toString())).toList();
    }

    private static String stats(com.cobblemon.mod.common.pokemon.PokemonStats stats) {
        // Values in Stats.values() order, the order IMPORTED uses.
        return Stream.of(Stats.values()).map(stats::get).toList().toString();
    }
}
