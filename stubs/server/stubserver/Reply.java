/* Part of the stand-in cloud server (see StubServer): an HTTP answer and the API's envelope. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    /** Thrown by a route (or its helpers) to answer at once with this reply, e.g. a refusal envelope. */
    public static class Refused extends RuntimeException {
        final Reply reply;

        public Refused(Reply reply) {
            this.reply = reply;
        }
    }

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** The main API's envelope around a successful answer. */
    public static Reply env(Object data) {
        return json(envelope(true, 0, "", data));
    }

    /** The envelope of a failed call. */
    public static Reply err(int code, String message) {
        return json(envelope(false, code, message, null));
    }

    /** A failed call whose Data still carries details (trust codes, areas...). */
    public static Reply err(int code, String message, Object data) {
        return json(envelope(false, code, message, data));
    }

    public static JsonObject envelope(boolean ok, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", ok);
        o.addProperty("ErrorCode", code);
        o.addProperty("Message", message);
        o.add("ErrorDomain", null);
        o.add("LatestDeviceInfo", null);
        o.add("ExtraInfo", null);
        o.add("Data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return o;
    }

    public static Reply json(Object o) {
        String text = o instanceof JsonElement ? StubServer.GSON.toJson((JsonElement) o) : StubServer.GSON.toJson(o);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
