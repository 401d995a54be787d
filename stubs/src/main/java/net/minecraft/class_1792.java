package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's Item (class_1792): keeps its settings (max count, food, attribute
 * modifiers); use, use-on-entity and use-on-block pass by default; the name is the translatable
 * "item.&lt;namespace&gt;.&lt;path&gt;" of its id in the item registry.
 */
public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    /** use(World, PlayerEntity, Hand): passes with the stack in that hand. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** useOnEntity(ItemStack, PlayerEntity, LivingEntity, Hand): passes. */
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** useOnBlock(ItemUsageContext): passes. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** appendTooltip(ItemStack, TooltipContext, List&lt;Text&gt;, TooltipType): adds nothing. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** getName(): translatable text of the translation key. */
    public class_2561 method_7848() {
        return class_2561.method_43471(getTranslationKey());
    }

    /** "item.&lt;namespace&gt;.&lt;path&gt;" of the item's registry id ('/' becomes '.'). */
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.getNamespace() + "." + id.method_12832().replace('/', '.');
    }

    /** The most items of this kind one stack holds. */
    public int getMaxCount() {
        return settings.getMaxCount();
    }

    /** The food component, or null when it is not food. */
    public class_4174 getFood() {
        return settings.getFood();
    }

    /** The attribute modifiers, or null when it has none. */
    public class_9285 getAttributeModifiers() {
        return settings.getAttributeModifiers();
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Stand-in for Item.Settings: max count (64 unless set), food and attribute modifiers. */
    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;
        private class_9285 attributeModifiers;

        public class_1793() {
        }

        /** maxCount(int) */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** food(FoodComponent) */
        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        /** attributeModifiers(AttributeModifiersComponent) */
        public class_1793 method_57348(class_9285 attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public class_4174 getFood() {
            return food;
        }

        public class_9285 getAttributeModifiers() {
            return attributeModifiers;
        }
    }

    /** Stand-in for Item.TooltipContext: where a tooltip is shown (only DEFAULT here). */
    public interface class_9635 {
        /** The plain context. */
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
