/*
 * Runs the Pokegun projectile, the Minior Staff, its nerfed variant and the /minior command, each
 * test in a fresh Game. holding puts an item in the main hand and ticks once, and press sends the
 * attack key down, then up, with a tick after each. all and only read entities back from the
 * world. Results are read from entities, explosions, particles, sounds, chat, cooldowns and
 * tooltips. Target positions assume the player placement given in the class comment.
 */
package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pelnevio.items.entity.ModEntities;
import com.pelnevio.items.entity.custom.MiniorMeteorEntity;
import com.pelnevio.items.item.ModItems;
import com.pelnevio.items.item.custom.MiniorStaffItem;
import com.pelnevio.items.item.entity.projectile.thrown.PokegunProjectileEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.Drawn;
import standin.Game;

/** J8 Pokegun; J10 Minior Staff, Nerfed Minior Staff and /minior. The player stands at 0,0,0 looking along +Z. */
class PokegunAndMiniorStaffTest {
    /**
     * The hand that every use call and holding act on.
     */
    private static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void pokegunShotKillsThePokemonInTheLineOfFire() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.POKEGUN);
        // The magikarp sits 12 blocks ahead at shot height; within five ticks it must be dead and
        // the projectile gone.
        PokemonEntity magikarp = pokemon(game, "magikarp", 0, 1.2, 12);
        game.use(player, MAIN);
        assertEquals(1, all(game, PokegunProjectileEntity.class).size());
        game.tick(5);
        assertFalse(magikarp.method_5805());
        assertTrue(all(game, PokegunProjectileEntity.class).isEmpty());
    }

    @Test
    void pokegunShotSparesOtherEntitiesAndBurstsOnAWall() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.POKEGUN);
        class_3222 alex = game.join("Alex");
        // Alex stands on the line of fire at the same distance and must survive while the shot
        // still disappears.
        alex.method_5814(0, 0, 12);
        game.use(player, MAIN);
        game.tick(5);
        assertTrue(alex.method_5805());
        assertTrue(all(game, PokegunProjectileEntity.class).isEmpty());

        // Stone at z 9 stops the next shot; particles are cleared first so only this shot's burst
        // is checked.
        game.world().setBlock(new class_2338(0, 1, 9), class_2246.STONE);
        game.world().getParticles().clear();
        game.use(player, MAIN);
        game.tick(5);
        assertTrue(all(game, PokegunProjectileEntity.class).isEmpty());
        assertTrue(game.world().getParticles().stream().anyMatch(p -> p.effect() == class_2398.field_11205));
    }

    @Test
    void staffScreenSavesTheSettingsOnTheStack() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.MINIOR_STAFF);
        game.use(player, MAIN);
        assertEquals("Minior Staff", game.screen().getTitle().getString());
        // The field labelled 20 becomes 5 and the one labelled 1 becomes 0.5, since fill erases
        // one key press per label character.
        fill(game, "20", "5");
        fill(game, "1", "0.5");
        game.click("Spawn Minior: Off");
        game.click("Entity-only blast: Off");
        game.click("Save");
        assertNull(game.screen());
        assertEquals(List.of("Size: 5", "Speed: 0.5", "Spawn Minior: On", "Entity-only blast: On"), tooltip(player));
        assertEquals(List.of("[action bar] Minior Staff set to size 5, speed 0.5, Minior spawn on, entity-only blast on."),
                game.chat(player));
    }

    @Test
    void staffScreenRefusesWhatIsNotANumberAndTheServerWhatIsOutOfRange() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.MINIOR_STAFF);
        game.use(player, MAIN);
        // Text in the speed field keeps the screen open and draws an error instead of saving.
        fill(game, "20", "big");
        game.click("Save");
        assertNotNull(game.screen());
        assertTrue(drawnText(game).contains("Size must be a whole number."));
        // The size field, now showing "big", is set back to 5 so the speed error alone is tested.
        fill(game, "big", "5");
        fill(game, "1", "NaN");
        game.click("Save");
        assertTrue(drawnText(game).contains("Speed must be a decimal number."));
        // Both fields now parse, but size 99 is out of range: the screen closes on key 257, while
        // the server sends nothing and keeps size 20.
        fill(game, "5", "99");
        fill(game, "NaN", "1");
        game.key(257);
        assertNull(game.screen());
        assertEquals(List.of(), game.chat(player));
        assertEquals("Size: 20", tooltip(player).get(0));
    }

    @Test
    void attackKeyFiresOneMeteorThatBlastsLivingEntitiesAndSpawnsAMinior() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.MINIOR_STAFF);
        // Size 5, speed 0.5, Minior spawn on and entity-only blast on, written directly to the
        // held stack.
        MiniorStaffItem.setConfig(player.method_6047(), 5, 0.5, true, true);
        game.world().setBlock(new class_2338(0, 1, 20), class_2246.STONE);
        // The near magikarp is 10 blocks to the side of the wall at z 20, and the far one is 15
        // blocks away on the other side.
        PokemonEntity near = pokemon(game, "magikarp", 10, 1.62, 19.2);
        PokemonEntity far = pokemon(game, "magikarp", -15, 1.62, 19.2);
        game.attack(player, true);
        game.tick(1);
        MiniorMeteorEntity meteor = only(game);
        assertEquals(5, meteor.getSize());
        // The meteor starts 1.2 ahead at height 1.62 and moves 2 blocks per tick along +Z.
        assertClose(new class_243(0, 1.62, 1.2), meteor.method_19538());
        assertClose(new class_243(0, 0, 2), meteor.getVelocity());
        game.tick(3);
        // Four ticks in, the meteor is still the only one and still flying.
        assertEquals(List.of(meteor), all(game, MiniorMeteorEntity.class));

        game.tick(7);
        game.attack(player, false);
        assertTrue(all(game, MiniorMeteorEntity.class).isEmpty());
        // An entity-only blast records no world explosion, yet it hurts and pushes the near
        // magikarp along +X.
        assertTrue(game.world().getExplosions().isEmpty());
        assertEquals(12.0F, near.getHealth(), 1.0E-3F); // 20 - (1 - 10/14) * power 7 * 4
        assertClose(new class_243(0.43, 0.15, 0), near.getVelocity());
        assertEquals(20.0F, far.getHealth());
        assertEquals(class_3417.field_15152.value(), game.world().getSounds().get(0).sound());
        // Index 2 because the two magikarp were spawned first.
        PokemonEntity minior = (PokemonEntity) all(game, PokemonEntity.class).get(2);
        assertEquals("Minior", minior.getPokemon().getSpecies().getName());
        int level = minior.getPokemon().getLevel();
        assertTrue(level >= 30 && level <= 50, "level " + level);
        assertTrue(minior.isInvulnerable());
        // Invulnerability lasts through 39 further ticks and ends on the next one.
        game.tick(39);
        assertTrue(minior.isInvulnerable());
        game.tick(1);
        assertFalse(minior.isInvulnerable());
    }

    @Test
    void fullBlastBreaksBlocksOnlyWithMobGriefing() {
        for (boolean griefing : new boolean[] {false, true}) {
            Game game = Game.start();
            class_3222 player = holding(game, ModItems.MINIOR_STAFF);
            // Size 11 gives explosion power 14 here, just as size 50 gives 53 in the save test.
            MiniorStaffItem.setConfig(player.method_6047(), 11, 1.0, false, false);
            // Toggles the game rule that the test name calls mob griefing; the explosion's source
            // type and the wall's fate follow it.
            game.world().method_8450().setBoolean(class_1928.field_19388, griefing);
            class_2338 wall = new class_2338(0, 1, 12);
            game.world().setBlock(wall, class_2246.STONE);
            press(game, player);
            game.tick(3);
            assertEquals(1, game.world().getExplosions().size());
            class_1927 explosion = game.world().getExplosions().get(0);
            assertEquals(14.0F, explosion.getPower());
            assertEquals(griefing ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40888,
                    explosion.getSourceType());
            assertEquals(griefing, game.world().method_8320(wall).method_27852(class_2246.AIR));
            // The full blast plays no sound, and spawns no Minior because spawning is off.
            assertTrue(game.world().getSounds().isEmpty());
            assertTrue(all(game, PokemonEntity.class).isEmpty());
        }
    }

    @Test
    void attackingABlockOrAnEntityWithTheStaffFiresTooButNotWithAnotherItem() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.POKEGUN);
        game.world().setBlock(new class_2338(0, 1, 3), class_2246.STONE);
        // The same press with the Pokegun in hand makes no blast.
        press(game, player);
        assertEquals(0, game.world().getExplosions().size());
        holding(game, ModItems.MINIOR_STAFF);
        // With the staff in hand, a press facing stone 3 blocks ahead fires, and the blast is
        // recorded at once.
        press(game, player);
        assertEquals(1, game.world().getExplosions().size());

        game = Game.start();
        player = holding(game, ModItems.MINIOR_STAFF);
        // A magikarp 2.5 ahead is likewise attacked and still fires the staff.
        pokemon(game, "magikarp", 0, 1.2, 2.5);
        press(game, player);
        assertEquals(1, game.world().getExplosions().size());
    }

    @Test
    void nerfedStaffFiresASmallEntityOnlyMeteorThenCoolsDown() {
        Game game = Game.start();
        class_3222 player = holding(game, ModItems.NERFED_MINIOR_STAFF);
        // Pitch -90 aims straight up, so the velocity is 4 along +Y.
        player.method_36457(-90.0F);
        press(game, player);
        MiniorMeteorEntity meteor = only(game);
        assertEquals(3, meteor.getSize());
        assertClose(new class_243(0, 4, 0), meteor.getVelocity());
        assertTrue(meteor.saveNbt().method_10577("aps5items.minior_meteor_entity_only_damage"));
        // 399 ticks remain after the press's two ticks; 396 more leave 3, so the second press
        // fires nothing and the third fires a second meteor.
        assertEquals(399, player.method_7357().getRemainingTicks(ModItems.NERFED_MINIOR_STAFF));
        game.tick(396);
        press(game, player);
        assertEquals(1, all(game, MiniorMeteorEntity.class).size());
        press(game, player);
        assertEquals(2, all(game, MiniorMeteorEntity.class).size());
    }

    @Test
    void miniorCommandSpawnsAMeteorForAPlayerOnly() {
        Game game = Game.start();
        class_3222 player = game.player();
        // The command returns 1 on success; the speed of 0.5 gives the same 2-per-tick velocity as
        // the staff test.
        assertEquals(1, game.command(player, "/minior 4 0.5"));
        assertEquals(List.of("Spawned Minior meteor with size 4 and speed 0.5."), game.chat(player));
        MiniorMeteorEntity meteor = only(game);
        assertEquals(4, meteor.getSize());
        assertClose(new class_243(0, 0, 2), meteor.getVelocity());

        // Size 99 and speed 2 are both out of range: each returns 0 and adds one message, making
        // three in all.
        assertEquals(0, game.command(player, "/minior 99 1"));
        assertEquals(0, game.command(player, "/minior 4 2"));
        assertEquals(3, game.chat(player).size());
        // A fresh dispatcher gets the mod's commands registered for a dedicated environment, so
        // the console source can be run through it.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker()
                .register(dispatcher, class_7923.wrapperLookup(), class_2170.class_5364.DEDICATED);
        class_2168 console = game.world().method_8503().getCommandSource();
        // A non-player source fails with a syntax exception, and no second meteor appears.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("minior 4 0.5", console));
        assertEquals(1, all(game, MiniorMeteorEntity.class).size());
    }

    @Test
    void meteorSaveAndLoadKeepItsData() {
        Game game = Game.start();
        // A requested size of 80 is capped at 50, giving explosion power 53.
        MiniorMeteorEntity meteor = new MiniorMeteorEntity(game.world(), game.player(), 80, true, true);
        assertEquals(50, meteor.getSize());
        assertEquals(53.0F, meteor.getExplosionPower());
        class_2487 nbt = meteor.saveNbt();
        MiniorMeteorEntity loaded = new MiniorMeteorEntity(ModEntities.MINIOR_METEOR, game.world());
        loaded.loadNbt(nbt);
        assertEquals(meteor.getMiniorColor(), loaded.getMiniorColor());
        // Loading and saving again gives back identical data, including the colour.
        assertEquals(nbt, loaded.saveNbt());
    }

    private static class_3222 holding(Game game, class_1792 item) {
        class_3222 player = game.player();
        player.setStackInHand(MAIN, new class_1799(item));
        game.tick(1); // the mod's client keeps the attack key's last state: let it see the key up
        return player;
    }

    private static void press(Game game, class_3222 player) {
        // Key down and a tick fire the item; key up and a tick leave the key released for the next
        // press.
        game.attack(player, true);
        game.tick(1);
        game.attack(player, false);
        game.tick(1);
    }

    private static void fill(Game game, String label, String text) {
        game.click(label);
        // Key 259 is pressed once per label character, then the new text is typed.
        for (int i = 0; i < label.length(); i++) {
            game.key(259);
        }
        game.type(text);
    }

    private static List<String> drawnText(Game game) {
        // One tick first, so the screen is drawn again with its latest messages.
        game.tick(1);
        return game.drawn().stream().map(Drawn::text).toList();
    }

    private static List<String> tooltip(class_3222 player) {
        List<class_2561> lines = new ArrayList<>();
        class_1799 stack = player.method_6047();
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }

    private static PokemonEntity pokemon(Game game, String name, double x, double y, double z) {
        return PokemonSpecies.getByName(name).create(5).sendOut(game.world(), new class_243(x, y, z), null,
                e -> Unit.INSTANCE);
    }

    private static List<class_1297> all(Game game, Class<?> type) {
        return game.world().getEntities().stream().filter(type::isInstance).toList();
    }

    private static MiniorMeteorEntity only(Game game) {
        List<class_1297> meteors = all(game, MiniorMeteorEntity.class);
        assertEquals(1, meteors.size());
        return (MiniorMeteorEntity) meteors.get(0);
    }

    private static void assertClose(class_243 expected, class_243 actual) {
        // Passes when the two vectors are less than 0.01 apart.
        assertTrue(actual.method_1020(expected).method_1033() < 0.01, expected + " != " + actual);
    }
}
