/*
 * Stand-in for Paper's Book (io.paperdb, not served): one file per key in the book's directory. A value is
 * stored as JSON tagged with its class name; lists and maps are stored element by element with each
 * element's class, so lists of app beans that are not Serializable read back as the same classes.
 */
package io.paperdb;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Book {
    private static final Gson GSON = new Gson();

    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    public synchronized <T> Book write(String key, T value) {
        dir.mkdirs();
        try {
            Files.write(new File(dir, key + ".pt").toPath(), encode(value).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Paper: can't write " + key, e);
        }
        return this;
    }

    /** The stored value, or null when the key is absent. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File file = new File(dir, key + ".pt");
        if (!file.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return (T) decode(JsonParser.parseString(text));
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException("Paper: can't read " + key, e);
        }
    }

    /** The stored value, or the default when the key is absent. */
    public synchronized <T> T read(String key, T defaultValue) {
        T value = read(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void delete(String key) {
        new File(dir, key + ".pt").delete();
    }

    private static JsonElement encode(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("class", value.getClass().getName());
        if (value instanceof Collection) {
            JsonArray items = new JsonArray();
            for (Object item : (Collection<?>) value) {
                items.add(encode(item));
            }
            o.add("items", items);
        } else if (value instanceof Map) {
            JsonArray entries = new JsonArray();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                JsonArray pair = new JsonArray();
                pair.add(encode(e.getKey()));
                pair.add(encode(e.getValue()));
                entries.add(pair);
            }
            o.add("entries", entries);
        } else {
            // Fields inside the value are written and read back by Gson from their declared types,
            // so an object held in a field of a supertype or interface type comes back as the
            // declared type rather than its own class, unlike Paper, which records each object's
            // class through Kryo.
            o.add("value", GSON.toJsonTree(value));
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Object decode(JsonElement e) throws ReflectiveOperationException {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        Class<?> type = Class.forName(o.get("class").getAsString());
        if (o.has("items")) {
            Collection<Object> list = (Collection<Object>) newInstance(type, ArrayList.class);
            for (JsonElement item : o.getAsJsonArray("items")) {
                list.add(decode(item));
            }
            return list;
        }
        if (o.has("entries")) {
            Map<Object, Object> map = (Map<Object, Object>) newInstance(type, HashMap.class);
            for (JsonElement pair : o.getAsJsonArray("entries")) {
                JsonArray kv = pair.getAsJsonArray();
                map.put(decode(kv.get(0)), decode(kv.get(1)));
            }
            return map;
        }
        return GSON.fromJson(o.get("value"), type);
    }

    /** A new empty collection or map of the stored class, or of the fallback when it can't be made (e.g. Arrays$ArrayList). */
    private static Object newInstance(Class<?> type, Class<?> fallback) throws ReflectiveOperationException {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return fallback.getDeclaredConstructor().newInstance();
        }
    }
}
