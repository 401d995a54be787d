package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import java.util.List;
import standin.Widget;

/**
 * The stand-in's own helper, with no owo-lib counterpart: the Component side of a vanilla widget (button, text box)
 * in the owo-lib stand-in; bounds, placing and presses are the widget's own.
 */
interface WidgetComponent extends Component {
    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setPosition(int x, int y);

    String widgetLabel();

    boolean method_25402(double mouseX, double mouseY, int button);

    @Override
    default int x() {
        return getX();
    }

    @Override
    default int y() {
        return getY();
    }

    @Override
    default int width() {
        return getWidth();
    }

    @Override
    default int height() {
        return getHeight();
    }

    @Override
    default void moveTo(int x, int y) {
        setPosition(x, y);
    }

    @Override
    default void collectWidgets(List<Widget> widgets) {
        widgets.add(new Widget(widgetLabel(), getX(), getY(), getWidth(), getHeight()));
    }

    @Override
    default boolean onMouseDown(double mouseX, double mouseY, int button) {
        return method_25402(mouseX, mouseY, button);
    }
}
