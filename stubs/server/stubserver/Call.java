/* Part of the stand-in cloud server (see StubServer): one request, its parameters, files and caller. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
    /** Thrown when the caller has no valid token; carries the reply the servers give for that. */
    public static class Unauthorized extends RuntimeException {
        final Reply reply;

        Unauthorized(Reply reply) {
            this.reply = reply;
        }
    }

    /** An uploaded file part. */
    public static class Part {
        public final String field, fileName;
        public final byte[] data;

        Part(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final String method, path, tail;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JsonElement json;
    public byte[] body;
    private final State state;

    Call(HttpExchange ex, State state) throws IOException {
        this.state = state;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        tail = StubServer.tail(path);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else if (text.contains("=")) {
                parseForm(text);
            }
        }
    }

    private void parseForm(String q) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                files.add(new Part(name, fileName, data.toByteArray()));
            } else if (name != null) {
                params.put(name, data.toString(StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A parameter from the query, the form or the top level of a JSON object body (null if absent). */
    public String param(String name) {
        String v = params.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return v;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A path of this server (a stored picture, a page) as an absolute URL on the host the caller used. */
    public String absolute(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "http://" + headers.get("host") + path;
    }

    /** The access token of the call: the Authorization header's, or the AccessToken form field. */
    public String token() {
        String auth = headers.get("authorization");
        if (auth != null && auth.contains(" ")) {
            return auth.substring(auth.indexOf(' ') + 1).trim();
        }
        return param("AccessToken");
    }

    /** The signed-in user of the call, or null. */
    public JsonObject userOrNull() {
        return state.userForToken(token());
    }

    /**
     * The signed-in user; a missing, unknown or expired token answers envelope code 74016, and a token of a phone
     * other than the user's latest sign-in answers 74015 with that sign-in's device and time.
     */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new Unauthorized(Reply.err(74016, "token invalid"));
        }
        JsonElement device = state.tokenInfo(token()).get("deviceUuid");
        if (u.has("signedInOn") && !u.get("signedInOn").equals(device)) {
            JsonObject o = Reply.envelope(false, 74015, "The account signed in on another phone.", null);
            o.add("LatestDeviceInfo", u.get("latestSignIn"));
            throw new Unauthorized(Reply.json(o));
        }
        return u;
    }

    /** The client-credentials caller (tracking and log servers); otherwise HTTP 401. */
    public JsonObject client() {
        JsonObject t = state.tokenInfo(token());
        if (t == null) {
            throw new Unauthorized(Reply.status(401, "401 Unauthorized"));
        }
        return t;
    }
}
