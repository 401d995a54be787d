package com.cobblemon.mod.common.pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

/**
 * Stand-in for Cobblemon's Species: its id, name, labels (legendary, mythical, ultra_beast,
 * paradox), male ratio (-1 for genderless), standard form and other forms.
 */
public class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final Set<String> labels;
    private final float maleRatio;
    private FormData standardForm;
    private final List<FormData> forms = new ArrayList<>();

    public Species(class_2960 resourceIdentifier, String name, Set<String> labels, float maleRatio) {
        this.resourceIdentifier = resourceIdentifier;
        this.name = name;
        this.labels = Set.copyOf(labels);
        this.maleRatio = maleRatio;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    /** The species' name, e.g. "Walking Wake". */
    public String getName() {
        return name;
    }

    /** The name as lowercase letters and digits, e.g. "walkingwake". */
    public String showdownId() {
        return resourceIdentifier.method_12832().replaceAll("[^a-z0-9]", "");
    }

    /** The translated name, key "cobblemon.species.<id>.name". */
    public class_5250 getTranslatedName() {
        return class_2561.method_43471("cobblemon.species." + resourceIdentifier.method_12832() + ".name");
    }

    public Set<String> getLabels() {
        return labels;
    }

    /** The chance of a male (0..1), or -1 for a genderless species. */
    public float getMaleRatio() {
        return maleRatio;
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    /** Sets the standard form (data set loading). */
    public void setStandardForm(FormData standardForm) {
        this.standardForm = standardForm;
    }

    /** The forms besides the standard one. */
    public List<FormData> getForms() {
        return Collections.unmodifiableList(forms);
    }

    /** Adds a form besides the standard one (data set loading). */
    public void addForm(FormData form) {
        forms.add(form);
    }

    /** A new Pokémon of this species at the level, initialised (IVs, gender, ability, moves, health). */
    public Pokemon create(int level) {
        Pokemon pokemon = new Pokemon(this);
        pokemon.setLevel(level);
        pokemon.initialize();
        return pokemon;
    }

    @Override
    public String toString() {
        return resourceIdentifier.toString();
    }
}
