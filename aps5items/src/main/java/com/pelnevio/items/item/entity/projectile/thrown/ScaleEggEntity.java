/*
 * Thrown projectile that writes its construction-time scale value onto the Pokémon data of any
 * Cobblemon Pokémon it hits. On any collision the server broadcasts entity status 3 and discards
 * the projectile. Each client that receives that status spawns eight item-stack particles with
 * small random velocities.
 */
package com.pelnevio.items.item.entity.projectile.thrown;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_3857;
import net.minecraft.class_3966;
import net.minecraft.class_4048;

public class ScaleEggEntity extends class_3857 {

    /**
     * Fixed at construction, so an egg always applies the same value.
     */
    private final float scale;

    private static final class_4048 EMPTY_DIMENSIONS = class_4048.method_18385(0f, 0f);

    public ScaleEggEntity(class_1937 world, class_1309 owner, float modifier)
    {
        //passing class_1299.field_6144 because the constructor needs a type and owner
        super(class_1299.field_6144, owner, world);
        scale = modifier;
    }

    public void method_5711(byte status)
    {
        // Status 3 is the byte broadcast from method_7488, so the burst appears once per impact.
        if(status == 3)
        {
            for (int i = 0; i < 8; ++i)
            {
                // Each velocity component is (random float in [0,1) - 0.5) * 0.08, which keeps it
                // between -0.04 and 0.04. For example, 0.75 gives 0.02.
                this.method_37908().method_8406(new class_2392(class_2398.field_11218, this.method_7495()), this.method_23317(), this.method_23318(), this.method_23321(), (this.field_5974.method_43057() - 0.5D) * 0.08D, (this.field_5974.method_43057() - 0.5D) * 0.08D, (this.field_5974.method_43057() - 0.5D) * 0.08D);
            }
        }

    }

    @Override
    protected void method_7454(class_3966 entityHitResult)
    {
        super.method_7454(entityHitResult);
        if (entityHitResult.method_17782() instanceof PokemonEntity pokemonEntity)
        {
            Pokemon pokemon = pokemonEntity.getPokemon();

            pokemon.setScaleModifier(scale);
            return;
        }
    }



    @Override
    protected void method_7488(class_239 hitResult)
    {
        super.method_7488(hitResult);
        // Only the server broadcasts and removes the projectile; clients learn of the impact
        // through the status byte.
        if (!this.method_37908().field_9236)
        {
            this.method_37908().method_8421(this, (byte)3);
            this.method_31472();
        }
    }

    protected class_1792 method_16942()
    {
        return class_1802.field_8803;
    }


}
