/*
 * Part of the stand-in cloud server (see StubServer): the camera vendor's cloud, which the stand-in camera SDK
 * (stubs/lib/com/videogo) and OblatixStreamDownloader reach at the app's "OblatixHostUrl" setting. Its
 * recordings are computed from the seed: each event of a camera (NotificationData.OEMDeviceId, Channel) is one
 * clip from its alarm begin to its alarm end time, kept in the cloud when its VideoSource lists 0 and on the
 * camera's SD card when it lists 2 (an event without VideoSource is kept in both). Answers are
 * {"code": "200", "msg", "data"}; error codes: 400901 camera offline (SD-card recordings, live view and talk
 * need the camera online), 20002 unknown camera (this stand-in's own code).
 * The camera cloud's device calls that the app's OemProvider makes (form posts under /api/lapp/device/:
 * upgrade, upgrade/status, version/info, light/switch/status, light/switch/set, ptz/mirror) answer in the
 * envelope OemNetManager reads: {"ErrorCode": "200", "Message", "IsSuccess", "Data"}, with the same error
 * codes. An upgrade moves on with each status query (progress 0, 25 ... 100, then status 1 rebooting, then
 * 2 done, when the camera takes its model's latest firmware); the light and the mirror are kept per camera.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class CameraCloudRoutes {
    static final int ERROR_OFFLINE = 400901;
    static final int ERROR_NO_DEVICE = 20002;
    /** This stand-in's own codes: a bad parameter, an upgrade the camera does not need. */
    static final int ERROR_PARAMETER = 20003;
    static final int ERROR_NO_UPGRADE = 20004;
    /** Percent an upgrade advances per status query. */
    static final int UPGRADE_STEP = 25;
    /** Length of a clip whose event has no (later) end time. */
    static final long DEFAULT_CLIP_MS = 30_000;
    static final int FRAME_WIDTH = 320;
    static final int FRAME_HEIGHT = 180;

    static void register(StubServer s) {
        s.route("/api/camera/records", c -> records(s, c));
        s.route("/api/camera/stream", c -> stream(s, c));
        s.route("/api/camera/record/file", c -> file(s, c));
        s.route("/api/lapp/device/upgrade", c -> upgrade(s, c));
        s.route("/api/lapp/device/upgrade/status", c -> upgradeStatus(s, c));
        s.route("/api/lapp/device/version/info", c -> versionInfo(s, c));
        s.route("/api/lapp/device/light/switch/status", c -> lightStatus(s, c));
        s.route("/api/lapp/device/light/switch/set", c -> lightSet(s, c));
        s.route("/api/lapp/device/ptz/mirror", c -> mirror(s, c));
    }

    /** Starts an upgrade of an online camera to its model's latest firmware (refused when it has it). */
    static Reply upgrade(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return vendorError(ERROR_NO_DEVICE, "device does not exist");
        }
        if (offline(device)) {
            return vendorError(ERROR_OFFLINE, "device offline");
        }
        if (!DeviceRoutes.needUpgrade(s, device)) {
            return vendorError(ERROR_NO_UPGRADE, "device is up to date");
        }
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("status", 0);
        upgrade.addProperty("progress", 0);
        device.add("upgrade", upgrade);
        return vendorOk(null);
    }

    /** The camera's upgrade state {status, progress} (status -1: none), moved on by each query. */
    static Reply upgradeStatus(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return vendorError(ERROR_NO_DEVICE, "device does not exist");
        }
        JsonObject now = new JsonObject();
        JsonObject upgrade = device.has("upgrade") ? device.getAsJsonObject("upgrade") : null;
        now.addProperty("status", upgrade == null ? -1 : upgrade.get("status").getAsInt());
        now.addProperty("progress", upgrade == null ? 0 : upgrade.get("progress").getAsInt());
        if (upgrade != null && upgrade.get("status").getAsInt() == 0) {
            if (upgrade.get("progress").getAsInt() < 100) {
                upgrade.addProperty("progress", Math.min(100, upgrade.get("progress").getAsInt() + UPGRADE_STEP));
            } else {
                upgrade.addProperty("status", 1);
            }
        } else if (upgrade != null && upgrade.get("status").getAsInt() == 1) {
            upgrade.addProperty("status", 2);
            JsonObject latest = DeviceRoutes.firmware(s, device);
            device.add("DeviceVersion", latest.get("LatestVersion"));
            device.addProperty("NeedUpgrade", 0);
        }
        return vendorOk(now);
    }

    static Reply versionInfo(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return vendorError(ERROR_NO_DEVICE, "device does not exist");
        }
        JsonObject latest = DeviceRoutes.firmware(s, device);
        JsonObject o = new JsonObject();
        o.add("currentVersion", device.get("DeviceVersion"));
        o.add("latestVersion", latest == null ? device.get("DeviceVersion") : latest.get("LatestVersion"));
        o.addProperty("isNeedUpgrade", DeviceRoutes.needUpgrade(s, device) ? 1 : 0);
        return vendorOk(o);
    }

    static Reply lightStatus(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return vendorError(ERROR_NO_DEVICE, "device does not exist");
        }
        if (offline(device)) {
            return vendorError(ERROR_OFFLINE, "device offline");
        }
        JsonObject o = new JsonObject();
        o.add("deviceSerial", device.get("OEMDeviceId"));
        o.addProperty("channelNo", Integer.parseInt(text(device, "ChannelNo").isEmpty() ? "1" : text(device, "ChannelNo")));
        o.addProperty("enable", device.has("light") ? device.get("light").getAsInt() : 0);
        return vendorOk(o);
    }

    static Reply lightSet(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return vendorError(ERROR_NO_DEVICE, "device does not exist");
        }
        if (offline(device)) {
            return vendorError(ERROR_OFFLINE, "device offline");
        }
        if (!"0".equals(c.param("enable")) && !"1".equals(c.param("enable"))) {
            return vendorError(ERROR_PARAMETER, "enable is 0 or 1");
        }
        device.addProperty("light", Integer.parseInt(c.param("enable")));
        return vendorOk(null);
    }

    /** Flips the picture: command 0 upside down, 1 left to right, 2 both. */
    static Reply mirror(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return vendorError(ERROR_NO_DEVICE, "device does not exist");
        }
        if (offline(device)) {
            return vendorError(ERROR_OFFLINE, "device offline");
        }
        String command = c.param("command");
        if (command == null || !command.matches("[0-2]")) {
            return vendorError(ERROR_PARAMETER, "command is 0, 1 or 2");
        }
        if (!"1".equals(command)) {
            device.addProperty("flipVertical", !(device.has("flipVertical") && device.get("flipVertical").getAsBoolean()));
        }
        if (!"0".equals(command)) {
            device.addProperty("flipHorizontal", !(device.has("flipHorizontal") && device.get("flipHorizontal").getAsBoolean()));
        }
        return vendorOk(null);
    }

    /** The recordings of a camera channel and source ("cloud" or "device") that overlap [startTime, endTime]. */
    static Reply records(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return error(ERROR_NO_DEVICE, "device does not exist");
        }
        String recType = c.param("recType");
        if ("device".equals(recType) && offline(device)) {
            return error(ERROR_OFFLINE, "device offline");
        }
        long from = Long.parseLong(c.param("startTime"));
        long to = Long.parseLong(c.param("endTime"));
        JsonArray out = new JsonArray();
        for (long[] clip : clips(s, c.param("deviceSerial"), c.param("channelNo"), recType)) {
            if (clip[1] < from || clip[0] > to) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("startTime", clip[0]);
            r.addProperty("stopTime", clip[1]);
            JsonObject data = notificationData(s.state.list("events").get((int) clip[2]).getAsJsonObject());
            r.addProperty("coverPic", "cloud".equals(recType) ? text(data, "PicName") : "");
            out.add(r);
        }
        return ok(out);
    }

    /** Opening a stream: mode "live", "talk" or "playback" (recType "cloud" or "device"). */
    static Reply stream(StubServer s, Call c) {
        JsonObject device = s.state.find("devices", "OEMDeviceId", c.param("deviceSerial"));
        if (device == null) {
            return error(ERROR_NO_DEVICE, "device does not exist");
        }
        boolean cloudPlayback = "playback".equals(c.param("mode")) && "cloud".equals(c.param("recType"));
        if (!cloudPlayback && offline(device)) {
            return error(ERROR_OFFLINE, "device offline");
        }
        JsonObject o = new JsonObject();
        o.addProperty("deviceSerial", c.param("deviceSerial"));
        o.addProperty("channelNo", c.param("channelNo"));
        o.addProperty("mode", c.param("mode"));
        return ok(o);
    }

    /** One recording's content: a motion-JPEG stream, one frame per second of the clip. */
    static Reply file(StubServer s, Call c) throws IOException {
        String serial = c.param("deviceSerial");
        JsonObject device = s.state.find("devices", "OEMDeviceId", serial);
        if (device == null) {
            return Reply.status(404, "device does not exist");
        }
        String recType = c.param("recType");
        if ("device".equals(recType) && offline(device)) {
            return Reply.status(503, "device offline");
        }
        long start = Long.parseLong(c.param("startTime"));
        long stop = Long.parseLong(c.param("endTime"));
        for (long[] clip : clips(s, serial, c.param("channelNo"), recType)) {
            if (clip[0] == start && clip[1] == stop) {
                return Reply.bytes("video/x-motion-jpeg", motionJpeg(serial, stop - start));
            }
        }
        return Reply.status(404, "no such recording");
    }

    /** {start, stop, event index} of every clip of the camera channel kept in the source. */
    static List<long[]> clips(StubServer s, String serial, String channelNo, String recType) {
        int source = "cloud".equals(recType) ? 0 : 2;
        List<long[]> out = new ArrayList<>();
        JsonArray events = s.state.list("events");
        for (int i = 0; i < events.size(); i++) {
            JsonObject data = notificationData(events.get(i).getAsJsonObject());
            if (serial == null || !serial.equalsIgnoreCase(text(data, "OEMDeviceId"))) {
                continue;
            }
            String channel = text(data, "Channel");
            if (!channel.isEmpty() && channelNo != null && !channel.trim().equals(channelNo)) {
                continue;
            }
            if (data.has("VideoSource") && data.get("VideoSource").isJsonArray() && !hasSource(data.getAsJsonArray("VideoSource"), source)) {
                continue;
            }
            Long begin = firstTime(data, "AlarmBeginLocalTime", "BeginTime", "AlarmLocalTime", "StartTime");
            if (begin == null) {
                continue;
            }
            Long end = firstTime(data, "AlarmEndLocalTime", "EndTime");
            out.add(new long[] {begin, end == null || end <= begin ? begin + DEFAULT_CLIP_MS : end, i});
        }
        return out;
    }

    static boolean hasSource(JsonArray sources, int source) {
        for (JsonElement e : sources) {
            if (e.getAsInt() == source) {
                return true;
            }
        }
        return false;
    }

    static JsonObject notificationData(JsonObject event) {
        return event.has("NotificationData") && event.get("NotificationData").isJsonObject()
                ? event.getAsJsonObject("NotificationData") : event;
    }

    static boolean offline(JsonObject device) {
        return "offline".equalsIgnoreCase(text(device, "ConnectionState"));
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static Long firstTime(JsonObject o, String... fields) {
        for (String f : fields) {
            Long t = parseTime(text(o, f));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** "/Date(ms)/" or an ISO date-time (UTC when it carries no offset). */
    static Long parseTime(String t) {
        if (t.isEmpty()) {
            return null;
        }
        if (t.contains("Date(")) {
            int i = t.indexOf('(') + 1;
            int j = i + 1;
            while (j < t.length() && Character.isDigit(t.charAt(j))) {
                j++;
            }
            return Long.parseLong(t.substring(i, j));
        }
        String iso = t.trim().replace(' ', 'T');
        try {
            return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(iso).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (RuntimeException e2) {
                return Instant.parse(iso).toEpochMilli();
            }
        }
    }

    /** One frame per second (at least one): the camera's colour with a bar growing to the clip's end. */
    static byte[] motionJpeg(String serial, long lengthMs) throws IOException {
        int frames = (int) Math.max(1, lengthMs / 1000);
        int background = serial.hashCode() & 0x3F3F3F;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] row = new int[FRAME_WIDTH];
        for (int f = 0; f < frames; f++) {
            BufferedImage img = new BufferedImage(FRAME_WIDTH, FRAME_HEIGHT, BufferedImage.TYPE_INT_RGB);
            int bar = FRAME_WIDTH * (f + 1) / frames;
            for (int y = 0; y < FRAME_HEIGHT; y++) {
                for (int x = 0; x < FRAME_WIDTH; x++) {
                    row[x] = y >= FRAME_HEIGHT - 10 && x < bar ? 0xFFFFFF : background;
                }
                img.setRGB(0, y, FRAME_WIDTH, 1, row, 0, FRAME_WIDTH);
            }
            ImageIO.write(img, "jpg", out);
        }
        return out.toByteArray();
    }

    static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "Operation succeeded");
        o.add("data", data);
        return Reply.json(o);
    }

    static Reply error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("msg", msg);
        return Reply.json(o);
    }

    static Reply vendorOk(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", "200");
        o.addProperty("Message", "Operation succeeded");
        o.addProperty("IsSuccess", true);
        o.add("Data", data);
        return Reply.json(o);
    }

    static Reply vendorError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", String.valueOf(code));
        o.addProperty("Message", msg);
        o.addProperty("IsSuccess", false);
        return Reply.json(o);
    }
}
