/*
 * Part of the stand-in cloud server (see StubServer): the log server the log SDK talks to. The account's
 * auto-upload flag is the user's "logAutoUpload"; an uploaded log zip is kept in "logUploads". Every call
 * needs the SDK's Bearer token (client credentials).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;

class LogRoutes {
    static void register(StubServer s) {
        s.route("/fireman/GetAutoUploadConfig", c -> {
            c.client();
            JsonObject user = s.state.find("users", "AccountId", c.param("accountId"));
            if (user == null) {
                return Reply.err(74018, "unknown account");
            }
            JsonObject data = new JsonObject();
            data.addProperty("IsAutoUpload", user.has("logAutoUpload") && user.get("logAutoUpload").getAsBoolean());
            return Reply.env(data);
        });
        s.route("/fireman/SetAutoUploadConfig", c -> {
            c.client();
            JsonObject user = s.state.find("users", "AccountId", c.param("accountId"));
            if (user == null) {
                return Reply.err(74018, "unknown account");
            }
            String flag = c.param("isAutoUpload");
            user.addProperty("logAutoUpload", "1".equals(flag) || "true".equalsIgnoreCase(flag));
            return Reply.env(user.get("logAutoUpload"));
        });
        s.route("/APP/UploadLogInfo", c -> {
            c.client();
            if (c.files.isEmpty()) {
                return Reply.err(1, "no file");
            }
            Call.Part part = c.files.get(0);
            JsonObject upload = new JsonObject();
            upload.addProperty("id", s.state.nextId("logUploads", "id"));
            upload.addProperty("accountId", c.param("accountId"));
            upload.addProperty("phoneDeviceId", c.param("phoneDeviceId"));
            upload.addProperty("field", part.field);
            upload.addProperty("fileName", part.fileName);
            upload.addProperty("size", part.data.length);
            upload.addProperty("data", Base64.getEncoder().encodeToString(part.data));
            s.state.list("logUploads").add(upload);
            return Reply.env(upload.get("id"));
        });
    }
}
