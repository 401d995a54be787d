package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionProxy;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.entity.pokemon.IllusionEffect;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * Stand-in for Cobblemon's Pokemon: species and form, level and experience (medium-fast group:
 * level L needs L^3), nature, ability, IVs/EVs, move set, friendship 0..255, shiny, scale
 * modifier, nickname, gender, held item, Tera type, the store that owns it, health, aspects,
 * the entity it is sent out as, and evolution progress.
 */
public class Pokemon {
    public static final int MAX_LEVEL = 100;
    public static final int MAX_FRIENDSHIP = 255;

    private final Species species;
    private FormData form;
    private int level = 1;
    private int experience = 1;
    private Nature nature = Natures.getRandomNature();
    private Ability ability;
    private final IVs ivs = new IVs();
    private final EVs evs = new EVs();
    private final MoveSet moveSet = new MoveSet();
    private int friendship;
    private boolean shiny;
    private float scaleModifier = 1.0F;
    private class_5250 nickname;
    private Gender gender = Gender.GENDERLESS;
    private class_1799 heldItem = class_1799.field_8037;
    private TeraType teraType;
    private PartyStore store;
    private int currentHealth;
    private final Set<String> forcedAspects = new LinkedHashSet<>();
    private final Set<String> aspects = new LinkedHashSet<>();
    private PokemonEntity entity;
    private final EvolutionProxy evolutionProxy = new EvolutionProxy();

    /** A Pokémon of the species in its standard form at level 1; initialize() fills in the rest. */
    public Pokemon(Species species) {
        this.species = species;
        this.form = species.getStandardForm();
        this.friendship = form.getBaseFriendship();
        this.teraType = TeraTypes.get(form.getPrimaryType());
        this.currentHealth = getMaxHealth();
        refreshAspectSet();
    }

    /**
     * Fills in a new Pokémon as Cobblemon does: random IVs and gender, a common ability of the form,
     * the last four level-up moves it knows at its level, base friendship, full health, aspects.
     */
    public void initialize() {
        Random random = ThreadLocalRandom.current();
        for (Stats stat : Stats.values()) {
            ivs.set(stat, random.nextInt(IVs.MAX_VALUE + 1));
        }
        float maleRatio = species.getMaleRatio();
        gender = maleRatio < 0 ? Gender.GENDERLESS : random.nextFloat() < maleRatio ? Gender.MALE : Gender.FEMALE;
        List<PotentialAbility> common = form.getAbilities().stream()
            .filter(potential -> potential.getPriority() == Priority.LOWEST).toList();
        if (ability == null && !common.isEmpty()) {
            PotentialAbility chosen = common.get(random.nextInt(common.size()));
            ability = chosen.getTemplate().create(false, chosen.getPriority());
        }
        List<MoveTemplate> known = form.getMoves().getLevelUpMovesUpTo(level);
        moveSet.clear();
        List<MoveTemplate> lastFour = known.subList(Math.max(0, known.size() - MoveSet.MOVE_COUNT), known.size());
        for (int i = 0; i < lastFour.size(); i++) {
            moveSet.setMove(i, lastFour.get(i).create());
        }
        friendship = form.getBaseFriendship();
        recalculateCharacteristic();
        updateAspects();
        heal();
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return form;
    }

    /** Switches to a form of this species (its aspects become the Pokémon's). */
    public void setForm(FormData form) {
        this.form = form;
        refreshAspectSet();
    }

    public boolean isLegendary() {
        return species.getLabels().contains("legendary");
    }

    public boolean isMythical() {
        return species.getLabels().contains("mythical");
    }

    public boolean isUltraBeast() {
        return species.getLabels().contains("ultra_beast");
    }

    public int getLevel() {
        return level;
    }

    /** Sets the level (1..100) and the experience to that level's minimum. */
    public void setLevel(int level) {
        this.level = Math.max(1, Math.min(MAX_LEVEL, level));
        this.experience = experienceForLevel(this.level);
        this.currentHealth = Math.min(currentHealth, getMaxHealth());
    }

    public int getExperience() {
        return experience;
    }

    /** Adds experience, levelling up as the medium-fast group does (level L at L^3). */
    public void addExperience(int amount) {
        if (amount <= 0) {
            return;
        }
        experience += amount;
        while (level < MAX_LEVEL && experience >= experienceForLevel(level + 1)) {
            level++;
        }
    }

