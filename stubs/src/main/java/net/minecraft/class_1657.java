package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for Minecraft's PlayerEntity (class_1657): a living entity with a game profile (name,
 * UUID), an inventory whose selected slot and off-hand slot are its hands, creative and
 * can-modify-world flags, item cooldowns that count down each tick, and the chat and action-bar
 * messages it was sent, in order.
 */
public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    private final List<String> messages = new ArrayList<>();
    private boolean creative;
    private boolean canModifyBlocks = true;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    /** Ticks the player: age and item cooldowns. */
    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.tick();
    }

    /** A player's eyes are 1.62 blocks above the feet. */
    @Override
    public float getStandingEyeHeight() {
        return 1.62F;
    }

    @Override
    protected class_1799 mainHandStack() {
        return inventory.method_5438(inventory.getSelectedSlot());
    }

    @Override
    protected class_1799 offHandStack() {
        return inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    protected void setHandStack(boolean mainHand, class_1799 stack) {
        inventory.setStack(mainHand ? inventory.getSelectedSlot() : class_1661.OFF_HAND_SLOT, stack);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insertStack(stack);
    }

    /** Drops the stack in the world from the player's eyes (0.3 lower); none for an empty stack. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        // Spawned still; Minecraft also throws the stack forward with a pickup delay.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_33571().field_1351 - 0.3D, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    public boolean method_7337() {
        return creative;
    }

    /** Sets creative mode. */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean method_7294() {
        return canModifyBlocks;
    }

    /** Sets whether the player may modify the world. */
    public void setCanModifyBlocks(boolean canModifyBlocks) {
        this.canModifyBlocks = canModifyBlocks;
    }

    /** Tells the player a message; action-bar messages are kept prefixed "[action bar] ". */
    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add(actionBar ? "[action bar] " + message.getString() : message.getString());
    }

    /** Tells the player a chat message. */
    public void method_43496(class_2561 message) {
        messages.add(message.getString());
    }

    /** Everything the player was told, in order. */
    public List<String> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    /** Writes the player's own data: its selected hotbar slot. */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the slot here; Minecraft also writes the inventory, abilities and more.
        nbt.method_10569("SelectedItemSlot", inventory.getSelectedSlot());
    }

    /** Reads the player's own data: its selected hotbar slot. */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("SelectedItemSlot")) {
            inventory.setSelectedSlot(nbt.method_10550("SelectedItemSlot"));
        }
    }
}
