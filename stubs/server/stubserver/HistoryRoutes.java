/*
 * Part of the stand-in cloud server (see StubServer): the main API's event history. Events are the "events"
 * list (SocketEventBase items); a deleted event is only marked ("deleted") and no longer listed. Unread counts
 * are per user and camera: events whose NotificationId is above the user's read mark for that camera
 * ("readMarks"); resetting moves the mark to the camera's newest event. Events kept on the service's own
 * storage (VideoSource 1) carry a FileList of HLS clips; transcoding answers the clip as an MP4 file. An event
 * marked "listedWithoutData" is answered without its NotificationData (it keeps it here for filtering and order).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class HistoryRoutes {
    /** 73997: the history record does not exist (or was deleted). */
    static final int NO_RECORD = 73997;
    /** Longest HLS clip of an event kept on the service's storage. */
    static final long CLIP_MS = 10_000;

    static void register(StubServer s) {
        s.route("/APP/GetNotificationHistoryByDeviceIds", c -> Reply.env(history(s, c)));
        s.route("/APP/GetNotificationHistoryByDeviceId", c -> Reply.env(history(s, c)));
        s.route("/APP/GetNotificationHistory", c -> Reply.env(history(s, c)));
        s.route("/APP/GetNotificationHistoryById", c -> {
            JsonObject user = c.user();
            JsonObject event = visibleEvent(s, c, user);
            return Reply.env(event(c, event));
        });
        s.route("/APP/GetNotificationVideoTranscoding", c -> {
            JsonObject user = c.user();
            JsonObject event = visibleEvent(s, c, user);
            JsonArray files = new JsonArray();
            JsonObject data = event.getAsJsonObject("NotificationData");
            if (data.has("FileList")) {
                for (JsonElement e : data.getAsJsonArray("FileList")) {
                    JsonObject clip = e.getAsJsonObject();
                    if (clip.get("FileId").getAsString().equals(c.param("fileId"))) {
                        JsonObject mp4 = clip.deepCopy();
                        String name = clip.get("FileName").getAsString();
                        mp4.addProperty("FileName", c.absolute(name.substring(0, name.lastIndexOf('.')) + ".mp4"));
                        mp4.addProperty("VideoType", "mp4");
                        mp4.addProperty("PicName", c.absolute(clip.get("PicName").getAsString()));
                        files.add(mp4);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("FileList", files);
            return Reply.env(o);
        });
        s.route("/APP/DelNotification", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            int deleted = 0;
            for (String id : values(c, "notificationIds")) {
                JsonObject e = s.state.find("events", "NotificationId", id);
                if (e != null && areaId(e) == area.get("AreaId").getAsInt() && !e.has("deleted")) {
                    e.addProperty("deleted", true);
                    deleted++;
                }
            }
            return Reply.env(String.valueOf(deleted));
        });
        s.route("/APP/GetMessageCountByDeviceId", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            JsonArray counts = new JsonArray();
            for (JsonObject d : s.state.findAll("devices", "AreaId", area.get("AreaId").getAsInt())) {
                String deviceId = d.get("DeviceId").getAsString();
                long mark = readMark(user, deviceId);
                int count = 0;
                for (JsonObject e : HomeRoutes.events(s.state, "DeviceId", deviceId)) {
                    if (!e.has("deleted") && id(e) > mark) {
                        count++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("DeviceId", d.get("DeviceId").getAsInt());
                o.addProperty("MessageCount", count);
                counts.add(o);
            }
            return Reply.env(counts);
        });
        s.route("/APP/ResetMessageCountByDeviceId", c -> {
            JsonObject user = c.user();
            JsonObject device = DeviceRoutes.deviceById(s, c, user, c.param("deviceId"));
            String deviceId = device.get("DeviceId").getAsString();
            long mark = readMark(user, deviceId);
            for (JsonObject e : HomeRoutes.events(s.state, "DeviceId", deviceId)) {
                mark = Math.max(mark, id(e));
            }
            if (!user.has("readMarks")) {
                user.add("readMarks", new JsonObject());
            }
            user.getAsJsonObject("readMarks").addProperty(deviceId, mark);
            return Reply.env("");
        });
    }

    /**
     * The history lists: the caller's home's events, not deleted, of the cameras in "deviceIds" ("[1, 2]", "[]" =
     * all) with one of the "recognitionType"s ("[person, pet]", "[]" = any), inside beginTime..endTime as the
     * "interval" kind says (an empty bound is open). Newest first and cut to pageSize; orderType "down" pages
     * forward from beginTime (the pageSize events right after it, still answered newest first).
     */
    static JsonArray history(StubServer s, Call c) {
        JsonObject user = c.user();
        JsonObject area = DeviceRoutes.memberArea(s, c, user);
        List<String> deviceIds = values(c, "deviceIds");
        List<String> types = values(c, "recognitionType");
        types.replaceAll(String::toLowerCase);
        Long begin = time(c.param("beginTime"));
        Long end = time(c.param("endTime"));
        String interval = c.param("interval") == null ? "closeinterval" : c.param("interval").toLowerCase();
        boolean beginClosed = interval.equals("closeinterval") || interval.equals("leftclosedinterval");
        boolean endClosed = interval.equals("closeinterval") || interval.equals("rightclosedinterval");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.state.list("events")) {
            JsonObject event = e.getAsJsonObject();
            JsonObject data = event.getAsJsonObject("NotificationData");
            long t = HomeRoutes.eventMs(event);
            if (event.has("deleted") || areaId(event) != area.get("AreaId").getAsInt()
                    || !deviceIds.isEmpty() && !(data.has("DeviceId") && deviceIds.contains(data.get("DeviceId").getAsString()))
                    || !types.isEmpty() && Collections.disjoint(types, recognition(data))
                    || begin != null && (beginClosed ? t < begin : t <= begin)
                    || end != null && (endClosed ? t > end : t >= end)) {
                continue;
            }
            found.add(event);
        }
        boolean forward = "down".equalsIgnoreCase(c.param("orderType"));
        Comparator<JsonObject> newestFirst = Comparator.comparingLong((JsonObject e) -> HomeRoutes.eventMs(e))
                .thenComparingLong(HistoryRoutes::id).reversed();
        found.sort(forward ? newestFirst.reversed() : newestFirst);
        int pageSize = c.param("pageSize") == null ? 20 : Integer.parseInt(c.param("pageSize"));
        List<JsonObject> page = new ArrayList<>(found.subList(0, Math.min(pageSize, found.size())));
        if (forward) {
            page.sort(newestFirst);
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : page) {
            list.add(event(c, e));
        }
        return list;
    }

    /** The event named by "notificationId" if it is in one of the caller's homes and not deleted; else 73997. */
    static JsonObject visibleEvent(StubServer s, Call c, JsonObject user) {
        JsonObject event = s.state.find("events", "NotificationId", c.param("notificationId"));
        if (event == null || event.has("deleted")) {
            throw new Reply.Refused(Reply.err(NO_RECORD, "The record does not exist."));
        }
        JsonObject area = s.state.find("areas", "AreaId", areaId(event));
        if (area == null || SessionRoutes.level(area, SessionRoutes.accountId(user)) == null) {
            throw new Reply.Refused(HomeRoutes.notMember(String.valueOf(areaId(event))));
        }
        return event;
    }

    /** An event as SocketEventBase, its pictures and clips as absolute URLs. */
    static JsonObject event(Call c, JsonObject stored) {
        JsonObject o = SessionRoutes.api(stored);
        if (stored.has("listedWithoutData")) {
            o.remove("NotificationData");
            return o;
        }
        JsonObject data = o.getAsJsonObject("NotificationData");
        if (data.has("PicName")) {
            data.addProperty("PicName", c.absolute(data.get("PicName").getAsString()));
        }
        if (data.has("FileList")) {
            for (JsonElement e : data.getAsJsonArray("FileList")) {
                JsonObject clip = e.getAsJsonObject();
                clip.addProperty("FileName", c.absolute(clip.get("FileName").getAsString()));
                clip.addProperty("PicName", c.absolute(clip.get("PicName").getAsString()));
            }
        }
        return o;
    }

    /**
     * Records an event as the cloud would on a camera's (or, without a device, the home's) alarm: sources are its
     * VideoSource; with source 1 it gets a FileList of HLS clips of at most CLIP_MS each.
     */
    static JsonObject addEvent(State state, JsonObject area, JsonObject device, String type, String level,
                               List<String> recognition, List<Integer> sources, long at, long lengthMs) {
        int id = 1;
        for (JsonElement old : state.list("events")) {
            id = Math.max(id, old.getAsJsonObject().get("NotificationId").getAsInt() + 1);
        }
        JsonObject data = new JsonObject();
        data.add("AreaId", area.get("AreaId"));
        if (device != null) {
            data.addProperty("DeviceId", device.get("DeviceId").getAsString());
            data.add("DeviceName", device.get("DeviceName"));
            data.add("Location", device.get("Location"));
            data.add("OEMDeviceId", device.get("OEMDeviceId"));
            data.add("OEMName", device.get("OEM"));
            data.add("Channel", device.get("ChannelNo"));
            data.add("CostStatus", device.get("CostStatus"));
        }
        data.addProperty("AlarmBeginLocalTime", State.date(at));
        data.addProperty("AlarmEndLocalTime", State.date(at + lengthMs));
        data.addProperty("PicName", "/files/event-" + id + ".png");
        data.addProperty("PicNameType", "png");
        JsonArray videoSource = new JsonArray();
        for (int source : sources) {
            videoSource.add(source);
        }
        data.add("VideoSource", videoSource);
        if (sources.contains(1)) {
            JsonArray files = new JsonArray();
            for (long from = 0, n = 1; from < lengthMs; from += CLIP_MS, n++) {
                JsonObject clip = new JsonObject();
                clip.addProperty("FileName", "/files/clip-" + id + "-" + n + ".m3u8");
                clip.addProperty("FileId", id + "-" + n);
                clip.addProperty("VideoType", "m3u8");
                clip.addProperty("VideoDuration", (Math.min(CLIP_MS, lengthMs - from) + 999) / 1000);
                clip.addProperty("PicName", "/files/event-" + id + ".png");
                files.add(clip);
            }
            data.add("FileList", files);
        }
        JsonObject ai = new JsonObject();
        ai.addProperty("RecognitionResult", String.join(",", recognition));
        data.add("AIResult", ai);
        JsonObject e = new JsonObject();
        e.addProperty("NotificationId", String.valueOf(id));
        e.addProperty("NotificationGroupId", String.valueOf(id));
        e.addProperty("NotificationType", type);
        e.addProperty("NotificationLevel", level);
        e.addProperty("NotificationSeq", 1);
        e.addProperty("Category", device == null ? type : "camera");
        e.add("NotificationData", data);
        state.list("events").add(e);
        return e;
    }

    /**
     * A list parameter: a JSON array in the body, or the app's "[a, b]" text (Arrays.toString), or "a,b";
     * blank entries are dropped.
     */
    static List<String> values(Call c, String name) {
        List<String> out = new ArrayList<>();
        JsonElement json = c.jsonObject().get(name);
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                out.add(e.getAsString().trim());
            }
        } else if (c.param(name) != null) {
            String text = c.param(name).trim();
            if (text.startsWith("[") && text.endsWith("]")) {
                text = text.substring(1, text.length() - 1);
            }
            for (String v : text.split(",")) {
                out.add(v.trim().replace("\"", ""));
            }
        }
        out.removeIf(String::isEmpty);
        return out;
    }

    /** A time the app sends ("yyyy-MM-dd HH:mm:ss.SSS", read as UTC like the seeded homes' zone), or null if empty. */
    static Long time(String text) {
        return text == null ? null : CameraCloudRoutes.parseTime(text.trim());
    }

    static List<String> recognition(JsonObject data) {
        String result = data.has("AIResult") ? CameraCloudRoutes.text(data.getAsJsonObject("AIResult"), "RecognitionResult") : "";
        return Arrays.asList(result.toLowerCase().split(","));
    }

    static int areaId(JsonObject event) {
        return event.getAsJsonObject("NotificationData").get("AreaId").getAsInt();
    }

    static long id(JsonObject event) {
        return event.get("NotificationId").getAsLong();
    }

    static long readMark(JsonObject user, String deviceId) {
        return user.has("readMarks") && user.getAsJsonObject("readMarks").has(deviceId)
                ? user.getAsJsonObject("readMarks").get(deviceId).getAsLong() : 0;
    }
}
