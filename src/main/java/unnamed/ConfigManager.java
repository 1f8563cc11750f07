/*
 * Every check reads live from SessionManager at each call, and nothing is cached here. The many
 * named gates reduce to three tests: the level string against master, the current area's
 * requester, and costStatus.
 */
package unnamed;

import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.getway.entity.DefenseArea;

/**
 * What the logged-in user may do: role gates by the user's level in the current area ("master"
 * manages the area, its members and its devices) and service gates by a camera's cloud
 * subscription (costStatus 2 = in service).
 */
public class ConfigManager {

    public static final String LEVEL_MASTER = "master";
    public static final int COST_IN_SERVICE = 2;

    /**
     * Created on the first getInstance call and then kept.
     */
    public static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Logged in means the session holds an authorization; isEnabled asks the same question.
     */
    public boolean isLogin() {
        return SessionManager.getInstance().hasAuthorization();
    }

    public boolean isEnabled() {
        return isLogin();
    }

    /**
     * True when the defense store knows an area with this id.
     */
    public boolean containsArea(String areaId) {
        return SessionManager.getInstance().getDefenseStore().findAreaById(areaId) != null;
    }

    // ---- roles ----

    public boolean isAdminLevel(String userLevel) {
        // The constant comes first in equals, so a null level is simply not master.
        return LEVEL_MASTER.equals(userLevel);
    }

    public boolean isGroupOwner(String userLevel) {
        return isAdminLevel(userLevel);
    }

    public boolean canManageMembers(String userLevel) {
        return isAdminLevel(userLevel);
    }

    /**
     * The user's level in the current area.
     */
    public boolean isAdmin() {
        // Unlike isAdminLevel, this takes no level: the session's action requester answers for the
        // current area. Every role gate below returns this same value.
        return SessionManager.getInstance().getActionRequester().isMaster();
    }

    public boolean hasManagePermission() {
        return isAdmin();
    }

    public boolean canEdit() {
        return isAdmin();
    }

    public boolean canSortDevices() {
        return isAdmin();
    }

    public boolean canDeleteHistory() {
        return isAdmin();
    }

    public boolean isSettingEditable() {
        return isAdmin();
    }

    public boolean isTypeIconVisible() {
        return isAdmin();
    }

    public boolean isDeviceConfigEnabled() {
        return isAdmin();
    }

    public boolean isUpgradeEnabled() {
        return isAdmin();
    }

    public boolean isDeviceUpgradeEnabled() {
        return isAdmin();
    }

    public boolean isDeviceStateKnown() {
        return isAdmin();
    }

    // ---- services ----

    public boolean isServiceActive(int costStatus) {
        // Only exactly 2 counts. Every other status, including 0 or an unknown value, means no
        // service, and all the service gates below return this.
        return costStatus == COST_IN_SERVICE;
    }

    public boolean isPlayAllowed(int costStatus) {
        return isServiceActive(costStatus);
    }

    public boolean isTalkAllowed(int costStatus) {
        return isServiceActive(costStatus);
    }

    public boolean isAlarmAllowed(int costStatus) {
        return isServiceActive(costStatus);
    }

    public boolean isSettingAllowed(int costStatus) {
        return isServiceActive(costStatus);
    }

    public boolean hasCloudService(int costStatus) {
        return isServiceActive(costStatus);
    }

    /**
     * The camera with this OEM device id in the current area's device list; an unknown camera is
     * not in service.
     */
    public boolean isServiceActive(String oemDeviceId) {
        // Looked up through the current area's security device module.
        IPCameraBo camera = SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().getSecurityDeviceModule().findCameraByOemDeviceId(oemDeviceId);
        // A null camera gives false before getCostStatus is read.
        return camera != null && isServiceActive(camera.getCostStatus());
    }

    public boolean isPushAllowed(String oemDeviceId) {
        return isServiceActive(oemDeviceId);
    }

    public boolean isPlanAvailable(String oemDeviceId) {
        return isServiceActive(oemDeviceId);
    }

    /**
     * E911 of the current area is set up and valid.
     */
    public boolean isE911Available() {
        // The current area is looked up by the session's area id; an id the store does not know
        // gives false.
        DefenseArea area = SessionManager.getInstance().getDefenseStore().findAreaById(SessionManager.getInstance().getAreaId());
        return area != null && area.isE911Valid();
    }

    /**
     * The current area's E911 waits for its subscription (invalid reason 1), so the purchase page
     * is offered.
     */
    public boolean isSubscriptionEnabled() {
        DefenseArea area = SessionManager.getInstance().getDefenseStore().findAreaById(SessionManager.getInstance().getAreaId());
        // Any other reason, or no area at all, gives false.
        return area != null && area.getE911InvalidReason() == 1;
    }
}
