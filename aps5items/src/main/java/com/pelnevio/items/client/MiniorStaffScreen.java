package com.pelnevio.items.client;

import com.pelnevio.items.network.MiniorStaffConfigPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Config screen for the Minior Staff: size, speed and the two switches, sent to the server on
 * Save. Values are only parsed here; the server and MiniorStaffItem check their ranges.
 */
public class MiniorStaffScreen extends class_437 {
    /**
     * Size and speed only seed the fields; the two switches change while the screen is open, so
     * they are not final.
     */
    private final int size;
    private final double speed;
    private boolean summonMinior;
    private boolean entityOnlyDamage;
    private class_342 sizeField;
    private class_342 speedField;
    private class_2561 error;

    public MiniorStaffScreen(int size, double speed, boolean summonMinior, boolean entityOnlyDamage) {
        super(class_2561.method_43470("Minior Staff"));
        this.size = size;
        this.speed = speed;
        this.summonMinior = summonMinior;
        this.entityOnlyDamage = entityOnlyDamage;
    }

    @Override
    protected void method_25426() {
        int width = 220;
        int left = this.field_22789 / 2 - width / 2;
        int top = this.field_22790 / 2 - 50;

        // Size and speed sit side by side, each half the width less the gap.
        this.sizeField = new class_342(this.field_22793, left, top, 106, 20, class_2561.method_43470("Size"));
        this.sizeField.method_1852(Integer.toString(this.size));
        this.method_37063(this.sizeField);
        // 106 + 8 + 106 = 220, so the speed field starts 114 in and ends flush with the buttons.
        this.speedField = new class_342(this.field_22793, left + 114, top, 106, 20, class_2561.method_43470("Speed"));
        this.speedField.method_1852(trimDouble(this.speed));
        this.method_37063(this.speedField);

        // Each toggle flips its flag and relabels itself; nothing is sent until Save.
        this.method_37063(class_4185.method_46430(summonMiniorLabel(), button -> {
                    this.summonMinior = !this.summonMinior;
                    button.method_25355(summonMiniorLabel());
                })
                .method_46434(left, top + 28, width, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(entityOnlyDamageLabel(), button -> {
                    this.entityOnlyDamage = !this.entityOnlyDamage;
                    button.method_25355(entityOnlyDamageLabel());
                })
                .method_46434(left, top + 52, width, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> save())
                .method_46434(left, top + 80, 106, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.method_25419())
                .method_46434(left + 114, top + 80, 106, 20)
                .method_46431());

        // Size gets focus first, so typing goes straight into it.
        this.method_48265(this.sizeField);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter saves
        if (keyCode == 257 || keyCode == 335) {
            // This is checked before super, so Enter saves even while a text field has focus and
            // never reaches the field.
            this.save();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, so the widgets and text drawn after it sit on top.
        this.method_25420(context, mouseX, mouseY, partialTick);
        super.method_25394(context, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int left = centerX - 110;
        // The title starts 90 above centre; the field labels sit 12 above the fields at 50 above
        // centre.
        int top = this.field_22790 / 2 - 90;
        context.method_27534(this.field_22793, this.field_22785, centerX, top, 0xFFFFFF);
        // left + 53 and left + 167 are the centres of the two 106-wide fields.
        context.method_27534(this.field_22793, class_2561.method_43470("Size (1-50)"), left + 53, top + 28, 0xA0A0A0);
        context.method_27534(this.field_22793, class_2561.method_43470("Speed (0.01-1.5)"), left + 167, top + 28, 0xA0A0A0);
        // The last parse error shows below the buttons until a save succeeds and closes the screen.
        if (this.error != null) {
            // top + 146 is 56 below centre, 6 below the bottom of the Save and Cancel row at 50
            // below centre.
            context.method_27534(this.field_22793, this.error, centerX, top + 146, 0xFF5555);
        }
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Sends only when both fields parse; otherwise the screen stays open with the reason, e.g.
     * "2.5" as size is refused as not a whole number.
     */
    private void save() {
        int newSize;
        double newSpeed;
        try {
            // Integer.parseInt rejects spaces, so " 12 " parses only because of the trim.
            newSize = Integer.parseInt(this.sizeField.method_1882().trim());
        } catch (NumberFormatException exception) {
            // Size is checked first, so when both fields are bad only the size message shows.
            this.error = class_2561.method_43470("Size must be a whole number.");
            return;
        }
        try {
            // Forms like "1e-2" are also accepted and give 0.01.
            newSpeed = Double.parseDouble(this.speedField.method_1882().trim());
        } catch (NumberFormatException exception) {
            this.error = class_2561.method_43470("Speed must be a decimal number.");
            return;
        }
        // "NaN" and "Infinity" parse as doubles but are not numbers a range check can compare.
        if (!Double.isFinite(newSpeed)) {
            this.error = class_2561.method_43470("Speed must be a decimal number.");
            return;
        }

        // The switches go out as last toggled, even if they were flipped several times.
        ClientPlayNetworking.send(new MiniorStaffConfigPayload(newSize, newSpeed, this.summonMinior, this.entityOnlyDamage));
        this.method_25419();
    }

    private class_2561 summonMiniorLabel() {
        return class_2561.method_43470("Spawn Minior: " + (this.summonMinior ? "On" : "Off"));
    }

    private class_2561 entityOnlyDamageLabel() {
        return class_2561.method_43470("Entity-only blast: " + (this.entityOnlyDamage ? "On" : "Off"));
    }

    // Shows whole numbers without a trailing ".0", as the staff's tooltip does
    private static String trimDouble(double value) {
        // For example 1.0 shows as "1", while 0.25 fails the test and stays "0.25".
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }
}
