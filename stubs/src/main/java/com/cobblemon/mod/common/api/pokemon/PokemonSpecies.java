package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.requirements.DefeatRequirement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** Stand-in for Cobblemon's PokemonSpecies: the species of the stand-in's data set, in registry order. */
public final class PokemonSpecies {
    private static final Map<class_2960, Species> SPECIES = new LinkedHashMap<>();

    static {
        // id | name | type | base HP | base exp | base friendship | male ratio (-1 genderless) | labels |
        // abilities (* hidden) | EV yield | level-up moves (level:move) | other moves (TM, tutor, egg)
        String[] table = {
            "pikachu|Pikachu|electric|35|112|50|0.5||static,lightningrod*|spe=2"
                + "|1:thundershock 1:growl 4:tailwhip 8:quickattack 12:electroball 16:thunderwave 20:agility"
                + " 24:swift 28:thunderbolt 32:irontail 36:nastyplot 40:thunder|voltswitch,surf,protect",
            "raichu|Raichu|electric|60|243|50|0.5||static,lightningrod*|spe=3"
                + "|1:thundershock 1:tailwhip 1:quickattack 1:thunderbolt|voltswitch,surf,irontail,protect,nastyplot,thunder",
            "bulbasaur|Bulbasaur|grass|45|64|50|0.875||overgrow,chlorophyll*|spa=1"
                + "|1:tackle 1:growl 3:vinewhip 12:razorleaf 15:sleeppowder|sludgebomb,protect,swordsdance",
            "charmander|Charmander|fire|39|62|50|0.875||blaze,solarpower*|spe=1"
                + "|1:scratch 1:growl 4:ember 24:flamethrower 40:flareblitz|irontail,protect,swordsdance",
            "squirtle|Squirtle|water|44|63|50|0.875||torrent,raindish*|def=1"
                + "|1:tackle 1:tailwhip 3:watergun 9:withdraw 18:bite 24:bubblebeam 33:hydropump|surf,irontail,protect,shellsmash",
            "eevee|Eevee|normal|55|65|50|0.875||runaway,adaptability,anticipation*|spd=1"
                + "|1:tackle 1:tailwhip 1:growl 5:quickattack 10:swift 15:bite|irontail,protect,shadowball",
            "minior|Minior|rock|60|154|70|-1||shieldsdown|def=1,spd=1"
                + "|1:tackle 3:swift 8:rockslide 10:powergem 17:acrobatics 20:shellsmash|protect",
            "mewtwo|Mewtwo|psychic|106|340|0|-1|legendary|pressure,unnerve*|spa=3"
                + "|1:psystrike 1:swift 1:recover 1:psychic 1:aurasphere|shadowball,protect,nastyplot,thunderbolt,surf,irontail",
            "mew|Mew|psychic|100|300|100|-1|mythical|synchronize|hp=3"
                + "|1:pound 1:transform 10:psychic 20:nastyplot"
                + "|thunderbolt,surf,flamethrower,shadowball,irontail,aurasphere,protect,swordsdance,dragondance",
            "nihilego|Nihilego|rock|109|285|0|-1|ultra_beast|beastboost|spd=2"
                + "|1:pound 1:acidspray 5:powergem 25:sludgebomb|protect,psychic,thunderbolt",
            "walkingwake|Walking Wake|water|99|295|0|-1|paradox|protosynthesis|spa=3"
                + "|1:hydrosteam 1:bite 1:agility|surf,protect,flamethrower",
            "gougingfire|Gouging Fire|fire|105|295|0|-1|paradox|protosynthesis|atk=3"
                + "|1:flareblitz 1:bite|protect",
            "ragingbolt|Raging Bolt|electric|125|295|0|-1|paradox|protosynthesis|spa=3"
                + "|1:thunderclap 1:thunderbolt|protect",
            "ironleaves|Iron Leaves|grass|90|295|0|-1|paradox|quarkdrive|atk=3"
                + "|1:psyblade 1:leafblade|protect,swordsdance",
            "ironcrown|Iron Crown|steel|90|295|0|-1|paradox|quarkdrive|spa=3"
                + "|1:psychic 1:ironhead|protect",
            "ironboulder|Iron Boulder|rock|90|295|0|-1|paradox|quarkdrive|spe=3"
                + "|1:rockslide 1:psyblade|protect,swordsdance",
            "magikarp|Magikarp|water|20|40|50|0.5||swiftswim,rattled*|spe=1"
                + "|1:splash 15:tackle 25:flail|",
            "bisharp|Bisharp|dark|65|172|50|0.5||defiant,innerfocus,pressure*|atk=2"
                + "|1:metalclaw 1:scratch 1:suckerpunch 1:ironhead 1:swordsdance|protect",
            "kingambit|Kingambit|dark|100|275|50|0.5||defiant,supremeoverlord,pressure*|atk=3"
                + "|1:kowtowcleave 1:ironhead 1:suckerpunch 1:swordsdance|protect"
        };
        // Only these 19 species exist here, whereas Cobblemon loads its species from data. Each
        // row gives one type, so a dual-typed species such as Bulbasaur, grass and poison in
        // Cobblemon, keeps only its first type here. Each learnset holds only part of Cobblemon's.
        for (String row : table) {
            addSpecies(row.split("\\|", -1));
        }

        // species | form name | aspects | type | abilities (empty: the species') | extra level-up | extra other moves
        addForm("raichu|Alola|alolan|electric|surgesurfer|1:psychic|psyshock");
        addForm("minior|Meteor|meteor-form|rock||1:tackle|");
        addForm("minior|Core|core-form|rock||1:tackle|");

        // Only Bisharp is given an evolution here, with a single requirement of three defeated
        // Bisharp; Cobblemon reads its species' evolutions from data.
        getByName("bisharp").getStandardForm().getEvolutions().add(new Evolution(
            List.of(new DefeatRequirement(PokemonProperties.Companion.parse("species=cobblemon:bisharp"), 3))));
    }

