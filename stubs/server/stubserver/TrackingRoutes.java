/*
 * Part of the stand-in cloud server (see StubServer): the tracking server the event SDK posts to.
 * logAsync takes one event package, logBatchAsync an array of them; both need the SDK's Bearer token
 * (client credentials) and append the packages to the "trackEvents" list, answering
 * {IsSuccess:true, Data:<number stored by the call>}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class TrackingRoutes {
    static void register(StubServer s) {
        s.route("/logAsync", c -> {
            c.client();
            if (c.json == null || !c.json.isJsonObject()) {
                return Reply.status(400, "one event object expected");
            }
            s.state.list("trackEvents").add(c.json);
            return Reply.env(1);
        });
        s.route("/logBatchAsync", c -> {
            c.client();
            if (c.json == null || !c.json.isJsonArray()) {
                return Reply.status(400, "an array of events expected");
            }
            JsonArray events = s.state.list("trackEvents");
            for (JsonElement e : c.json.getAsJsonArray()) {
                events.add(e);
            }
            return Reply.env(c.json.getAsJsonArray().size());
        });
    }
}
