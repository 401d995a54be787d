package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's PersistentStateManager (class_26): one state per key. save() writes
 * every state to NBT; load(nbt) forgets the states and reads each again from that NBT the next
 * time it is asked for (through its type's deserializer).
 */
public class class_26 {
    private final Map<String, class_18> states = new LinkedHashMap<>();
    private final Map<String, class_2487> saved = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = states.get(id);
        if (state == null) {
            class_2487 nbt = saved.remove(id);
            state = nbt != null
                    ? type.deserializer().apply(nbt, class_7923.wrapperLookup())
                    : type.constructor().get();
            states.put(id, state);
        }
        return (T) state;
    }

    /** Writes every state (and any saved data not yet read) to NBT: a list "states" of {id, data}. */
    public class_2487 save() {
        // Writes every state, dirty or not, into one compound, whereas Minecraft's manager writes
        // only dirty states, each to its own file.
        class_2499 list = new class_2499();
        for (Map.Entry<String, class_2487> entry : saved.entrySet()) {
            list.add(entry(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            list.add(entry(entry.getKey(), entry.getValue().method_75(new class_2487(), class_7923.wrapperLookup())));
            entry.getValue().setDirty(false);
        }
        class_2487 root = new class_2487();
        root.method_10566("states", list);
        return root;
    }

    /** Drops the current states; each is read from this NBT when next asked for. */
    public void load(class_2487 nbt) {
        states.clear();
        saved.clear();
        class_2499 list = nbt.method_10554("states", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            saved.put(entry.method_10558("id"), entry.method_10562("data"));
        }
    }

    private static class_2487 entry(String id, class_2487 data) {
        class_2487 entry = new class_2487();
        entry.method_10582("id", id);
        entry.method_10566("data", data);
        return entry;
    }
}
