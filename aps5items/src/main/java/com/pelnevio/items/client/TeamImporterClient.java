/*
 * Imports a team from a Showdown-style paste URL and sends it to the server through a Fabric
 * payload. importPaste fetches the text with fetchPaste on a background future; HTML pages are
 * reduced to their pre blocks. parseTeam then splits the text into one block per Pokemon, and a
 * per-block function turns each block into a string: parsePokemon for a team import, buildSlotEdit
 * for a Pokebuilder edit. Names are checked against Cobblemon's species, ability, nature and move
 * data and the item registry, and any unknown name throws. A throw abandons the whole import and
 * its message is shown through sendClientMessage. The HTTP client, the stat regex and the custom
 * item map are static and shared by every import.
 */
package com.pelnevio.items.client;

import com.pelnevio.items.network.PokebuilderPayload;
import com.pelnevio.items.network.TeamImportPayload;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Species;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated.
 */
public final class TeamImporterClient {
    /**
     * One client serves every fetch; Redirect.NORMAL follows redirects, except from https to http.
     */
    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
    /**
     * Captures each number-then-stat pair of an EVs or IVs line, in any letter case. For example,
     * "252 Atk / 4 SpD" gives ("252","Atk") and ("4","SpD").
     */
    private static final Pattern STAT_LINE_PATTERN = Pattern.compile("(\\d+)\\s+(HP|Atk|Def|SpA|SpD|Spe)", Pattern.CASE_INSENSITIVE);

    private TeamImporterClient() {
    }

    /**
     * Team import: each block becomes a space-separated property string, and the list goes out in
     * a TeamImportPayload.
     */
    public static void importFromInput(String input, class_310 client) {
        importPaste(input, client, TeamImporterClient::parsePokemon, team -> {
            // Runs on the client thread, after importPaste has checked that the team holds 1 to 6
            // entries.
            ClientPlayNetworking.send(new TeamImportPayload(team));
            sendClientMessage(client, "Team import sent.");
        });
    }

    /**
     * Fetches and checks the paste as importFromInput does, with the same messages, but turns each
     * set into a slot edit and sends them as a PokebuilderPayload in the given mode.
     */
    public static void importPokebuildFromInput(String input, int mode, class_310 client) {
        // The mode is passed through unchanged. Unlike importFromInput, nothing is shown after the
        // payload is sent.
        importPaste(input, client, TeamImporterClient::buildSlotEdit, slotEdits ->
            ClientPlayNetworking.send(new PokebuilderPayload(slotEdits, mode)));
    }

    /**
     * Shared by both imports: each Pokemon block goes through parseBlock, and send gets the results
     * on the client thread once the empty and size checks pass.
     */
    private static void importPaste(String input, class_310 client, Function<String, String> parseBlock, Consumer<List<String>> send) {
        // A null input counts as empty, so it gets the same prompt and no request is made.
        String trimmed = input == null ? "" : input.trim();
        if (trimmed.isEmpty()) {
            sendClientMessage(client, "Enter a Pokepaste URL.");
            return;
        }

        // The network call runs off the calling thread, and parsing is chained after it. Only the
        // checks and send are handed back with client.execute, so payloads are sent from the
        // client thread.
        CompletableFuture.supplyAsync(() -> fetchPaste(trimmed))
            .thenApply(text -> parseTeam(text, parseBlock))
            .thenAccept(team -> client.execute(() -> {
                if (team.isEmpty()) {
                    sendClientMessage(client, "No Pokemon found in that paste.");
                    return;
                }
                // Blocks are counted only after every block has parsed. A seven-block paste is
                // fully resolved before it is rejected here.
                if (team.size() > 6) {
                    sendClientMessage(client, "That paste has more than 6 Pokemon.");
                    return;
                }
                send.accept(team);
            }))
            .exceptionally(error -> {
                client.execute(() -> sendClientMessage(client, error.getCause() != null ? error.getCause().getMessage() : error.getMessage()));
                return null;
            });
    }

