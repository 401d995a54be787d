/*
 * Exercises Exp. All from end to end: using the item flips a flag saved with the player, and a won
 * battle then hands out experience and EVs depending on that flag, on whether an Exp. All is
 * carried, on held Exp. Shares and on who faced which opponent. Each test gets a new temporary
 * game directory through the standin.gameDir property, set before Game.start() and restored
 * afterwards. Battles come from battle(), which puts the whole party on side 1 and marks only the
 * first party member as having faced every opponent. winAgainstKarp() faints a wild level-10
 * Magikarp and declares side 1 the winner on the server side.
 */
package com.pelnevio.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.PlatformType;
import com.cobblemon.mod.common.entity.npc.NPCBattleActor;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.battle.BagItem;
import com.cobblemon.mod.common.net.messages.client.battle.BattleEndPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.pelnevio.items.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Side;

/** J5: the Exp. All toggle, its saved flag, and the battle end the mod overwrites. */
class ExpAllTest {
    // A wild level-10 Magikarp (base experience 40, yields 1 Speed EV): 40 * 10 / 7 = 57 in full, 29 at 0.5.
    private static final int FULL = 57;
    /**
     * Half of the unrounded 57.14 is 28.57, which gives 29, not the 28 that integer division of
     * FULL by 2 would give.
     */
    private static final int SHARE = 29;
    private Game game;
    private class_3222 player;
    /**
     * Holds the value the property had before, or null if it was unset, so restore() can bring
     * back exactly that state.
     */
    private String oldGameDir;

    @BeforeEach
    void start() throws Exception {
        // Set before Game.start() so each test's game begins in its own new, empty directory.
        oldGameDir = System.setProperty("standin.gameDir", Files.createTempDirectory("expall").toString());
        game = Game.start();
        player = game.player();
        // Parties outlive a single game (see PartyExportAndTeamImportTest.start()), so the party
        // is emptied and member() then adds Pokémon in the order the tests index them.
        Cobblemon.INSTANCE.getStorage().getParty(player).clearParty();
    }

    @AfterEach
    void restore() {
        // System.setProperty rejects a null value, so a property that was unset is restored by
        // clearing it.
        if (oldGameDir == null) {
            System.clearProperty("standin.gameDir");
        } else {
            System.setProperty("standin.gameDir", oldGameDir);
        }
    }

    private static Pokemon mon(String species, int level) {
        return PokemonSpecies.getByName(species).create(level);
    }

    private Pokemon member(String species) {
        // Members are appended, so the first call gives the Pokémon that battle() marks as having
        // faced the opponents.
        Pokemon pokemon = mon(species, 20);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        return pokemon;
    }

    private void hold(class_1799 stack) {
        player.setStackInHand(class_1268.field_5808, stack);
    }

    /**
     * Returns only the newest chat line, which is this use's action-bar message.
     */
    private String useExpAll() {
        game.use(player, class_1268.field_5808);
        List<String> chat = game.chat(player);
        return chat.get(chat.size() - 1);
    }

    private PokemonEntity wild(Pokemon pokemon) {
        // Places the Pokémon at (3, 64, 3) in the game world; the callback does nothing.
        return pokemon.sendOut(game.world(), new class_243(3, 64, 3), null, e -> Unit.INSTANCE);
    }

    // A battle of the player's party against the other actor; the first party Pokémon faced every opponent.
    private PokemonBattle battle(BattleActor other) {
        PlayerBattleActor actor = PlayerBattleActor.ofParty(player);
        PokemonBattle battle = BattleRegistry.INSTANCE.startBattle(new BattleSide(actor), new BattleSide(other));
        // Only index 0 gets the faced list, so in every test here the first member added earns the
        // full amount, while the others rely on Exp. All or Exp. Share.
        actor.getPokemonList().get(0).getFacedOpponents().addAll(other.getPokemonList());
        return battle;
    }

    // Faints the wild Magikarp, and the player wins.
    private PokemonBattle winAgainstKarp() {
        Pokemon karp = mon("magikarp", 10);
        PokemonBattle battle = battle(new PokemonBattleActor(wild(karp)));
        // The opponent faints after the battle has started and before the winner is declared, so
        // it counts as fainted when the end is processed.
        karp.setCurrentHealth(0);
        Side.server(() -> battle.declareWinner(battle.getSide1()));
        return battle;
    }

    /**
     * Pairs party and before by index, so both lists must be in the same order; a Pokémon going
     * from 100 to 157 experience gives a gain of 57.
     */
    private static List<Integer> gains(List<Pokemon> party, List<Integer> before) {
        List<Integer> gains = new ArrayList<>();
        for (int i = 0; i < party.size(); i++) {
            gains.add(party.get(i).getExperience() - before.get(i));
        }
        return gains;
    }

