package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with a duration in ticks and an amplifier. */
public final class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** The effect. */
    public class_6880<class_1291> getEffectType() {
        return effect;
    }

    /** Duration in ticks. */
    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return effect.value() + " level " + (amplifier + 1) + " for " + duration + " ticks";
    }
}