    private static void addSpecies(String[] f) {
        Set<String> labels = f[7].isEmpty() ? Set.of() : new LinkedHashSet<>(Arrays.asList(f[7].split(",")));
        Species species = new Species(class_2960.method_60655("cobblemon", f[0]), f[1], labels, Float.parseFloat(f[6]));
        Learnset learnset = learnset(f[10], f[11]);
        species.setStandardForm(new FormData(species, "Normal", true, List.of(), f[2], Integer.parseInt(f[3]),
            Integer.parseInt(f[4]), Integer.parseInt(f[5]), abilities(f[8]), evYield(f[9]), learnset));
        SPECIES.put(species.getResourceIdentifier(), species);
        class_2561.addTranslation("cobblemon.species." + f[0] + ".name", f[1]);
    }

    private static void addForm(String row) {
        String[] f = row.split("\\|", -1);
        Species species = getByName(f[0]);
        FormData base = species.getStandardForm();
        Learnset learnset = new Learnset();
        base.getMoves().getLevelUpMoves().forEach((level, moves) -> moves.forEach(move -> learnset.addLevelUpMove(level, move)));
        base.getMoves().getOtherMoves().forEach(learnset::addOtherMove);
        Learnset extra = learnset(f[5], f[6]);
        extra.getLevelUpMoves().forEach((level, moves) -> moves.forEach(move -> learnset.addLevelUpMove(level, move)));
        extra.getOtherMoves().forEach(learnset::addOtherMove);
        species.addForm(new FormData(species, f[1], false, Arrays.asList(f[2].split(",")), f[3], base.getBaseHp(),
            base.getBaseExperienceYield(), base.getBaseFriendship(),
            f[4].isEmpty() ? base.getAbilities() : abilities(f[4]), base.getEvYield(), learnset));
    }

    private static List<PotentialAbility> abilities(String list) {
        List<PotentialAbility> abilities = new ArrayList<>();
        for (String name : list.split(",")) {
            boolean hidden = name.endsWith("*");
            abilities.add(new PotentialAbility(Abilities.getOrFail(hidden ? name.substring(0, name.length() - 1) : name),
                hidden ? Priority.LOW : Priority.LOWEST));
        }
        return abilities;
    }

    private static Map<Stat, Integer> evYield(String list) {
        Map<Stat, Integer> yield = new LinkedHashMap<>();
        for (String entry : list.split(",")) {
            String[] parts = entry.split("=");
            Stats stat = Arrays.stream(Stats.values()).filter(s -> s.getShowdownId().equals(parts[0])).findFirst()
                .orElseThrow();
            yield.put(stat, Integer.parseInt(parts[1]));
        }
        return yield;
    }

    private static Learnset learnset(String levelUp, String other) {
        Learnset learnset = new Learnset();
        for (String entry : levelUp.trim().split(" ")) {
            if (!entry.isEmpty()) {
                String[] parts = entry.split(":");
                learnset.addLevelUpMove(Integer.parseInt(parts[0]), Moves.getOrFail(parts[1]));
            }
        }
        for (String name : other.split(",")) {
            if (!name.isEmpty()) {
                learnset.addOtherMove(Moves.getOrFail(name));
            }
        }
        return learnset;
    }

    /** Every species, in registry order. */
    public static Collection<Species> getSpecies() {
        return Collections.unmodifiableCollection(SPECIES.values());
    }

    /** The species by its id's path, e.g. "minior" (any case); null when there is none. */
    public static Species getByName(String name) {
        return name == null ? null : SPECIES.get(class_2960.method_12829("cobblemon:" + name.toLowerCase(Locale.ROOT)));
    }

    /** The species with this id, or null. */
    public static Species getByIdentifier(class_2960 id) {
        return id == null ? null : SPECIES.get(id);
    }
}
