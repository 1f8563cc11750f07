/*
 * Part of the stand-in cloud server (see StubServer): the main API's feedback calls. The problem categories
 * are the seed's config "feedbackCategories" ("feedbackDefault" preselected); a submitted feedback is kept in
 * "feedback" with its attached files, which are served under /files. Also the account's automatic log
 * upload switch, the user's "logAutoUpload" that the log server (LogRoutes) keeps too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Registers the feedback handlers and the log switch on the server, and every handler first
 * resolves the caller through c.user(). SubUserFeedback checks each category id against the
 * config's "feedbackCategories" before anything is stored, so an unknown id leaves no record, and
 * it answers the new feedback's id as text. The log switch reads and writes a flag kept on the
 * caller's own user object.
 */
class FeedbackRoutes {

    static void register(StubServer s) {
        registerLogSwitch(s);
        s.route("/APP/GetProblemFeedbackCategoryList", c -> {
            c.user();
            JsonObject config = s.state.root.getAsJsonObject("config");
            JsonObject o = new JsonObject();
            o.add("DefaultSelect", config.get("feedbackDefault").deepCopy());
            o.add("ProblemFeedbackCategoryList", config.get("feedbackCategories").deepCopy());
            return Reply.env(o);
        });
        s.route("/APP/SubUserFeedback", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            List<String> categoryIds = HistoryRoutes.values(c, "categoryIds");
            for (String id : categoryIds) {
                if (!knownCategory(s, id)) {
                    return Reply.err(DeviceRoutes.INVALID_PARAMETER, "Unknown problem category " + id + ".");
                }
            }
            String description = c.param("description") == null ? "" : c.param("description").trim();
            if (description.isEmpty() && categoryIds.isEmpty()) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "Say what the problem is.");
            }
            int id = s.state.nextId("feedback", "Id");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("Id", id);
            feedback.add("accountId", user.get("AccountId"));
            feedback.add("areaId", area.get("AreaId"));
            JsonArray devices = new JsonArray();
            for (String deviceId : HistoryRoutes.values(c, "deviceIds")) {
                devices.add(DeviceRoutes.deviceById(s, c, user, deviceId).get("DeviceId"));
            }
            feedback.add("deviceIds", devices);
            JsonArray categories = new JsonArray();
            for (String categoryId : categoryIds) {
                categories.add(Integer.parseInt(categoryId));
            }
            feedback.add("categoryIds", categories);
            feedback.addProperty("description", description);
            for (String field : new String[] {"beginTime", "endTime", "phone", "appTimeZone"}) {
                feedback.addProperty(field, c.param(field));
            }
            JsonArray files = new JsonArray();
            int n = 0;
            for (Call.Part part : c.files) {
                String path = "/files/feedback-" + id + "-" + (++n) + "-" + part.fileName.toLowerCase().replaceAll("[^a-z0-9._-]", "_");
                s.state.files.put(path, part.data);
                files.add(path);
            }
            feedback.add("files", files);
            feedback.addProperty("at", System.currentTimeMillis());
            s.state.list("feedback").add(feedback);
            return Reply.env(String.valueOf(id));
        });
    }

    static void registerLogSwitch(StubServer s) {
        s.route("/APP/GetAutoUploadLogConfiguration", c -> {
            JsonObject user = c.user();
            JsonObject o = new JsonObject();
            o.add("AccountId", user.get("AccountId"));
            o.add("AppLoginId", user.get("AccountId"));
            o.addProperty("IsAutoUpload", user.has("logAutoUpload") && user.get("logAutoUpload").getAsBoolean() ? 1 : 0);
            o.add("LoginName", user.get("LoginName"));
            JsonArray list = new JsonArray();
            list.add(o);
            return Reply.env(list);
        });
        s.route("/APP/SetAutoUploadLogConfiguration", c -> {
            JsonObject user = c.user();
            String flag = c.param("isAutoUpload");
            user.addProperty("logAutoUpload", "1".equals(flag) || "true".equalsIgnoreCase(flag));
            return Reply.env("");
        });
    }

    static boolean knownCategory(StubServer s, String id) {
        for (JsonElement e : s.state.root.getAsJsonObject("config").getAsJsonArray("feedbackCategories")) {
            if (e.getAsJsonObject().get("CategoryID").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
