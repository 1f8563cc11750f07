/* Part of the stand-in cloud server (see StubServer): the identity server's token endpoint and trust codes. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class IdentityRoutes {
    static final long TOKEN_LIFE_SECONDS = 7 * 24 * 3600;
    /** Wrong passwords in a row after which the account is locked (74134). */
    static final int MAX_FAILURES = 5;
    /** Wrong trust codes a SendTrustToken allows. */
    static final int TRUST_TRIES = 5;
    static final long TRUST_CODE_LIFE_MS = 10 * 60 * 1000;
    static final long TRUST_RESEND_MS = 60 * 1000;
    static final int TRUST_MAX_SENDS = 5;
    static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.route("/connect/token", c -> {
            String scopes = String.valueOf(c.param("scopes"));
            JsonObject client = s.state.find("clients", "id", c.param("client_id"));
            if (scopes.contains("log_business_api")) {
                return clientToken(s, c, client);
            }
            if (client == null || !client.get("secret").getAsString().equals(c.param("client_secret"))) {
                return oauthError(74017, "invalid_client", "client credentials are wrong", null);
            }
            if ("user_login_in".equals(c.param("grant_type"))) {
                return userLogin(s, c);
            }
            if ("refresh_token".equals(c.param("grant_type"))) {
                return refresh(s, c);
            }
            return Reply.status(400, "{\"error\":\"unsupported_grant_type\"}");
        });
        s.route("/Login/GetTrustCode", c -> trustCode(s, c));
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

    /**
     * The app's sign-in: login name (the e-mail, or the user's phone number as typed) and password (a wrong pair
     * gets 74019, whose text the app shows); a user who
     * needs a trust code on a device not yet trusted
     * first gets 74135 with a SendTrustToken, then signs in again with login_verification_code.
     */
    static Reply userLogin(StubServer s, Call c) {
        JsonObject user = s.state.find("users", "LoginName", c.param("login_name"));
        if (user == null) {
            user = s.state.find("users", "PhoneNumber", c.param("login_name"));
        }
        if (user == null) {
            return oauthError(74019, "invalid_grant", "The login name or password is incorrect.", null);
        }
        int failures = user.has("failures") ? user.get("failures").getAsInt() : 0;
        if (failures >= MAX_FAILURES) {
            return oauthError(74134, "invalid_grant", "The account is locked.", null);
        }
        if (!user.get("password").getAsString().equals(c.param("password"))) {
            user.addProperty("failures", failures + 1);
            if (failures + 1 >= MAX_FAILURES) {
                return oauthError(74134, "invalid_grant", "The account is locked.", null);
            }
            return oauthError(74019, "invalid_grant", "The login name or password is incorrect.", null);
        }
        user.addProperty("failures", 0);
        String device = String.valueOf(c.param("device_uuid"));
        if (user.has("trustRequired") && user.get("trustRequired").getAsBoolean() && !trusted(user, device)) {
            String code = c.param("login_verification_code");
            JsonObject trust = latestTrust(s, user, device);
            if (code == null || code.isEmpty() || trust == null) {
                trust = new JsonObject();
                trust.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                trust.addProperty("accountId", user.get("AccountId").getAsInt());
                trust.addProperty("device", device);
                trust.addProperty("remainingTrust", TRUST_TRIES);
                trust.addProperty("sends", 0);
                s.state.list("trust").add(trust);
                return oauthError(74135, "invalid_grant", "A verification code is needed to sign in on this device.", trustData(trust, 0));
            }
            int remaining = trust.get("remainingTrust").getAsInt();
            if (remaining <= 0 || !trust.has("code") || !trust.get("code").getAsString().equals(code)) {
                remaining = Math.max(0, remaining - 1);
                trust.addProperty("remainingTrust", remaining);
                return oauthError(74136, "invalid_grant", "The verification code is wrong.", trustData(trust, 0));
            }
            if (trust.get("sentAt").getAsLong() + TRUST_CODE_LIFE_MS < System.currentTimeMillis()) {
                return oauthError(74140, "invalid_grant", "The verification code has expired.", trustData(trust, 0));
            }
            if (!user.has("trustedDevices")) {
                user.add("trustedDevices", new JsonArray());
            }
            user.getAsJsonArray("trustedDevices").add(device);
            s.state.list("trust").remove(trust);
        }
        JsonObject t = s.state.issueToken(user.get("AccountId").getAsInt(), "ahc_business_api", TOKEN_LIFE_SECONDS, device);
        // One phone per session: the latest sign-in's phone, which Call.user() holds other phones' tokens against.
        JsonObject latest = new JsonObject();
        latest.addProperty("LatestDevice", c.param("device_info"));
        latest.addProperty("LatestLoginTime", State.date(System.currentTimeMillis()));
        user.addProperty("signedInOn", device);
        user.add("latestSignIn", latest);
        JsonObject o = tokenAnswer(t);
        o.addProperty("AccountID", user.get("AccountId").getAsString());
        o.addProperty("LoginName", user.get("LoginName").getAsString());
        return Reply.json(o);
    }

    /** Rotates a user's token pair: the old pair stops working, an unknown or used refresh token is HTTP 400. */
    static Reply refresh(StubServer s, Call c) {
        JsonObject old = s.state.findToken("refresh", c.param("refresh_token"));
        if (old == null || old.has("revoked") || !old.has("accountId")) {
            return Reply.status(400, "{\"error\":\"invalid_grant\"}");
        }
        old.addProperty("revoked", true);
        JsonElement device = old.get("deviceUuid");
        JsonObject t = s.state.issueToken(old.get("accountId").getAsInt(), old.get("scope").getAsString(), TOKEN_LIFE_SECONDS,
                device == null || device.isJsonNull() ? null : device.getAsString());
        return Reply.json(tokenAnswer(t));
    }

    /** Sends a new trust code for a SendTrustToken to the user's outbox; at most once a minute and five times. */
    static Reply trustCode(StubServer s, Call c) {
        JsonObject trust = s.state.find("trust", "token", c.param("send_trust_token"));
        if (trust == null || trust.get("remainingTrust").getAsInt() <= 0) {
            return trustAnswer(74134, "The verification can't go on; sign in again.", null);
        }
        long now = System.currentTimeMillis();
        if (trust.has("sentAt") && trust.get("sentAt").getAsLong() + TRUST_RESEND_MS > now) {
            long wait = (trust.get("sentAt").getAsLong() + TRUST_RESEND_MS - now + 999) / 1000;
            return trustAnswer(74137, "A code was sent a moment ago.", trustData(trust, wait));
        }
        if (trust.get("sends").getAsInt() >= TRUST_MAX_SENDS) {
            return trustAnswer(74138, "Too many codes were sent.", trustData(trust, 0));
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        trust.addProperty("code", code);
        trust.addProperty("sentAt", now);
        trust.addProperty("sends", trust.get("sends").getAsInt() + 1);
        JsonObject user = s.state.find("users", "AccountId", trust.get("accountId").getAsInt());
        s.state.send(user.get("LoginName").getAsString(), "trust", code);
        return trustAnswer(0, "", trustData(trust, TRUST_RESEND_MS / 1000));
    }

    static boolean trusted(JsonObject user, String device) {
        if (user.has("trustedDevices")) {
            for (JsonElement e : user.getAsJsonArray("trustedDevices")) {
                if (e.getAsString().equals(device)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The newest trust record of the user on that device, or null. */
    static JsonObject latestTrust(StubServer s, JsonObject user, String device) {
        JsonObject found = null;
        for (JsonObject t : s.state.findAll("trust", "accountId", user.get("AccountId").getAsInt())) {
            if (t.get("device").getAsString().equals(device)) {
                found = t;
            }
        }
        return found;
    }

    static JsonObject trustData(JsonObject trust, long remainingSeconds) {
        JsonObject d = new JsonObject();
        d.addProperty("SendTrustToken", trust.get("token").getAsString());
        d.addProperty("RemainingTrust", trust.get("remainingTrust").getAsString());
        d.addProperty("RemainingSeconds", String.valueOf(remainingSeconds));
        return d;
    }

    static JsonObject tokenAnswer(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.get("access").getAsString());
        o.addProperty("refresh_token", t.get("refresh").getAsString());
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_LIFE_SECONDS);
        o.addProperty("IsSuccess", true);
        o.addProperty("ErrorCode", 0);
        return o;
    }

    /** A refused sign-in: HTTP 200 with the code, as the app reads it. */
    static Reply oauthError(int code, String error, String description, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", false);
        o.addProperty("ErrorCode", code);
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.add("Data", data);
        return Reply.json(o);
    }

    static Reply trustAnswer(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", code == 0);
        o.addProperty("ErrorCode", code);
        o.add("ErrorDomain", null);
        o.addProperty("ErrorMessage", message);
        o.add("Data", data);
        return Reply.json(o);
    }
}
