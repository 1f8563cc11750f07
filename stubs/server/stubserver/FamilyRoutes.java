/*
 * Part of the stand-in cloud server (see StubServer): the main API's family calls: a home's members, finding
 * and inviting users ("invites": {Id, areaId, fromAccountId, toLoginName, status "application"|"consent"};
 * each invitation also lands in the outbox), accepting, removing and leaving, and the caller's own profile
 * (nick name and avatar, stored under /files), password and home tag.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Registers one handler per path on the server; every handler first resolves the caller through
 * c.user(), and half of them then take the caller's home from DeviceRoutes.memberArea. They read
 * and change the JSON objects in s.state in place, so a member that AgreeInvite adds or that
 * KickOutAreaByAdmin or ExitFamilyGroup removes is what the next call sees. Refusals return
 * Reply.err with the codes above or DeviceRoutes ones, and results are wrapped by Reply.env.
 * InviteFriends, GetInviteFriendsList, AgreeInvite and dropInvites compare an invitation's login
 * name without regard to case, and invitee turns an invitation into the user record that the lists
 * return.
 */
class FamilyRoutes {
    static final int INVITE_YOURSELF = 74012;
    static final int ALREADY_MEMBER = 73225;
    static final int NOT_MASTER_INVITE = 74226;
    static final int OLD_PASSWORD_WRONG = 74113;
    /** UserType of a search result or invitee that has no account. */
    static final String NO_ACCOUNT = "notGalriVioUser";

