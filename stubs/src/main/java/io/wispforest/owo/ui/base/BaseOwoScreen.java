package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.OwoUIAdapter;
import io.wispforest.owo.ui.core.ParentComponent;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import standin.Widget;

/**
 * Stand-in for owo-lib's BaseOwoScreen: on init it creates its adapter (createAdapter), builds the
 * root (build) and lays the tree out over the screen. Mouse presses go to the topmost component
 * under the pointer that takes them (it gets drags and the release; a focusable one takes the
 * keyboard focus), typed characters and keys go to the focused component, render draws the tree.
 */
public abstract class BaseOwoScreen<R extends ParentComponent> extends class_437 {
    protected OwoUIAdapter<R> uiAdapter;
    private Component pressed;
    private Component focused;

    protected BaseOwoScreen(class_2561 title) {
        super(title);
    }

    /** Makes the adapter holding this screen's root. */
    protected abstract OwoUIAdapter<R> createAdapter();

    /** Fills the root component. */
    protected abstract void build(R rootComponent);

    @Override
    protected void method_25426() {
        if (this.uiAdapter == null) {
            this.uiAdapter = createAdapter();
            this.uiAdapter.resize(this.field_22789, this.field_22790);
            build(this.uiAdapter.rootComponent);
        } else {
            this.uiAdapter.resize(this.field_22789, this.field_22790);
        }
        this.uiAdapter.inflateAndMount();
    }

    /** Lays the tree out again (children may have been added or removed) and drops a focus that left the tree. */
    private void layout() {
        if (this.uiAdapter == null) {
            return;
        }
        this.uiAdapter.inflateAndMount();
        if (this.focused != null && !isInTree(this.focused)) {
            setFocus(null);
        }
        if (this.pressed != null && !isInTree(this.pressed)) {
            this.pressed = null;
        }
    }

    private boolean isInTree(Component component) {
        Component current = component;
        while (current != null) {
            if (current == this.uiAdapter.rootComponent) {
                return true;
            }
            current = current.parent();
        }
        return false;
    }

    private void setFocus(Component component) {
        if (this.focused == component) {
            return;
        }
        if (this.focused != null) {
            this.focused.onFocusChanged(false);
        }
        this.focused = component;
        if (component != null) {
            component.onFocusChanged(true);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        layout();
        if (this.uiAdapter != null) {
            this.uiAdapter.rootComponent.draw(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        layout();
        if (this.uiAdapter == null) {
            return false;
        }
        Component target = press(this.uiAdapter.rootComponent, mouseX, mouseY, button);
        this.pressed = target;
        setFocus(target != null && target.canFocus() && isInTree(target) ? target : null);
        return target != null;
    }

    /** The topmost component under the point that takes the press (children last-added first, then the parent). */
    private static Component press(Component component, double mouseX, double mouseY, int button) {
        if (component instanceof ParentComponent parent) {
            List<Component> children = new ArrayList<>(parent.children());
            for (int index = children.size() - 1; index >= 0; index--) {
                Component child = children.get(index);
                if (child.isInBoundingBox(mouseX, mouseY)) {
                    Component taken = press(child, mouseX, mouseY, button);
                    if (taken != null) {
                        return taken;
                    }
                }
            }
        }
        return component.onMouseDown(mouseX, mouseY, button) ? component : null;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return this.pressed != null && this.pressed.onMouseDrag(mouseX, mouseY, deltaX, deltaY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        Component target = this.pressed;
        this.pressed = null;
        return target != null && target.onMouseUp(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return this.focused != null && this.focused.onCharTyped(chr, modifiers);
    }

    /** Escape (256) closes the screen; other keys go to the focused component. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return this.focused != null && this.focused.onKeyPress(keyCode, scanCode, modifiers);
    }

    /** Every labelled component in the tree, in tree order (see standin.Widget). */
    @Override
    public List<Widget> widgets() {
        layout();
        List<Widget> widgets = new ArrayList<>();
        if (this.uiAdapter != null) {
            this.uiAdapter.rootComponent.collectWidgets(widgets);
        }
        return widgets;
    }
}
