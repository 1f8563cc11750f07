/*
 * Part of the stand-in cloud server (see StubServer): resetting a forgotten password (no sign-in). A six-digit
 * code goes to the user's outbox ("reset"); it must be verified, then it lets the password be set once. The
 * codes are those the app's reset screen tells apart: 2000 unknown account, 2002 wrong code (or none
 * verified), 2003 not an e-mail address, 2005 code expired, 2006 asked again too soon, 2008 new password same
 * as the old one. Also the app's SMS pin (NoLogin/SendAppPin, a form with phone = {CountryCode, PhoneNumber}):
 * a six-digit pin to the outbox addressed "+<country code><number>" (kind "pin"); for a password reset
 * (isResetPwd "true") the number must be a user's (2000 otherwise).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class PasswordRoutes {
    static final int UNKNOWN_ACCOUNT = 2000;
    static final int WRONG_CODE = 2002;
    static final int NOT_AN_EMAIL = 2003;
    static final int CODE_EXPIRED = 2005;
    static final int TOO_SOON = 2006;
    static final int SAME_PASSWORD = 2008;
    static final long CODE_LIFE_MS = 10 * 60 * 1000;
    static final long RESEND_MS = 60 * 1000;

    static void register(StubServer s) {
        s.route("/NoLogin/SendAppPin", c -> sendPin(s, c));
        s.route("/Pwd/SendResetPwdMail", c -> {
            String loginName = String.valueOf(c.param("loginName")).trim();
            if (!loginName.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.err(NOT_AN_EMAIL, "Not an e-mail address.");
            }
            JsonObject user = s.state.find("users", "LoginName", loginName);
            if (user == null) {
                return Reply.err(UNKNOWN_ACCOUNT, "This e-mail address has no account.");
            }
            long now = System.currentTimeMillis();
            JsonObject reset = s.state.find("resetCodes", "loginName", user.get("LoginName").getAsString());
            if (reset != null && reset.get("sentAt").getAsLong() + RESEND_MS > now) {
                return Reply.err(TOO_SOON, "A code was sent a moment ago.");
            }
            if (reset == null) {
                reset = new JsonObject();
                reset.add("loginName", user.get("LoginName"));
                s.state.list("resetCodes").add(reset);
            }
            String code = String.format("%06d", IdentityRoutes.RANDOM.nextInt(1000000));
            reset.addProperty("code", code);
            reset.addProperty("sentAt", now);
            reset.addProperty("verified", false);
            s.state.send(user.get("LoginName").getAsString(), "reset", code);
            return Reply.env("");
        });
        s.route("/Pwd/VerifyEmailCode", c -> {
            JsonObject reset = checked(s, c, false);
            reset.addProperty("verified", true);
            return Reply.env("");
        });
        s.route("/Pwd/ResetPwdByLoginName", c -> {
            JsonObject reset = checked(s, c, true);
            JsonObject user = s.state.find("users", "LoginName", reset.get("loginName").getAsString());
            String pwd = c.param("pwd");
            if (pwd == null || pwd.isEmpty()) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "The new password is empty.");
            }
            if (pwd.equals(user.get("password").getAsString())) {
                return Reply.err(SAME_PASSWORD, "The new password is the old one.");
            }
            user.addProperty("password", pwd);
            user.addProperty("failures", 0);
            s.state.list("resetCodes").remove(reset);
            return Reply.env("");
        });
    }

    static Reply sendPin(StubServer s, Call c) {
        JsonObject phone;
        try {
            phone = JsonParser.parseString(String.valueOf(c.param("phone"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No phone number.");
        }
        String country = CameraCloudRoutes.text(phone, "CountryCode");
        String number = CameraCloudRoutes.text(phone, "PhoneNumber");
        if (!country.matches("\\d{1,4}") || !number.matches("\\d{5,15}")) {
            return Reply.err(DeviceRoutes.INVALID_PARAMETER, "Not a phone number.");
        }
        if ("true".equals(c.param("isResetPwd"))) {
            boolean known = false;
            for (JsonElement e : s.state.list("users")) {
                JsonObject u = e.getAsJsonObject();
                known |= country.equals(CameraCloudRoutes.text(u, "PhoneCountryCode")) && number.equals(CameraCloudRoutes.text(u, "PhoneNumber"));
            }
            if (!known) {
                return Reply.err(UNKNOWN_ACCOUNT, "This number has no account.");
            }
        }
        s.state.send("+" + country + number, "pin", String.format("%06d", IdentityRoutes.RANDOM.nextInt(1000000)));
        return Reply.env("");
    }

    /** The login name's reset record if verifyCode is its code and still fresh (and, if asked, already verified). */
    static JsonObject checked(StubServer s, Call c, boolean mustBeVerified) {
        JsonObject reset = s.state.find("resetCodes", "loginName", String.valueOf(c.param("loginName")).trim());
        if (reset == null || !reset.get("code").getAsString().equals(c.param("verifyCode"))
                || mustBeVerified && !reset.get("verified").getAsBoolean()) {
            throw new Reply.Refused(Reply.err(WRONG_CODE, "The verification code is wrong."));
        }
        if (reset.get("sentAt").getAsLong() + CODE_LIFE_MS < System.currentTimeMillis()) {
            throw new Reply.Refused(Reply.err(CODE_EXPIRED, "The verification code has expired."));
        }
        return reset;
    }
}
