/*
 * Keeps one shared session holder that lazily builds and hands out the server parameters, account
 * business object, action requester, defense area store and config store. getAccountInfo loads
 * login data, makes the first defense area current, starts device and config requests, persists
 * the server parameters and posts an event. fetchDefenseAreas reloads the area list and, depending
 * on a type string, recomputes the current area id and index before posting an event with two
 * flags. Fingerprint and gesture settings live in a separate preferences file, keyed by login
 * name. logout clears the persisted parameters, resets the fields and recreates the managers.
 */
package unnamed;

import android.text.TextUtils;

import com.peldevo.business.module.bo.AccountBo;
import com.peldevo.business.oem.OEMConfig;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.LoginInitInfo;
import com.peldevo.getway.entity.OEMAccount;
import com.peldevo.getway.entity.OauthInfo;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.AccountProvider;
import com.peldevo.getway.provider.DefenseProvider;
import com.peldevo.getway.provider.DeviceAPIProvider;
import com.peldevo.getway.provider.ServerParams;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话管理：持有 accountBo/serverParams 等业务对象，
 * 处理登录后初始化、家庭切换以及手势/指纹开关的存取。
 */
public class SessionManager {

    /**
     * Created by getInstance on first use; logout resets its contents but keeps this same object.
     */
    public static SessionManager instance;

    public ActionRequester actionRequester;
    public DefenseAreaManager defenseStore;
    /**
     * Starts as null but resetFields sets it to an empty string; only its accessors touch it here.
     */
    public String pendingAction;
    public boolean paused;
    public boolean ready;
    /**
     * Current defense area id as text, empty until a login or area refresh sets it;
     * getServerParams copies it into serverParams on every call.
     */
    public String areaId = "";

    public AccountBo accountBo;
    public ConfigStore configStore;

