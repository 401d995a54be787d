package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Stand-in for Minecraft's ItemCooldownManager (class_1796): per-item cooldowns counting down each player tick. */
public class class_1796 {
    private final Map<class_1792, Integer> remaining = new HashMap<>();

    public boolean method_7904(class_1792 item) {
        return remaining.getOrDefault(item, 0) > 0;
    }

    public void method_7906(class_1792 item, int ticks) {
        if (ticks > 0) {
            remaining.put(item, ticks);
        } else {
            remaining.remove(item);
        }
    }

    /** Ticks left on an item's cooldown (0 when none). */
    public int getRemainingTicks(class_1792 item) {
        return remaining.getOrDefault(item, 0);
    }

    /** One tick passes: every cooldown goes down by one and ends at zero. */
    public void tick() {
        Iterator<Map.Entry<class_1792, Integer>> it = remaining.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_1792, Integer> entry = it.next();
            int left = entry.getValue() - 1;
            if (left <= 0) {
                it.remove();
            } else {
                entry.setValue(left);
            }
        }
    }
}
