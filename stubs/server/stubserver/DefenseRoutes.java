/*
 * Part of the stand-in cloud server (see StubServer): the main API's home (defense area) calls that the app
 * posts as forms with the AccessToken field. The home keeps its arm mode ("armMode"), whether it is alarming
 * ("alarming"), its geofence, community type and time zone; StartAlarm records a siren event. Data is the new
 * value as text.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;

class DefenseRoutes {

    static void register(StubServer s) {
        s.route("/APP/SwitchArmMode", c -> {
            JsonObject area = DeviceRoutes.memberArea(s, c, c.user());
            String mode = c.param("armMode");
            if (mode == null || mode.isEmpty()) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No arm mode.");
            }
            area.addProperty("armMode", mode);
            return Reply.env(mode);
        });
        s.route("/APP/StopAlarming", c -> {
            JsonObject area = DeviceRoutes.memberArea(s, c, c.user());
            area.addProperty("alarming", false);
            return Reply.env("");
        });
        s.route("/APP/StartAlarm", c -> {
            JsonObject area = DeviceRoutes.memberArea(s, c, c.user());
            JsonObject device = null;
            for (JsonObject d : s.state.findAll("devices", "AreaId", area.get("AreaId").getAsInt())) {
                if (d.get("DeviceId").getAsString().equals(c.param("deviceId"))) {
                    device = d;
                }
            }
            area.addProperty("alarming", true);
            JsonObject event = HistoryRoutes.addEvent(s.state, area, device, "siren", "alarming", new ArrayList<>(), new ArrayList<>(),
                    System.currentTimeMillis(), 0);
            return Reply.env(event.get("NotificationId").getAsString());
        });
        s.route("/APP/SetAtHomeStatus", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            String atHome = "1".equals(c.param("isAtHome")) ? "1" : "0";
            if (!area.has("atHome")) {
                area.add("atHome", new JsonObject());
            }
            JsonObject status = new JsonObject();
            status.addProperty("isAtHome", Integer.parseInt(atHome));
            status.addProperty("isAutoArmed", "1".equals(c.param("isAutoArmed")) ? 1 : 0);
            area.getAsJsonObject("atHome").add(user.get("AccountId").getAsString(), status);
            user.addProperty("IsAtHome", Integer.parseInt(atHome));
            return Reply.env(atHome);
        });
        s.route("/APP/SetDefenseAreaGeofence", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            JsonObject geofence = new JsonObject();
            try {
                geofence.addProperty("longitude", Double.parseDouble(c.param("longitude")));
                geofence.addProperty("latitude", Double.parseDouble(c.param("latitude")));
                geofence.addProperty("zoneRadius", Integer.parseInt(c.param("zoneRadius")));
            } catch (RuntimeException e) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "longitude, latitude and zoneRadius are numbers.");
            }
            area.add("geofence", geofence);
            return Reply.env(StubServer.GSON.toJson(geofence));
        });
        s.route("/APP/SetCommunityType", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            if (c.param("communityType") == null) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No community type.");
            }
            area.addProperty("communityType", c.param("communityType"));
            return Reply.env(c.param("communityType"));
        });
        s.route("/APP/UpdateDefenseAreaTimeZone", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            String zone = c.param("timezone");
            if (zone == null || zone.isEmpty()) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No time zone.");
            }
            JsonObject info = area.getAsJsonObject("TimeZoneInfo");
            if (zone.matches("-?\\d+")) {
                info.addProperty("TimeZone", Integer.parseInt(zone));
            } else {
                info.addProperty("TimeZoneID", zone);
            }
            if (c.param("timezoneDesc") != null) {
                info.addProperty("TimeZoneDesc", c.param("timezoneDesc"));
            }
            return Reply.env(zone);
        });
    }
}