    @Test
    void rightClickTogglesExpAllAndTheFlagIsSavedWithThePlayer() {
        hold(new class_1799(ModItems.EXP_ALL));
        assertEquals("[action bar] Exp. All enabled.", useExpAll());
        // The NBT is captured while the flag is on; the next use turns it off only for the
        // original player.
        class_2487 saved = player.saveNbt();
        assertEquals("[action bar] Exp. All disabled.", useExpAll());

        class_3222 loaded = game.join("Alex");
        // Loading the saved NBT brings back "enabled", so Alex's first use switches it to
        // disabled.
        loaded.loadNbt(saved);
        loaded.setStackInHand(class_1268.field_5808, new class_1799(ModItems.EXP_ALL));
        game.use(loaded, class_1268.field_5808);
        assertEquals("[action bar] Exp. All disabled.", game.chat(loaded).get(0));

        class_3222 fresh = game.join("Steve");
        // An empty compound holds no flag and reads as off, so Steve's first use enables it.
        fresh.loadNbt(new class_2487());
        fresh.setStackInHand(class_1268.field_5808, new class_1799(ModItems.EXP_ALL));
        game.use(fresh, class_1268.field_5808);
        assertEquals("[action bar] Exp. All enabled.", game.chat(fresh).get(0));
    }

    @Test
    void turningItOnWithoutCarryingOneGivesTheCarryHint() {
        hold(class_1799.field_8037);
        // Calls method_7836 on the Exp. All item directly, on the server side, while the hand is
        // empty, so the flag turns on with no Exp. All anywhere in the inventory and the hint is
        // added.
        Side.server(() -> ModItems.EXP_ALL.method_7836(game.world(), player, class_1268.field_5808));
        assertEquals("[action bar] Exp. All enabled (carry one in your inventory for it to work).",
                game.chat(player).get(0));
    }

    @Test
    void aWonBattleSharesExperienceWithThePartyAndCleansUp() {
        // Switched on and kept in hand, so Exp. All is both enabled and carried for this battle.
        hold(new class_1799(ModItems.EXP_ALL));
        useExpAll();
        Pokemon a = member("pikachu");
        Pokemon b = member("eevee");
        List<Integer> before = List.of(a.getExperience(), b.getExperience());
        Pokemon karp = mon("magikarp", 10);
        PokemonBattle battle = battle(new PokemonBattleActor(wild(karp)));
        BattleActor playerActor = battle.getSide1().getActors()[0];
        // Two potions are recorded as used in the battle, and the end of the battle gives both
        // back.
        playerActor.getItemsUsed().add(new BagItem("item.cobblemon.potion"));
        playerActor.getItemsUsed().add(new BagItem("item.cobblemon.potion"));
        for (int slot = 1; slot < 35; slot++) { // the inventory has room for one potion; the other is dropped
            player.method_31548().setStack(slot, new class_1799(ModItems.EXP_ALL));
        }
        // The inventory is now full except for the room the comment above leaves for one potion.
        karp.setCurrentHealth(0);

        Side.server(() -> battle.declareWinner(battle.getSide1()));

        // With Exp. All on and carried, a (the one that faced) gets FULL = 57 and b gets SHARE =
        // 29; each also gets Magikarp's one Speed EV.
        assertEquals(List.of(FULL, SHARE), gains(List.of(a, b), before));
        assertEquals(1, a.getEvs().get(Stats.SPEED));
        assertEquals(1, b.getEvs().get(Stats.SPEED));
        // The wild opponent is healed to full at the end even though it fainted.
        assertEquals(karp.getMaxHealth(), karp.getCurrentHealth());
        // One potion lands in the inventory and the other becomes a dropped item in the world,
        // found by matching its stack's item.
        assertTrue(player.method_31548().method_7379(new class_1799(CobblemonItems.get("potion"))));
        assertEquals(1, game.world().getEntities().stream().filter(entity -> entity instanceof class_1542 drop
                && drop.getStack().method_31574(CobblemonItems.get("potion"))).count());
        // The first packet the player actor received must be the end packet.
        assertTrue(playerActor.getPacketsReceived().get(0) instanceof BattleEndPacket);
        assertTrue(battle.ended);
        // The battle is marked ended and taken out of the registry, so looking up its id returns
        // null.
        assertNull(BattleRegistry.INSTANCE.getBattle(battle.getBattleId()));
    }

