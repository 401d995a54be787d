package com.pelnevio.items.replay;

import com.pelnevio.items.APS5Items;
import com.pelnevio.items.network.ReplayDownloadPayload;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Turns every won battle's Showdown log into a self-contained replay page, laid out like
 * Showdown's downloadable replays, and sends it to each player of the battle.
 */
public final class ReplayManager {
    // The limits of ReplayDownloadPayload's codec.
    private static final int MAX_FILE_NAME_LENGTH = 512;
    private static final int MAX_HTML_LENGTH = 1000000;
    /**
     * The pattern yields only digits, "-" and "_", so the suffix is always 25 characters ("_" + 19
     * + ".html"), whatever the time.
     */
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");
    private static final String REPLAY_EMBED_URL = "https://play.pokemonshowdown.com/js/replay-embed.js";

    private ReplayManager() {
    }

    public static void register() {
        // The event API is Kotlin, so the listener has to return Unit.INSTANCE.
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            sendReplay(event.getBattle());
            return Unit.INSTANCE;
        });
    }

    /**
     * A page over the payload's limit would fail to encode, so it is logged and sent to no one.
     */
    private static void sendReplay(PokemonBattle battle) {
        List<class_3222> players = battle.getPlayers();
        // A battle without players (e.g. NPC against NPC) has no one to receive a replay.
        if (players.isEmpty()) {
            return;
        }

        // Names keep the order of getPlayers(), and the title and the file name list the players
        // in that order.
        List<String> names = new ArrayList<>(players.size());
        for (class_3222 player : players) {
            names.add(player.method_7334().getName());
        }

        // For two players this gives "A vs. B". For a single player it is just the name.
        String title = String.join(" vs. ", names);
        String html = buildHtml(title, battle.getBattleLog());
        // The size is checked before anything is sent, so either every player gets the replay or
        // none does.
        if (html.length() > MAX_HTML_LENGTH) {
            APS5Items.LOGGER.warn("Replay of {} is {} characters, over the {} a replay may have; it was not sent.",
                    title, html.length(), MAX_HTML_LENGTH);
            return;
        }

        String fileName = fileName(names, LocalDateTime.now());
        // Every player gets the same file name and page.
        for (class_3222 player : players) {
            ServerPlayNetworking.send(player, new ReplayDownloadPayload(fileName, html));
        }
    }

    /**
     * The log goes, one line per line, into the battle-log-data script that Showdown's replay
     * embed reads; the page loads that embed from Showdown's site to play it.
     */
    private static String buildHtml(String title, List<String> battleLog) {
        StringBuilder log = new StringBuilder();
        for (String line : battleLog) {
            // Every line ends in "\n", the last one included. Escaping means no raw "<" from a log
            // line reaches the page, so a line holding "</script>" cannot close the data element
            // early.
            log.append(escapeHtml(line)).append('\n');
        }

        // Player names go into both the title and the heading, so they are escaped once and used
        // twice.
        String escapedTitle = escapeHtml(title);
        return "<!DOCTYPE html>\n"
                + "<meta charset=\"utf-8\" />\n"
                + "<title>" + escapedTitle + " - Replay</title>\n"
                + "<div class=\"wrapper replay-wrapper\" style=\"max-width:1180px;margin:0 auto\">\n"
                + "<div class=\"battle\"></div><div class=\"battle-log\"></div>"
                + "<div class=\"replay-controls\"></div><div class=\"replay-controls-2\"></div>\n"
                + "<h1 style=\"font-weight:normal;text-align:center\"><strong>" + escapedTitle + "</strong></h1>\n"
                + "<script type=\"text/plain\" class=\"battle-log-data\">" + log + "</script>\n"
                + "</div>\n"
                + "<script src=\"" + REPLAY_EMBED_URL + "\"></script>\n";
    }

    /**
     * Names are cut down to letters, digits, "_" and "-", so the file name is safe on any file
     * system, e.g. "Player-vs-Alex_2024-05-01_12-30-45.html". The names part is shortened when
     * needed so the whole name stays within the payload's 512 characters.
     */
    private static String fileName(List<String> names, LocalDateTime time) {
        List<String> safeNames = new ArrayList<>(names.size());
        for (String name : names) {
            // Each other character becomes one "_" rather than being dropped, so the length is
            // kept; e.g. "Ash K." gives "Ash_K_".
            safeNames.add(name.replaceAll("[^A-Za-z0-9_-]", "_"));
        }

        String suffix = "_" + FILE_TIME.format(time) + ".html";
        String namesPart = String.join("-vs-", safeNames);
        // 512 - 25 = 487 characters are left for the names.
        int maxNamesLength = MAX_FILE_NAME_LENGTH - suffix.length();
        if (namesPart.length() > maxNamesLength) {
            // The cut counts characters and may split a name or a "-vs-". The suffix is never cut,
            // so the time and ".html" always survive.
            namesPart = namesPart.substring(0, maxNamesLength);
        }
        return namesPart + suffix;
    }

    /**
     * Each character is looked at once, so an "&" this method writes is never escaped again; e.g.
     * "a<b" gives "a&lt;b".
     */
    private static String escapeHtml(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&' -> escaped.append("&amp;");
                case '<' -> escaped.append("&lt;");
                case '>' -> escaped.append("&gt;");
                case '"' -> escaped.append("&quot;");
                case '\'' -> escaped.append("&#39;");
                default -> escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
