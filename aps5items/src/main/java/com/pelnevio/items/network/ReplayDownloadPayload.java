/*
 * Carries a file name and an HTML body as two strings, each read and written with its own length
 * limit.
 */
package com.pelnevio.items.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ReplayDownloadPayload(String fileName, String html) implements class_8710 {
    public static final class_8710.class_9154<ReplayDownloadPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("aps5items", "replay_download"));
    /**
     * The limits are 512 characters for fileName and 1000000 for html. A longer string is rejected
     * by the string codec rather than truncated.
     */
    public static final class_9139<class_9129, ReplayDownloadPayload> CODEC = class_9139.method_56435(
        class_9135.method_56364(512), ReplayDownloadPayload::fileName,
        class_9135.method_56364(1000000), ReplayDownloadPayload::html,
        ReplayDownloadPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
