/*
 * Part of the stand-in cloud server (see StubServer): the main API's camera calls: adding a camera (the
 * "catalog" of cameras not bound to any home, by serial), managing it, and its settings. A camera is found by
 * its serial in the caller's homes; some callers send the serial under "oem" (or "type") with the two swapped,
 * so every one of those parameters is tried. Writes need the home's master (74122); calls that reach the
 * camera itself need it online (74103). Firmware: "firmware" holds the latest version per model.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DeviceRoutes {
    static final int NOT_IN_CATALOG = 73207;
    static final int ALREADY_YOURS = 74025;
    static final int SOMEONE_ELSES = 74026;
    static final int NO_PERMISSION = 74122;
    static final int OFFLINE = 74103;
    static final int SAME_NAME = 74124;
    static final int INVALID_PARAMETER = 74998;
    static final String[] SERIAL_PARAMS = {"oemDeviceId", "oem", "type"};

    static void register(StubServer s) {
        s.route("/APP/VerifyDeviceInfo", c -> {
            JsonObject user = c.user();
            JsonObject catalog = unbound(s, user, c.param("oemDeviceId"));
            JsonObject area = masterArea(s, user);
            JsonObject o = new JsonObject();
            o.add("OEMDeviceId", catalog.get("OEMDeviceId"));
            o.add("OEM", catalog.get("OEM"));
            o.add("DevType", catalog.get("DeviceType"));
            o.add("ModelName", catalog.get("Model"));
            o.add("Pin", catalog.get("OEMPin"));
            o.addProperty("Status", "wait_add");
            o.add("AreaId", area.get("AreaId"));
            o.add("AreaName", area.get("AreaName"));
            o.add("Tag", area.get("Tag"));
            o.addProperty("UserLevel", "master");
            JsonObject address = area.getAsJsonObject("AFAddress").deepCopy();
            address.add("AreaId", area.get("AreaId"));
            o.add("AFAddress", address);
            return Reply.env(o);
        });
        s.route("/APP/BindDevice", c -> {
            JsonObject user = c.user();
            JsonObject catalog = unbound(s, user, c.param("oemDeviceId"));
            JsonObject area = masterArea(s, user);
            int areaId = area.get("AreaId").getAsInt();
            int sort = 0;
            for (JsonObject d : s.state.findAll("devices", "AreaId", areaId)) {
                sort = Math.max(sort, d.get("sort").getAsInt());
            }
            JsonObject d = catalog.deepCopy();
            int deviceId = s.state.nextId("devices", "DeviceId");
            d.addProperty("DeviceId", deviceId);
            d.addProperty("AreaId", areaId);
            String name = c.param("deviceLocation") == null || c.param("deviceLocation").isEmpty()
                    ? catalog.get("Model").getAsString() : c.param("deviceLocation");
            d.addProperty("DeviceName", name);
            d.addProperty("Location", name);
            if (c.param("deviceType") != null && !c.param("deviceType").isEmpty()) {
                d.addProperty("DeviceType", c.param("deviceType"));
            }
            d.addProperty("NeedUpgrade", needUpgrade(s, d) ? 1 : 0);
            d.addProperty("Status", "inuse");
            d.addProperty("ConnectionState", "online");
            d.addProperty("PushPlanVersion", 0);
            d.addProperty("PushPlanStatus", "enable");
            d.addProperty("sort", sort + 1);
            d.addProperty("picName", "/files/device-" + deviceId + ".png");
            JsonObject push = new JsonObject();
            push.addProperty("IsEnable", true);
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.state.root.getAsJsonObject("config").getAsJsonArray("pushCategories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                category.addProperty("IsPush", true);
                categories.add(category);
            }
            push.add("PushCategoryList", categories);
            d.add("PushConfig", push);
            s.state.list("devices").add(d);
            s.state.list("catalog").remove(catalog);
            user.addProperty("currentAreaId", areaId);
            JsonObject o = new JsonObject();
            o.addProperty("AreaId", areaId);
            o.add("NewOEMDeviceId", d.get("OEMDeviceId"));
            o.add("OldOEMDeviceId", null);
            o.addProperty("Status", "inuse");
            return Reply.env(o);
        });
        s.route("/APP/InitializationDevice", c -> {
            JsonObject user = c.user();
            JsonObject d = device(s, c, user);
            requireMaster(area(s, d), user);
            d.addProperty("Status", "inuse");
            d.addProperty("ConnectionState", "online");
            return Reply.env("");
        });
        s.route("/APP/UpdateDeviceTag", c -> {
            JsonObject user = c.user();
            JsonObject d = device(s, c, user);
            requireMaster(area(s, d), user);
            String name = c.param("deviceLocation");
            if (name == null || name.trim().isEmpty()) {
                return Reply.err(INVALID_PARAMETER, "The name is empty.");
            }
            for (JsonObject other : s.state.findAll("devices", "AreaId", d.get("AreaId").getAsInt())) {
                if (other != d && name.trim().equalsIgnoreCase(other.get("DeviceName").getAsString())) {
                    return Reply.err(SAME_NAME, "Another camera of this home has that name.");
                }
            }
            d.addProperty("DeviceName", name.trim());
            d.addProperty("Location", name.trim());
            renameEvents(s, d);
            return Reply.env("");
        });
        s.route("/APP/DeleteDevice", c -> {
            JsonObject user = c.user();
            JsonObject d = device(s, c, user);
            requireMaster(area(s, d), user);
            s.state.list("devices").remove(d);
            for (JsonObject plan : s.state.findAll("pushPlans", "DeviceId", d.get("DeviceId").getAsInt())) {
                s.state.list("pushPlans").remove(plan);
            }
            JsonObject catalog = new JsonObject();
            for (String field : new String[] {"OEMDeviceId", "OEM", "OEMPin", "DeviceType", "Model", "DeviceVersion", "ChannelNo",
                    "CostStatus", "VideoLevel", "AlarmSoundStatus", "MicStatus", "PIRStatus", "wifi"}) {
                catalog.add(field, d.get(field));
            }
            s.state.list("catalog").add(catalog);
            return Reply.env("");
        });
        s.route("/APP/DeviceSort", c -> {
            JsonObject user = c.user();
            JsonObject area = memberArea(s, c, user);
            requireMaster(area, user);
            JsonArray sorts = c.jsonObject().getAsJsonArray("deviceSorts");
            for (JsonElement e : sorts == null ? new JsonArray() : sorts) {
                JsonObject item = e.getAsJsonObject();
                for (JsonObject d : s.state.findAll("devices", "AreaId", area.get("AreaId").getAsInt())) {
                    if (d.get("OEMDeviceId").getAsString().equalsIgnoreCase(CameraCloudRoutes.text(item, "oemDeviceId"))) {
                        d.addProperty("sort", item.get("sort").getAsInt());
                    }
                }
            }
            return Reply.env("");
        });
        s.route("/APP/GetDeviceStatus", c -> {
            JsonObject user = c.user();
            List<JsonObject> devices = new ArrayList<>();
            if (c.param("oemDeviceId") == null || c.param("oemDeviceId").isEmpty()) {
                devices.addAll(s.state.findAll("devices", "AreaId", memberArea(s, c, user).get("AreaId").getAsInt()));
            } else {
                devices.add(device(s, c, user));
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : devices) {
                JsonObject o = new JsonObject();
                o.add("OemDeviceId", d.get("OEMDeviceId"));
                o.add("ChannelNo", d.get("ChannelNo"));
                o.add("VideoLevel", d.get("VideoLevel"));
                o.add("ConnectionState", d.get("ConnectionState"));
                list.add(o);
            }
            return Reply.env(list);
        });
        s.route("/APP/SyncDeviceTimeZone", c -> {
            JsonObject user = c.user();
            JsonObject d = online(device(s, c, user));
            requireMaster(area(s, d), user);
            d.add("timeZone", area(s, d).getAsJsonObject("TimeZoneInfo").get("TimeZoneID"));
            return Reply.env(d.get("timeZone").getAsString());
        });
        s.route("/APP/MirrorFlip", c -> {
            JsonObject user = c.user();
            JsonObject d = online(device(s, c, user));
            requireMaster(area(s, d), user);
            d.addProperty("mirror", !(d.has("mirror") && d.get("mirror").getAsBoolean()));
            return Reply.env(d.get("mirror").getAsString());
        });
        s.route("/APP/SetStorageMode", c -> {
            JsonObject user = c.user();
            String mode = c.param("storageMode");
            if (!"Auto".equals(mode) && !"TF".equals(mode) && !"Cloud".equals(mode)) {
                return Reply.err(INVALID_PARAMETER, "Unknown storage mode.");
            }
            user.addProperty("StorageMode", mode);
            return Reply.env("");
        });
        s.route("/APP/GetMircStatus", c -> {
            JsonObject d = online(device(s, c, c.user()));
            JsonObject o = new JsonObject();
            o.add("deviceSerial", d.get("OEMDeviceId"));
            o.addProperty("channelNo", d.get("ChannelNo").getAsInt());
            o.add("Enable", d.get("MicStatus"));
            return Reply.env(o);
        });
        s.route("/APP/SetMircStatus", c -> {
            JsonObject user = c.user();
            JsonObject d = online(device(s, c, user));
            requireMaster(area(s, d), user);
            d.addProperty("MicStatus", "1".equals(c.param("enable")) ? 1 : 0);
            return Reply.env("");
        });
        s.route("/APP/GetDeviceSoundAlarmMode", c -> {
            JsonObject d = online(device(s, c, c.user()));
            JsonObject o = new JsonObject();
            o.addProperty("Code", "200");
            o.addProperty("Msg", "");
            o.addProperty("AlarmSoundMode", d.has("alarmSoundMode") ? d.get("alarmSoundMode").getAsInt() : 0);
            return Reply.env(o);
        });
        s.route("/APP/SetDeviceSoundAlarmMode", c -> {
            JsonObject user = c.user();
            JsonObject d = online(device(s, c, user));
            requireMaster(area(s, d), user);
            String mode = d.get("OEMDeviceId").getAsString().equalsIgnoreCase(c.param("type")) ? c.param("oemDeviceId") : c.param("type");
            if (mode == null || !mode.matches("[0-2]")) {
                return Reply.err(INVALID_PARAMETER, "Unknown alarm sound mode.");
            }
            d.addProperty("alarmSoundMode", Integer.parseInt(mode));
            return Reply.env("");
        });
        s.route("/APP/SetDeviceSiren", c -> {
            JsonObject user = c.user();
            JsonObject d = online(device(s, c, user));
            requireMaster(area(s, d), user);
            d.addProperty("siren", "1".equals(c.param("enableSiren")));
            return Reply.env("");
        });
        s.route("/APP/GetDevicePIR", c -> {
            JsonObject d = online(device(s, c, c.user()));
            JsonObject o = new JsonObject();
            o.add("Sensitivity", d.get("PIRStatus"));
            o.add("Desc", d.get("PIRStatus"));
            return Reply.env(o);
        });
        s.route("/APP/SetDevicePIR", c -> {
            JsonObject user = c.user();
            JsonObject d = online(device(s, c, user));
            requireMaster(area(s, d), user);
            String level = c.param("pirLevel");
            if (!"low".equals(level) && !"middle".equals(level) && !"high".equals(level)) {
                return Reply.err(INVALID_PARAMETER, "Unknown PIR level.");
            }
            d.addProperty("PIRStatus", level);
            return Reply.env("");
        });
        s.route("/APP/GetDeviceWifiInfo", c -> {
            JsonObject d = online(device(s, c, c.user()));
            JsonObject wifi = d.has("wifi") ? d.getAsJsonObject("wifi") : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("SSID", CameraCloudRoutes.text(wifi, "ssid"));
            o.addProperty("Quality", wifi.has("quality") ? wifi.get("quality").getAsString() : "0");
            o.addProperty("Unit", "dBm");
            return Reply.env(o);
        });
        s.route("/APP/GetDeviceChargeStatus", c -> {
            JsonObject d = online(device(s, c, c.user()));
            return Reply.env(d.has("ChargeStatus") ? d.get("ChargeStatus").getAsString() : "-1");
        });
        s.route("/APP/GetDeviceNewestVersionInfo", c -> {
            JsonObject d = device(s, c, c.user());
            JsonObject latest = firmware(s, d);
            JsonObject current = new JsonObject();
            current.addProperty("NeedUpgrade", needUpgrade(s, d) ? 1 : 0);
            current.add("OEM", d.get("OEM"));
            current.add("OEMDeviceId", d.get("OEMDeviceId"));
            current.add("Version", d.get("DeviceVersion"));
            JsonObject info = new JsonObject();
            info.add("LatestVersion", latest == null ? d.get("DeviceVersion") : latest.get("LatestVersion"));
            info.add("ReleaseNote", latest == null ? null : latest.get("ReleaseNote"));
            info.addProperty("IsForcedUpdate", latest != null && latest.get("IsForcedUpdate").getAsBoolean() && needUpgrade(s, d));
            JsonObject o = new JsonObject();
            o.add("CurrentDeviceInfo", current);
            o.add("FirmWareInfo", info);
            return Reply.env(o);
        });
        s.route("/APP/CheckFirmWareUpdate", c -> {
            JsonObject d = device(s, c, c.user());
            JsonObject latest = firmware(s, d);
            String version = c.param("currentVersion") == null ? d.get("DeviceVersion").getAsString() : c.param("currentVersion");
            boolean newer = latest != null && compareVersions(version, latest.get("LatestVersion").getAsString()) < 0;
            return Reply.env(newer ? latest.get("LatestVersion").getAsString() : "");
        });
        s.route("/APP/FirmWareUpdateLog", c -> {
            JsonObject user = c.user();
            JsonObject d = device(s, c, user);
            JsonObject log = new JsonObject();
            log.addProperty("id", s.state.nextId("firmwareLogs", "id"));
            log.add("accountId", user.get("AccountId"));
            log.add("OEMDeviceId", d.get("OEMDeviceId"));
            log.addProperty("currentVersion", c.param("currentVersion"));
            log.addProperty("isSuccess", Boolean.parseBoolean(c.param("isSuccess")));
            log.addProperty("logInfo", c.param("logInfo"));
            log.addProperty("at", System.currentTimeMillis());
            s.state.list("firmwareLogs").add(log);
            JsonObject latest = firmware(s, d);
            if (Boolean.parseBoolean(c.param("isSuccess")) && latest != null) {
                d.add("DeviceVersion", latest.get("LatestVersion"));
                d.addProperty("NeedUpgrade", 0);
            }
            return Reply.env(log.get("id").getAsString());
        });
    }

    /** The home named by "areaId" (else the caller's current one) if the caller is a member; else 74101. */
    static JsonObject memberArea(StubServer s, Call c, JsonObject user) {
        String areaId = c.param("areaId");
        JsonObject area = areaId == null || areaId.isEmpty() ? SessionRoutes.currentArea(s.state, user)
                : s.state.find("areas", "AreaId", areaId);
        if (area == null || SessionRoutes.level(area, SessionRoutes.accountId(user)) == null) {
            throw new Reply.Refused(HomeRoutes.notMember(areaId != null && areaId.matches("\\d+") ? areaId : null));
        }
        return area;
    }

    /** Refuses (74122) a caller who is not the home's master. */
    static void requireMaster(JsonObject area, JsonObject user) {
        if (!"master".equals(SessionRoutes.level(area, SessionRoutes.accountId(user)))) {
            throw new Reply.Refused(Reply.err(NO_PERMISSION, "Only the home's owner can do this."));
        }
    }

    static JsonObject area(StubServer s, JsonObject device) {
        return s.state.find("areas", "AreaId", device.get("AreaId").getAsInt());
    }

    /**
     * The camera whose serial is in one of SERIAL_PARAMS: in one of the caller's homes, else 74101 when it is in
     * another home, else 74998.
     */
    static JsonObject device(StubServer s, Call c, JsonObject user) {
        JsonObject elsewhere = null;
        for (String name : SERIAL_PARAMS) {
            JsonObject d = c.param(name) == null ? null : s.state.find("devices", "OEMDeviceId", c.param(name));
            if (d != null) {
                if (SessionRoutes.level(area(s, d), SessionRoutes.accountId(user)) != null) {
                    return d;
                }
                elsewhere = d;
            }
        }
        if (elsewhere != null) {
            throw new Reply.Refused(HomeRoutes.notMember(elsewhere.get("AreaId").getAsString()));
        }
        throw new Reply.Refused(Reply.err(INVALID_PARAMETER, "Unknown camera."));
    }

    /** The camera with that DeviceId in one of the caller's homes (74101 / 74998 as device()). */
    static JsonObject deviceById(StubServer s, Call c, JsonObject user, String deviceId) {
        JsonObject d = deviceId == null ? null : s.state.find("devices", "DeviceId", deviceId);
        if (d == null) {
            throw new Reply.Refused(Reply.err(INVALID_PARAMETER, "Unknown camera."));
        }
        if (SessionRoutes.level(area(s, d), SessionRoutes.accountId(user)) == null) {
            throw new Reply.Refused(HomeRoutes.notMember(d.get("AreaId").getAsString()));
        }
        return d;
    }

    /** Refuses (74103) a call that needs the camera when it is offline. */
    static JsonObject online(JsonObject device) {
        if (CameraCloudRoutes.offline(device)) {
            throw new Reply.Refused(Reply.err(OFFLINE, "The camera is offline."));
        }
        return device;
    }

    /**
     * A camera that can be added: 74025 if it is already in one of the caller's homes, 74026 if in someone
     * else's, 73207 if the serial is unknown; else its catalog entry.
     */
    static JsonObject unbound(StubServer s, JsonObject user, String serial) {
        JsonObject bound = serial == null ? null : s.state.find("devices", "OEMDeviceId", serial);
        if (bound != null) {
            if (SessionRoutes.level(area(s, bound), SessionRoutes.accountId(user)) != null) {
                throw new Reply.Refused(Reply.err(ALREADY_YOURS, "This camera is already in your home."));
            }
            throw new Reply.Refused(Reply.err(SOMEONE_ELSES, "This camera belongs to another account."));
        }
        JsonObject catalog = serial == null ? null : s.state.find("catalog", "OEMDeviceId", serial);
        if (catalog == null) {
            throw new Reply.Refused(Reply.err(NOT_IN_CATALOG, "Unknown serial number."));
        }
        return catalog;
    }

    /** Where a new camera goes: the caller's current home if they own it, else the first home they own (74122 if none). */
    static JsonObject masterArea(StubServer s, JsonObject user) {
        JsonObject current = SessionRoutes.currentArea(s.state, user);
        if (current != null && "master".equals(SessionRoutes.level(current, SessionRoutes.accountId(user)))) {
            return current;
        }
        for (JsonObject area : SessionRoutes.areasOf(s.state, user)) {
            if ("master".equals(SessionRoutes.level(area, SessionRoutes.accountId(user)))) {
                return area;
            }
        }
        throw new Reply.Refused(Reply.err(NO_PERMISSION, "You own no home to add the camera to."));
    }

    /** The camera's new name on its recorded events too. */
    static void renameEvents(StubServer s, JsonObject d) {
        for (JsonObject e : HomeRoutes.events(s.state, "DeviceId", d.get("DeviceId").getAsString())) {
            e.getAsJsonObject("NotificationData").add("DeviceName", d.get("DeviceName"));
            e.getAsJsonObject("NotificationData").add("Location", d.get("Location"));
        }
    }

    static JsonObject firmware(StubServer s, JsonObject device) {
        return s.state.find("firmware", "Model", device.get("Model").getAsString());
    }

    static boolean needUpgrade(StubServer s, JsonObject device) {
        JsonObject latest = firmware(s, device);
        return latest != null && compareVersions(device.get("DeviceVersion").getAsString(), latest.get("LatestVersion").getAsString()) < 0;
    }

    /** Compares firmware versions such as "V5.3.0 build 210101" number by number. */
    static int compareVersions(String a, String b) {
        List<Long> x = numbers(a), y = numbers(b);
        for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
            int d = Long.compare(i < x.size() ? x.get(i) : 0, i < y.size() ? y.get(i) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static List<Long> numbers(String text) {
        List<Long> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(String.valueOf(text));
        while (m.find()) {
            out.add(Long.parseLong(m.group()));
        }
        return out;
    }
}
