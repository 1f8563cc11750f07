/*
 * Part of the stand-in cloud server (see StubServer): all server state, in memory, as JSON that route
 * groups read and change. reset() reloads the seed (stub-seed.json on the class path).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    public JsonObject root;
    /** "METHOD /path" of each call, for tests that check what the app asked for. */
    public final List<String> requests = new ArrayList<>();
    /** Files uploaded by the app (avatars, feedback attachments), by their /files/... path in lower case. */
    public final Map<String, byte[]> files = new HashMap<>();

    State() {
        reset();
    }

    public synchronized void reset() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/stub-seed.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub-seed.json", e);
        }
        for (String name : new String[] {"tokens", "outbox"}) {
            if (!root.has(name)) {
                root.add(name, name.equals("tokens") ? new JsonObject() : new JsonArray());
            }
        }
        requests.clear();
        files.clear();
    }

    /** A top-level list of the state (created empty when absent). */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first object in the list whose field equals the value (compared as strings), or null. */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String list, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The next free number for a field of a list's objects. */
    public int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** The "/Date(ms)/" form the app parses. */
    public static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    /** Issues an access and refresh token pair for a user (accountId) or a client (accountId null). */
    public JsonObject issueToken(Integer accountId, String scope, long lifeSeconds, String deviceUuid) {
        JsonObject t = new JsonObject();
        String access = UUID.randomUUID().toString().replace("-", "");
        t.addProperty("access", access);
        t.addProperty("refresh", UUID.randomUUID().toString().replace("-", ""));
        if (accountId != null) {
            t.addProperty("accountId", accountId);
        }
        t.addProperty("scope", scope);
        t.addProperty("expiresAt", System.currentTimeMillis() + lifeSeconds * 1000);
        t.addProperty("deviceUuid", deviceUuid);
        root.getAsJsonObject("tokens").add(access, t);
        return t;
    }

    /** The live token record, or null when unknown, revoked or expired. */
    public JsonObject tokenInfo(String access) {
        if (access == null) {
            return null;
        }
        JsonElement t = root.getAsJsonObject("tokens").get(access);
        if (t == null) {
            return null;
        }
        JsonObject o = t.getAsJsonObject();
        if (o.has("revoked") || o.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            return null;
        }
        return o;
    }

    /** The user a live access token belongs to, or null. */
    public JsonObject userForToken(String access) {
        JsonObject t = tokenInfo(access);
        if (t == null || !t.has("accountId")) {
            return null;
        }
        return find("users", "AccountId", t.get("accountId").getAsInt());
    }

    /** The token record whose field (access or refresh) has the value, live or not. */
    public JsonObject findToken(String field, String value) {
        for (java.util.Map.Entry<String, JsonElement> e : root.getAsJsonObject("tokens").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            if (value != null && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    public void expireToken(String access) {
        JsonElement t = root.getAsJsonObject("tokens").get(access);
        if (t != null) {
            t.getAsJsonObject().addProperty("expiresAt", 0);
        }
    }

    /** Records a message the real servers would send by e-mail or SMS. */
    public void send(String to, String kind, String code) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("kind", kind);
        m.addProperty("code", code);
        m.addProperty("at", System.currentTimeMillis());
        list("outbox").add(m);
    }

    public JsonArray outboxFor(String to) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("outbox")) {
            if (to == null || to.equalsIgnoreCase(e.getAsJsonObject().get("to").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }
}
