/*
 * Part of the stand-in cloud server (see StubServer): the web pages the app shows in its WebViews, from
 * stubs/data/pages. The sign-in, sign-up, password reset and change-password pages do their work through
 * this server and then call the app's JavaScript bridge "Android" (sendLoginSuccessMsg, sendRegisteResultMsg,
 * getLoginMsg, closePageMsg); sign-up (POST ultimateRegister/api/register) creates the user and a default
 * home. The help, quick-guide, privacy and permission pages are plain text; the subscription page lists the
 * home's cameras and their plan for the token in its URL.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class PageRoutes {
    /** Path, title and text of the plain pages. */
    static final String[][] INFO = {
            {"/UsingHelp.html", "Help", "<p>Add a camera from the Devices tab with the + button and scan the code on the camera.</p>"
                    + "<p>Events of your cameras are listed in History; tap one to play its clip.</p>"},
            {"/AIjiaClientHelp.html", "Help", "<p>Pull down on a list to refresh it. Ask the home's owner to change its settings.</p>"},
            {"/AIjiaClientQuickGuide.html", "Quick guide", "<p>Your home shows its cameras; tap a camera to watch it live.</p>"},
            {"/AijiaClientQuickGuideNotificationPlan.html", "Notification plans",
                    "<p>A plan lets a camera notify you only during the hours and days you choose.</p>"},
            {"/AIjiaClientQuickGuide911.html", "E911 address",
                    "<p>Emergency calls from the app give the dispatcher your home's E911 address; keep it up to date.</p>"},
            {"/US_PrivateProtective.html", "Privacy policy", "<p>We keep your account, your homes and your cameras' events to run the service.</p>"},
            {"/CA_PrivateProtective.html", "Privacy policy", "<p>We keep your account, your homes and your cameras' events to run the service.</p>"},
            {"/US_PermissionAndService.html", "Permissions and terms", "<p>The app uses the camera to scan codes, the microphone to talk and "
                    + "your location for the home's geofence.</p>"},
            {"/CA_PermissionAndService.html", "Permissions and terms", "<p>The app uses the camera to scan codes, the microphone to talk and "
                    + "your location for the home's geofence.</p>"},
    };
    static final String[] PLANS = {"No cloud plan", "Payment overdue", "Cloud plan active"};

    static void register(StubServer s) {
        s.route("/ultimateLogin/unified-login.html", c -> {
            JsonObject client = s.state.find("clients", "scope", "ahc_business_api");
            return Reply.html(page("unified-login.html").replace("{{client_id}}", client.get("id").getAsString())
                    .replace("{{client_secret}}", client.get("secret").getAsString()));
        });
        s.route("/ultimateLogin/retrieve-password.html", c -> Reply.html(page("retrieve-password.html")));
        s.route("/ultimateLogin/change-password.html", c -> Reply.html(page("change-password.html")));
        s.route("/ultimateRegister/register.html", c -> Reply.html(page("register.html")));
        s.route("/ultimateRegister/api/register", c -> register(s, c));
        for (String[] info : INFO) {
            s.route(info[0], c -> Reply.html(info(info[0].substring(1), info[1], info[2])));
        }
        s.route("/SubscriptionService.html", c -> {
            JsonObject user = s.state.userForToken(c.param("token"));
            JsonObject area = s.state.find("areas", "AreaId", c.param("areaId"));
            if (user == null || area == null || SessionRoutes.level(area, SessionRoutes.accountId(user)) == null) {
                return Reply.html(info("SubscriptionService.html", "Subscription", "<p>Please sign in again.</p>"));
            }
            StringBuilder body = new StringBuilder("<p>" + escape(area.get("AreaName").getAsString()) + "</p><ul>");
            for (JsonObject d : s.state.findAll("devices", "AreaId", area.get("AreaId").getAsInt())) {
                if (c.param("deviceId") == null || c.param("deviceId").equals(d.get("DeviceId").getAsString())) {
                    body.append("<li>").append(escape(d.get("DeviceName").getAsString())).append(" (")
                            .append(escape(d.get("Model").getAsString())).append("): ").append(PLANS[d.get("CostStatus").getAsInt()]).append("</li>");
                }
            }
            return Reply.html(info("SubscriptionService.html", "Subscription", body.append("</ul>").toString()));
        });
    }

    /**
     * Sign-up from register.html: {firstName, lastName, email, pwd}. A new user with a home of their own; the
     * answer is what the page hands to the app ({IsSuccess, Code, Message, Data:{loginname, pwd, logintype}}).
     */
    static Reply register(StubServer s, Call c) {
        String email = String.valueOf(c.param("email")).trim();
        String pwd = String.valueOf(c.param("pwd"));
        String first = c.param("firstName") == null ? "" : c.param("firstName").trim();
        String last = c.param("lastName") == null ? "" : c.param("lastName").trim();
        JsonObject answer = new JsonObject();
        String problem = null;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problem = "Enter a valid e-mail address.";
        } else if (s.state.find("users", "LoginName", email) != null) {
            problem = "This e-mail address already has an account.";
        } else if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{7,16}$")) {
            problem = "The password needs 7 to 16 letters and digits, not only letters or only digits.";
        } else if (first.isEmpty() || last.isEmpty()) {
            problem = "Enter your first and last name.";
        }
        if (problem != null) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("Code", DeviceRoutes.INVALID_PARAMETER);
            answer.addProperty("Message", problem);
            return Reply.json(answer);
        }
        int accountId = s.state.nextId("users", "AccountId");
        JsonObject user = new JsonObject();
        user.addProperty("AccountId", accountId);
        user.addProperty("LoginName", email);
        user.addProperty("password", pwd);
        user.addProperty("FirstName", first);
        user.addProperty("LastName", last);
        user.addProperty("NickName", first);
        user.addProperty("Email", email);
        user.addProperty("PhoneCountryCode", "1");
        user.addProperty("PhoneNumber", "");
        user.addProperty("Domain", "");
        user.addProperty("Market", "USCN");
        user.addProperty("StorageMode", "Auto");
        user.addProperty("IsAtHome", 0);
        user.addProperty("Memo", "");
        user.addProperty("CreateDate", State.date(System.currentTimeMillis()));
        user.addProperty("Headimgurl", "/files/avatar-" + accountId + ".png");
        user.addProperty("trustRequired", false);
        s.state.list("users").add(user);
        JsonObject area = new JsonObject();
        area.addProperty("AreaId", s.state.nextId("areas", "AreaId"));
        area.addProperty("AreaName", "Home");
        area.addProperty("Tag", "home");
        area.addProperty("PushPlanVersion", 0);
        area.addProperty("E911Valid", false);
        area.addProperty("E911InvalidReason", 1);
        area.add("TimeZoneInfo", utc());
        JsonObject address = new JsonObject();
        for (String field : new String[] {"AddressLine", "StreetNumber", "StreetName", "City", "State", "Zip"}) {
            address.addProperty(field, "");
        }
        address.addProperty("AddressType", "home");
        address.addProperty("Country", "US");
        address.addProperty("TimeZone", 0);
        address.addProperty("TimeZoneId", "UTC");
        address.addProperty("AddressStatus", 0);
        JsonObject pstn = new JsonObject();
        pstn.addProperty("CountryCode", "1");
        pstn.addProperty("DID", "");
        address.add("PSTN", pstn);
        area.add("AFAddress", address);
        JsonObject member = new JsonObject();
        member.addProperty("accountId", accountId);
        member.addProperty("level", "master");
        JsonArray members = new JsonArray();
        members.add(member);
        area.add("members", members);
        s.state.list("areas").add(area);
        JsonObject data = new JsonObject();
        data.addProperty("loginname", email);
        data.addProperty("pwd", pwd);
        data.addProperty("logintype", "email");
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Code", 0);
        answer.addProperty("Message", "");
        answer.add("Data", data);
        return Reply.json(answer);
    }

    static JsonObject utc() {
        JsonObject zone = new JsonObject();
        zone.addProperty("TimeZone", 0);
        zone.addProperty("TimeZoneID", "UTC");
        zone.addProperty("TimeZoneDesc", "UTC");
        return zone;
    }

    static String info(String name, String title, String body) throws IOException {
        return page("info.html").replace("{{name}}", name).replace("{{title}}", title).replace("{{body}}", body);
    }

    static String page(String file) throws IOException {
        try (InputStream in = PageRoutes.class.getResourceAsStream("/pages/" + file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
