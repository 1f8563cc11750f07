/*
 * Part of the stand-in cloud server (see StubServer): the main API's notification settings: a camera's push
 * plans ("pushPlans", NotificationPlanBean items; the camera's PushPlanStatus is "enable" while it has no plan
 * or an enabled one), its push categories (the camera's PushConfig), and the user's on/off-line and push
 * switches ("onOffLinePush", "pushEnable").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class NotificationRoutes {

    static void register(StubServer s) {
        s.route("/App/GetPushPlan", c -> {
            JsonObject d = DeviceRoutes.deviceById(s, c, c.user(), c.param("deviceId"));
            return Reply.env(plans(s, d));
        });
        s.route("/App/SetPushPlan", c -> {
            JsonObject user = c.user();
            JsonArray list = c.jsonObject().getAsJsonArray("pushPlanList");
            if (list == null || list.size() == 0) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No plan.");
            }
            JsonObject d = null;
            for (JsonElement e : list) {
                JsonObject plan = e.getAsJsonObject();
                d = DeviceRoutes.deviceById(s, c, user, CameraCloudRoutes.text(plan, "DeviceId"));
                DeviceRoutes.requireMaster(DeviceRoutes.area(s, d), user);
                if (!CameraCloudRoutes.text(plan, "BeginTime").matches("\\d{4}") || !CameraCloudRoutes.text(plan, "EndTime").matches("\\d{4}")
                        || !CameraCloudRoutes.text(plan, "PlanStatus").matches("enable|disable")) {
                    return Reply.err(DeviceRoutes.INVALID_PARAMETER, "A plan needs BeginTime and EndTime (HHmm) and a PlanStatus.");
                }
            }
            for (JsonElement e : list) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                String id = CameraCloudRoutes.text(plan, "PlanID");
                JsonObject old = id.isEmpty() ? null : s.state.find("pushPlans", "PlanID", id);
                if (old == null) {
                    plan.addProperty("PlanID", String.valueOf(s.state.nextId("pushPlans", "PlanID")));
                } else {
                    s.state.list("pushPlans").remove(old);
                }
                plan.addProperty("DeviceId", plan.get("DeviceId").getAsInt());
                if (!plan.has("RepeatCycle") || plan.get("RepeatCycle").isJsonNull()) {
                    plan.addProperty("RepeatCycle", "");
                }
                s.state.list("pushPlans").add(plan);
                planChanged(s, DeviceRoutes.deviceById(s, c, user, plan.get("DeviceId").getAsString()));
            }
            return Reply.env(plans(s, d));
        });
        s.route("/App/DelPushPlan", c -> {
            JsonObject user = c.user();
            JsonObject d = DeviceRoutes.deviceById(s, c, user, c.param("deviceId"));
            DeviceRoutes.requireMaster(DeviceRoutes.area(s, d), user);
            for (String id : HistoryRoutes.values(c, "planIdList")) {
                JsonObject plan = s.state.find("pushPlans", "PlanID", id);
                if (plan != null && plan.get("DeviceId").getAsInt() == d.get("DeviceId").getAsInt()) {
                    s.state.list("pushPlans").remove(plan);
                }
            }
            planChanged(s, d);
            return Reply.env("");
        });
        s.route("/APP/GetIPCPushConfig", c -> {
            JsonObject d = DeviceRoutes.deviceById(s, c, c.user(), c.param("deviceId"));
            JsonObject config = d.getAsJsonObject("PushConfig").deepCopy();
            for (JsonElement e : config.getAsJsonArray("PushCategoryList")) {
                JsonObject category = e.getAsJsonObject();
                category.addProperty("Icon", c.absolute(CameraCloudRoutes.text(category, "Icon")));
            }
            JsonObject o = new JsonObject();
            o.add("PushConfig", config);
            return Reply.env(o);
        });
        s.route("/APP/SetIPCPushConfig", c -> {
            JsonObject user = c.user();
            JsonObject d = DeviceRoutes.deviceById(s, c, user, c.param("deviceId"));
            DeviceRoutes.requireMaster(DeviceRoutes.area(s, d), user);
            JsonObject sent = c.jsonObject().getAsJsonObject("pushConfig");
            if (sent == null) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No push configuration.");
            }
            JsonObject config = d.getAsJsonObject("PushConfig");
            if (sent.has("IsEnable")) {
                config.addProperty("IsEnable", sent.get("IsEnable").getAsBoolean());
            }
            JsonArray categories = sent.getAsJsonArray("PushCategoryList");
            for (JsonElement e : categories == null ? new JsonArray() : categories) {
                JsonObject category = e.getAsJsonObject();
                for (JsonElement known : config.getAsJsonArray("PushCategoryList")) {
                    if (known.getAsJsonObject().get("PushCategoryId").getAsInt() == category.get("PushCategoryId").getAsInt()) {
                        known.getAsJsonObject().addProperty("IsPush", category.get("IsPush").getAsBoolean());
                    }
                }
            }
            return Reply.env("");
        });
        s.route("/APP/GetOnOffLinePushSettings", c -> {
            JsonObject user = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("push", user.has("onOffLinePush") ? user.get("onOffLinePush").getAsInt() : 1);
            return Reply.env(o);
        });
        s.route("/APP/SetOnOffLinePushSettings", c -> {
            JsonObject user = c.user();
            String push = c.param("push");
            if (push == null || !push.matches("[01](\\.0)?")) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "push is 1 or 0.");
            }
            user.addProperty("onOffLinePush", push.startsWith("1") ? 1 : 0);
            return Reply.env("");
        });
        s.route("/APP/SetPushNotificationEnable", c -> {
            JsonObject user = c.user();
            user.addProperty("pushEnable", Boolean.parseBoolean(c.param("enable")));
            return Reply.env("");
        });
    }

    /** The camera's push plans, by PlanID. */
    static JsonArray plans(StubServer s, JsonObject device) {
        List<JsonObject> plans = s.state.findAll("pushPlans", "DeviceId", device.get("DeviceId").getAsInt());
        plans.sort(Comparator.comparingInt(p -> p.get("PlanID").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject p : plans) {
            list.add(p.deepCopy());
        }
        return list;
    }

    /** After a plan change: the camera's and its home's plan versions go up, and its PushPlanStatus follows. */
    static void planChanged(StubServer s, JsonObject device) {
        boolean enabled = true;
        List<JsonObject> plans = s.state.findAll("pushPlans", "DeviceId", device.get("DeviceId").getAsInt());
        if (!plans.isEmpty()) {
            enabled = false;
            for (JsonObject p : plans) {
                enabled |= "enable".equals(p.get("PlanStatus").getAsString());
            }
        }
        device.addProperty("PushPlanStatus", enabled ? "enable" : "disable");
        device.addProperty("PushPlanVersion", device.get("PushPlanVersion").getAsInt() + 1);
        JsonObject area = DeviceRoutes.area(s, device);
        area.addProperty("PushPlanVersion", area.get("PushPlanVersion").getAsInt() + 1);
    }
}
