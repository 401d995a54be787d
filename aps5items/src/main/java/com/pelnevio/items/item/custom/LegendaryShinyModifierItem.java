/*
 * Makes an owned, eligible Pokemon shiny when the item is used on it. The client only reports why
 * a use is refused: not owned, not eligible, or already shiny. The server repeats the same checks
 * silently and, if all pass, sets the shiny flag and consumes one item. Every use on a Pokemon
 * returns success on both sides; other entities pass.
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

public class LegendaryShinyModifierItem extends class_1792
{
    public LegendaryShinyModifierItem(class_1792.class_1793 settings)
    {
        super(settings);
    }
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand)
    {
        if(entity instanceof PokemonEntity pokemon)
        {
            if(user.method_37908().method_8608())
            {
                if (pokemon.getPokemon().getOwnerEntity() != user)
                {
                    user.method_7353(class_2561.method_43470("This is not your pokemon!"), true);
                    return class_1269.field_5812;
                }
                 if(!ModifierEligibilityRules.canUseLegendaryModifier(pokemon))
                {
                    user.method_7353(class_2561.method_43470("This item can't be used on non legendary / mythical / ultra beast pokemon!"), true);
                    return class_1269.field_5812;
                }
                if (pokemon.getPokemon().getShiny())
                {
                    user.method_7353(class_2561.method_43470("This pokemon is already shiny!"), true);
                    return class_1269.field_5812;
                }
                return class_1269.field_5812;
            }
            else
            {
                // The server checks ownership with getOwnerPlayer, while the client uses
                // getOwnerEntity; both compare the owner to the user by identity.
                if (pokemon.getPokemon().getOwnerPlayer() != user)
                {
                    return class_1269.field_5812;
                }
                if (!ModifierEligibilityRules.canUseLegendaryModifier(pokemon))
                {
                    return class_1269.field_5812;
                }
                if (pokemon.getPokemon().getShiny())
                {
                    return class_1269.field_5812;
                }
                // This is reached only when the Pokemon is owned by the user, is eligible and is
                // not yet shiny, so an item is never spent on a no-op.
                pokemon.getPokemon().setShiny(true);
                // Creative-mode players keep the item; everyone else loses one from the used
                // stack.
                if (!user.method_7337())
                {
                    stack.method_7934(1);
                }
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }
}
