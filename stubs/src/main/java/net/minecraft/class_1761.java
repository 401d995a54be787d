package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Minecraft's ItemGroup (class_1761): a creative tab with a display name, an icon and
 * an entries collector that lists its stacks in order.
 */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** The tab's title. */
    public class_2561 getDisplayName() {
        return displayName;
    }

    /** The tab's icon stack (from the icon supplier, empty when none is set). */
    public class_1799 getIcon() {
        return iconSupplier == null ? class_1799.field_8037 : iconSupplier.get();
    }

    /** Runs the entries collector and returns the stacks it added, in order. */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        if (entryCollector != null) {
            // The collector runs on every call; Minecraft fills display stacks only when entries
            // are updated and caches them.
            entryCollector.accept(new class_8128(), item -> stacks.add(new class_1799(item)));
        }
        return stacks;
    }

    /** Stand-in for ItemGroup.Builder. */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> iconSupplier;
        private class_7914 entryCollector;

        public class_7913() {
        }

        /** displayName(Text) */
        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /** icon(Supplier&lt;ItemStack&gt;) */
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        /** entries(EntryCollector) */
        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        /** build() */
        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }

    /** Stand-in for ItemGroup.EntryCollector: fills the entries of a tab. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Stand-in for ItemGroup.Entries: the list a collector adds to. */
    @FunctionalInterface
    public interface class_7704 {
        /** add(ItemConvertible) */
        void method_45421(class_1935 item);
    }

    /** Stand-in for ItemGroup.DisplayContext: the context the entries are collected in. */
    public static final class class_8128 {
        public class_8128() {
        }
    }
}
