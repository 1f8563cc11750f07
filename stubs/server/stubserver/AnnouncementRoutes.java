/* Part of the stand-in cloud server (see StubServer): the announcement server (announcements, app version check). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class AnnouncementRoutes {

    static void register(StubServer s) {
        s.route("/APP/CheckAppVersion", c -> {
            JsonObject config = s.state.root.getAsJsonObject("config");
            String current = c.headers.get("x-app-build");
            JsonObject o = new JsonObject();
            o.addProperty("IsForcedUpdate", compareVersions(current, config.get("minVersion").getAsString()) < 0);
            o.addProperty("IsShowTips", compareVersions(current, config.get("latestVersion").getAsString()) < 0);
            o.add("LatestVersion", config.get("latestVersion"));
            o.addProperty("LatestVersionCode", config.get("latestVersionCode").getAsString());
            o.add("UpdateNotes", config.get("updateNotes"));
            o.add("Memo", config.get("updateNotes"));
            o.add("Buttons", config.get("updateButtons"));
            return Reply.env(o);
        });
        s.route("/APP/Announcement", c -> {
            List<String> types = Arrays.asList(String.valueOf(c.param("announcementType")).toLowerCase().split(","));
            int appVersionCode = c.param("appVersionCode") == null ? 0 : Integer.parseInt(c.param("appVersionCode"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.root.getAsJsonObject("config").getAsJsonArray("announcements")) {
                JsonObject a = e.getAsJsonObject();
                int upTo = a.get("AppVersionCode").getAsInt();
                if (types.contains(a.get("Type").getAsString().toLowerCase())
                        && "android".equalsIgnoreCase(a.get("Platform").getAsString())
                        && (upTo == 0 || appVersionCode <= upTo)) {
                    JsonObject o = a.deepCopy();
                    o.addProperty("ReleaseDate", State.date(a.get("ReleaseDate").getAsLong()));
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("Announcements", list);
            return Reply.env(o);
        });
    }

    /** Compares dotted version names number by number; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
