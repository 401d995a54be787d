/*
 * Turns a party into plain text, one block per Pokemon, with blocks separated by a blank line.
 * format passes each Pokemon entry to formatPokemon. That method emits a header from formatHeader,
 * then ability, level, tera type, optional happiness, EVs, nature, IVs and one "- " line per move.
 * formatStats and addStat keep only stats that differ from their default.
 */
package com.pelnevio.items.network;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.PokemonStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class PartyExportFormatter {
    private PartyExportFormatter() {
    }

    /**
     * Entries that are not Pokemon, null included, are skipped. An empty party, or one with no
     * Pokemon in it, yields an empty string.
     */
    public static String format(Iterable<?> party) {
        List<String> blocks = new ArrayList<>();

        for (Object entry : party) {
            if (entry instanceof Pokemon pokemon) {
                blocks.add(formatPokemon(pokemon));
            }
        }

        return String.join("\n\n", blocks);
    }

    private static String formatPokemon(Pokemon pokemon) {
        List<String> lines = new ArrayList<>();
        lines.add(formatHeader(pokemon));

        lines.add("Ability: " + translatedKey(pokemon.getAbility().getDisplayName()));
        lines.add("Level: " + pokemon.getLevel());
        lines.add("Tera Type: " + pokemon.getTeraType().getDisplayName().getString());

        // Happiness is listed only when it differs from the form's base friendship, so a Pokemon
        // at its base value gets no line.
        if (pokemon.getFriendship() != pokemon.getForm().getBaseFriendship()) {
            lines.add("Happiness: " + pokemon.getFriendship());
        }

        String evs = formatStats("EVs", pokemon.getEvs());
        if (!evs.isEmpty()) {
            lines.add(evs);
        }

        lines.add(translatedKey(pokemon.getNature().getDisplayName()) + " Nature");

        String ivs = formatStats("IVs", pokemon.getIvs());
        if (!ivs.isEmpty()) {
            lines.add(ivs);
        }

        List<Move> moves = pokemon.getMoveSet().getMoves();
        for (Move move : moves) {
            lines.add("- " + move.getDisplayName().getString());
        }

        return String.join("\n", lines);
    }

    private static String formatHeader(Pokemon pokemon) {
        String species = pokemon.getSpecies().getTranslatedName().getString();
        String nickname = pokemon.getNickname() == null ? "" : pokemon.getNickname().getString();
        class_1799 heldItem = pokemon.getHeldItem$common();
        String genderSuffix;
        switch (pokemon.getGender()) {
            case MALE:
                genderSuffix = " (M)";
                break;
            case FEMALE:
                genderSuffix = " (F)";
                break;
            default:
                genderSuffix = "";
                break;
        }

        // For example, nickname "Bolt" on species "Rat" gives "Bolt (Rat)". A blank or null
        // nickname, or one equal to the species name, gives just "Rat".
        String displayName = nickname.isBlank() || nickname.equals(species)
            ? species
            : nickname + " (" + species + ")";
        String header = displayName + genderSuffix;

        // The held item name is appended after the gender suffix, and only when the stack is not
        // empty.
        if (!heldItem.method_7960()) {
            header += " @ " + heldItem.method_7964().getString();
        }

        return header;
    }

    private static String formatStats(String label, PokemonStats stats) {
        List<String> entries = new ArrayList<>();

        // IVs default to 31, EVs to 0; only non-default values are listed
        boolean ivs = "IVs".equals(label);
        addStat(entries, stats.get(Stats.HP), "HP", ivs ? 31 : 0);
        addStat(entries, stats.get(Stats.ATTACK), "Atk", ivs ? 31 : 0);
        addStat(entries, stats.get(Stats.DEFENCE), "Def", ivs ? 31 : 0);
        addStat(entries, stats.get(Stats.SPECIAL_ATTACK), "SpA", ivs ? 31 : 0);
        addStat(entries, stats.get(Stats.SPECIAL_DEFENCE), "SpD", ivs ? 31 : 0);
        addStat(entries, stats.get(Stats.SPEED), "Spe", ivs ? 31 : 0);

        // For example, EVs of 252 Atk, 4 SpD and 252 Spe with the rest at 0 give "EVs: 252 Atk / 4
        // SpD / 252 Spe". When every stat is at its default the result is "", and the caller then
        // skips the line.
        return entries.isEmpty() ? "" : label + ": " + String.join(" / ", entries);
    }

    private static void addStat(List<String> entries, Integer value, String label, int defaultValue) {
        // value is an Integer, so == unboxes it and compares numerically. The null check runs
        // first so that a missing stat returns instead of failing on unboxing.
        if (value == null || value == defaultValue) {
            return;
        }

        entries.add(value + " " + label);
    }

    private static String translatedKey(String key) {
        // Wraps the key as a translatable text and returns its resolved display string.
        return class_2561.method_43471(key).getString();
    }
}
