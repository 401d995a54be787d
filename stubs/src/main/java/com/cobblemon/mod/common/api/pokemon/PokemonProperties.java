package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Stand-in for Cobblemon's PokemonProperties: a Pokémon described by "key=value" words
 * (species, form, aspect, nickname, gender, helditem, ability, tera_type, shiny, nature, level,
 * friendship, &lt;stat&gt;_ev, &lt;stat&gt;_iv, moves). A bare word is "shiny" or the species.
 * create() builds the Pokémon and fails with IllegalArgumentException on an unknown value;
 * matches() tells whether a Pokémon has every listed property.
 */
public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<String> aspects = new ArrayList<>();

    /** Parsing (Kotlin companion object). */
    public static final class Companion {
        private Companion() {
        }

        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            for (String word : text.trim().split("\\s+")) {
                if (word.isEmpty()) {
                    continue;
                }
                int split = word.indexOf('=');
                if (split < 0) {
                    if (word.equalsIgnoreCase("shiny")) {
                        properties.values.put("shiny", "true");
                    } else {
                        properties.values.putIfAbsent("species", word);
                    }
                    continue;
                }
                String key = word.substring(0, split).toLowerCase(Locale.ROOT);
                String value = word.substring(split + 1);
                if (key.equals("aspect") || key.equals("aspects")) {
                    for (String aspect : value.split(",")) {
                        if (!aspect.isEmpty()) {
                            properties.aspects.add(aspect.toLowerCase(Locale.ROOT));
                        }
                    }
                } else {
                    properties.values.put(key, value);
                }
            }
            return properties;
        }
    }

    /** The Pokémon these properties describe; the player is the one it is made for (a party it joins makes it owned). */
    public Pokemon create(class_3222 player) {
        return create();
    }

    /** The Pokémon these properties describe. */
    public Pokemon create() {
        Species species = species();
        if (species == null) {
            throw new IllegalArgumentException("No species given");
        }
        Pokemon pokemon = new Pokemon(species);
        FormData form = form(species);
        if (form != null) {
            pokemon.setForm(form);
        }
        if (!aspects.isEmpty()) {
            pokemon.setForcedAspects(new LinkedHashSet<>(aspects));
        }
        if (values.containsKey("level")) {
            pokemon.setLevel(number("level"));
        }
        pokemon.initialize();

        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            switch (key) {
                case "species", "form", "level" -> {
                }
                case "nickname" -> pokemon.setNickname(class_2561.method_43470(value));
                case "gender" -> pokemon.setGender(gender(value));
                case "helditem" -> pokemon.setHeldItem(new class_1799(item(value)));
                case "ability" -> {
                    AbilityTemplate template = Abilities.get(value.contains(":") ? value.substring(value.indexOf(':') + 1) : value);
                    if (template == null) {
                        throw new IllegalArgumentException("Unknown ability " + value);
                    }
                    PotentialAbility potential = pokemon.getForm().getAbilities().stream()
                        .filter(candidate -> candidate.getTemplate() == template).findFirst().orElse(null);
                    pokemon.updateAbility(potential == null
                        ? template.create(true, Priority.LOWEST)
                        : template.create(false, potential.getPriority()));
                }
                case "tera_type", "tera" -> {
                    TeraType teraType = TeraTypes.get(value);
                    if (teraType == null) {
                        throw new IllegalArgumentException("Unknown tera type " + value);
                    }
                    pokemon.setTeraType(teraType);
                }
                case "shiny" -> pokemon.setShiny(bool(key, value));
                case "nature" -> {
                    Nature nature = Natures.getNature(value);
                    if (nature == null) {
                        throw new IllegalArgumentException("Unknown nature " + value);
                    }
                    pokemon.setNature(nature);
                }
                case "friendship" -> {
                    if (!pokemon.setFriendship(number(key), false)) {
                        throw new IllegalArgumentException("Friendship out of range: " + value);
                    }
                }
                case "moves" -> {
                    MoveSet moveSet = pokemon.getMoveSet();
                    String[] names = value.split(",");
                    if (names.length > MoveSet.MOVE_COUNT) {
                        throw new IllegalArgumentException("More than four moves: " + value);
                    }
                    List<MoveTemplate> templates = new ArrayList<>();
                    for (String name : names) {
                        MoveTemplate template = Moves.getByName(name);
                        if (template == null) {
                            throw new IllegalArgumentException("Unknown move " + name);
                        }
                        templates.add(template);
                    }
                    moveSet.clear();
                    for (int i = 0; i < templates.size(); i++) {
                        moveSet.setMove(i, templates.get(i).create());
                    }
                    moveSet.update();
                }
                default -> {
                    Stats stat = statOf(key);
                    if (stat != null && key.endsWith("_ev")) {
                        pokemon.setEV(stat, number(key));
                    } else if (stat != null && key.endsWith("_iv")) {
                        pokemon.setIV(stat, number(key));
                    }
                    // other keys are not properties the stand-in knows; they are ignored, as Cobblemon does
                }
            }
        }
        pokemon.updateAspects();
        pokemon.heal();
        return pokemon;
    }

    /** True when the Pokémon has every property given here. */
    public boolean matches(Pokemon pokemon) {
        // Only species, form, aspects, shiny, gender, level, nature and ability are compared here.
        // Nickname, held item, tera type, friendship, EVs, IVs and moves never make this return
        // false, whereas Cobblemon's matches also checks other properties, such as friendship and
        // tera type.
        if (values.containsKey("species") && species() != pokemon.getSpecies()) {
            return false;
        }
        if (values.containsKey("form")) {
            FormData form = species() == null ? null : form(species());
            if (form != null && form != pokemon.getForm()) {
                return false;
            }
        }
        if (!pokemon.getAspects().containsAll(aspects)) {
            return false;
        }
        if (values.containsKey("shiny") && Boolean.parseBoolean(values.get("shiny")) != pokemon.getShiny()) {
            return false;
        }
        if (values.containsKey("gender") && gender(values.get("gender")) != pokemon.getGender()) {
            return false;
        }
        if (values.containsKey("level") && number("level") != pokemon.getLevel()) {
            return false;
        }
        if (values.containsKey("nature") && Natures.getNature(values.get("nature")) != pokemon.getNature()) {
            return false;
        }
        return !values.containsKey("ability") || pokemon.getAbility().getName().equalsIgnoreCase(values.get("ability"));
    }

    private Species species() {
        String value = values.get("species");
        if (value == null) {
            return null;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        Species species = lower.contains(":") ? PokemonSpecies.getByIdentifier(class_2960.method_12829(lower))
            : PokemonSpecies.getByName(lower);
        if (species == null) {
            throw new IllegalArgumentException("Unknown species " + value);
        }
        return species;
    }

    private FormData form(Species species) {
        String value = values.get("form");
        if (value == null || value.isBlank()) {
            return null;
        }
        String wanted = value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (wanted.equals("normal") || wanted.equals(species.getStandardForm().formOnlyShowdownId())) {
            return species.getStandardForm();
        }
        for (FormData form : species.getForms()) {
            if (form.formOnlyShowdownId().equals(wanted) || form.showdownId().equals(wanted)) {
                return form;
            }
        }
        throw new IllegalArgumentException("Unknown form " + value + " of " + species.getName());
    }

    private int number(String key) {
        try {
            return Integer.parseInt(values.get(key).trim());
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Not a number for " + key + ": " + values.get(key));
        }
    }

    private static boolean bool(String key, String value) {
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
            throw new IllegalArgumentException("Not true or false for " + key + ": " + value);
        }
        return Boolean.parseBoolean(value);
    }

    private static Gender gender(String value) {
        return switch (value.toLowerCase(Locale.ROOT)) {
            case "male", "m" -> Gender.MALE;
            case "female", "f" -> Gender.FEMALE;
            case "genderless" -> Gender.GENDERLESS;
            default -> throw new IllegalArgumentException("Unknown gender " + value);
        };
    }

    private static net.minecraft.class_1792 item(String value) {
        CobblemonItems.register();
        class_2960 id = class_2960.method_12829(value.toLowerCase(Locale.ROOT));
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            throw new IllegalArgumentException("Unknown item " + value);
        }
        return class_7923.field_41178.method_10223(id);
    }

    private static Stats statOf(String key) {
        int split = key.lastIndexOf('_');
        String name = split < 0 ? key : key.substring(0, split);
        return switch (name) {
            case "hp" -> Stats.HP;
            case "attack" -> Stats.ATTACK;
            case "defence", "defense" -> Stats.DEFENCE;
            case "special_attack" -> Stats.SPECIAL_ATTACK;
            case "special_defence", "special_defense" -> Stats.SPECIAL_DEFENCE;
            case "speed" -> Stats.SPEED;
            default -> null;
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PokemonProperties other && other.values.equals(values) && other.aspects.equals(aspects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values, aspects);
    }

    @Override
    public String toString() {
        List<String> words = new ArrayList<>();
        values.forEach((key, value) -> words.add(key + "=" + value));
        aspects.forEach(aspect -> words.add("aspect=" + aspect));
        return String.join(" ", words);
    }
}