    // 账号 id 与当前家庭 id 拼接而成
    public String accountId = "";
    /**
     * Position of the current area in the defense store's list; fetchDefenseAreas moves it
     * whenever the current area's place in a new list changes.
     */
    public int areaIndex = 0;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }


    /**
     * Built and restored from preferences only by getServerParams; code that reads the field
     * directly sees null until that getter has run once.
     */
    public ServerParams serverParams;

    /**
     * Reads the field rather than getServerParams, so it never restores stored parameters and
     * returns false if nothing has created them yet in this process.
     */
    public boolean hasAuthorization() {
        return serverParams != null && !TextUtils.isEmpty(serverParams.getAuthorization());
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Retrieves the account information from the backend and initializes the defense areas and device configuration.
     *
     * @param strAction The action to send as a notification after successful retrieval of account info.
     */
    public void getAccountInfo(final String strAction) {
        // Start of the elapsed-time log written once the success path finishes.
        final long startTime = System.currentTimeMillis();
        Logger2.verbose("getAccountInfo 开始" + startTime);
        AccountProvider wgApiProvider = new AccountProvider();
        // Everything in this callback runs after getAccountInfo has already returned.
        wgApiProvider.getLoginInfo(new ModeCallBack<LoginInitInfo>() {
            @Override
            public void onSuccess(LoginInitInfo loginInitInfo) {
                // Missing login data is treated as an invalid session: only logout_action is
                // posted and nothing is applied.
                if (loginInitInfo == null || loginInitInfo.getAPPAccountInfo() == null) {
                    EventSuccess eventSuccess = new EventSuccess();
                    eventSuccess.setAction("logout_action");
                    eventSuccess.postEvent();
                    return;
                }
                // The account id and current area are set only when at least one area came back,
                // and the first area in the list becomes current.
                if (loginInitInfo.getAPPAccountInfo() != null && loginInitInfo.getDefenseAreaList() != null && loginInitInfo.getDefenseAreaList().size() > 0) {
                    String userAccountId = String.valueOf(loginInitInfo.getAPPAccountInfo().getAccountId());
                    int defaultAreaId = loginInitInfo.getDefenseAreaList().get(0).getAreaId();
                    getServerParams().setAccountId(userAccountId);
                    getDefenseStore().setAreas(loginInitInfo.getDefenseAreaList());
                    // Concatenates account and area ids, so account 1001 with area 7 gives
                    // "10017".
                    setAccountId(userAccountId + defaultAreaId);
                    setAreaId(String.valueOf(defaultAreaId));
                }
                // Prefers the id already held in serverParams and falls back to the account info
                // id turned into text.
                MetisEventReporter.setUserId(getServerParams().getAccountId() != null ? getServerParams().getAccountId() :
                        "" + loginInitInfo.getAPPAccountInfo().getAccountId());
                // These requests use whatever areaId is current; with an empty area list it keeps
                // its earlier value, possibly empty.
                getDefenseStore().getDefenseAreaBo().getGetDeviceConfigrations("get_devices_configs");
                HashMap<String, String> params = new HashMap<>();
                params.put("areaId", SessionManager.getInstance().getAreaId());
                SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().getAllDeviceInfo(params, "get_devices");
                getActionRequester().sendAction("get_evaluation_configs_action");
                // 获取/请求结束时间
                Logger2.verbose("getAccountInfo 时间间隔" + (System.currentTimeMillis() - startTime) / 1000f);
                // Runs before any event is posted, so listeners already see the storage mode,
                // current user, SIP info and persisted parameters; serverParams exists by now
                // because getServerParams was called above.
                applyLoginInfo(loginInitInfo);
                // With no action given, the generic area-changed action is posted instead; both
                // paths carry the login data.
                if (TextUtils.isEmpty(strAction)) {

                    EventSuccess eventSuccess = new EventSuccess();
                    eventSuccess.setAction("defense_is_changed_refresh_911");
                    eventSuccess.setData(loginInitInfo);
                    eventSuccess.postEvent();
                } else {
                    EventSuccess eventSuccess = new EventSuccess();
                    eventSuccess.setAction(strAction);
                    eventSuccess.setData(loginInitInfo);
                    eventSuccess.postEvent();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Without an action to report under, failures are dropped silently.
                if (TextUtils.isEmpty(strAction)) {
                    return;
                }
                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(errorMsg);
                eventFailure.setCode(errorCode);
                eventFailure.setAction(strAction);
                eventFailure.postEvent();
            }
        });
    }

    /**
     * 注销SessionManager，清除缓存数据以及重置状态。
     */
    public void logout() {
        // Removing the stored JSON first matters: resetInstances leaves serverParams null, and the
        // next getServerParams would otherwise restore the old account.
        clearStoredAccountInfo();
        resetFields();
        resetInstances();
    }

    /**
     * Parses the JSON written by saveServerParams and copies its properties into the given object;
     * an empty or missing value leaves the object unchanged, and copy errors are only printed.
     */
    private void restoreServerParams(ServerParams serverParams) {
        String accountJson = (String) SharedPreferencesManager.getInstance(AppContext.instance(), "userInfo_fileName").getData("accountInfo_key", "");
        if (!TextUtils.isEmpty(accountJson)) {
            ServerParams storedParams = BeanParser.getBeanFromJson(accountJson, ServerParams.class);
            try {
                BeanParser.copyProperties(serverParams, storedParams);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set the index of the area.
     *
     * @param data The index of the area.
     */
    public void setAreaIndex(int data) {
        areaIndex = data;
    }

    /**
     * Set the ID of the area.
     *
     * @param data The ID of the area.
     */
    public void setAreaId(String data) {
        // Not checked against the area list; the next getServerParams copies it into serverParams.
        areaId = data;
    }

    /**
     * 发送事件，通知抽屉刷新红点。
     */
    private void notifyDrawerRedPoint() {
        // Posted without data after fetchDefenseAreas stores a new list, so listeners can
        // recompute the drawer red point.
        EventSuccess eventSuccess = EventSuccess.newInstance();
        eventSuccess.setAction("drawer_red_point_action");
        eventSuccess.postEvent();
    }

    /**
     * The key is "fingerprint_switch" plus the login name; when no login name is stored, the phone
     * number from serverParams is used as the suffix.
     */
    public void setFingerprintSwitch(boolean switch1) {
        String loginName = getLoginName();
        if (loginName.equals("")) loginName = getServerParams().getPhone();
        SharedPreferencesManager.getInstance(AppContext.instance(), getSecurityPrefsName()).
                putData("fingerprint_switch" + loginName, switch1);
    }

    /**
     * Stored under "gesture_password" plus the login name, or plus the phone number when no login
     * name is stored.
     */
    public void setGesturePassword(String gesture) {
        String loginName = getLoginName();
        if (loginName.equals("")) loginName = getServerParams().getPhone();
        SharedPreferencesManager.getInstance(AppContext.instance(), getSecurityPrefsName()).
                putData("gesture_password" + loginName, gesture);
    }

    /**
     * Same key scheme as the other security setters, with the "gesture_switch" prefix.
     */
    public void setGestureSwitch(boolean switch1) {
        String loginName = getLoginName();
        if (loginName.equals("")) loginName = getServerParams().getPhone();
        SharedPreferencesManager.getInstance(AppContext.instance(), getSecurityPrefsName()).
                putData("gesture_switch" + loginName, switch1);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Goes to the default preferences file, not the security file used by the switch setters.
     */
    public void setFromSetting(boolean data) {
        SharedPreferencesManager.getInstance(AppContext.instance()).putData("isfromsetting", data);
    }

    /**
     * This value is the suffix of every security preference key.
     */
    public void setLoginName(String strName) {
        SharedPreferencesManager.getInstance(AppContext.instance()).putData("login_name", strName);
    }

    public void setPaused(boolean data) {
        paused = data;
    }

    public void setPendingAction(String action) {
        pendingAction = action;
    }

    /**
     * Writes the field directly, so getServerParams must have run first; nothing here persists the
     * result. A token type "Bearer" with token "abc" gives authorization "Bearer abc", and
     * expires_in 3600 sets expiry to now plus 3,600,000 ms.
     */
    public void applyOauthInfo(OauthInfo oauthInfo) {
        serverParams.setAccessToken(oauthInfo.getAccess_token());
        serverParams.setAuthorization(oauthInfo.getToken_type() + " " + oauthInfo.getAccess_token());
        serverParams.setRefresh_token(oauthInfo.getRefresh_token());
        serverParams.setExpireTime((oauthInfo.getExpires_in() * 1000L) + System.currentTimeMillis());
    }

    public void setReady(boolean data) {
        ready = data;
    }

    /**
     * Sends the given storage mode settings to the server.
     *
     * @param storageModeMap A map containing the storage mode data to be sent to the server.
     */
    public void updateStorageMode(Map<String, String> storageModeMap) {
        // Both outcomes are ignored, and the local storage mode in accountBo is not updated here.
        DeviceAPIProvider deviceAPIProvider = new DeviceAPIProvider();
        deviceAPIProvider.setStorageMode(getServerParams(), storageModeMap, new ModeCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Relies on getAPPAccountInfo being non-null, which the early return in onSuccess guarantees.
     */
    private void applyLoginInfo(LoginInitInfo loginInitInfo) {
        accountBo = getAccountBo();
        accountBo.setStorageMode(loginInitInfo.getAPPAccountInfo().getStorageMode());
        getActionRequester().setCurrentUser(loginInitInfo.getAPPAccountInfo().getCurrentUser());
        saveDefenseInfo(loginInitInfo);
        saveServerParams(serverParams);
    }

    private void saveServerParams(ServerParams serverParams) {
        // Serialized with the params' own JSON method and read back by restoreServerParams.
        String data = serverParams.getObjectJsonStr();
        SharedPreferencesManager.getInstance(AppContext.instance(), "userInfo_fileName").putData("accountInfo_key", data);
    }

    private void clearStoredAccountInfo() {
        SharedPreferencesManager.getInstance(AppContext.instance(), "userInfo_fileName").remove("accountInfo_key");
    }

    /**
     * 重置SessionManager的实例和相关的管理器。
     */
    public void resetInstances() {
        // The getters recreate fresh account, requester and store objects, while serverParams
        // stays null until the next getServerParams; configStore is kept.
        accountBo = null;
        actionRequester = null;
        defenseStore = null;
        serverParams = null;
        getAccountBo();
        getActionRequester();
        getDefenseStore();
    }

    /**
     * 重置 SessionManager 的所有字段为默认值。
     */
    public void resetFields() {
        // Restores the initial field values, except pendingAction, which starts as null but
        // becomes an empty string here.
        setAreaId("");
        setAreaIndex(0);
        setAccountId("");
        setPendingAction("");
        setPaused(false);
        setReady(false);
    }

    /**
     * Lazily created; resetInstances drops it so the next call builds a new one.
     */
    public AccountBo getAccountBo() {
        if (accountBo == null) {
            accountBo = new AccountBo();
        }
        return accountBo;
    }

    /**
     * Lazily created and never reset by logout or resetInstances.
     */
    public ConfigStore getConfigStore() {
        if (configStore == null) {
            configStore = new ConfigStore();
        }
        return configStore;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Refreshes the defense areas with the provided action type and triggers a refresh.
     *
     * @param actionType The action type to be executed for refreshing the defense areas.
     * @param type The type associated with the defense area refresh.
     */
    public void refreshDefenseAreas(String actionType, String type) {
        // Passes an empty areaId, so the default branch of fetchDefenseAreas only switches to the
        // first area when the current id is also empty, for example right after logout.
        fetchDefenseAreas(actionType, type, "", true);
    }

    /**
     * Fetches the updated defense areas data with the provided action type, type, and area ID,
     * then triggers a refresh action for the defense areas.
     *
     * @param actionType The action type to be executed for fetching and refreshing defense areas data.
     * @param type       The additional type associated with the defense areas data.
     * @param areaId     The unique identifier for the defense areas.
     */
    public void refreshDefenseAreasWith(String actionType, String type, String areaId) {
        fetchDefenseAreas(actionType, type, areaId, true);
    }

    /**
     * isRefresh is not read. isFromEnterInvite becomes true when the current area is switched to
     * another one, and always for bind_new_device; isFromQuit starts true and turns false where a
     * branch finds the current area in the new list.
     */
    public void fetchDefenseAreas(final String action, final String type, final String areaId, boolean isRefresh) {
        DefenseProvider defenseProvider = new DefenseProvider();
        defenseProvider.getDefenseAreaListInfo(new ModeCallBack<List<DefenseArea>>() {
            @Override
            public void onSuccess(List<DefenseArea> defenseAreas) {
                // The list from before the refresh, used for comparison and cached below.
                List<DefenseArea> tempList = SessionManager.getInstance().getDefenseStore().getAreas();
                boolean isFromEnterInvite = false;
                boolean isFromQuit = true;
                // Only the index moves to the current area's new position; isFromQuit stays true
                // even when the area is found, and the index is untouched if it is not.
                if (type.equals("notification_invite_user")) {
                    if (tempList != null && defenseAreas != null) {
                        for (int i = 0; i < defenseAreas.size(); i++) {
                            if (SessionManager.getInstance().getAreaId().equals(String.valueOf(defenseAreas.get(i).getAreaId()))) {
                                SessionManager.getInstance().setAreaIndex(i);
                                break;
                            }
                        }
                    }
                } else if (type.equals("notification_remove_user")) {
                    // 当前家庭保持不变
                } else if (type.equals("back_To_Foreground")) {
                    // Chooses what to do by comparing the old and new list sizes.
                    if (tempList != null && defenseAreas != null) {
                        // Fewer areas than before: if the current id appears in the difference
                        // list and areas remain, the first area becomes current.
                        if (tempList.size() > defenseAreas.size()) {
                            // 如果之前的家庭被删除
                            List<DefenseArea> differenceList = AreaListUtils.difference(tempList, defenseAreas);
                            isFromEnterInvite = false;
                            for (DefenseArea defenseArea : differenceList) {
                                if (!defenseAreas.isEmpty() && SessionManager.getInstance().getAreaId().equals(String.valueOf(defenseArea.getAreaId()))) {
                                    SessionManager.getInstance().setAreaIndex(0);
                                    SessionManager.getInstance().setAreaId(String.valueOf(defenseAreas.get(0).getAreaId()));
                                    isFromEnterInvite = true;
                                    break;
                                }
                            }
                            // 当前家庭未被删除时，更新它在新列表中的位置
                            if (defenseAreas != null && !isFromEnterInvite) {
                                for (int i = 0; i < defenseAreas.size(); i++) {
                                    if (SessionManager.getInstance().getAreaId().equals(String.valueOf(defenseAreas.get(i).getAreaId()))) {
                                        SessionManager.getInstance().setAreaIndex(i);
                                        isFromQuit = false;
                                        break;
                                    }
                                }
                            }
                        } else if (tempList.size() < defenseAreas.size()) {
                            // 有新增的家庭
                            if (defenseAreas != null) {
                                int i = 0;
                                for (i = 0; i < defenseAreas.size(); i++) {
                                    if (SessionManager.getInstance().getAreaId().equals(String.valueOf(defenseAreas.get(i).getAreaId()))) {
                                        SessionManager.getInstance().setAreaIndex(i);
                                        isFromQuit = false;
                                        break;
                                    }
                                }
                            }
                        } else if (tempList.size() != 0 && defenseAreas.size() != 0) {
                            // 两者家庭数量一致，找到数据不一致的地方，再去找到当前家庭的地方，
                            List<DefenseArea> differenceList = AreaListUtils.difference(tempList, defenseAreas);
                            if (differenceList.size() > 0) {
                                boolean isCurrentAreaKept = false;
                                for (int i = 0; i < defenseAreas.size(); i++) {
                                    if (SessionManager.getInstance().getAreaId().equals(defenseAreas.get(i).getAreaId() + "")) {
                                        isCurrentAreaKept = true;
                                        break;
                                    }
                                }
                                if (!isCurrentAreaKept) {
                                    SessionManager.getInstance().setAreaIndex(0);
                                    SessionManager.getInstance().setAreaId(String.valueOf(defenseAreas.get(0).getAreaId()));
                                    isFromEnterInvite = true;
                                }

                            } else {
                                // Lists counted as identical, so the current area is taken as
                                // still present.
                                isFromQuit = false;
                            }
                        }
                    }
                } else if (type.equals("bind_new_device")) {
                    // A new device's area becomes current when it is in the new list; if it is
                    // absent, nothing changes and isFromQuit stays true.
                    isFromEnterInvite = true;
                    for (int i = 0; i < defenseAreas.size(); i++) {
                        if (areaId.equals(String.valueOf(defenseAreas.get(i).getAreaId()))) {
                            SessionManager.getInstance().setAreaIndex(i);
                            SessionManager.getInstance().setAreaId(areaId);
                            isFromQuit = false;
                            break;
                        }
                    }
                } else if (type.equals("quit_group")) {
                    // Leaving the current area moves to the first remaining area; leaving another
                    // area only looks up the current area's new index.
                    if (!defenseAreas.isEmpty() && SessionManager.getInstance().getAreaId().equals(areaId)) {
                        SessionManager.getInstance().setAreaIndex(0);
                        SessionManager.getInstance().setAreaId(String.valueOf(defenseAreas.get(0).getAreaId()));
                        isFromEnterInvite = true;
                    } else {
                        if (defenseAreas != null) {
                            for (int i = 0; i < defenseAreas.size(); i++) {
                                if (SessionManager.getInstance().getAreaId().equals(String.valueOf(defenseAreas.get(i).getAreaId()))) {
                                    SessionManager.getInstance().setAreaIndex(i);
                                    isFromQuit = false;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Any other type switches to the first area only when the given areaId is the
                    // current one.
                    if (!defenseAreas.isEmpty() && SessionManager.getInstance().getAreaId().equals(areaId)) {
                        SessionManager.getInstance().setAreaIndex(0);
                        SessionManager.getInstance().setAreaId(String.valueOf(defenseAreas.get(0).getAreaId()));
                        isFromEnterInvite = true;
                    }
                }
                // 缓存刷新前的家庭列表
                Paper.book(SessionManager.getInstance().getServerParams().getAccountId()).write("temp_defense_list_for_point", tempList);
                // The store is updated only after the index and id are decided, although those
                // decisions already used the new list.
                SessionManager.getInstance().getDefenseStore().setAreas(defenseAreas);
                notifyDrawerRedPoint();
                SessionManager.getInstance().getActionRequester().sendActionWithParams("get_group_list_action", new HashMap<>());
                // The event carries the new list, the caller's action and type, and both flags as
                // boolean extras.
                EventSuccess eventSuccess = EventSuccess.newInstance();
                eventSuccess.setData(defenseAreas);
                eventSuccess.setAction(action);
                eventSuccess.setType(type);
                eventSuccess.setBooleanExtra(isFromEnterInvite);
                eventSuccess.setBooleanAnOtherExtra(isFromQuit);
                eventSuccess.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure the store, current area and index are left as they were.
                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(errorMsg);
                eventFailure.setCode(errorCode);
                eventFailure.setAction(action);
                eventFailure.postEvent();
            }
        });
    }

    public DefenseAreaManager getDefenseStore() {
        if (defenseStore == null) {
            defenseStore = new DefenseAreaManager();
        }
        return defenseStore;
    }

    /**
     * Returns false without reading preferences when no login name is stored; otherwise reads the
     * security file with a default of false.
     */
    public boolean isFingerprintSwitchOn() {
        if (getLoginName() == null || getLoginName().equals("")) {
            return false;
        }
        return (boolean) SharedPreferencesManager.getInstance(AppContext.instance(), getSecurityPrefsName()).getData("fingerprint_switch" + getLoginName(), false);
    }

    /**
     * Empty login name gives an empty password; otherwise the stored value, defaulting to empty.
     */
    public String getGesturePassword() {
        if (getLoginName() == null || getLoginName().equals("")) {
            return "";
        }
        String result = (String) SharedPreferencesManager.getInstance(AppContext.instance(), getSecurityPrefsName()).getData("gesture_password" + getLoginName(), "");
        return result;
    }

    /**
     * Same lookup rule as the fingerprint switch, with the "gesture_switch" key.
     */
    public boolean isGestureSwitchOn() {
        if (getLoginName() == null || getLoginName().equals("")) {
            return false;
        }
        return (boolean) SharedPreferencesManager.getInstance(AppContext.instance(), getSecurityPrefsName()).getData("gesture_switch" + getLoginName(), false);
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Defaults to false when nothing was stored.
     */
    public boolean isFromSetting() {
        return (boolean) SharedPreferencesManager.getInstance(AppContext.instance()).getData("isfromsetting", false);
    }

    /**
     * Defaults to an empty string, which the security accessors treat as no login.
     */
    public String getLoginName() {
        return (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData("login_name", "");
    }

    public String getPendingAction() {
        return pendingAction;
    }

    /**
     * The first call builds and restores the object; every call then overwrites both host URLs and
     * the area id, so after setAreaId("7") the returned params carry area "7".
     */
    public ServerParams getServerParams() {
        if (serverParams == null) {
            serverParams = new ServerParams();
            restoreServerParams(serverParams);
        }
        serverParams.setOauthHostUrl(UrlConfig.getOAuthHostUrl());
        serverParams.setHostUrl(UrlConfig.getAppHostUrl());
        serverParams.setAreaId(getAreaId());
        return serverParams;
    }

    public ActionRequester getActionRequester() {
        if (actionRequester == null) {
            actionRequester = new ActionRequester();
        }
        return actionRequester;
    }

    /**
     * Creates each manager up front, including serverParams with its restore; configStore is left
     * lazy.
     */
    public void initAll() {
        getAccountBo();
        getActionRequester();
        getDefenseStore();
        getServerParams();
    }

    /**
     * OEM accounts are read only from the first area; an empty or missing list is reported as a
     * fatal event and logged, but processing continues.
     */
    private void saveDefenseInfo(LoginInitInfo loginInitInfo) {
        List<DefenseArea> areaList = loginInitInfo.getDefenseAreaList();
        List<OEMAccount> oemAccounts = (areaList == null || areaList.isEmpty()) ? null : areaList.get(0).getOEMAccountList();
        if (oemAccounts == null || oemAccounts.size() == 0) {
            MetisEventReporter.reportDeviceMessage(null, "event_service_abnormal_times", "OEMAccountList为空(报警吧)", EVENT_LEVEL.FATAL, null, "", "", false, false);
            Logger2.debug("OEMAccountList为空(报警吧)");
        }
        // Also runs when the list is null or empty, overwriting the store with that value.
        getDefenseStore().setAreas(loginInitInfo.getDefenseAreaList());
        if (areaList != null && !areaList.isEmpty()) {
            // The OEM SDK is initialized only when at least one area exists.
            OemSDKFactory.initOemSDK(OEMConfig.OBLATIX_PROVIDER);
        }
        // SIP info is replaced only when present; otherwise the previous value stays.
        if (loginInitInfo.getSipInfo() != null) {
            getDefenseStore().setSipInfo(loginInitInfo.getSipInfo());
        }
        if (loginInitInfo.getAppSystemSetting() != null) {
            // Defense type falls back to 0 when no system setting came back.
            getDefenseStore().setDefenseType(loginInitInfo.getAppSystemSetting().getMessageOrLiveInterval());
        } else {
            getDefenseStore().setDefenseType(0);
        }
    }

    /**
     * One preferences file shared by the fingerprint switch, gesture switch and gesture password.
     */
    private String getSecurityPrefsName() {
        return "securitySwitch_switch";
    }

    // Other names callers use for the members above.
    public void clearLoginState() { logout(); }
    /**
     * Returns the same restored and refreshed object as getServerParams.
     */
    public ServerParams getAccount() { return getServerParams(); }
    public String getDefaultAreaId() { return getAreaId(); }
    /**
     * Reads the plain account id from serverParams, not the account-plus-area accountId field.
     */
    public String getUserId() { return getServerParams().getAccountId(); }
    public String getUserKey() { return getLoginName(); }
    /**
     * Shares hasAuthorization's rule, so it does not restore stored parameters.
     */
    public boolean isLoggedIn() { return hasAuthorization(); }
    public void saveOauthInfo(OauthInfo oauthInfo) { applyOauthInfo(oauthInfo); }
    public void setSelectedAreaIndex(int index) { setAreaIndex(index); }
    public void setLockSettingChanged(boolean changed) { setFromSetting(changed); }
    public boolean isFingerprintLockEnabled() { return isFingerprintSwitchOn(); }
    public boolean isGestureLockEnabled() { return isGestureSwitchOn(); }
    public void setFingerprintLockEnabled(boolean enabled) { setFingerprintSwitch(enabled); }
    public void setGestureLockEnabled(boolean enabled) { setGestureSwitch(enabled); }
    public void requestLoginInitInfo(String action) { getAccountInfo(action); }
    /**
     * Both this and notifyAction pass the caller's areaId, unlike refreshDefenseAreas, which
     * passes an empty one.
     */
    public void updateDefaultArea(String action, String type, String areaId) { refreshDefenseAreasWith(action, type, areaId); }
    public void notifyAction(String action, String type, String areaId) { refreshDefenseAreasWith(action, type, areaId); }
    /**
     * All six of these names return the same lazily created requester.
     */
    public ActionRequester getAccountRepository() { return getActionRequester(); }
    public ActionRequester getUserManager() { return getActionRequester(); }
    public ActionRequester getUserModule() { return getActionRequester(); }
    public ActionRequester getInviteModelImpl() { return getActionRequester(); }
    public ActionRequester getDeviceRequest() { return getActionRequester(); }
    public ActionRequester getEvaluationConfig() { return getActionRequester(); }
    /**
     * All six of these names return the same defense area store.
     */
    public DefenseAreaManager getAreaRepository() { return getDefenseStore(); }
    public DefenseAreaManager getBusinessCenter() { return getDefenseStore(); }
    public DefenseAreaManager getDataCenter() { return getDefenseStore(); }
    public DefenseAreaManager getDataManager() { return getDefenseStore(); }
    public DefenseAreaManager getDefenseAreaManager() { return getDefenseStore(); }
    public DefenseAreaManager getModuleManager() { return getDefenseStore(); }
    /**
     * All three of these names return the same config store, which logout keeps.
     */
    public ConfigStore getClientConfigManager() { return getConfigStore(); }
    public ConfigStore getConfigModule() { return getConfigStore(); }
    public ConfigStore getConfigRepository() { return getConfigStore(); }

}
