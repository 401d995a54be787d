/*
 * Tests that a won battle's log reaches its players as a stored HTML replay page, and that using
 * the held VS Recorder copies that page into a Downloads folder. Each test points user.home and
 * standin.gameDir at fresh temporary folders before the game starts and puts them back afterwards.
 * battle() opens a battle through BattleRegistry, logs raw lines and declares side 1 the winner.
 * stored() names the file the replay is expected at, and record() uses the recorder. The
 * assertions check the page's HTML escaping, the naming of copies, size and player limits, the
 * fallback folders, and the failure messages.
 */
package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.pelnevio.items.item.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kotlin.Unit;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** J9: a won battle's replay reaches the player's client, and the VS Recorder saves it to Downloads. */
class ReplayTest {
    /**
     * JUnit creates new, empty folders for each test, so files written in one test never leak into
     * another.
     */
    @TempDir
    Path home;
    @TempDir
    Path gameDir;
    private String oldHome;
    private String oldGameDir;
    private Game game;
    private class_3222 player;

    @BeforeEach
    void start() {
        // The old values are saved before the game starts, so the game reads the temporary folders
        // from its first tick.
        oldHome = System.getProperty("user.home");
        oldGameDir = System.getProperty("standin.gameDir");
        System.setProperty("user.home", home.toString());
        System.setProperty("standin.gameDir", gameDir.toString());
        game = Game.start();
        player = game.player();
        player.setStackInHand(class_1268.field_5808, new class_1799(ModItems.VS_RECORDER));
    }

    @AfterEach
    void restore() {
        System.setProperty("user.home", oldHome);
        // A null value cannot be passed to System.setProperty, so a property that was absent
        // before is cleared instead.
        if (oldGameDir == null) {
            System.clearProperty("standin.gameDir");
        } else {
            System.setProperty("standin.gameDir", oldGameDir);
        }
    }

    @Test
    void aWonBattleIsStoredAndTheRecorderSavesItToDownloads() throws IOException {
        record();
        // Using the recorder before any battle only sends a message and does not create Downloads.
        assertEquals(List.of("No local replay is available yet."), game.chat(player));
        assertFalse(Files.exists(home.resolve("Downloads")));

        // The page title names just the winning player against a wild side. The markup in the log
        // line is escaped inside the script block.
        battle(side(player), wild(), "|move|p1a: Magikarp|Splash|", "|-message|<b>Tom & Jerry</b>");
        String page = Files.readString(stored());
        assertTrue(page.startsWith("<!DOCTYPE html>"), page);
        assertTrue(page.contains("<title>Player - Replay</title>"), page);
        assertTrue(page.contains("<script type=\"text/plain\" class=\"battle-log-data\">|move|p1a: Magikarp|Splash|\n"
                + "|-message|&lt;b&gt;Tom &amp; Jerry&lt;/b&gt;\n</script>"), page);

        // A second battle replaces the stored page: the earlier Splash line is gone.
        battle(side(player), wild(), "|win|Player");
        page = Files.readString(stored());
        assertTrue(page.contains("class=\"battle-log-data\">|win|Player\n</script>"), page);
        assertFalse(page.contains("Splash"));

        record();
        Path first = home.resolve("Downloads/last-battle-replay.html");
        assertEquals(page, Files.readString(first));
        // Changing the stored page and recording again keeps the first copy unchanged and writes
        // the new copy under the name with " (1)" added.
        Files.writeString(stored(), "newer");
        record();
        assertEquals(page, Files.readString(first));
        assertEquals("newer", Files.readString(home.resolve("Downloads/last-battle-replay (1).html")));
        assertEquals(List.of("No local replay is available yet.", "Saved to downloads as last-battle-replay.html",
                "Saved to downloads as last-battle-replay (1).html"), game.chat(player));
    }

    @Test
    void replaysGoToTheBattlesPlayersAndOnlyWhenTheyFit() throws IOException {
        // A battle between two players is stored with both names in the title.
        class_3222 alex = game.join("Alex");
        battle(side(player), side(alex), "|turn|1");
        assertTrue(Files.readString(stored()).contains("<title>Player vs. Alex - Replay</title>"));

        // A battle with no player, and a page over the payload's 1,000,000 characters, reach no one.
        Files.delete(stored());
        // The stored page was deleted first, so its absence after this battle shows that nothing
        // was written.
        battle(wild(), wild(), "|turn|1");
        assertFalse(Files.exists(stored()));
        // A log of 1,000,000 characters plus the page around it goes over the limit. No file is
        // written, and no chat message is sent.
        battle(side(player), wild(), "x".repeat(1_000_000));
        assertFalse(Files.exists(stored()));
        assertEquals(List.of(), game.chat(player));
    }

    @Test
    void savingFallsBackOrFailsWithAMessage() throws IOException {
        battle(side(player), wild(), "|turn|1");
        String page = Files.readString(stored());

        // A home that is not a folder: the copy goes to <game dir>/downloads.
        Path notAFolder = Files.writeString(home.resolve("file"), "");
        // With user.home pointing at a file, the copy goes to the game folder's downloads folder
        // instead.
        System.setProperty("user.home", notAFolder.toString());
        record();
        assertEquals(page, Files.readString(gameDir.resolve("downloads/last-battle-replay.html")));

        // A home without Downloads gets the folder made; a Downloads that is a file cannot be saved into.
        Path bare = Files.createDirectory(home.resolve("bare"));
        System.setProperty("user.home", bare.toString());
        record();
        assertEquals(page, Files.readString(bare.resolve("Downloads/last-battle-replay.html")));
        Path blocked = Files.createDirectory(home.resolve("blocked"));
        Files.writeString(blocked.resolve("Downloads"), "");
        System.setProperty("user.home", blocked.toString());
        record();

        // A game dir whose replay folder cannot be made: the replay is not stored and the player is told.
        System.setProperty("standin.gameDir", notAFolder.toString());
        battle(side(player), wild(), "|turn|2");
        List<String> chat = game.chat(player);
        // The four lines are two successful saves (the game-folder fallback and the bare home),
        // then the export failure, then the store failure.
        assertEquals(4, chat.size(), chat.toString());
        assertEquals("Saved to downloads as last-battle-replay.html", chat.get(1));
        assertTrue(chat.get(2).startsWith("Failed to export replay: "), chat.get(2));
        assertTrue(chat.get(3).startsWith("Failed to store replay: "), chat.get(3));
    }

    private void record() {
        game.use(player, class_1268.field_5808);
    }

    private Path stored() {
        return gameDir.resolve("aps5items/replays/last-replay.html");
    }

    private BattleSide wild() {
        return new BattleSide(new PokemonBattleActor(PokemonSpecies.getByName("magikarp").create(5)
                .sendOut(game.world(), new class_243(2, 64, 2), null, e -> Unit.INSTANCE)));
    }

    private static BattleSide side(class_3222 trainer) {
        // Every call adds another level-10 Magikarp to the trainer's party, so the player always
        // has a Pokémon to battle with.
        Cobblemon.INSTANCE.getStorage().getParty(trainer).add(PokemonSpecies.getByName("magikarp").create(10));
        return new BattleSide(PlayerBattleActor.ofParty(trainer));
    }

    // Side 1 wins the battle after it wrote the lines.
    private static void battle(BattleSide side1, BattleSide side2, String... lines) {
        // Side 1 is always declared the winner, which is why the titles start with the player
        // passed first.
        PokemonBattle battle = BattleRegistry.INSTANCE.startBattle(side1, side2);
        for (String line : lines) {
            battle.log(line);
        }
        battle.declareWinner(battle.getSide1());
    }
}
