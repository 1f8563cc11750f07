/* Part of the stand-in cloud server (see StubServer): the main API's session calls (sign-in data, homes, log-out, push token). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SessionRoutes {
    static final long OEM_TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;

    static void register(StubServer s) {
        s.route("/APP/GetAppLoginInitInfo", c -> {
            JsonObject user = c.user();
            JsonObject config = s.state.root.getAsJsonObject("config");
            JsonObject o = new JsonObject();
            o.add("APPAccountInfo", loginInfo(s, c, user));
            o.add("DefenseAreaList", areaList(s, c, user));
            JsonObject sip = new JsonObject();
            sip.add("SipNumber", user.get("sipNumber"));
            sip.add("Pin", user.get("sipPin"));
            sip.add("HostPortList", config.getAsJsonObject("sip").get("hostPortList"));
            o.add("SipInfo", sip);
            JsonObject setting = new JsonObject();
            setting.add("MessageOrLiveInterval", config.get("messageOrLiveInterval"));
            setting.add("roleResultList", config.get("roles"));
            o.add("AppSystemSetting", setting);
            return Reply.env(o);
        });
        s.route("/APP/GetDefenseAreaListInfo", c -> {
            JsonObject o = new JsonObject();
            o.add("DefenseAreaList", areaList(s, c, c.user()));
            return Reply.env(o);
        });
        s.route("/APP/LogOut", c -> {
            c.user();
            s.state.tokenInfo(c.token()).addProperty("revoked", true);
            return Reply.env("");
        });
        s.route("/APP/UpdateAppDeviceInfo", c -> {
            JsonObject user = c.user();
            if (!user.has("pushDevices")) {
                user.add("pushDevices", new JsonObject());
            }
            JsonObject device = new JsonObject();
            for (String key : new String[] {"Status", "DeviceToken", "PushType", "Vendor", "Models", "InstallKey"}) {
                device.add(key, c.jsonObject().get(key));
            }
            user.getAsJsonObject("pushDevices").add(String.valueOf(c.headers.get("x-app-device-id")), device);
            return Reply.env("");
        });
    }

    /** The API's fields of a stored object: those whose name starts with a capital (the rest is the server's own). */
    static JsonObject api(JsonObject stored) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) {
            if (Character.isUpperCase(e.getKey().charAt(0))) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    static int accountId(JsonObject user) {
        return user.get("AccountId").getAsInt();
    }

    /** The homes the user is a member of, in the order of the state. */
    static List<JsonObject> areasOf(State state, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("areas")) {
            if (level(e.getAsJsonObject(), accountId(user)) != null) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** "master" or "user" for a member of the home, null for anyone else. */
    static String level(JsonObject area, int accountId) {
        for (JsonElement m : area.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("accountId").getAsInt() == accountId) {
                return m.getAsJsonObject().get("level").getAsString();
            }
        }
        return null;
    }

    /** The home the user has chosen last (as stored), else the first one; null without homes. */
    static JsonObject currentArea(State state, JsonObject user) {
        List<JsonObject> areas = areasOf(state, user);
        for (JsonObject a : areas) {
            if (user.has("currentAreaId") && a.get("AreaId").getAsInt() == user.get("currentAreaId").getAsInt()) {
                return a;
            }
        }
        return areas.isEmpty() ? null : areas.get(0);
    }

    static JsonArray areaList(StubServer s, Call c, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject area : areasOf(s.state, user)) {
            list.add(area(s, c, area, user));
        }
        return list;
    }

    /** A home as DefenseArea: its fields, the caller's level, its device count and its camera-cloud account. */
    static JsonObject area(StubServer s, Call c, JsonObject area, JsonObject user) {
        JsonObject o = api(area);
        int areaId = area.get("AreaId").getAsInt();
        o.addProperty("UserLevel", level(area, accountId(user)));
        o.addProperty("DeviceCount", s.state.findAll("devices", "AreaId", areaId).size());
        if (o.has("AFAddress")) {
            o.getAsJsonObject("AFAddress").addProperty("AreaId", areaId);
        }
        JsonObject config = s.state.root.getAsJsonObject("config");
        JsonObject oem = new JsonObject();
        oem.addProperty("OEM", "oblatix");
        oem.addProperty("OEMAccountId", "oblatix-" + areaId);
        oem.addProperty("AccessToken", sha1("oblatix:" + areaId + ":" + config.get("oemAppKey").getAsString()));
        oem.add("AppKey", config.get("oemAppKey"));
        oem.addProperty("ExpireTime", State.date(System.currentTimeMillis() + OEM_TOKEN_LIFE_MS));
        oem.addProperty("IsValid", true);
        JsonArray oems = new JsonArray();
        oems.add(oem);
        o.add("OEMAccountList", oems);
        return o;
    }

    /** The user as the User bean: its fields, absolute avatar URL, current home. */
    static JsonObject user(StubServer s, Call c, JsonObject user) {
        JsonObject o = api(user);
        o.addProperty("Id", user.get("AccountId").getAsString());
        o.addProperty("Headimgurl", c.absolute(user.get("Headimgurl").getAsString()));
        o.addProperty("Status", "active");
        o.addProperty("IsRegistered", true);
        JsonObject current = currentArea(s.state, user);
        o.addProperty("CurrentAreaId", current == null ? 0 : current.get("AreaId").getAsInt());
        o.addProperty("UserType", current == null ? null : level(current, accountId(user)));
        return o;
    }

    /** The signed-in account as LoginInfo, with the User bean as CurrentUser. */
    static JsonObject loginInfo(StubServer s, Call c, JsonObject user) {
        JsonObject o = api(user);
        o.addProperty("Headimgurl", c.absolute(user.get("Headimgurl").getAsString()));
        o.addProperty("Status", "active");
        o.addProperty("Tstamp", State.date(System.currentTimeMillis()));
        o.add("CurrentUser", user(s, c, user));
        return o;
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