    /**
     * Returns the paste as plain text. Every failure is turned into an unchecked exception whose
     * message is meant for the user.
     */
    private static String fetchPaste(String input) {
        try {
            URI uri = new URI(input);
            if (uri.getScheme() == null || (!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https"))) {
                throw new IllegalArgumentException("Enter a valid http(s) Pokepaste URL.");
            }

            URI fetchUri = normalizeUri(uri);
            HttpRequest request = HttpRequest.newBuilder(fetchUri)
                .GET()
                .build();

            HttpResponse<String> response = HTTP_CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
            // Only 2xx counts as success. A 404, for example, ends the import with "Failed to
            // fetch paste: HTTP 404".
            if (response.statusCode() < 200 || response.statusCode() >= 300) {
                throw new IllegalArgumentException("Failed to fetch paste: HTTP " + response.statusCode());
            }

            String body = response.body();
            // Raw text endpoints are used as-is, and only bodies that start like an HTML document
            // are scraped.
            return looksLikeHtml(body) ? extractPasteFromHtml(body) : body;
        } catch (URISyntaxException exception) {
            throw new IllegalArgumentException("Enter a valid URL.");
        } catch (IOException | InterruptedException exception) {
            throw new IllegalStateException("Failed to fetch paste.", exception);
        }
    }

    private static URI normalizeUri(URI uri) {
        return uri;
    }

    /**
     * Leading whitespace and letter case are ignored, so "  <!DOCTYPE HTML>" counts. A page
     * without a doctype or html tag at the start is treated as plain text.
     */
    private static boolean looksLikeHtml(String body) {
        String trimmed = body.stripLeading().toLowerCase(Locale.ROOT);
        return trimmed.startsWith("<!doctype html") || trimmed.startsWith("<html");
    }

    private static String extractPasteFromHtml(String html) {
        // The reluctant group with DOTALL takes each pre element separately, even when it spans
        // several lines.
        Matcher preMatcher = Pattern.compile("<pre[^>]*>(.*?)</pre>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(html);
        List<String> blocks = new ArrayList<>();
        while (preMatcher.find()) {
            // Entities and br tags are decoded first, then the remaining tags are removed. This
            // leaves the plain lines of each set.
            String block = stripTags(decodeHtml(preMatcher.group(1))).trim();
            if (!block.isEmpty()) {
                blocks.add(block);
            }
        }

        if (!blocks.isEmpty()) {
            // The blank line between blocks does not affect splitting, because parseTeam skips
            // empty lines and splits on header lines.
            return String.join("\n\n", blocks);
        }

        throw new IllegalArgumentException("Could not find any Pokemon blocks in that page.");
    }

    /**
     * Handles only these fixed entities and these three spellings of br. Any other entity stays in
     * the text.
     */
    private static String decodeHtml(String html) {
        return html
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("<br>", "\n")
            .replace("<br/>", "\n")
            .replace("<br />", "\n");
    }

    /**
     * Removes anything between angle brackets, without checking what the tag is.
     */
    private static String stripTags(String html) {
        return html.replaceAll("<[^>]+>", "");
    }

    /**
     * Collects trimmed, non-empty lines into blocks and applies parseBlock to each block in paste
     * order. Text made only of blank lines yields an empty list.
     */
    private static List<String> parseTeam(String text, Function<String, String> parseBlock) {
        String[] lines = text.split("\\R");
        List<String> rawBlocks = new ArrayList<>();
        StringBuilder current = new StringBuilder();

        for (String rawLine : lines) {
            String line = rawLine.trim();
            if (line.isEmpty()) {
                continue;
            }

            // A header line closes the block being built. For example, "Pikachu @ Light Ball", "-
            // Thunderbolt", "Gengar" give two blocks, because "Gengar" is a header.
            if (isHeaderLine(line) && !current.isEmpty()) {
                rawBlocks.add(current.toString().trim());
                current.setLength(0);
            }

            if (!current.isEmpty()) {
                current.append('\n');
            }
            current.append(line);
        }

        // Flushes the last block, which no later header closes.
        if (!current.isEmpty()) {
            rawBlocks.add(current.toString().trim());
        }

        List<String> team = new ArrayList<>();
        for (String rawBlock : rawBlocks) {
            if (!rawBlock.isEmpty()) {
                team.add(parseBlock.apply(rawBlock));
            }
        }
        return team;
    }

    /**
     * Any line that does not start with one of these attribute prefixes, a move dash, or end in "
     * Nature" counts as a header. The first line of a block is always one, because nothing came
     * before it.
     */
    private static boolean isHeaderLine(String line) {
        return !(line.startsWith("- ")
            || line.startsWith("Ability:")
            || line.startsWith("Level:")
            || line.startsWith("Tera Type:")
            || line.startsWith("EVs:")
            || line.startsWith("IVs:")
            || line.startsWith("Shiny:")
            || line.startsWith("Happiness:")
            || line.startsWith("Friendship:")
            || line.endsWith(" Nature"));
    }

    /**
     * Builds a space-joined "key=value" list in a fixed order: species, form and aspects,
     * nickname, gender, held item, then ability, tera type, shiny and nature as they appear, then
     * level, friendship, EVs, IVs and moves.
     */
    private static String parsePokemon(String block) {
        String[] lines = block.split("\\R");
        ParsedHeader header = parseHeader(lines[0].trim());

        List<String> props = new ArrayList<>();
        props.add("species=" + header.species().getResourceIdentifier());
        // Form and aspect entries appear only for a non-standard form, compared by form name. Each
        // aspect gets its own "aspect=" entry.
        if (header.form() != null && !Objects.equals(header.form().getName(), header.species().getStandardForm().getName())) {
            props.add("form=" + header.form().formOnlyShowdownId());
            for (String aspect : header.form().getAspects()) {
                props.add("aspect=" + aspect);
            }
        }
        if (header.nickname() != null && !header.nickname().isBlank()) {
            props.add("nickname=" + header.nickname());
        }
        if (header.gender() != null) {
            props.add("gender=" + header.gender());
        }
        if (header.heldItemId() != null) {
            props.add("helditem=" + header.heldItemId());
        }

        // Defaults used when the paste omits them: level 100, friendship 255 and all IVs 31. EVs
        // start empty, so only listed EVs are sent.
        int level = 100;
        List<String> moves = new ArrayList<>();
        LinkedHashMap<String, Integer> ivs = defaultIvs();
        LinkedHashMap<String, Integer> evs = new LinkedHashMap<>();
        int friendship = 255;

        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty()) {
                continue;
            }

            if (line.startsWith("Ability:")) {
                props.add("ability=" + resolveAbility(line.substring("Ability:".length()).trim()));
            } else if (line.startsWith("Level:")) {
                // Integer.parseInt throws on text such as "Level: max", and that message ends the
                // import.
                level = Integer.parseInt(line.substring("Level:".length()).trim());
            } else if (line.startsWith("Tera Type:")) {
                // The tera type is only lowercased and stripped to letters and digits, not looked
                // up. "Tera Type: Fire" becomes "tera_type=fire".
                props.add("tera_type=" + normalizeToken(line.substring("Tera Type:".length()).trim()));
            } else if (line.startsWith("Shiny:") && line.toLowerCase(Locale.ROOT).contains("yes")) {
                props.add("shiny=true");
            } else if (line.endsWith(" Nature")) {
                // "Adamant Nature" passes "Adamant" to resolveNature, after cutting the
                // seven-character suffix.
                props.add("nature=" + resolveNature(line.substring(0, line.length() - " Nature".length()).trim()));
            } else if (line.startsWith("EVs:")) {
                parseStatLine(line.substring("EVs:".length()).trim(), evs);
            } else if (line.startsWith("IVs:")) {
                parseStatLine(line.substring("IVs:".length()).trim(), ivs);
            } else if (line.startsWith("Happiness:")) {
                friendship = parseFriendship(line.substring("Happiness:".length()).trim());
            } else if (line.startsWith("Friendship:")) {
                friendship = parseFriendship(line.substring("Friendship:".length()).trim());
            } else if (line.startsWith("- ")) {
                // Moves keep paste order. The move count is not limited here.
                moves.add(resolveMove(line.substring(2).trim()));
            }
        }

        props.add("level=" + level);
        props.add("friendship=" + friendship);
        // Stat keys use statKey's names, so "252 Atk" becomes "attack_ev=252".
        evs.forEach((stat, value) -> props.add(stat + "_ev=" + value));
        ivs.forEach((stat, value) -> props.add(stat + "_iv=" + value));

        if (!moves.isEmpty()) {
            props.add("moves=" + String.join(",", moves));
        }

        // A nickname containing spaces stays as typed inside the space-joined string.
        return String.join(" ", props);
    }

