/*
 * Collects a Pokepaste URL in one text field and hands the typed text to
 * TeamImporterClient.importFromInput, then closes, whether triggered by the Import button or by
 * Enter. The field is created only in method_25426, and both submit paths read it from there.
 */
package com.pelnevio.items.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TeamImportScreen extends class_437 {
    private class_342 urlField;

    public TeamImportScreen() {
        super(class_2561.method_43470("Admin Pokebuilder"));
    }

    @Override
    protected void method_25426() {
        int width = 220;
        int left = this.field_22789 / 2 - width / 2;
        int top = this.field_22790 / 2 - 26;

        this.urlField = new class_342(this.field_22793, left, top, width, 20, class_2561.method_43470("Pokepaste URL"));
        // Caps input at 512 characters.
        this.urlField.method_1880(512);
        this.urlField.method_47404(class_2561.method_43470("https://pokepast.es/..."));
        this.method_37063(this.urlField);

        // The two 106-wide buttons with an 8-pixel gap span exactly the 220-pixel field width, 28
        // pixels below its top.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Import"), button -> submit())
                .method_46434(left, top + 28, 106, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.method_25419())
                .method_46434(left + 114, top + 28, 106, 20)
                .method_46431());

        this.method_48265(this.urlField);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter submits the field
        if (keyCode == 257 || keyCode == 335) {
            this.submit();
            // Returning true keeps the key from reaching the superclass handler.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        this.method_25420(context, mouseX, mouseY, partialTick);
        super.method_25394(context, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        // With the field at centre minus 26, the title sits 24 pixels above the field and the
        // subtitle 10 pixels above it.
        int top = this.field_22790 / 2 - 50;
        context.method_27534(this.field_22793, this.field_22785, centerX, top, 0xFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Paste a Pokepaste URL to replace your party"), centerX, top + 14, 0xA0A0A0);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void submit() {
        // The raw field text is passed unchanged together with field_22787, and the screen closes
        // once the call returns.
        TeamImporterClient.importFromInput(this.urlField.method_1882(), this.field_22787);
        this.method_25419();
    }
}
