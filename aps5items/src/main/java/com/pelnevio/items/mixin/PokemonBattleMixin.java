/*
 * Replaces Cobblemon's PokemonBattle.end with a version that hands out rewards and then tears the
 * battle down. For each actor, every fainted Pokémon is paired with every still-standing Pokémon
 * of each opposing actor. Each pair may advance defeat-based evolution progress, and when a
 * multiplier applies it grants experience and EVs. Afterwards, in order: items a player used from
 * the bag are given back, auto-heal NPC parties and wild Pokémon entities are healed, post-battle
 * operations run, the end packet is sent and the battle is closed.
 */
package com.pelnevio.items.mixin;

import com.pelnevio.items.item.custom.ExpAllState;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.api.pokemon.stats.BattleEvSource;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.PlatformType;
import com.cobblemon.mod.common.entity.npc.NPCBattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleEndPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.evolution.progress.DefeatEvolutionProgress;
import com.cobblemon.mod.common.pokemon.requirements.DefeatRequirement;

import java.util.List;
import java.util.Objects;
import java.util.stream.StreamSupport;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = PokemonBattle.class, remap = false)
public abstract class PokemonBattleMixin
{

    @Shadow(remap = false)
    public boolean ended;

    @Shadow(remap = false)
    public abstract Iterable<BattleActor> getActors();

    @Shadow(remap = false)
    public abstract void sendUpdate(NetworkPacket<?> packet);

