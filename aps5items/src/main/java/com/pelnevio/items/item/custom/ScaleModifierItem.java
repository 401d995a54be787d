/*
 * Lets a player use the item on a Pokemon entity to open a scale screen for it. All checks and the
 * screen run on the client. A Pokemon owned by someone else, or one that ModifierEligibilityRules
 * marks as legendary-class, gets a message instead of the screen. Anything that is not a Pokemon
 * passes the interaction on with a different result.
 */
package com.pelnevio.items.item.custom;

import com.pelnevio.items.client.ClientHooks;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class ScaleModifierItem extends class_1792 {
    public ScaleModifierItem(class_1792.class_1793 settings) {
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
                    user.method_7353(class_2561.method_43470("This item can't be used on legendaries, ultra beasts, or mythical pokemon!"), true);
                    return class_1269.field_5812;
                }
                // The screen receives only the entity's numeric id, not the Pokemon object.
                ClientHooks.openScaleModifierScreen(pokemonEntity.method_5628());
                return class_1269.field_5812;
            }

            if (pokemonEntity.getPokemon().getOwnerPlayer() != user) {
                return class_1269.field_5812;
            }

            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }
}
