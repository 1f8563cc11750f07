/* Part of the stand-in cloud server (see StubServer): the main API's calls behind the home screen (devices, device
   models, family groups, rating prompt, in-app reminders, client configuration, banners) and the /files it links to. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class HomeRoutes {
    static final String[] PICTURE_FIELDS = {"DefaultPictureName", "HDPictureName", "QRPictureName", "ResetPictureName", "ResetGifName"};

    static void register(StubServer s) {
        s.route("/APP/GetDevices", c -> {
            JsonObject user = c.user();
            JsonObject area = c.param("areaId") == null ? SessionRoutes.currentArea(s.state, user)
                    : s.state.find("areas", "AreaId", c.param("areaId"));
            if (area == null || SessionRoutes.level(area, SessionRoutes.accountId(user)) == null) {
                return notMember(c.param("areaId"));
            }
            List<JsonObject> devices = s.state.findAll("devices", "AreaId", area.get("AreaId").getAsInt());
            devices.sort(Comparator.comparingInt(d -> d.get("sort").getAsInt()));
            JsonArray list = new JsonArray();
            Set<String> models = new HashSet<>();
            for (JsonObject d : devices) {
                list.add(device(s, c, d));
                models.add(d.get("Model").getAsString());
            }
            JsonArray configs = new JsonArray();
            for (JsonElement e : s.state.list("deviceConfigurations")) {
                if (models.contains(e.getAsJsonObject().get("Model").getAsString())) {
                    configs.add(configuration(c, e.getAsJsonObject()));
                }
            }
            JsonObject o = new JsonObject();
            o.add("Devices", list);
            o.add("DeviceConfigrations", configs);
            return Reply.env(o);
        });
        s.route("/APP/GetDeviceConfigrations", c -> {
            c.user();
            JsonArray configs = new JsonArray();
            for (JsonElement e : s.state.list("deviceConfigurations")) {
                configs.add(configuration(c, e.getAsJsonObject()));
            }
            return Reply.env(configs);
        });
        s.route("/APP/GetGroupList", c -> {
            JsonObject user = c.user();
            JsonObject current = SessionRoutes.currentArea(s.state, user);
            JsonArray groups = new JsonArray();
            for (JsonObject area : SessionRoutes.areasOf(s.state, user)) {
                int areaId = area.get("AreaId").getAsInt();
                JsonObject g = new JsonObject();
                g.addProperty("AreaId", areaId);
                g.add("AreaName", area.get("AreaName"));
                g.addProperty("MemberCount", area.getAsJsonArray("members").size());
                g.addProperty("IsActive", area == current);
                long latest = latestEventMs(s.state, "AreaId", areaId);
                g.addProperty("Tstamp", latest == 0 ? null : State.date(latest));
                JsonObject master = master(s.state, area);
                g.addProperty("Headimgurl", master == null ? null : c.absolute(master.get("Headimgurl").getAsString()));
                g.addProperty("IsBindDevice", !s.state.findAll("devices", "AreaId", areaId).isEmpty());
                g.add("Tag", area.get("Tag"));
                g.addProperty("CurrentUserLevel", SessionRoutes.level(area, SessionRoutes.accountId(user)));
                groups.add(g);
            }
            JsonObject o = new JsonObject();
            o.add("GroupList", groups);
            return Reply.env(o);
        });
        s.route("/APP/GetLeadScoreConfig", c -> {
            JsonObject user = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("LeadScoreConfig", !(user.has("leadScoreDone") && user.get("leadScoreDone").getAsBoolean()));
            o.add("Locations", s.state.root.getAsJsonObject("config").get("leadScoreLocations"));
            return Reply.env(o);
        });
        s.route("/APP/ReceiptLeadScore", c -> {
            c.user().addProperty("leadScoreDone", true);
            return Reply.env("");
        });
        s.route("/APP/GetInAppRemind", c -> {
            JsonObject user = c.user();
            JsonArray templates = s.state.root.getAsJsonObject("config").getAsJsonObject("remindTemplates").getAsJsonArray("e911");
            JsonArray reminds = new JsonArray();
            for (JsonObject area : SessionRoutes.areasOf(s.state, user)) {
                if (area.get("E911Valid").getAsBoolean() || !"master".equals(SessionRoutes.level(area, SessionRoutes.accountId(user)))) {
                    continue;
                }
                JsonArray content = new JsonArray();
                for (JsonElement t : templates) {
                    JsonObject template = t.getAsJsonObject();
                    JsonObject body = new JsonObject();
                    body.addProperty("Title", template.get("Title").getAsString());
                    body.addProperty("Content", String.format(template.get("Content").getAsString(), area.get("AreaName").getAsString()));
                    body.addProperty("BackgroundPicture", c.absolute(template.get("BackgroundPicture").getAsString()));
                    JsonObject entry = new JsonObject();
                    entry.add("Language", template.get("Language"));
                    entry.add("MessageBody", body);
                    content.add(entry);
                }
                JsonObject remind = new JsonObject();
                remind.addProperty("TemplateType", "e911");
                remind.addProperty("Content", StubServer.GSON.toJson(content));
                reminds.add(remind);
            }
            return Reply.env(reminds);
        });
        s.route("/NoLogin/GetClientConfigs", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : s.state.root.getAsJsonObject("config").getAsJsonArray("recognitionTypes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("SelectIcon", c.absolute(t.get("SelectIcon").getAsString()));
                types.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("recognitionType", types);
            return Reply.env(o);
        });
        s.route("/APP/GetQuickGuideList", c -> {
            c.user();
            List<JsonObject> banners = new ArrayList<>();
            for (JsonElement e : s.state.root.getAsJsonObject("config").getAsJsonArray("banners")) {
                if (e.getAsJsonObject().get("GuideType").getAsString().equals(c.param("GuideType"))) {
                    banners.add(e.getAsJsonObject());
                }
            }
            banners.sort(Comparator.comparingInt(b -> b.get("Sort").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject b : banners) {
                JsonObject o = b.deepCopy();
                o.remove("GuideType");
                o.addProperty("Background", c.absolute(b.get("Background").getAsString()));
                o.addProperty("Link", c.absolute(b.get("Link").getAsString()));
                list.add(o);
            }
            return Reply.env(list);
        });
        s.route("/files/*", c -> {
            byte[] uploaded = s.state.files.get(c.tail);
            if (uploaded != null) {
                return Reply.bytes(c.tail.endsWith(".png") ? "image/png" : c.tail.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", uploaded);
            }
            return Reply.bytes("image/png", png(c.tail));
        });
    }

    /** 74101: the home is gone or the caller is not a member; ExtraInfo names the home. */
    static Reply notMember(String areaId) {
        JsonObject o = Reply.envelope(false, 74101, "You are not a member of this home.", null);
        JsonObject extra = new JsonObject();
        extra.addProperty("AreaId", areaId == null ? 0 : Integer.parseInt(areaId));
        o.add("ExtraInfo", extra);
        return Reply.json(o);
    }

    /** A device as the Device bean; its picture is the one of its latest event, else its own. */
    static JsonObject device(StubServer s, Call c, JsonObject d) {
        JsonObject o = SessionRoutes.api(d);
        int deviceId = d.get("DeviceId").getAsInt();
        JsonObject latest = null;
        for (JsonObject e : events(s.state, "DeviceId", deviceId)) {
            if (latest == null || eventMs(e) > eventMs(latest)) {
                latest = e;
            }
        }
        String picture = c.absolute(latest == null ? d.get("picName").getAsString()
                : latest.getAsJsonObject("NotificationData").get("PicName").getAsString());
        JsonObject pic = new JsonObject();
        pic.addProperty("PicId", latest == null ? deviceId : latest.get("NotificationId").getAsLong());
        pic.addProperty("DeviceId", deviceId);
        pic.addProperty("PicName", picture);
        pic.addProperty("PicNameType", "png");
        pic.addProperty("CreateDate", latest == null ? null : State.date(eventMs(latest)));
        pic.addProperty("IsVideo", 0);
        pic.addProperty("IsEncryption", 0);
        pic.addProperty("RelatedNotificationId", latest == null ? 0 : latest.get("NotificationId").getAsLong());
        o.add("PicInfo", pic);
        o.addProperty("PicUrl", picture);
        o.addProperty("PicNameType", "png");
        o.add("PicCreateDate", pic.get("CreateDate"));
        return o;
    }

    /** A device model's configuration with its pictures as absolute URLs. */
    static JsonObject configuration(Call c, JsonObject stored) {
        JsonObject o = stored.deepCopy();
        for (String field : PICTURE_FIELDS) {
            if (o.has(field) && !o.get(field).isJsonNull()) {
                o.addProperty(field, c.absolute(o.get(field).getAsString()));
            }
        }
        return o;
    }

    static JsonObject master(State state, JsonObject area) {
        for (JsonElement m : area.getAsJsonArray("members")) {
            if ("master".equals(m.getAsJsonObject().get("level").getAsString())) {
                return state.find("users", "AccountId", m.getAsJsonObject().get("accountId").getAsInt());
            }
        }
        return null;
    }

    /** The events whose NotificationData field equals the value (compared as strings). */
    static List<JsonObject> events(State state, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("events")) {
            JsonObject data = e.getAsJsonObject().getAsJsonObject("NotificationData");
            if (data.has(field) && data.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** When the event began, from its "/Date(ms)/" AlarmBeginLocalTime. */
    static long eventMs(JsonObject event) {
        String date = event.getAsJsonObject("NotificationData").get("AlarmBeginLocalTime").getAsString();
        return Long.parseLong(date.substring(date.indexOf('(') + 1, date.indexOf(')')));
    }

    static long latestEventMs(State state, String field, Object value) {
        long latest = 0;
        for (JsonObject e : events(state, field, value)) {
            latest = Math.max(latest, eventMs(e));
        }
        return latest;
    }

    /** A 16x16 PNG of one colour taken from the file's path, so each picture differs. */
    static byte[] png(String path) throws IOException {
        int rgb = path.hashCode();
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int i = y * (1 + 16 * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[2048];
        int size = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(16);
        h.writeInt(16);
        h.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        byte[] data = new byte[size];
        System.arraycopy(buffer, 0, data, 0, size);
        chunk(out, "IDAT", data);
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
