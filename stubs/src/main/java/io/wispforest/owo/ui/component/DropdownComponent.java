package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.ParentComponent;
import io.wispforest.owo.ui.core.Positioning;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Stand-in for owo-lib's DropdownComponent: a vertical list of entries; a button entry runs its
 * action when pressed. A context menu is placed at a point over a root component and goes away
 * once one of its entries was chosen.
 */
public class DropdownComponent extends FlowLayout {
    private boolean closeWhenChosen;

    protected DropdownComponent(Sizing horizontalSizing) {
        super(horizontalSizing, Sizing.content(), Algorithm.VERTICAL);
        padding(Insets.of(2));
        surface(Surface.flat(0xEE101010).and(Surface.outline(0xFFA0A0A0)));
    }

    /**
     * Opens a context menu at the point: the builder fills it, the mounter adds it to the root, placed
     * absolutely at the point (relative to the root).
     */
    public static <T extends ParentComponent> DropdownComponent openContextMenu(class_437 screen, T root,
            BiConsumer<T, DropdownComponent> mounter, double mouseX, double mouseY, Consumer<DropdownComponent> builder) {
        DropdownComponent dropdown = new DropdownComponent(Sizing.content());
        dropdown.closeWhenChosen = true;
        dropdown.positioning(Positioning.absolute((int) mouseX - root.x(), (int) mouseY - root.y()));
        builder.accept(dropdown);
        mounter.accept(root, dropdown);
        return dropdown;
    }

    /** Adds an entry that runs the action with this dropdown when pressed. */
    public DropdownComponent button(class_2561 text, Consumer<DropdownComponent> onClick) {
        ButtonComponent entry = new ButtonComponent(text, pressed -> {
            onClick.accept(this);
            if (this.closeWhenChosen && parent() != null) {
                parent().removeChild(this);
            }
        });
        entry.sizing(Sizing.content(), Sizing.fixed(14));
        child(entry);
        return this;
    }
}