    @Test
    void whoSharesTheExperience() {
        Pokemon a = member("pikachu");
        Pokemon b = member("eevee");
        List<Pokemon> party = List.of(a, b);

        List<Integer> before = List.of(a.getExperience(), b.getExperience());
        winAgainstKarp();
        // Without Exp. All only a gains, and b also gets no EV.
        assertEquals(List.of(FULL, 0), gains(party, before));
        assertEquals(0, b.getEvs().get(Stats.SPEED));

        hold(new class_1799(ModItems.EXP_ALL));
        useExpAll();
        // Enabled, then the hand is emptied, so the flag is on but nothing is carried and b still
        // gets nothing.
        hold(class_1799.field_8037);
        before = List.of(a.getExperience(), b.getExperience());
        winAgainstKarp();
        assertEquals(List.of(FULL, 0), gains(party, before), "on but not carried");

        // An Exp. Share held by b alone earns it the 29 share while Exp. All is still not carried.
        b.setHeldItem(new class_1799(CobblemonItems.get("exp_share")));
        before = List.of(a.getExperience(), b.getExperience());
        winAgainstKarp();
        assertEquals(List.of(FULL, SHARE), gains(party, before), "held Exp. Share");
    }

    @Test
    void noExperienceWhileTheLoserHasAPokemonStandingAndTheNpcIsHealed() {
        Pokemon a = member("pikachu");
        int before = a.getExperience();
        NPCEntity npc = new NPCEntity(game.world());
        // Auto-heal is turned on so the end of the battle is expected to restore the NPC's fainted
        // Magikarp.
        npc.getNpc().setAutoHealParty(true);
        NPCPartyStore npcParty = new NPCPartyStore(npc);
        npc.setParty(npcParty);
        Pokemon fainted = mon("magikarp", 10);
        npcParty.add(fainted);
        npcParty.add(mon("magikarp", 10));
        // The NPC fields two Magikarp and only the first faints, so the loser still has one
        // standing.
        PokemonBattle battle = battle(new NPCBattleActor(npc,
                npcParty.toList().stream().map(BattlePokemon::new).toList()));
        fainted.setCurrentHealth(0);

        Side.server(() -> battle.declareWinner(battle.getSide1()));

        // No experience is given while the loser has a Pokémon left, yet the fainted one's Speed
        // EV is still awarded.
        assertEquals(before, a.getExperience());
        assertEquals(1, a.getEvs().get(Stats.SPEED));
        assertEquals(fainted.getMaxHealth(), fainted.getCurrentHealth());
    }

    @Test
    void defeatsCountTowardsEvolutionOnlyForThoseThatFaced() {
        // Only faced, at index 0, is in the faced list for the three Bisharp foes.
        Pokemon faced = member("bisharp");
        Pokemon other = member("bisharp");
        for (int i = 0; i < 3; i++) {
            Pokemon foe = mon("bisharp", 10);
            PokemonBattle battle = battle(new PokemonBattleActor(wild(foe)));
            foe.setCurrentHealth(0);
            Side.server(() -> battle.declareWinner(battle.getSide1()));
        }
        // After three defeats faced has no locked evolutions, while other still has one, so
        // defeats only count for Pokémon that faced the foe.
        assertTrue(faced.getLockedEvolutions().isEmpty());
        assertEquals(1, other.getLockedEvolutions().size());
    }

    @Test
    void theEndRunsPostBattleOperationsAndRecallsFromPlatforms() {
        // Both party members are also out as entities, the first standing on a water platform.
        Pokemon onWater = member("magikarp");
        Pokemon onLand = member("eevee");
        PokemonEntity waterEntity = wild(onWater);
        waterEntity.setPlatform(PlatformType.WATER);
        PokemonEntity landEntity = wild(onLand);
        Pokemon karp = mon("magikarp", 10);
        PokemonBattle battle = battle(new PokemonBattleActor(wild(karp)));
        List<String> ran = new ArrayList<>();
        for (BattlePokemon bp : battle.getSide1().getActors()[0].getPokemonList()) {
            bp.getPostBattlePokemonOperations().add(it -> {
                ran.add("pokemon");
                return Unit.INSTANCE;
            });
            bp.getPostBattleEntityOperations().add(it -> {
                ran.add("entity");
                return Unit.INSTANCE;
            });
        }
        // battle::end is called directly, with no declared winner, so only the end steps run.
        Side.server(battle::end);

        // For each battle Pokémon in turn, its Pokémon operations run before its entity
        // operations, which gives pokemon, entity, pokemon, entity.
        assertEquals(List.of("pokemon", "entity", "pokemon", "entity"), ran);
        // Only the entity on a water platform is recalled: its Pokémon loses the entity and the
        // entity is no longer alive, while the land one stays.
        assertNull(onWater.getEntity());
        assertFalse(waterEntity.method_5805());
        assertNotNull(onLand.getEntity());
        assertTrue(landEntity.method_5805());
    }
}
