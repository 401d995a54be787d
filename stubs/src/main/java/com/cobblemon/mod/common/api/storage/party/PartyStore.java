package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Stand-in for Cobblemon's PartyStore: six party slots; a Pokémon put in belongs to this store. */
public class PartyStore implements Iterable<Pokemon> {
    public static final int SIZE = 6;

    private final Pokemon[] slots = new Pokemon[SIZE];

    /** The number of slots (6). */
    public int size() {
        return SIZE;
    }

    /** The Pokémon in the slot (0..5), or null. */
    public Pokemon get(int slot) {
        return slot >= 0 && slot < SIZE ? slots[slot] : null;
    }

    public Pokemon get(PartyPosition position) {
        return get(position.slot());
    }

    /** Puts the Pokémon in the slot, replacing (and releasing) what was there; null empties it. */
    public void set(PartyPosition position, Pokemon pokemon) {
        int slot = position.slot();
        if (slots[slot] != null && slots[slot] != pokemon) {
            slots[slot].setStore(null);
        }
        if (pokemon != null) {
            PartyStore previous = pokemon.getStore();
            if (previous != null && previous != this) {
                previous.remove(pokemon);
            }
            for (int i = 0; i < SIZE; i++) {
                if (slots[i] == pokemon) {
                    slots[i] = null;
                }
            }
            pokemon.setStore(this);
        }
        slots[slot] = pokemon;
    }

    /** Puts the Pokémon in the first free slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == null) {
                set(new PartyPosition(i), pokemon);
                return true;
            }
        }
        return false;
    }

    /** Takes the Pokémon out of the party; false when it was not in it. */
    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                pokemon.setStore(null);
                return true;
            }
        }
        return false;
    }

    /** Empties every slot. */
    public void clearParty() {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] != null) {
                slots[i].setStore(null);
                slots[i] = null;
            }
        }
    }

    /**
     * Publishes a change of a party Pokémon. Cobblemon sends it to the owner's client here; the
     * stand-in's client view reads the same objects, so there is nothing to send.
     */
    public void onPokemonChanged(Pokemon pokemon) {
    }

    /** Heals every Pokémon of the party. */
    public void heal() {
        forEach(Pokemon::heal);
    }

    /** The Pokémon in slot order, empty slots left out. */
    public List<Pokemon> toList() {
        List<Pokemon> list = new ArrayList<>();
        for (Pokemon pokemon : slots) {
            if (pokemon != null) {
                list.add(pokemon);
            }
        }
        return list;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return toList().iterator();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toList().stream().map(Objects::toString).toList();
    }
}
