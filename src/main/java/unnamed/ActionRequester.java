/*
 * Wraps the account provider's asynchronous server calls and turns each reply into a posted event.
 * On success an EventSuccess is posted carrying the caller's action string, and often the result
 * as data. On failure an EventFailure is posted with the action, the error code and the message.
 * Alongside the calls it keeps session state in memory: users keyed by account id, the current
 * account id, the family group list and an evaluation bean. Some callbacks refresh that state
 * before posting, so listeners can read the new values when the event arrives. Many methods take
 * the action from a "tag" map entry and strip it before sending, and the one-line methods at the
 * end delegate to the ones above.
 */
package unnamed;

import android.text.TextUtils;

import com.peldevo.arm.entity.AppRemindBean;
import com.peldevo.arm.entity.EvaluationBean;
import com.peldevo.arm.entity.GroupBaseBean;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.entity.LocationsEvaluationBean;
import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.LoginTrustCodeResBean;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.FeedBackProblemBean;
import com.peldevo.getway.entity.FirmWareBean;
import com.peldevo.getway.entity.GetLogInfoBean;
import com.peldevo.getway.entity.OauthInfo;
import com.peldevo.getway.entity.SeePirBean;
import com.peldevo.getway.entity.SeeWifiDecBean;
import com.peldevo.getway.entity.User;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.AccountProvider;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionRequester {
    /**
     * A LinkedHashMap keeps insertion order, so getUserList returns users in the order they were
     * added, or in the server's order after getAllUsers. Keys are account ids, except for the
     * random keys getAllUsers gives unregistered users whose id is 0.
     */
    public Map<Integer, User> users = new LinkedHashMap<>();
    public List<GroupFamilyBean> groupFamilyList = new ArrayList<>();
    public AccountProvider accountProvider = new AccountProvider();
    /**
     * Holds the id of the last user passed to addUser and starts at 0. getCurrentUser looks this
     * id up in users, so it yields null once replaceUsers or deleteSubAccount has dropped that
     * entry.
     */
    public int accountId;
    /**
     * Stays null until getEvaluation(action) succeeds and stores the server's bean;
     * isLocationShown and clearLeadScoreConfig read it.
     */
    public EvaluationBean evaluation;

    /**
     * A null user is ignored, leaving both accountId and the map unchanged. Otherwise the user
     * becomes current and replaces any earlier entry with the same account id.
     */
    public void addUser(final User user) {
        if (user == null) {
            return;
        }
        final int accountId = user.getAccountId();
        this.accountId = accountId;
        users.put(accountId, user);
    }

    /**
     * The "tag" entry names the event action and is removed from the caller's own map, so it is
     * not sent as a request parameter; if it is absent the action is null. The DefenseArea reply
     * is posted as the event data.
     */
    public void agreeInvite(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");
        accountProvider.agreeInvite(map, new ModeCallBack<DefenseArea>() {
            @Override
            public void onSuccess(DefenseArea result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Works on the session's requester rather than necessarily this one, and does nothing while no
     * evaluation is loaded. Once the flag is false, isLocationShown returns false for every
     * location.
     */
    public void clearLeadScoreConfig() {
        if (SessionManager.getInstance().getActionRequester().getEvaluation() != null) {
            SessionManager.getInstance().getActionRequester().getEvaluation().setLeadScoreConfig(false);
        }
    }

    /**
     * Sends the session's server params along with the caller's params. On success it removes the
     * deleted user from this instance's map before posting. The "dropAccountId" value must be a
     * String holding a decimal integer, because it is cast and parsed there; otherwise the
     * callback throws before any event is posted.
     */
    public void deleteSubAccount(final Map<String, Object> params, String action) {
        accountProvider.deleteSubAccount(SessionManager.getInstance().getServerParams(), params, new ModeCallBack() {
            @Override
            public void onSuccess(Object result) {
                //删除成功后再手动删除下userMap里对应的
                getUserMap(ActionRequester.this).remove(Integer.valueOf(Integer.parseInt((String) params.get("dropAccountId"))));
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * The server's reply string is forwarded unchanged as the event data.
     */
    public void firmWareUpdateLog(Map<String, Object> params, String action) {
        accountProvider.firmWareUpdateLog(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Replaces the session's whole user map with the server list. Users missing from the reply are
     * therefore dropped, and accountId may stop resolving in getCurrentUser.
     */
    public void getAllUsers(String areaId, final String action) {
        accountProvider.getAllUsers(areaId, new ModeCallBack<List<User>>() {
            @Override
            public void onSuccess(List<User> result) {
                Map<Integer,User> userMap = new LinkedHashMap<>();
                for (User user: result) {
                    int key;
                    // Unregistered users with account id 0 would all share key 0 and overwrite
                    // each other, so each gets a random key instead. Any registered user, and any
                    // nonzero id, keeps its account id as the key.
                    if (!user.isRegistered() && user.getAccountId()==0) {
                        // Math.random() lies in [0, 1), so rd lies in [1, 10) and the key lies in
                        // [10,000,000, 100,000,000). For example, 0.5 gives rd 5.5 and key
                        // 55,000,000. An equal key drawn twice makes the later user overwrite the
                        // earlier one.
                        Number rd = Math.random() * 9 + 1; // 1-10
                        key = (int) (rd.doubleValue() * 10000000);
                    } else {
                        key = user.getAccountId();
                    }
                    userMap.put(key, user);
                }
                // The map is stored before the event is posted, so listeners reading the users on
                // the event already see the new list.
                SessionManager.getInstance().getActionRequester().replaceUsers(userMap);
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the server's log info bean as the event data.
     */
    public void getAutoUpDateLog(Map<String, String> map, final String action) {
        accountProvider.getAutoUpDateLog(map, new ModeCallBack<GetLogInfoBean>() {
            @Override
            public void onSuccess(GetLogInfoBean result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the status reply string as the event data.
     */
    public void getChangeStatus(Map<String, String> params, String action) {
        accountProvider.getChangeStatus(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Returns null if addUser was never called, or if the current entry was removed or replaced
     * away. The int id is boxed to look up the Integer key.
     */
    public User getCurrentUser() {
        return users.get(accountId);
    }

    /**
     * Reads the level of the defense area at the session's current area index. Any exception, such
     * as a missing store or an index out of range, is printed and answered with "user", so callers
     * never see a throw and isMaster then reports false.
     */
    public String getUserLevel() {
        try {
            return SessionManager.getInstance().getDefenseStore().getAreas().get(SessionManager.getInstance().getAreaIndex()).getUserLevel();
        } catch (Exception e) {
            e.printStackTrace();
            return "user";
        }
    }

    /**
     * Posts the firmware bean as the event data.
     */
    public void getDeviceFirmWareInfo(Map<String, String> params, String action) {
        accountProvider.getDeviceFirmWareInfo(params, new ModeCallBack<FirmWareBean>() {
            @Override
            public void onSuccess(FirmWareBean result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Stores the bean on the session's requester, then posts the event without data; listeners
     * read the result through getEvaluation().
     */
    public void getEvaluation(final String action) {
        accountProvider.getEvaluation(new ModeCallBack<EvaluationBean>() {
            @Override
            public void onSuccess(EvaluationBean result) {
                SessionManager.getInstance().getActionRequester().setEvaluationBean(result);
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    /**
     * Uploads the map and the files together. The reply string is dropped, and success posts only
     * the action.
     */
    public void getFeedbackInfo(Map<String, String> map, List<File> files, final String action) {
        accountProvider.getFeedbackInfo(map, files, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Returns the field itself, so callers see the live list, not a snapshot.
     */
    public List<GroupFamilyBean> getGroupFamilyList() {
        return groupFamilyList;
    }

    /**
     * Stores the reply's group list through setGroupFamilyList on the session's requester before
     * posting, so a null group list becomes an empty list.
     */
    public void getGroupFamilyList(final String action, Map<String, String> params) {
        accountProvider.getGroupFamilyList(params, new ModeCallBack<GroupBaseBean>() {
            @Override
            public void onSuccess(GroupBaseBean result) {
                SessionManager.getInstance().getActionRequester().setGroupFamilyList(result.getGroupList());
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the list of reminder beans as the event data.
     */
    public void getInAppE911Info(String action) {
        accountProvider.getInAppE911Info(new ModeCallBack<List<AppRemindBean>>() {
            @Override
            public void onSuccess(List<AppRemindBean> result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * "type" stays in the map, so it is both sent to the server and echoed on the event via
     * setType; this lets listeners sharing one action tell replies apart. Only "tag" is removed.
     */
    public void getInviteFriendsList(Map<String, String> params) {
        final String type = params.get("type");
        final String action = params.get("tag");
        params.remove("tag");
        accountProvider.getInviteFriendsList(params, new ModeCallBack<List<User>>() {
            @Override
            public void onSuccess(List<User> userList) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setType(type);
                success.setData(userList);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Same tag handling as agreeInvite; the matching user list is posted as data.
     */
    public void getInviteLoginNameList(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");
        accountProvider.getInviteLoginNameList(map, new ModeCallBack<List<User>>() {
            @Override
            public void onSuccess(List<User> result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Unwraps the ApiResponse2 reply and posts only its inner data. Events are built with
     * constructors here instead of newInstance().
     */
    public void getOauthTrustCode(Map<String, String> map) {
        final String action=map.get("tag");
        map.remove("tag");
        accountProvider.GetOauthTrustCode(map, new ModeCallBack<ApiResponse2<LoginTrustCodeResBean>>() {
            @Override
            public void onSuccess(ApiResponse2<LoginTrustCodeResBean> result) {
                EventSuccess success = new EventSuccess();
                success.setAction(action);
                success.setData(result.getData());
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = new EventFailure();
                failure.setErrorMsg(errorMsg);
                failure.setCode(errorCode);
                failure.setAction(action);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the PIR bean as the event data.
     */
    public void getPirNum(Map<String, String> params, final String action) {
        accountProvider.getPirNum(params, new ModeCallBack<SeePirBean>() {
            @Override
            public void onSuccess(SeePirBean result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the feedback category bean as the event data.
     */
    public void getProblemFeedbackCategoryList(Map<String, String> map, final String action) {
        accountProvider.getProblemFeedbackCategoryList(map, new ModeCallBack<FeedBackProblemBean>() {
            @Override
            public void onSuccess(FeedBackProblemBean result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                // On failure the error code is carried both as the event code and as its data.
                failure.setData(errorCode);
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the server's reply string as the event data.
     */
    public void getSetLogIsAuto(Map<String, String> map, final String action) {
        accountProvider.getSetLogIsAuto(map, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Builds a new list on each call, in map order, and skips null values. When users is null the
     * list is empty. Changing the returned list does not touch the map.
     */
    public List<User> getUserList() {
        List<User> userList = new ArrayList<>();
        if (users != null) {
            for (Integer key : users.keySet()) {
                User user = users.get(key);
                if (user != null) {
                    userList.add(user);
                }
            }
        }
        return userList;
    }

    /**
     * Returns the requester's users map itself, untyped. Callbacks pass ActionRequester.this here,
     * so they change this instance's map, unlike the callbacks that go through SessionManager.
     */
    public static Map getUserMap(ActionRequester requester) {
        return requester.users;
    }

    /**
     * True only for the exact level string "master"; the "user" fallback in getUserLevel counts as
     * not master.
     */
    public boolean isMaster() {
        String level = getUserLevel();
        return "master".equals(level);
    }

    /**
     * True only when all of these hold: an evaluation is loaded, its lead-score flag is set, its
     * location list is non-null, the first entry whose location equals the argument has isShow 1,
     * and the session has authorization. Later entries with the same location are never checked,
     * and location must be non-null whenever the list has entries.
     */
    public boolean isLocationShown(String location) {
        EvaluationBean evaluationBean = SessionManager.getInstance().getActionRequester().getEvaluation();
        if (evaluationBean != null && SessionManager.getInstance().getActionRequester().getEvaluation().isLeadScoreConfig()) {
            if (SessionManager.getInstance().getActionRequester().getEvaluation().getLocations() != null) {
                List<LocationsEvaluationBean> locationss = SessionManager.getInstance().getActionRequester().getEvaluation().getLocations();
                for (int i = 0; i < locationss.size(); i++) {
                    if (location.equals(locationss.get(i).getLocation())) {
                        // Worked case: with entries ("a", 1) and ("b", 0), "b" returns false at
                        // the second entry. "c" runs past the end and falls through to the false
                        // below.
                        return locationss.get(i).getIsShow() == 1 && SessionManager.getInstance().hasAuthorization();
                    }
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Local logout and clearing of notifications happen only after the server accepts. On failure
     * the session stays logged in, and only a failure event is posted.
     */
    public void logout(final String action) {
        accountProvider.logout(new ModeCallBack() {
            @Override
            public void onSuccess(Object result) {
                SessionManager.getInstance().logout();
                CommonUtils.clearAllNotifcation(AppContext.instance());
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the server's reply string as the event data.
     */
    public void modifyPassword(Map<String, String> map, final String action) {
        accountProvider.modifyPwd(map, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Strips "tag" for the action and records a start time. The total time is logged at the end of
     * onSuccess, but onFailed logs no timing.
     */
    public void oauth2Login(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");

        long start = System.currentTimeMillis();
        Logger2.verbose("开始时间：" + start);
        accountProvider.Oauth2_login(map, new ModeCallBack<ApiResponse2<OauthInfo>>() {
            @Override
            public void onSuccess(ApiResponse2<OauthInfo> obj) {
                OauthInfo authInfo = obj.getData();
                // When the reply carries no OauthInfo, no event is posted at all; only the timing
                // is logged.
                if (authInfo != null) {
                    // Error code 0 means the login was accepted. The host URLs are set on the
                    // server params before the OAuth info is saved and the success event goes out,
                    // so later requests use the configured hosts.
                    if (authInfo.getErrorCode() == 0) {
                        SessionManager.getInstance().getServerParams().setHostUrl(UrlConfig.getAppHostUrl());
                        SessionManager.getInstance().getServerParams().setOauthHostUrl(UrlConfig.getOAuthHostUrl());
                        SessionManager.getInstance().saveOauthInfo(authInfo);
                        EventSuccess success = new EventSuccess();
                        success.setAction(action);
                        success.postEvent();
                    } else {
                        // On a refused login, a non-empty send-trust token in the data is kept as
                        // the session's pending action. The try also absorbs a null getData(), so
                        // the failure event is still posted.
                        try{
                            if(!TextUtils.isEmpty(authInfo.getData().getSendTrustToken()))
                                SessionManager.getInstance().setPendingAction(authInfo.getData().getSendTrustToken());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // The failure carries the OauthInfo's own error code and description
                        // rather than transport values, plus its data when present.
                        EventFailure failure = new EventFailure();
                        failure.setAction(action);
                        failure.setCode(authInfo.getErrorCode());
                        failure.setErrorMsg(authInfo.getError_description());
                        if (authInfo.getData() != null) {
                            failure.setData(authInfo.getData());
                        }
                        failure.postEvent();
                    }
                }

                // Elapsed time is shown in seconds: (end - start) / 1000f, so 2350 ms logs 2.35.
                long end = System.currentTimeMillis();
                Logger2.verbose("结束时间：" + end);
                Logger2.verbose("总共消耗时间：" + ((end - start) / 1000f) + "秒");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = new EventFailure();
                failure.setErrorMsg(errorMsg);
                failure.setCode(errorCode);
                failure.setAction(action);
                failure.postEvent();
            }
        });
    }

    /**
     * The reply's data is a JSON string parsed into OauthInfo. A non-200 code, a failed parse or
     * an empty access token all count as a failed refresh.
     */
    public void refreshOauthToken(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");
        accountProvider.Oauth2RefreshToken(map, new ModeCallBack<ApiResponse2<String>>() {
            @Override
            public void onSuccess(ApiResponse2<String> obj) {
                OauthInfo authInfo = GsonUtil.jsonToBean(obj.getData(), OauthInfo.class);
                // On a failed refresh the event is reported, the session is logged out and
                // notifications cleared. A success event with action "logout_action" is then
                // posted in place of the caller's action.
                if (obj.getCode() != 200 || authInfo==null || TextUtils.isEmpty(authInfo.getAccess_token())) {
                    MetisEventReporter.reportDeviceEventDetailed(null, "http_request_refresh_token_error_log", "刷新token失败跳转login", EVENT_LEVEL.ERROR, null, "", "刷新token失败跳转login", false, false, false);
                    SessionManager.getInstance().logout();
                    CommonUtils.clearAllNotifcation(AppContext.instance());
                    EventSuccess success = new EventSuccess();
                    success.setAction("logout_action");
                    success.postEvent();
                } else {
                    SessionManager.getInstance().saveOauthInfo(authInfo);
                    // On a good refresh the caller's action is posted only if it is non-empty, so
                    // an untagged refresh just saves the new token silently.
                    if (!TextUtils.isEmpty(action)) {
                        EventSuccess success = new EventSuccess();
                        success.setAction(action);
                        success.postEvent();
                    }
                }
                // Runs after either branch, and onFailed does the same, so the paused flag is
                // cleared whatever the refresh outcome.
                SessionManager.getInstance().setPaused(false);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A transport failure is handled like a failed refresh. An EventSuccess with
                // "logout_action" is posted, carrying the error code, so logout listeners handle
                // it instead of failure listeners.
                SessionManager.getInstance().logout();
                CommonUtils.clearAllNotifcation(AppContext.instance());
                //刷新token失败，退出登录
                EventSuccess success = new EventSuccess();
                success.setCode(errorCode);
                success.setAction("logout_action");
                success.postEvent();
                SessionManager.getInstance().setPaused(false);
            }
        });
    }

    /**
     * Same tag handling as agreeInvite; the reply string is posted as data.
     */
    public void quitFamilyGroup(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");
        accountProvider.quitFamilyGroup(map, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Clears and refills the same map instance, so any reference obtained from getUserMap stays
     * valid. Passing this.users itself leaves the map empty, because clear runs first.
     */
    public void replaceUsers(Map<Integer, User> users) {
        this.users.clear();
        this.users.putAll(users);
    }

    /**
     * Posts the server's reply string as the event data.
     */
    public void sendEmail(Map<String, String> params, final String action) {
        accountProvider.sendEmail(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Same tag handling as agreeInvite; the reply string is posted as data.
     */
    public void sendInviteEmail(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");
        accountProvider.sendInviteEmail(map, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Sends the session's server params with the level, phone, area, PIN and forApp flag. Success
     * posts only the action.
     */
    public void sendPin(final String action, String userLevel, String tel, String area, String pin, boolean forApp) {
        accountProvider.sendPin(SessionManager.getInstance().getServerParams(), userLevel, tel, area, pin, forApp, new ModeCallBack() {
            @Override
            public void onSuccess(Object obj) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the Wi-Fi bean as the event data.
     */
    public void seeWifiDec(Map<String, String> params, final String action) {
        accountProvider.seeWifiDec(params, new ModeCallBack<SeeWifiDecBean>() {
            @Override
            public void onSuccess(SeeWifiDecBean result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * The body string is passed to the provider unchanged, and the reply string is posted as data.
     */
    public void setDeviceAlarm(String body, final String action) {
        accountProvider.setDeviceAlarm(body, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Sends an empty parameter map. On success it clears the lead-score flag before posting, so
     * isLocationShown turns false for every location.
     */
    public void setEvaluation(final String action) {
        accountProvider.setEvaluation(new HashMap<>(), new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                clearLeadScoreConfig();
                EventSuccess success = new EventSuccess();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = new EventFailure();
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.setAction(action);
                failure.postEvent();
            }
        });
    }

    /**
     * Accepts null, which makes isLocationShown return false.
     */
    public void setEvaluationBean(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public void setGroupFamilyList(List<GroupFamilyBean> groupFamilyList) {
        this.groupFamilyList.clear();
        // Clearing first empties the list that earlier calls to getGroupFamilyList() handed out.
        // The field then holds the given list itself, or a new empty list when the argument is null.
        this.groupFamilyList = groupFamilyList != null ? groupFamilyList : new ArrayList<>();
    }

    /**
     * Both callbacks only write to the log; no event is posted, so callers get no result signal.
     */
    public void setNotifyPermissionToCRM(final boolean notify) {
        accountProvider.setNotifyPermissionToCRM(notify, new ModeCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Logger2.logWithTag("PermissionToCRM", "开关是：" + notify);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger2.info("PermissionToCRM", "error:" + errorCode + "----msg:" + errorMsg);
            }
        });
    }

    /**
     * Posts the server's reply string as the event data.
     */
    public void setPirNum(Map<String, String> params, final String action) {
        accountProvider.setPirNum(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setData(result);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * The action string is also passed to the provider as its second argument. Neither callback
     * posts an event.
     */
    public void uploadToken(String token, final String action) {
        accountProvider.uploadToken(token, action, new ModeCallBack() {
            @Override
            public void onSuccess(Object obj) {
                String message = "token上传成功：" + action;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                String message = "token上传失败：" + action;
            }
        });
    }

    /**
     * On success the returned user replaces the entry under its account id in this instance's map;
     * accountId itself is not changed.
     */
    public void updateUserInfo(final String action, Map<String, String> userInfo, List<String> items) {
        accountProvider.updateUserInfo(userInfo, items, new ModeCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                getUserMap(ActionRequester.this).put(user.getAccountId(), user);
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Same tag handling as agreeInvite; success posts only the action.
     */
    public void updateUserPassword(Map<String, String> map) {
        final String action = map.get("tag");
        map.remove("tag");
        accountProvider.updateUserPassword(map, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Posts the server's reply string as the event data.
     */
    public void verificationCode(Map<String, String> params, final String action) {
        accountProvider.verificationCode(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                EventSuccess success = EventSuccess.newInstance();
                success.setAction(action);
                success.setData(result);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure failure = EventFailure.newInstance();
                failure.setAction(action);
                failure.setCode(errorCode);
                failure.setErrorMsg(errorMsg);
                failure.postEvent();
            }
        });
    }

    /**
     * Delegates entirely to the session's authorization check; it does not look at the user map.
     */
    public boolean isLoggedIn() {
        return SessionManager.getInstance().hasAuthorization();
    }

    // Other names callers use for the members above.
    public User getUser() { return getCurrentUser(); }
    public User getUserInfo() { return getCurrentUser(); }
    public void setCurrentUser(User user) { addUser(user); }
    public List<User> getSubUsers() { return getUserList(); }
    public List<GroupFamilyBean> getGroupList() { return getGroupFamilyList(); }
    public List<GroupFamilyBean> getGroupFamilies() { return getGroupFamilyList(); }
    public boolean hasAction(String location) { return isLocationShown(location); }
    public boolean hasPendingAction(String location) { return isLocationShown(location); }
    public boolean isEvaluationEnabled(String location) { return isLocationShown(location); }
    /**
     * Overloads resolve by parameter types: sendAction(String) fetches the evaluation, while
     * sendAction(Map, String) below sets the PIR number.
     */
    public void sendAction(String action) { getEvaluation(action); }
    /**
     * Despite its name, this runs setEvaluation, which sends an update and clears the lead-score
     * flag.
     */
    public void getEvaluationConfigs(String action) { setEvaluation(action); }
    public void getInAppRemind(String action) { getInAppE911Info(action); }
    public void requestWithoutParams(String action) { getInAppE911Info(action); }
    /**
     * request(String, Map) loads family groups, while request(Map<String, Object>, String) below
     * sends the firmware update log.
     */
    public void request(String action, Map<String, String> params) { getGroupFamilyList(action, params); }
    public void requestGroupList(String action, Map<String, String> params) { getGroupFamilyList(action, params); }
    public void sendActionWithParams(String action, Map<String, String> params) { getGroupFamilyList(action, params); }
    public void request(Map<String, Object> params, String action) { firmWareUpdateLog(params, action); }
    public void requestSubUsers(String areaId, String action) { getAllUsers(areaId, action); }
    public void deleteSubUser(Map<String, Object> params, String action) { deleteSubAccount(params, action); }
    public void updateSubUser(String action, Map<String, String> userInfo, List<String> items) { updateUserInfo(action, userInfo, items); }
    public void inviteFamilyMember(Map<String, String> map) { sendInviteEmail(map); }
    public void inviteEmailFriends(Map<String, String> map) { sendInviteEmail(map); }
    public void searchFriends(Map<String, String> map) { getInviteLoginNameList(map); }
    public void login(Map<String, String> map) { oauth2Login(map); }
    public void loginViaTrustCode(Map<String, String> map) { oauth2Login(map); }
    public void refreshToken(Map<String, String> map) { refreshOauthToken(map); }
    public void requestRefresh(Map<String, String> map) { refreshOauthToken(map); }
    /**
     * Runs the server logout.
     */
    public void performAction(String action) { logout(action); }
    public void requestAuthCode(String action, String userLevel, String tel, String area, String pin, boolean forApp) { sendPin(action, userLevel, tel, area, pin, forApp); }
    public void requestData(Map<String, String> map, String action) { getProblemFeedbackCategoryList(map, action); }
    public void submitHelpInfo(Map<String, String> map, List<File> files, String action) { getFeedbackInfo(map, files, action); }
    public void sendEmailCode(Map<String, String> params, String action) { sendEmail(params, action); }
    public void verifyCode(Map<String, String> params, String action) { verificationCode(params, action); }
    public void sendAction(Map<String, String> params, String action) { setPirNum(params, action); }
    public void sendRequest(String body, String action) { setDeviceAlarm(body, action); }
    public void queryFirmwareInfo(Map<String, String> params, String action) { getDeviceFirmWareInfo(params, action); }
    public void getFirmwareInfo(Map<String, String> params, String action) { getDeviceFirmWareInfo(params, action); }
    public void getDeviceChangeStatus(Map<String, String> params, String action) { getChangeStatus(params, action); }
    public void getDeviceWifiInfo(Map<String, String> params, String action) { seeWifiDec(params, action); }
    public void getPirInfo(Map<String, String> params, String action) { getPirNum(params, action); }
    public void getLogStatus(Map<String, String> map, String action) { getAutoUpDateLog(map, action); }
    public void setLogStatus(Map<String, String> map, String action) { getSetLogIsAuto(map, action); }
    public void reportNotificationStatus(boolean notify) { setNotifyPermissionToCRM(notify); }
    /**
     * The push type is passed as the action argument of uploadToken, and so also goes to the
     * provider.
     */
    public void updatePushToken(String token, String pushType) { uploadToken(token, pushType); }
    public void uploadPushToken(String token, String pushType) { uploadToken(token, pushType); }
    public void registerToken(String token, String pushType) { uploadToken(token, pushType); }

}