    private static int experienceForLevel(int level) {
        return level == 1 ? 1 : level * level * level;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Ability getAbility() {
        return ability;
    }

    public void updateAbility(Ability ability) {
        this.ability = ability;
    }

    public IVs getIvs() {
        return ivs;
    }

    public EVs getEvs() {
        return evs;
    }

    public void setIV(Stat stat, int value) {
        ivs.set(stat, value);
    }

    public void setEV(Stat stat, int value) {
        evs.set(stat, value);
    }

    /** Finds the characteristic again from the IVs; nothing in the stand-in reads it, so it is not kept. */
    public void recalculateCharacteristic() {
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public int getFriendship() {
        return friendship;
    }

    /** Sets friendship; false (and unchanged) when the value is outside 0..255, whatever coerceSafe says. */
    public boolean setFriendship(int value, boolean coerceSafe) {
        // Cobblemon clamps the value into range first when coerceSafe is true and then accepts it;
        // this stub ignores the flag.
        if (value < 0 || value > MAX_FRIENDSHIP) {
            return false;
        }
        friendship = value;
        return true;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
        updateAspects();
    }

    public float getScaleModifier() {
        return scaleModifier;
    }

    public void setScaleModifier(float scaleModifier) {
        this.scaleModifier = scaleModifier;
    }

    /** The nickname, or null when it has none. */
    public class_5250 getNickname() {
        return nickname;
    }

    public void setNickname(class_5250 nickname) {
        this.nickname = nickname;
    }

    /** The nickname, or else the species' translated name. */
    public class_5250 getDisplayName(boolean showTitle) {
        return nickname != null ? nickname : species.getTranslatedName();
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /** The held item (empty stack when none). */
    public class_1799 getHeldItem$common() {
        return heldItem;
    }

    /** The held item itself (empty stack when none). */
    public class_1799 heldItemNoCopy$common() {
        return heldItem;
    }

    public void setHeldItem(class_1799 heldItem) {
        this.heldItem = heldItem == null ? class_1799.field_8037 : heldItem;
    }

    public TeraType getTeraType() {
        return teraType;
    }

    public void setTeraType(TeraType teraType) {
        this.teraType = teraType;
    }

    /** The store (party) holding this Pokémon, or null. */
    public PartyStore getStore() {
        return store;
    }

    /** Called by a store when it takes or releases this Pokémon. */
    public void setStore(PartyStore store) {
        this.store = store;
    }

    /** The player whose party holds this Pokémon, or null (wild, NPC's). */
    public class_3222 getOwnerPlayer() {
        return store instanceof PlayerPartyStore party ? party.getPlayer() : null;
    }

    /** The player or NPC whose party holds this Pokémon, or null for a wild one. */
    public class_1309 getOwnerEntity() {
        if (store instanceof PlayerPartyStore party) {
            return party.getPlayer();
        }
        return store instanceof NPCPartyStore party ? party.getNpc() : null;
    }

    /** Max HP from base HP, IV, EV and level: (2*base + IV + EV/4) * level / 100 + level + 10. */
    public int getMaxHealth() {
        return (2 * form.getBaseHp() + ivs.get(Stats.HP) + evs.get(Stats.HP) / 4) * level / 100 + level + 10;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    /** Sets current HP, kept within 0..max. */
    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = Math.max(0, Math.min(getMaxHealth(), currentHealth));
    }

    /** Full HP and PP again. */
    public void heal() {
        currentHealth = getMaxHealth();
        moveSet.heal();
    }

    public void setForcedAspects(Set<String> forcedAspects) {
        this.forcedAspects.clear();
        this.forcedAspects.addAll(forcedAspects);
    }

    /** Forced aspects, the form's aspects and "shiny" when shiny. */
    public Set<String> getAspects() {
        return Collections.unmodifiableSet(aspects);
    }

    /**
     * Works the aspects out again: a form whose aspects are all forced becomes the form (the one
     * matching most), then the aspect set is rebuilt.
     */
    public void updateAspects() {
        FormData best = null;
        for (FormData candidate : species.getForms()) {
            if (!candidate.getAspects().isEmpty() && forcedAspects.containsAll(candidate.getAspects())
                    && (best == null || candidate.getAspects().size() > best.getAspects().size())) {
                best = candidate;
            }
        }
        if (best != null) {
            form = best;
        }
        refreshAspectSet();
    }

    private void refreshAspectSet() {
        aspects.clear();
        aspects.addAll(forcedAspects);
        aspects.addAll(form.getAspects());
        if (shiny) {
            aspects.add("shiny");
        }
    }

    /** The entity this Pokémon is out as, or null when it is not out (or the entity is gone). */
    public PokemonEntity getEntity() {
        return entity != null && entity.method_5805() ? entity : null;
    }

    /**
     * Sends the Pokémon out: spawns a PokemonEntity holding it at the position in the world, then
     * hands the entity to the mutation. The illusion (disguise as another Pokémon) may be null.
     */
    public PokemonEntity sendOut(class_3218 world, class_243 position, IllusionEffect illusion,
            Function1<PokemonEntity, Unit> mutation) {
        PokemonEntity sent = new PokemonEntity(world, this);
        sent.method_5814(position.field_1352, position.field_1351, position.field_1350);
        entity = sent;
        world.method_8649(sent);
        mutation.invoke(sent);
        return sent;
    }

    /** Recalls the Pokémon: its entity leaves the world. */
    public void tryRecallWithAnimation() {
        // The entity is removed at once here, while Cobblemon first plays the recall beam and
        // removes it after a delay.
        if (entity != null) {
            entity.method_31472();
            entity = null;
        }
    }

    public EvolutionProxy getEvolutionProxy() {
        return evolutionProxy;
    }

    /** The form's evolutions whose requirements are not all met yet. */
    public List<Evolution> getLockedEvolutions() {
        return form.getEvolutions().stream().filter(evolution -> !evolution.test(this)).toList();
    }

    @Override
    public String toString() {
        return getDisplayName(false).getString() + " (" + species.getResourceIdentifier() + ", level " + level + ")";
    }
}
