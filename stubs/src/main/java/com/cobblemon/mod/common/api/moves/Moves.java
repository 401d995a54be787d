package com.cobblemon.mod.common.api.moves;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;

/** Stand-in for Cobblemon's Moves: the moves of the stand-in's data set, by name, with their base PP. */
public final class Moves {
    /**
     * The table holds only these moves; Cobblemon loads its moves from data, so an id Cobblemon
     * knows but this table lacks gives null from getByName and an exception from getOrFail here.
     */
    private static final Map<String, MoveTemplate> MOVES = new LinkedHashMap<>();

    static {
        // "id:Display Name:base PP"
        String[] table = {
            "thundershock:Thunder Shock:30", "thunderbolt:Thunderbolt:15", "thunder:Thunder:10",
            "quickattack:Quick Attack:30", "irontail:Iron Tail:15", "voltswitch:Volt Switch:20",
            "surf:Surf:15", "growl:Growl:40", "tailwhip:Tail Whip:30", "thunderwave:Thunder Wave:20",
            "electroball:Electro Ball:10", "agility:Agility:30", "nastyplot:Nasty Plot:20",
            "psychic:Psychic:10", "psyshock:Psyshock:10", "tackle:Tackle:35", "vinewhip:Vine Whip:25",
            "razorleaf:Razor Leaf:25", "sleeppowder:Sleep Powder:15", "scratch:Scratch:35",
            "ember:Ember:25", "flamethrower:Flamethrower:15", "watergun:Water Gun:25",
            "bubblebeam:Bubble Beam:20", "hydropump:Hydro Pump:5", "withdraw:Withdraw:40",
            "splash:Splash:40", "flail:Flail:15", "bite:Bite:25", "swift:Swift:20",
            "shadowball:Shadow Ball:15", "rockslide:Rock Slide:10", "shellsmash:Shell Smash:15",
            "powergem:Power Gem:20", "acrobatics:Acrobatics:15", "psystrike:Psystrike:10",
            "recover:Recover:5", "aurasphere:Aura Sphere:20", "transform:Transform:10", "pound:Pound:35",
            "sludgebomb:Sludge Bomb:10", "acidspray:Acid Spray:20", "hydrosteam:Hydro Steam:15",
            "flareblitz:Flare Blitz:15", "thunderclap:Thunderclap:5", "leafblade:Leaf Blade:15",
            "psyblade:Psyblade:15", "heavyslam:Heavy Slam:10", "ironhead:Iron Head:15",
            "kowtowcleave:Kowtow Cleave:10", "suckerpunch:Sucker Punch:5", "swordsdance:Swords Dance:20",
            "protect:Protect:10", "metalclaw:Metal Claw:35", "dragondance:Dragon Dance:20",
            "closecombat:Close Combat:5"
        };
        for (String row : table) {
            String[] parts = row.split(":");
            MOVES.put(parts[0], new MoveTemplate(parts[0], Integer.parseInt(parts[2])));
            class_2561.addTranslation("cobblemon.move." + parts[0], parts[1]);
        }
    }

    /** The move with this id (any case), or null. */
    public static MoveTemplate getByName(String name) {
        return name == null ? null : MOVES.get(name.toLowerCase(Locale.ROOT));
    }

    /** The move with this id; an IllegalArgumentException when there is none (data set use). */
    public static MoveTemplate getOrFail(String name) {
        MoveTemplate template = getByName(name);
        if (template == null) {
            throw new IllegalArgumentException("Unknown move " + name);
        }
        return template;
    }
}
