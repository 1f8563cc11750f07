/* Part of the stand-in cloud server (see StubServer): the identity server's token endpoint. */
package stubserver;

import com.google.gson.JsonObject;

class IdentityRoutes {
    static final long TOKEN_LIFE_SECONDS = 7 * 24 * 3600;

    static void register(StubServer s) {
        s.route("/connect/token", c -> {
            String scopes = String.valueOf(c.param("scopes"));
            JsonObject client = s.state.find("clients", "id", c.param("client_id"));
            if (scopes.contains("log_business_api")) {
                return clientToken(s, c, client);
            }
            return Reply.status(400, "unsupported grant");
        });
    }

    /** The tracking and log SDKs' own token: client credentials, no user. */
    static Reply clientToken(StubServer s, Call c, JsonObject client) {
        if (client == null || !client.get("secret").getAsString().equals(c.param("client_secret"))) {
            return Reply.status(400, "{\"error\":\"invalid_client\"}");
        }
        if ("refresh_token".equals(c.param("grant_type"))) {
            JsonObject old = s.state.findToken("refresh", c.param("refresh_token"));
            if (old == null) {
                return Reply.status(400, "{\"error\":\"invalid_grant\"}");
            }
            old.addProperty("revoked", true);
        }
        JsonObject t = s.state.issueToken(null, "log_business_api", TOKEN_LIFE_SECONDS, null);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.get("access").getAsString());
        o.addProperty("refresh_token", t.get("refresh").getAsString());
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_LIFE_SECONDS);
        return Reply.json(o);
    }
}
