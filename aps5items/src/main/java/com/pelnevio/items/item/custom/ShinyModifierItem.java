/*
 * Makes a player's own Pokemon shiny when the item is used on it, and consumes one item unless the
 * player is in creative mode. The client side runs the ownership, legendary-class and
 * already-shiny checks only to show a message, then stops. The server side repeats the same checks
 * silently, and it is where the Pokemon and the stack change. Any entity that is not a Pokemon
 * passes the interaction on.
 */
package com.pelnevio.items.item.custom;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class ShinyModifierItem extends class_1792 {
    public ShinyModifierItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (entity instanceof PokemonEntity pokemonEntity) {
            if (user.method_37908().method_8608()) {
                if (pokemonEntity.getPokemon().getOwnerEntity() != user) {
                    user.method_7353(class_2561.method_43470("This is not your pokemon!"), true);
                    return class_1269.field_5812;
                }
                if (ModifierEligibilityRules.canUseLegendaryModifier(pokemonEntity)) {
                    user.method_7353(class_2561.method_43470("This item can't be used on legendary, mythical, or ultra beast pokemon!"), true);
                    return class_1269.field_5812;
                }
                if (pokemonEntity.getPokemon().getShiny()) {
                    user.method_7353(class_2561.method_43470("This pokemon is already shiny!"), true);
                    return class_1269.field_5812;
                }
                return class_1269.field_5812;
            }

            if (pokemonEntity.getPokemon().getOwnerPlayer() != user) {
                return class_1269.field_5812;
            }

            // The checks are repeated here because client and server run this method separately. A
            // refused target must leave both the Pokemon and the item untouched.
            if (ModifierEligibilityRules.canUseLegendaryModifier(pokemonEntity)) {
                return class_1269.field_5812;
            }

            if (pokemonEntity.getPokemon().getShiny()) {
                return class_1269.field_5812;
            }

            pokemonEntity.getPokemon().setShiny(true);
            if (!user.method_7337()) {
                stack.method_7934(1);
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }
}
