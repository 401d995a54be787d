package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Collections;
import java.util.Iterator;

import net.minecraft.class_310;

/**
 * Stand-in for Cobblemon's ClientParty: the client's view of its player's party. Cobblemon syncs
 * a copy to the client; in the stand-in game one set of players serves both sides, so this view
 * reads the same Pokémon from the client player's party.
 */
public class ClientParty implements Iterable<Pokemon> {
    @Override
    public Iterator<Pokemon> iterator() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return Collections.emptyIterator();
        }
        return Cobblemon.INSTANCE.getStorage().getParty(client.field_1724).iterator();
    }
}