    /**
     * Because this is an overwrite, none of the replaced body runs, and every effect of ending a
     * battle has to happen here.
     */
    @Overwrite(remap = false)
    public void end()
    {
        // Set before any reward or cleanup work begins.
        this.ended = true;

        // Casting through Object lets the mixin pass itself where the Cobblemon type is expected,
        // as in the EV source and closeBattle.
        final PokemonBattle battle = (PokemonBattle) (Object) this;

        /*
         * Rewards Phase
         *
         * For:
         *   - EV
         *   - Experience
         *   - EVO by defeat
         *
         */
        for (final BattleActor actor : this.getActors())
        {
            // Define fainted Pokemon that will count for experience and EVO
            List<BattlePokemon> faintedPokemons = actor.getPokemonList()
                    .stream()
                    .filter(pokemon -> pokemon.getHealth() <= 0)
                    .toList();

            // Only opposing actors are rewarded for this actor's fainted Pokémon; allies on the
            // same side get nothing from them.
            for (final BattleActor opponent : actor.getSide().getOppositeSide().getActors())
            {
                // Opponents with zero health are excluded, so they earn neither experience, EVs
                // nor defeat progress.
                List<BattlePokemon> opponentNonFaintedPokemons = opponent.getPokemonList()
                        .stream()
                        .filter(pokemon -> pokemon.getHealth() > 0)
                        .toList();

                for (BattlePokemon faintedPokemon : faintedPokemons)
                {
                    for (BattlePokemon opponentPokemon : opponentNonFaintedPokemons)
                    {
                        // Records whether this opponent fought the fainted Pokémon; it decides
                        // both defeat progress and full versus shared experience.
                        boolean facedFainted = opponentPokemon.getFacedOpponents().contains(faintedPokemon);
                        Pokemon pokemon = opponentPokemon.getEffectedPokemon();


                        // Perform operations in "pokemon" around "fainted pokemon" participation

                        // Handle "DefeatRequirement" triggers
                        if (facedFainted)
                        {
                            pokemon.getLockedEvolutions()
                                    .forEach(evolution -> evolution
                                            .getRequirements()
                                            .stream()
                                            .filter(DefeatRequirement.class::isInstance)
                                            .map(DefeatRequirement.class::cast)
                                            .forEach(defeatRequirement ->
                                            {
                                                if (defeatRequirement.getTarget().matches(faintedPokemon.getEffectedPokemon()))
                                                {
                                                    // Finds the stored defeat progress for the same
                                                    // target, or creates one, and then stores it with
                                                    // the count raised by one. For example, a count of 2
                                                    // becomes 3.
                                                    DefeatEvolutionProgress progress = pokemon.getEvolutionProxy().current().progressFirstOrCreate(evolutionProgress -> evolutionProgress instanceof DefeatEvolutionProgress && ((DefeatEvolutionProgress) evolutionProgress).currentProgress().getTarget().equals(defeatRequirement.getTarget()), DefeatEvolutionProgress::new);
                                                    DefeatEvolutionProgress.Progress currentProgress = progress.currentProgress();

                                                    progress.updateProgress(new DefeatEvolutionProgress.Progress(defeatRequirement.getTarget(), currentProgress.getAmount() + 1));
                                                }
                                            })
                                    )
                            ;
                        }


                        // Boxed so that null can mean no reward at all.
                        Double multiplier;

                        // Both share branches require that the Pokémon did not face the fainted
                        // one. A participant therefore always gets the full multiplier of 1, even
                        // when Exp. All is on.
                        if (!facedFainted && isExpAllEnabled(opponent))
                        {
                            multiplier = Cobblemon.INSTANCE.getConfig().getExperienceShareMultiplier();
                        }
                        // Held Exp. Share
                        else if (!facedFainted && pokemon.heldItemNoCopy$common().method_31573(CobblemonItemTags.EXPERIENCE_SHARE))
                        {
                            multiplier = Cobblemon.INSTANCE.getConfig().getExperienceShareMultiplier();
                        }
                        // Participants always get full experience
                        else if (facedFainted)
                        {
                            multiplier = 1D;
                        }
                        // Do not process, nor apply exp. reward in any specified case
                        else
                        {
                            multiplier = null;
                        }


                        // Apply Experience to opponents
                        if (multiplier == null)
                        {
                            // Skipping here also skips the EV step below, so a Pokémon that
                            // neither faced the fainted one nor has a share source gets no EVs.
                            continue;
                        }

                        int experience = Cobblemon.INSTANCE.getExperienceCalculator().calculate(opponentPokemon, faintedPokemon, multiplier);

                        // True only when every Pokémon of the fainted Pokémon's actor has fainted.
                        // For example, if one of three party members still has health, no
                        // experience is awarded for that actor's fainted Pokémon, though EVs still
                        // are.
                        boolean actorLost = actor.getPokemonList().stream().allMatch(battlePokemon -> battlePokemon.getHealth() <= 0);

                        if (experience > 0 && actorLost)
                        {
                            // Experience is awarded through the opposing actor that owns the
                            // Pokémon, and only when the calculated amount is positive.
                            opponent.awardExperience(opponentPokemon, experience);
                        }

                        //////////////////////////////////  Processing  ///////////////////////////////////////////////////////////////////
                        //
                        // Calculate base EV yield for faintedPokemon
                        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                        Cobblemon.INSTANCE.getEvYieldCalculator()
                                .calculate(opponentPokemon, faintedPokemon)
                                .forEach((stat, amount) -> pokemon.getEvs().add(stat, amount, new BattleEvSource(battle, opponentPokemon.getFacedOpponents().stream().toList(), pokemon)));
                    }
                }
            }


            ///////////////////////////////////////////////////////////////////////////////////////////
            // get all the items the battleActor used and give it back
            ///////////////////////////////////////////////////////////////////////////////////////////

            // bag items only go to players
            if (!actor.getItemsUsed().isEmpty() && actor instanceof PlayerBattleActor playerActor && playerActor.getEntity() != null)
            {
                // Only player actors with a present entity get items back; NPC and wild actors
                // skip this block.
                class_3222 player = playerActor.getEntity();

                // Converts each used item's name into an identifier by dropping everything up to
                // the first dot and turning the remaining dots into colons. For example,
                // "item.cobblemon.potion" becomes "cobblemon:potion". Names that fail to parse are
                // skipped.
                actor.getItemsUsed()
                        .stream()
                        .map(item -> item.getItemName().substring(item.getItemName().indexOf('.') + 1))
                        .map(item -> item.replace('.', ':'))
                        .map(class_2960::method_12829)
                        .filter(Objects::nonNull)
                        .map(class_7923.field_41178::method_10223)
                        .filter(Objects::nonNull)
                        .forEach(item ->
                        {
                            // A stack that does not fit in the inventory is dropped at the player.
                            class_1799 stack = new class_1799(item);
                            if (!player.method_7270(stack))
                            {
                                player.method_7328(stack, false);
                            }
                        });
            }

            // heal the npc party when it is set to auto-heal
            if (actor instanceof NPCBattleActor npcActor && npcActor.getNpc().getNpc().getAutoHealParty())
            {
                // Guarded so that an NPC with auto-heal set but no party is skipped.
                if (npcActor.getNpc().getParty() != null)
                {
                    npcActor.getNpc().getParty().heal();
                }
            }
        }


        // Wild entity logic, give it a new life
        StreamSupport.stream(this.getActors().spliterator(), false)
                .filter(actor -> actor.getType() == ActorType.WILD)
                .filter(EntityBackedBattleActor.class::isInstance)
                .map(EntityBackedBattleActor.class::cast)
                .map(EntityBackedBattleActor::getEntity)
                .filter(PokemonEntity.class::isInstance)
                .map(PokemonEntity.class::cast)
                .forEach(entity -> entity.getPokemon().heal());

        // Let's try and reset Pokémon so they can fight another day.
        for (final BattleActor actor : this.getActors())
        {
            // Runs each Pokémon's queued post-battle operations, and its entity operations only if
            // it still has an entity.
            actor.getPokemonList().forEach(it -> {
                it.getPostBattlePokemonOperations().forEach(operation -> operation.invoke(it));
                if (it.getEntity() != null)
                    it.getPostBattleEntityOperations().forEach(operation -> operation.invoke(it.getEntity()));
                // Recalls with animation only when the entity exists, its beam mode is 0 and its
                // platform is anything other than NONE.
                if (it.getEffectedPokemon().getEntity() != null && it.getEffectedPokemon().getEntity().getBeamMode() == 0 && it.getEffectedPokemon().getEntity().getPlatform() != PlatformType.NONE)
                    it.getEffectedPokemon().tryRecallWithAnimation();
            });
        }

        // Clients are told the battle ended only after all rewards and cleanup above.
        this.sendUpdate(new BattleEndPacket());

        // Removing the battle from the registry is the final step, after the end packet has been
        // sent.
        BattleRegistry.INSTANCE.closeBattle(battle);
    }

    /**
     * Only a player actor with a present entity can have Exp. All active; NPC and wild actors
     * always return false.
     */
    private static boolean isExpAllEnabled(BattleActor actor)
    {
        if (actor instanceof PlayerBattleActor playerActor && playerActor.getEntity() != null)
        {
            return ExpAllState.isActive(playerActor.getEntity());
        }

        return false;
    }
}