    static void register(StubServer s) {
        s.route("/APP/GetAppLoginInfoList", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            JsonArray list = new JsonArray();
            for (JsonElement m : area.getAsJsonArray("members")) {
                JsonObject member = s.state.find("users", "AccountId", m.getAsJsonObject().get("accountId").getAsInt());
                JsonObject o = SessionRoutes.user(s, c, member);
                o.add("AppLoginType", m.getAsJsonObject().get("level"));
                o.add("UserType", m.getAsJsonObject().get("level"));
                o.addProperty("InviteStatus", "consent");
                list.add(o);
            }
            for (JsonObject invite : s.state.findAll("invites", "areaId", area.get("AreaId").getAsInt())) {
                if ("application".equals(invite.get("status").getAsString())
                        && s.state.find("users", "LoginName", invite.get("toLoginName").getAsString()) == null) {
                    list.add(invitee(s, c, invite));
                }
            }
            return Reply.env(list);
        });
        s.route("/APP/GetUserByLoginName", c -> {
            JsonObject user = c.user();
            String name = String.valueOf(c.param("loginName")).trim().toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.list("users")) {
                JsonObject found = e.getAsJsonObject();
                if (!name.isEmpty() && found != user && found.get("LoginName").getAsString().toLowerCase().contains(name)) {
                    JsonObject o = SessionRoutes.user(s, c, found);
                    o.addProperty("UserType", "user");
                    list.add(o);
                }
            }
            if (list.size() == 0) {
                JsonObject o = new JsonObject();
                o.addProperty("AccountId", 0);
                o.addProperty("LoginName", c.param("loginName"));
                o.addProperty("NickName", c.param("loginName"));
                o.addProperty("UserType", NO_ACCOUNT);
                o.addProperty("IsRegistered", false);
                list.add(o);
            }
            return Reply.env(list);
        });
        s.route("/APP/InviteFriends", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            if (!"master".equals(SessionRoutes.level(area, SessionRoutes.accountId(user)))) {
                return Reply.err(NOT_MASTER_INVITE, "Only the home's owner can invite.");
            }
            String to = String.valueOf(c.param("inviteesLoginName")).trim();
            if (to.isEmpty() || "null".equals(to)) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No login name.");
            }
            if (to.equalsIgnoreCase(user.get("LoginName").getAsString())) {
                return Reply.err(INVITE_YOURSELF, "You can't invite yourself.");
            }
            JsonObject invitee = s.state.find("users", "LoginName", to);
            if (invitee != null && SessionRoutes.level(area, SessionRoutes.accountId(invitee)) != null) {
                return Reply.err(ALREADY_MEMBER, "This user is already a member of the home.");
            }
            JsonObject invite = null;
            for (JsonObject i : s.state.findAll("invites", "areaId", area.get("AreaId").getAsInt())) {
                if (i.get("toLoginName").getAsString().equalsIgnoreCase(to) && "application".equals(i.get("status").getAsString())) {
                    invite = i;
                }
            }
            if (invite == null) {
                invite = new JsonObject();
                invite.addProperty("Id", s.state.nextId("invites", "Id"));
                invite.add("areaId", area.get("AreaId"));
                invite.add("fromAccountId", user.get("AccountId"));
                invite.addProperty("toLoginName", invitee == null ? to : invitee.get("LoginName").getAsString());
                invite.addProperty("status", "application");
                invite.addProperty("at", System.currentTimeMillis());
                s.state.list("invites").add(invite);
            }
            s.state.send(invite.get("toLoginName").getAsString(), "invite", invite.get("Id").getAsString());
            return Reply.env("");
        });
        s.route("/APP/GetInviteFriendsList", c -> {
            JsonObject user = c.user();
            boolean sent = !"partake".equals(c.param("type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.list("invites")) {
                JsonObject invite = e.getAsJsonObject();
                if (sent && invite.get("fromAccountId").getAsInt() == SessionRoutes.accountId(user)) {
                    list.add(invitee(s, c, invite));
                } else if (!sent && invite.get("toLoginName").getAsString().equalsIgnoreCase(user.get("LoginName").getAsString())) {
                    JsonObject from = s.state.find("users", "AccountId", invite.get("fromAccountId").getAsInt());
                    JsonObject o = SessionRoutes.user(s, c, from);
                    o.addProperty("Id", invite.get("Id").getAsString());
                    o.addProperty("UserType", "user");
                    o.addProperty("InviteStatus", invite.get("status").getAsString());
                    o.add("CurrentAreaId", invite.get("areaId"));
                    o.addProperty("CreateDate", State.date(invite.get("at").getAsLong()));
                    list.add(o);
                }
            }
            return Reply.env(list);
        });
        s.route("/APP/AgreeInvite", c -> {
            JsonObject user = c.user();
            JsonObject invite = s.state.find("invites", "Id", c.param("inviteId"));
            if (invite == null || !invite.get("toLoginName").getAsString().equalsIgnoreCase(user.get("LoginName").getAsString())) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No such invitation.");
            }
            JsonObject area = s.state.find("areas", "AreaId", invite.get("areaId").getAsInt());
            if (area == null) {
                return HomeRoutes.notMember(invite.get("areaId").getAsString());
            }
            if (SessionRoutes.level(area, SessionRoutes.accountId(user)) == null) {
                JsonObject member = new JsonObject();
                member.add("accountId", user.get("AccountId"));
                member.addProperty("level", "user");
                area.getAsJsonArray("members").add(member);
            }
            invite.addProperty("status", "consent");
            return Reply.env(SessionRoutes.area(s, c, area, user));
        });
        s.route("/APP/KickOutAreaByAdmin", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            if (Boolean.parseBoolean(c.param("isRegistered"))) {
                int drop = Integer.parseInt(c.param("dropAccountId"));
                if (drop == SessionRoutes.accountId(user)) {
                    return Reply.err(DeviceRoutes.NO_PERMISSION, "The owner can't remove themselves.");
                }
                if (!removeMember(area, drop)) {
                    return Reply.err(DeviceRoutes.INVALID_PARAMETER, "Not a member of this home.");
                }
                JsonObject dropped = s.state.find("users", "AccountId", drop);
                forgetArea(dropped, area);
                dropInvites(s, area, dropped.get("LoginName").getAsString());
            } else if (dropInvites(s, area, String.valueOf(c.param("inviteesName"))) == 0) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "No such invitation.");
            }
            return Reply.env("");
        });
        s.route("/APP/ExitFamilyGroup", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            if ("master".equals(SessionRoutes.level(area, SessionRoutes.accountId(user)))) {
                return Reply.err(DeviceRoutes.NO_PERMISSION, "The owner can't leave the home.");
            }
            removeMember(area, SessionRoutes.accountId(user));
            forgetArea(user, area);
            return Reply.env("");
        });
        s.route("/APP/UpdateAppLogin", c -> {
            JsonObject user = c.user();
            String name = c.param("name");
            if (name != null && !name.trim().isEmpty()) {
                user.addProperty("NickName", name.trim());
            }
            if (!c.files.isEmpty()) {
                Call.Part part = c.files.get(0);
                int n = user.has("avatarCount") ? user.get("avatarCount").getAsInt() + 1 : 1;
                String ext = part.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
                String path = "/files/avatar-" + user.get("AccountId").getAsString() + "-" + n + ext;
                s.state.files.put(path, part.data);
                user.addProperty("avatarCount", n);
                user.addProperty("Headimgurl", path);
            }
            return Reply.env(SessionRoutes.user(s, c, user));
        });
        s.route("/APP/UpdateAccountPwd", c -> {
            JsonObject user = c.user();
            if (!user.get("password").getAsString().equals(c.param("oldPwd"))) {
                return Reply.err(OLD_PASSWORD_WRONG, "The old password is wrong.");
            }
            String pwd = c.param("newPwd");
            if (pwd == null || pwd.isEmpty()) {
                return Reply.err(DeviceRoutes.INVALID_PARAMETER, "The new password is empty.");
            }
            user.addProperty("password", pwd);
            return Reply.env("");
        });
        s.route("/APP/ModifyDefenseAreaTag", c -> {
            JsonObject user = c.user();
            JsonObject area = DeviceRoutes.memberArea(s, c, user);
            DeviceRoutes.requireMaster(area, user);
            area.addProperty("Tag", String.valueOf(c.param("tag")));
            return Reply.env("");
        });
    }

    /**
     * An invitation as the User bean of its invitee (Id = the invitation's id): the user's own fields when they
     * have an account, else the login name with AccountId 0.
     */
    static JsonObject invitee(StubServer s, Call c, JsonObject invite) {
        JsonObject account = s.state.find("users", "LoginName", invite.get("toLoginName").getAsString());
        JsonObject o;
        if (account != null) {
            o = SessionRoutes.user(s, c, account);
            o.addProperty("UserType", "user");
        } else {
            o = new JsonObject();
            o.add("LoginName", invite.get("toLoginName"));
            o.add("NickName", invite.get("toLoginName"));
            o.add("Email", invite.get("toLoginName"));
            o.addProperty("AccountId", 0);
            o.addProperty("IsRegistered", false);
            o.addProperty("UserType", NO_ACCOUNT);
        }
        o.addProperty("Id", invite.get("Id").getAsString());
        o.addProperty("AppLoginType", "user");
        o.addProperty("InviteStatus", invite.get("status").getAsString());
        o.add("CurrentAreaId", invite.get("areaId"));
        o.addProperty("CreateDate", State.date(invite.get("at").getAsLong()));
        return o;
    }

    static boolean removeMember(JsonObject area, int accountId) {
        JsonArray members = area.getAsJsonArray("members");
        for (JsonElement m : members) {
            if (m.getAsJsonObject().get("accountId").getAsInt() == accountId) {
                members.remove(m);
                return true;
            }
        }
        return false;
    }

    /** The user's current home is no longer that one. */
    static void forgetArea(JsonObject user, JsonObject area) {
        if (user != null && user.has("currentAreaId") && user.get("currentAreaId").getAsInt() == area.get("AreaId").getAsInt()) {
            user.remove("currentAreaId");
        }
    }

    /** Withdraws the home's invitations to that login name; answers how many there were. */
    static int dropInvites(StubServer s, JsonObject area, String loginName) {
        List<JsonObject> invites = s.state.findAll("invites", "areaId", area.get("AreaId").getAsInt());
        int n = 0;
        for (JsonObject i : invites) {
            if (i.get("toLoginName").getAsString().equalsIgnoreCase(loginName)) {
                s.state.list("invites").remove(i);
                n++;
            }
        }
        return n;
    }
}
