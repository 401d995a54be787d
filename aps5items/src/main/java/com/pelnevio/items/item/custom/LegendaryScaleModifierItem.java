/*
 * Lets a player use the item on a Pokemon entity to open a client-side scale screen. On the
 * client, the ownership check and ModifierEligibilityRules run first, and each failure shows an
 * action-bar message. If both pass, the screen is opened with the entity's id. The server returns
 * success for any Pokemon without changing anything, and other entities pass.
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

public class LegendaryScaleModifierItem extends class_1792
{
    public LegendaryScaleModifierItem(class_1792.class_1793 settings)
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
                // Ownership is checked by identity between the owner entity and the user.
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
                // The screen receives the entity id rather than the Pokemon object.
                ClientHooks.openScaleModifierScreen(pokemon.method_5628());
                return class_1269.field_5812;
            }
            else
            {
                if(pokemon.getPokemon().getOwnerPlayer() != user)
                {
                    return class_1269.field_5812;
                }
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }
}
