/*
 * Reads the fabric.mod.json resources of the system class loader once, taking each mod's id,
 * entrypoint class names and mixin config names. Unlike Fabric Loader, it scans no mods folder and
 * no jars nested in mods, and it checks no schema version or dependencies.
 */
package standin.agent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Fabric Loader's mod discovery: finds every {@code fabric.mod.json} on the class path and reads the
 * parts the stand-in game uses (mod id, entrypoints by name, mixin configs). Holds a small JSON reader of its own
 * (objects, arrays, strings, numbers, booleans, null), also used for the mods' language files. Used by the mixin
 * agent, FabricLoader and standin.Game.
 */
public final class ModJson {
    private static List<ModJson> found;

    private final String id;
    private final Map<String, List<String>> entrypoints;
    private final List<String> mixinConfigs;

    private ModJson(String id, Map<String, List<String>> entrypoints, List<String> mixinConfigs) {
        this.id = id;
        this.entrypoints = entrypoints;
        this.mixinConfigs = mixinConfigs;
    }

    /** The mods whose fabric.mod.json is on the class path, in class-path order (read once). */
    public static synchronized List<ModJson> all() {
        if (found == null) {
            List<ModJson> mods = new ArrayList<>();
            try {
                ClassLoader loader = ClassLoader.getSystemClassLoader();
                Enumeration<URL> urls = loader.getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    try (InputStream in = url.openStream()) {
                        mods.add(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                    } catch (RuntimeException e) {
                        throw new IllegalStateException("Unreadable fabric.mod.json at " + url + ": " + e.getMessage(), e);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot list fabric.mod.json files on the class path", e);
            }
            found = Collections.unmodifiableList(mods);
        }
        return found;
    }

    /** Reads the id, entrypoints and mixin configs of one fabric.mod.json text. */
    @SuppressWarnings("unchecked")
    public static ModJson parse(String text) {
        Object root = read(text);
        if (!(root instanceof Map)) {
            throw new IllegalArgumentException("fabric.mod.json is not a JSON object");
        }
        Map<String, Object> json = (Map<String, Object>) root;
        Object id = json.get("id");
        if (!(id instanceof String)) {
            throw new IllegalArgumentException("fabric.mod.json has no string \"id\"");
        }
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.get("entrypoints") instanceof Map<?, ?> points) {
            for (Map.Entry<?, ?> entry : points.entrySet()) {
                // Object entries keep only "value"; an "adapter" naming another language adapter
                // is not read, so every entrypoint is taken as a plain class name.
                entrypoints.put((String) entry.getKey(), namesOf(entry.getValue(), "value"));
            }
        }
        // Object entries give only their "config" name and any "environment" is ignored, so every
        // listed config is added on either side, where Fabric Loader skips configs meant for the
        // other side.
        List<String> mixins = namesOf(json.get("mixins"), "config");
        return new ModJson((String) id, entrypoints, mixins);
    }

    /** Reads one JSON text: maps, lists, strings, numbers (as Double), booleans and null. */
    public static Object read(String text) {
        return new Reader(text).readDocument();
    }

    // A list of strings or of objects naming the string under the given key (Fabric allows both forms).
    private static List<String> namesOf(Object value, String key) {
        List<String> names = new ArrayList<>();
        if (value instanceof List<?> list) {
            for (Object element : list) {
                if (element instanceof String name) {
                    names.add(name);
                } else if (element instanceof Map<?, ?> object && object.get(key) instanceof String name) {
                    names.add(name);
                }
            }
        } else if (value instanceof String name) {
            names.add(name);
        }
        return names;
    }

    public String id() {
        return id;
    }

    /** The class names listed under the given entrypoint name ("main", "client"), in order. */
    public List<String> entrypoints(String name) {
        return entrypoints.getOrDefault(name, List.of());
    }

    public List<String> mixinConfigs() {
        return mixinConfigs;
    }

    /** Recursive-descent JSON reader. */
    private static final class Reader {
        private final String text;
        private int pos;

        Reader(String text) {
            this.text = text;
        }

        Object readDocument() {
            Object value = readValue();
            skipSpace();
            if (pos != text.length()) {
                throw error("trailing characters");
            }
            return value;
        }

        private Object readValue() {
            skipSpace();
            if (pos >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(pos);
            switch (c) {
                case '{':
                    return readObject();
                case '[':
                    return readArray();
                case '"':
                    return readString();
                default:
                    if (text.startsWith("true", pos)) {
                        pos += 4;
                        return Boolean.TRUE;
                    }
                    if (text.startsWith("false", pos)) {
                        pos += 5;
                        return Boolean.FALSE;
                    }
                    if (text.startsWith("null", pos)) {
                        pos += 4;
                        return null;
                    }
                    return readNumber();
            }
        }

        private Map<String, Object> readObject() {
            Map<String, Object> object = new LinkedHashMap<>();
            pos++;
            skipSpace();
            if (peek() == '}') {
                pos++;
                return object;
            }
            while (true) {
                skipSpace();
                if (peek() != '"') {
                    throw error("expected a key");
                }
                String key = readString();
                skipSpace();
                expect(':');
                object.put(key, readValue());
                skipSpace();
                if (peek() == ',') {
                    pos++;
                } else {
                    expect('}');
                    return object;
                }
            }
        }

        private List<Object> readArray() {
            List<Object> array = new ArrayList<>();
            pos++;
            skipSpace();
            if (peek() == ']') {
                pos++;
                return array;
            }
            while (true) {
                array.add(readValue());
                skipSpace();
                if (peek() == ',') {
                    pos++;
                } else {
                    expect(']');
                    return array;
                }
            }
        }

        private String readString() {
            pos++;
            StringBuilder out = new StringBuilder();
            while (true) {
                if (pos >= text.length()) {
                    throw error("unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char escape = text.charAt(pos++);
                switch (escape) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'r' -> out.append('\r');
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                    }
                    default -> out.append(escape);
                }
            }
        }

        private Double readNumber() {
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            if (start == pos) {
                throw error("unexpected character '" + text.charAt(pos) + "'");
            }
            return Double.valueOf(text.substring(start, pos));
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private char peek() {
            return pos < text.length() ? text.charAt(pos) : '\0';
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            pos++;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON " + what + " at character " + pos);
        }
    }
}
