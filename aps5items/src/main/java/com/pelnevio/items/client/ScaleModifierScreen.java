/*
 * Shows a three-column grid of size presets for one entity and, when a preset is clicked, sends
 * that entity id with the preset's scale factor to the server, then closes. The entity id is fixed
 * when the screen is built, while the layout is recomputed from the current screen size each time
 * method_25426 runs. A Cancel button closes the screen without sending anything.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.network.ScaleModifierPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ScaleModifierScreen extends class_437 {
    /**
     * Nine presets in ascending order; Ordinary (1.0) is at index 4, which the grid places in the
     * centre cell.
     */
    private static final ScaleOption[] OPTIONS = {new ScaleOption("Microscopic", 0.33F), new ScaleOption("Pygmy", 0.5F),
            new ScaleOption("Runt", 0.75F), new ScaleOption("Small", 0.9F), new ScaleOption("Ordinary", 1.0F),
            new ScaleOption("Huge", 1.1F), new ScaleOption("Giant", 1.25F), new ScaleOption("Enormous", 1.5F),
            new ScaleOption("Ginormous", 1.66F)};
    private final int entityId;

    public ScaleModifierScreen(int entityId) {
        super(class_2561.method_43470("Set Pokemon Scale"));
        this.entityId = entityId;
    }

    @Override
    protected void method_25426() {
        int buttonWidth = 110;
        int buttonHeight = 20;
        int gap = 6;
        int columns = 3;
        // With 9 options and 3 columns: rows = 3, gridWidth = 3*110 + 2*6 = 342, gridHeight = 3*20
        // + 2*6 = 72, and the grid is centred by subtracting half of each.
        int rows = (int) Math.ceil(OPTIONS.length / (double) columns);
        int gridWidth = columns * buttonWidth + (columns - 1) * gap;
        int gridHeight = rows * buttonHeight + (rows - 1) * gap;
        int left = this.field_22789 / 2 - gridWidth / 2;
        int top = this.field_22790 / 2 - gridHeight / 2;

        for (int index = 0; index < OPTIONS.length; index++) {
            ScaleOption option = OPTIONS[index];
            int column = index % columns;
            int row = index / columns;
            // Index 5 gives column 2, row 1, so x = left + 232 and y = top + 26.
            int x = left + column * (buttonWidth + gap);
            int y = top + row * (buttonHeight + gap);
            this.method_37063(class_4185.method_46430(class_2561.method_43470(option.label), button -> submit(option.scale))
                    .method_46434(x, y, buttonWidth, buttonHeight)
                    .method_46431());
        }

        // Centred horizontally (55 is half its 110 width) and placed 10 pixels below the grid's
        // bottom edge.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 55, top + gridHeight + 10, 110, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        this.method_25420(context, mouseX, mouseY, partialTick);
        super.method_25394(context, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        // Offset from the vertical centre rather than from the grid: with the 72-pixel grid the
        // heading lands 52 pixels above the grid's top and the subtitle 38 above it.
        int top = this.field_22790 / 2 - 88;
        context.method_27534(this.field_22793, this.field_22785, centerX, top, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("Choose a size preset"), centerX, top + 14, 0xA0A0A0);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void submit(float scale) {
        // Sends exactly one payload per click and then closes the screen.
        ClientPlayNetworking.send(new ScaleModifierPayload(this.entityId, scale));
        this.method_25419();
    }

    private record ScaleOption(String label, float scale) {
    }
}
