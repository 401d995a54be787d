/*
 * Keeps the latest replay HTML from a payload under the game directory and, on request, copies it
 * into a downloads folder under a name that does not clash with existing files. storeReplay and
 * exportLatestReplay share only the fixed file last-replay.html, so an export finds something only
 * after a store has succeeded. Failures, and a successful export, are reported as text through
 * method_7353 on field_1724, and the message is dropped when that field is null.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.network.ReplayDownloadPayload;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ReplayDownloadClient {
    private static final String LAST_REPLAY_FILE = "last-replay.html";
    private static final String EXPORT_FILE_NAME = "last-battle-replay.html";

    private ReplayDownloadClient() {
    }

    public static void storeReplay(ReplayDownloadPayload payload) {
        try {
            Path replayDir = getReplayStorageDir();
            Files.createDirectories(replayDir);
            // Writes with default options, so each stored replay overwrites the previous one and
            // only the latest is kept.
            Files.writeString(replayDir.resolve(LAST_REPLAY_FILE), payload.html(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Failed to store replay: " + exception.getMessage()), false);
            }
        }
    }

    public static void exportLatestReplay() {
        class_310 client = class_310.method_1551();

        try {
            Path replayDir = getReplayStorageDir();
            Path htmlSource = replayDir.resolve(LAST_REPLAY_FILE);
            // Without an earlier successful store there is nothing to copy, so this returns before
            // any downloads directory is created.
            if (!Files.exists(htmlSource)) {
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("No local replay is available yet."), false);
                }
                return;
            }

            Path downloadsDir = getDownloadsDir();
            Files.createDirectories(downloadsDir);

            Path target = uniquePath(downloadsDir, EXPORT_FILE_NAME);
            // No replace option is given, so if the chosen name appears between the check and the
            // copy, the copy throws and the catch below reports it.
            Files.copy(htmlSource, target);

            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Saved to downloads as " + target.getFileName()), false);
            }
        } catch (IOException exception) {
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Failed to export replay: " + exception.getMessage()), false);
            }
        }
    }

    private static Path getReplayStorageDir() {
        return FabricLoader.getInstance().getGameDir().resolve("aps5items").resolve("replays");
    }

    private static Path getDownloadsDir() {
        Path preferred = Path.of(System.getProperty("user.home"), "Downloads");
        // Falls back only when Downloads is missing and its parent (user.home) is not a directory
        // either; if home exists without Downloads, Downloads is still returned and the caller
        // creates it.
        if (!Files.exists(preferred) && !Files.isDirectory(preferred.getParent())) {
            return FabricLoader.getInstance().getGameDir().resolve("downloads");
        }
        return preferred;
    }

    // Appends " (n)" before the extension until the name is free.
    private static Path uniquePath(Path directory, String fileName) {
        Path target = directory.resolve(fileName);
        if (!Files.exists(target)) {
            return target;
        }

        // Only the last dot splits the name: last-battle-replay.html becomes last-battle-replay
        // (1).html, then (2); a name without a dot gets the suffix at its end.
        int dot = fileName.lastIndexOf('.');
        String base = dot >= 0 ? fileName.substring(0, dot) : fileName;
        String extension = dot >= 0 ? fileName.substring(dot) : "";
        int counter = 1;
        while (true) {
            Path candidate = directory.resolve(base + " (" + counter + ")" + extension);
            if (!Files.exists(candidate)) {
                return candidate;
            }
            counter++;
        }
    }
}