    /**
     * Builds the slot edit ModNetworking.parseSlotEdit reads: "species=<id>;form=<form showdown
     * id>;aspects=<a,b>;ability=<name>;nature=<id>;ivs=hp:31,...;evs=hp:0,...;moves=<m1,m2>;
     * friendship=<n>". The species, form and aspects pick the party Pokemon to edit. Lines the
     * Pokebuilder cannot change (nickname, level, item, tera type, shiny) are ignored. Stats the
     * paste leaves out are 31 for IVs and 0 for EVs, as in Showdown, so the whole spread is set.
     */
    private static String buildSlotEdit(String block) {
        String[] lines = block.split("\\R");
        ParsedHeader header = parseHeader(lines[0].trim());

        // An ability or nature left out stays empty, and the server refuses the set as incomplete.
        String ability = "";
        String nature = "";
        List<String> moves = new ArrayList<>();
        LinkedHashMap<String, Integer> ivs = defaultIvs();
        LinkedHashMap<String, Integer> evs = defaultEvs();
        int friendship = 255;

        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("Ability:")) {
                ability = resolveAbility(line.substring("Ability:".length()).trim());
            } else if (line.endsWith(" Nature")) {
                nature = resolveNature(line.substring(0, line.length() - " Nature".length()).trim());
            } else if (line.startsWith("EVs:")) {
                parseStatLine(line.substring("EVs:".length()).trim(), evs);
            } else if (line.startsWith("IVs:")) {
                parseStatLine(line.substring("IVs:".length()).trim(), ivs);
            } else if (line.startsWith("Happiness:")) {
                friendship = parseFriendship(line.substring("Happiness:".length()).trim());
            } else if (line.startsWith("Friendship:")) {
                friendship = parseFriendship(line.substring("Friendship:".length()).trim());
            } else if (line.startsWith("- ")) {
                moves.add(resolveMove(line.substring(2).trim()));
            }
        }

        List<String> fields = new ArrayList<>();
        fields.add("species=" + header.species().getResourceIdentifier());
        // Form and aspects are always written, even for the standard form, so the receiver can
        // match the party slot.
        fields.add("form=" + header.form().formOnlyShowdownId());
        fields.add("aspects=" + String.join(",", header.form().getAspects()));
        fields.add("ability=" + ability);
        fields.add("nature=" + nature);
        fields.add("ivs=" + joinStats(ivs));
        fields.add("evs=" + joinStats(evs));
        // Missing moves or aspects give an empty value, such as "moves=". The field is never left
        // out, so all nine fields are always present in this order.
        fields.add("moves=" + String.join(",", moves));
        fields.add("friendship=" + friendship);
        return String.join(";", fields);
    }

    /**
     * Splits a header line such as "Sparky (Pikachu) (M) @ Light Ball" into species/form,
     * nickname, gender and held item. Unset parts are null.
     */
    private static ParsedHeader parseHeader(String line) {
        // The split is limited to 2, so only the first " @ " separates the item. An item that
        // cannot be resolved becomes null and is left out.
        String[] itemSplit = line.split("\\s+@\\s+", 2);
        String left = itemSplit[0].trim();
        String heldItemId = itemSplit.length > 1 ? resolveItem(itemSplit[1].trim()) : null;

        String gender = null;
        // Gender is taken off first, so that the nickname check below sees "Sparky (Pikachu)" and
        // not the "(M)". Four characters is the length of " (M)".
        if (left.endsWith(" (M)")) {
            gender = "male";
            left = left.substring(0, left.length() - 4).trim();
        } else if (left.endsWith(" (F)")) {
            gender = "female";
            left = left.substring(0, left.length() - 4).trim();
        }

        String nickname = null;
        String speciesText = left;
        // For "Sparky (Pikachu)", lastParen is 6, giving nickname "Sparky" and species "Pikachu".
        // A line that starts with " (" has lastParen 0 and is taken as a plain species name.
        int lastParen = left.lastIndexOf(" (");
        if (lastParen > 0 && left.endsWith(")")) {
            nickname = left.substring(0, lastParen).trim();
            speciesText = left.substring(lastParen + 2, left.length() - 1).trim();
        }

        ResolvedSpecies resolvedSpecies = resolveSpecies(speciesText);
        return new ParsedHeader(resolvedSpecies.species(), resolvedSpecies.form(), nickname, gender, heldItemId);
    }

    /**
     * Matches on normalized text, so case, spaces and punctuation are ignored. Species are scanned
     * in PokemonSpecies order: a species-name match wins before that species' forms, and the first
     * match returned ends the search.
     */
    private static ResolvedSpecies resolveSpecies(String name) {
        String normalized = normalizeToken(name);

        // A Mega name resolves to its base species' standard form. "Charizard-Mega-X" recurses as
        // "Charizard".
        String megaBaseName = megaBaseSpeciesName(name, normalized);
        if (megaBaseName != null) {
            return resolveSpecies(megaBaseName);
        }

        for (Species species : PokemonSpecies.getSpecies()) {
            if (normalizeToken(species.getName()).equals(normalized) || normalizeToken(species.showdownId()).equals(normalized)) {
                return new ResolvedSpecies(species, species.getStandardForm());
            }

            for (FormData form : species.getForms()) {
                if (matchesForm(species, form, normalized)) {
                    return new ResolvedSpecies(species, form);
                }
            }
        }

        throw new IllegalArgumentException("Unknown species/form in paste: " + name);
    }

    /**
     * Returns the text before the first hyphen when the normalized name contains "mega". Without a
     * hyphen, or with one at index 0, it returns null.
     */
    private static String megaBaseSpeciesName(String name, String normalized) {
        if (!normalized.contains("mega")) {
            return null;
        }

        int hyphenIndex = name.indexOf('-');
        if (hyphenIndex <= 0) {
            return null;
        }

        String baseName = name.substring(0, hyphenIndex).trim();
        return baseName.isEmpty() ? null : baseName;
    }

    /**
     * Tries each naming of a form against the normalized input. For a species "Ninetales" with a
     * form named "Alola", both "Ninetales-Alola" and "Ninetales-Alolan" match.
     */
    private static boolean matchesForm(Species species, FormData form, String normalizedInput) {
        List<String> candidates = new ArrayList<>();
        candidates.add(form.showdownId());
        candidates.add(form.getName());
        candidates.add(species.getName() + "-" + form.getName());
        candidates.add(species.showdownId() + "-" + form.getName());
        candidates.add(species.getName() + "-" + regionalAlias(form.getName()));
        candidates.add(species.showdownId() + "-" + regionalAlias(form.getName()));

        for (String candidate : candidates) {
            if (candidate != null && normalizeToken(candidate).equals(normalizedInput)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the four region form names to their adjective spellings. Other names come back
     * unchanged, so that candidate just repeats the plain species-form one.
     */
    private static String regionalAlias(String formName) {
        return switch (normalizeToken(formName)) {
            case "alola" -> "alolan";
            case "galar" -> "galarian";
            case "hisui" -> "hisuian";
            case "paldea" -> "paldean";
            default -> formName;
        };
    }

    /**
     * Returns the normalized token itself once Abilities knows it, so "Iron Fist" is sent as
     * "ironfist".
     */
    private static String resolveAbility(String name) {
        String normalized = normalizeToken(name);
        if (Abilities.get(normalized) != null) {
            return normalized;
        }
        throw new IllegalArgumentException("Unknown ability in paste: " + name);
    }

    /**
     * The value sent is the string form of the nature's name, not the text from the paste.
     */
    private static String resolveNature(String name) {
        Nature nature = Natures.getNature(normalizeToken(name));
        if (nature != null) {
            return nature.getName().toString();
        }
        throw new IllegalArgumentException("Unknown nature in paste: " + name);
    }

    /**
     * Looked up by normalized name, so "U-turn" is searched as "uturn". The result is the move's
     * own name.
     */
    private static String resolveMove(String name) {
        MoveTemplate move = Moves.getByName(normalizeToken(name));
        if (move != null) {
            return move.getName();
        }
        throw new IllegalArgumentException("Unknown move in paste: " + name);
    }

    /**
     * Tries three lookups in order: the custom name map, the text parsed directly as an id, then a
     * scan of every registry entry. Null means no match, and the held item is then left out, not
     * rejected.
     */
    private static String resolveItem(String name) {
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return null;
        }

        String customMappedId = CUSTOM_ITEM_NAME_MAP.get(normalizeToken(trimmed));
        if (customMappedId != null) {
            return customMappedId;
        }

        // This branch handles input that is already a full id. The lowercase copy is parsed, and a
        // null result means it could not be parsed.
        class_2960 directId = class_2960.method_12829(trimmed.toLowerCase(Locale.ROOT));
        if (directId != null && class_7923.field_41178.method_10250(directId)) {
            return directId.toString();
        }

        String normalized = normalizeToken(trimmed);
        // Compares the normalized input against the full id, id.method_12832() and the item's
        // method_7848 text, and returns the first entry that matches.
        for (Map.Entry<class_5321<class_1792>, class_1792> entry : class_7923.field_41178.method_29722()) {
            class_2960 id = entry.getKey().method_29177();
            class_1792 item = entry.getValue();
            if (normalizeToken(id.toString()).equals(normalized)
                || normalizeToken(id.method_12832()).equals(normalized)
                || normalizeToken(item.method_7848().getString()).equals(normalized)) {
                return id.toString();
            }
        }

        return null;
    }

    /**
     * Built once during class initialization. The item-name keys added in registerCustomItemName
     * depend on what the registry holds at that moment.
     */
    private static final Map<String, String> CUSTOM_ITEM_NAME_MAP = createCustomItemNameMap();

    private static Map<String, String> createCustomItemNameMap() {
        Map<String, String> map = new HashMap<>();
        registerCustomItemName(map, "swift_scarf");
        registerCustomItemName(map, "brass_knuckles");
        registerCustomItemName(map, "beam_visor");
        registerCustomItemName(map, "totem_tiki");
        registerCustomItemName(map, "dupers_body_pillow");
        registerCustomItemName(map, "rubber_suit");
        registerCustomItemName(map, "ditto_helmet");
        registerCustomItemName(map, "critical_katana");
        return map;
    }

    /**
     * The normalized path, such as "swiftscarf", is always a key. The item's method_7848 text is
     * added as a second key only when the registry lookup is non-null.
     */
    private static void registerCustomItemName(Map<String, String> map, String path) {
        class_2960 id = class_2960.method_60655("aps5bustedbattles", path);
        map.put(normalizeToken(path), id.toString());
        class_1792 item = class_7923.field_41178.method_10223(id);
        if (item != null) {
            map.put(normalizeToken(item.method_7848().getString()), id.toString());
        }
    }

    /**
     * Overwrites only the stats found and keeps the others, so IV defaults of 31 survive an IVs
     * line that lists a single stat.
     */
    private static void parseStatLine(String input, LinkedHashMap<String, Integer> target) {
        Matcher matcher = STAT_LINE_PATTERN.matcher(input);
        while (matcher.find()) {
            target.put(statKey(matcher.group(2)), Integer.parseInt(matcher.group(1)));
        }
    }

    private static int parseFriendship(String input) {
        try {
            int value = Integer.parseInt(input.trim());
            // An out-of-range value is an IllegalArgumentException but not a
            // NumberFormatException, so it is not caught below. "300" therefore shows the range
            // message, while "abc" shows "Invalid friendship value in paste.".
            if (value < 0 || value > 255) {
                throw new IllegalArgumentException("Friendship must be between 0 and 255.");
            }
            return value;
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Invalid friendship value in paste.");
        }
    }

    /**
     * The insertion order here fixes the order of stats for both the property and the slot-edit
     * encodings.
     */
    private static LinkedHashMap<String, Integer> defaultIvs() {
        LinkedHashMap<String, Integer> ivs = new LinkedHashMap<>();
        ivs.put("hp", 31);
        ivs.put("attack", 31);
        ivs.put("defence", 31);
        ivs.put("special_attack", 31);
        ivs.put("special_defence", 31);
        ivs.put("speed", 31);
        return ivs;
    }

    /**
     * Reuses the IV key order, so EVs and IVs always list the same stats in the same order, each
     * at 0.
     */
    private static LinkedHashMap<String, Integer> defaultEvs() {
        LinkedHashMap<String, Integer> evs = new LinkedHashMap<>();
        defaultIvs().keySet().forEach(stat -> evs.put(stat, 0));
        return evs;
    }

    // Writes "hp:31,attack:31,..." in the map's order, the form parseSlotEdit splits.
    private static String joinStats(LinkedHashMap<String, Integer> stats) {
        List<String> parts = new ArrayList<>();
        stats.forEach((stat, value) -> parts.add(stat + ":" + value));
        return String.join(",", parts);
    }

    /**
     * Maps the regex's stat abbreviations to the key names used in every encoding, ignoring case.
     */
    private static String statKey(String input) {
        return switch (input.toLowerCase(Locale.ROOT)) {
            case "hp" -> "hp";
            case "atk" -> "attack";
            case "def" -> "defence";
            case "spa" -> "special_attack";
            case "spd" -> "special_defence";
            case "spe" -> "speed";
            default -> throw new IllegalArgumentException("Unknown stat in paste: " + input);
        };
    }

    /**
     * Lowercases and keeps only a-z and 0-9, so "Farfetch'd" and "Light Ball" become "farfetchd"
     * and "lightball". Every name comparison here goes through it.
     */
    private static String normalizeToken(String input) {
        return input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /**
     * Does nothing while client.field_1724 is null, so the message is then dropped.
     */
    private static void sendClientMessage(class_310 client, String message) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(message), true);
        }
    }

    /**
     * Result of parseHeader. Species and form come from resolveSpecies, while nickname, gender and
     * heldItemId may be null.
     */
    private record ParsedHeader(
        Species species,
        FormData form,
        String nickname,
        String gender,
        String heldItemId
    ) {
    }

    /**
     * Pairs a species with the form that matched, its standard form when the species name itself
     * matched.
     */
    private record ResolvedSpecies(Species species, FormData form) {
    }
}
