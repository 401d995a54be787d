package com.cobblemon.mod.common.entity.pokemon;

/** Stand-in for Cobblemon's IllusionEffect: a sent-out Pokémon disguised as another (Illusion); the project passes none. */
public class IllusionEffect {
}
