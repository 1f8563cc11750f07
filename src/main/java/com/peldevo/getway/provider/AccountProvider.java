/*
 * Wraps the app's account, device, feedback, invite and password-reset HTTP endpoints in one
 * method each. Each method builds the request parameters or JSON body, sends it through OkGoHelper
 * (or ArmNetManager for sendPin and updateDefenseTimeZone), and reports the outcome through the
 * caller's ModeCallBack. Most URLs are the session's server host plus a fixed path. The session
 * also supplies areaId, accountId and login name, so those calls depend on SessionManager already
 * holding server params. Most success handlers pass on only the Data field of ResultResponseBean.
 * The three OAuth calls pass the whole ApiResponse2, the two ArmNetManager calls pass the whole
 * ResponseBean, and several methods write keys into the caller's map.
 */
package com.peldevo.getway.provider;

import android.os.Build;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.entity.AppRemindBean;
import com.peldevo.arm.entity.EvaluationBean;
import com.peldevo.arm.entity.GroupBaseBean;
import com.peldevo.foundation.BaseConstant;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.DeviceUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.LoginTrustCodeResBean;
import com.peldevo.getway.entity.App;
import com.peldevo.getway.entity.AppDevice;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.FeedBackProblemBean;
import com.peldevo.getway.entity.FirmWareBean;
import com.peldevo.getway.entity.GetLogInfoBean;
import com.peldevo.getway.entity.LoginInitInfo;
import com.peldevo.getway.entity.OauthInfo;
import com.peldevo.getway.entity.SeePirBean;
import com.peldevo.getway.entity.SeeWifiDecBean;
import com.peldevo.getway.entity.User;
import com.peldevo.getway.entity.request.Phone;
import com.peldevo.getway.net.ArmNetManager;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.net.commons.NetResultCallBack;
import com.peldevo.getway.net.commons.ResponseBean;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.callbck.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.SessionManager;
import unnamed.UrlConfig;

/**
 * Declares no fields of its own. Every method is void and reports its result only through the
 * ModeCallBack it is given, never by return value.
 */
public class AccountProvider extends BaseProvider {

    /**
     * Adds four keys to the caller's map in place, overwriting any with the same name, so a reused
     * map keeps them afterwards. country_code is always the literal "1", and send_trust_token
     * comes from the session's pending action. The form is posted to the trust-code URL, and the
     * caller receives the whole ApiResponse2 rather than an unwrapped Data field.
     */
    public void GetOauthTrustCode(final Map<String, String> map, final ModeCallBack callBack) {
        map.put("client_id", BaseConstant.OAUTH_CLIENT_ID);
        map.put("send_trust_token", SessionManager.getInstance().getPendingAction());
        map.put("country_code", "1");
        map.put("device_language", CommonUtils.getLanguageMark());
        String url = UrlConfig.getTrustCodeUrl();
        // The path argument names the token endpoint even though the URL comes from
        // getTrustCodeUrl. The JsonCallback is built with false, as in the other two OAuth calls,
        // while the /APP endpoints below use the no-argument constructor.
        OkGoHelper.postFormRequest(url, "/UserIdentity_v1/connect/token", map, new JsonCallback<LoginTrustCodeResBean>(false) {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<LoginTrustCodeResBean> response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Fills the caller's login form in place with client credentials, grant type, scopes and
     * device identity; the user's own fields must already be in the map. Success passes the full
     * ApiResponse2 of OauthInfo on, so the caller reads the token data through response.body().
     */
    public void Oauth2_login(final Map<String, String> map, final ModeCallBack callBack) {
        map.put("client_id", BaseConstant.OAUTH_CLIENT_ID);
        map.put("client_secret", BaseConstant.OAUTH_CLIENT_SECRET);
        map.put("grant_type", BaseConstant.OAUTH_CLIENT_GRANT_TYPE_USER_LOGIN_IN);
        map.put("scopes", BaseConstant.OAUTH_CLIENT_SCOPES);

        map.put("device_uuid", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        // Brand and model are joined with no separator, so a brand "Brand" and model "M1" give
        // "BrandM1".
        map.put("device_info", Build.BRAND + Build.MODEL);
        String url = UrlConfig.getIdentityTokenUrl();
        OkGoHelper.postFormRequest(url, "/UserIdentity_v1/connect/token", map, new JsonCallback<OauthInfo>(false) {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<OauthInfo> response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Fills the map in place the same way as Oauth2_login, but with the refresh grant type and
     * without the device fields. No refresh-token field is added here, so that value has to come
     * from the caller's map.
     */
    public void Oauth2RefreshToken(final Map<String, String> map, final ModeCallBack callBack) {
        map.put("client_id", BaseConstant.OAUTH_CLIENT_ID);
        map.put("client_secret", BaseConstant.OAUTH_CLIENT_SECRET);
        map.put("grant_type", BaseConstant.OAUTH_CLIENT_GRANT_TYPE_REFRESH_TOKEN);
        map.put("scopes", BaseConstant.OAUTH_CLIENT_SCOPES);
        String url = UrlConfig.getIdentityTokenUrl();
        // The grant-type constant sits where the other calls pass an endpoint path. The reply is
        // typed as String, so the caller gets an ApiResponse2 of String rather than a parsed bean.
        OkGoHelper.postFormRequest(url, BaseConstant.OAUTH_CLIENT_GRANT_TYPE_REFRESH_TOKEN, map, new JsonCallback<String>(false) {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<String> response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Copies only oemDeviceId and oem from data into a new map, so other keys are dropped and data
     * itself is left unchanged. A missing key is put as a null value, and areaId always comes from
     * the session, never from data.
     */
    public void getChangeStatus(final Map<String, String> data, final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", data.get("oemDeviceId"));
        map.put("oem", data.get("oem"));
        map.put("areaId", SessionManager.getInstance().getAreaId());
        // The host is read from the session on each call, so a change to the session's server
        // params applies to the next request.
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDeviceChargeStatus";
        OkGoHelper.getRequets(furl, "/APP/GetDeviceChargeStatus", map, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                // Only the Data field goes to the caller; the envelope's ErrorCode and Message are
                // not checked. Most handlers below follow the same pattern.
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void getLoginInfo(final ModeCallBack callBack) {
        // Passes a null parameter map, so the GET carries no query parameters of its own. The
        // parsed LoginInitInfo is forwarded as-is.
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetAppLoginInitInfo", "/APP/GetAppLoginInitInfo", null, new JsonCallback<ResultResponseBean<LoginInitInfo>>() {

            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<LoginInitInfo>> response) {
                LoginInitInfo res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void getFeedbackInfo(final Map<String, String> data, final List<File> files, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SubUserFeedback";
        // The catch covers only exceptions thrown out of the uploadFiles call itself, such as
        // while the files are being prepared. Failures reported later through JsonCallback arrive
        // via onFailed with their own code instead of -1.
        try {
            OkGoHelper.uploadFiles(furl, "/APP/SubUserFeedback", data, files, new JsonCallback<ResultResponseBean<String>>() {
                @Override
                public void onFailed(int errorCode, String body) {
                    callBack.onFailed(errorCode, body);
                }

                @Override
                public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                    String res = response.body().Data;
                    callBack.onSuccess(res);
                }
            });
        } catch (Exception ex) {
            // The code -1 with a fixed message marks a failure to start the upload locally, as
            // distinct from codes the request reports.
            callBack.onFailed(-1, "feedback upload failed");
        }
    }

    public void getProblemFeedbackCategoryList(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetProblemFeedbackCategoryList";
        // data is forwarded unchanged as query parameters, with no session areaId added.
        OkGoHelper.getRequets(furl, "/APP/GetProblemFeedbackCategoryList", data, new JsonCallback<ResultResponseBean<FeedBackProblemBean>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                // This is the only handler in the class that also runs JsonCallback's own onFailed
                // before forwarding. Any failure handling defined there therefore happens in
                // addition to the caller's.
                super.onFailed(errorCode, body);
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<FeedBackProblemBean>> response) {
                FeedBackProblemBean res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Uses ArmNetManager and a caller-supplied ServerParams instead of OkGoHelper and the session,
     * so the host is chosen by the caller. test holds the phone number; it is paired with
     * countryCode in a Phone object and sent as one JSON string under "phone".
     */
    public void sendPin(final ServerParams params,
                        final String countryCode,
                        final String test,
                        final String lang,
                        final String sendType,
                        final boolean isUpdate,
                        final ModeCallBack callBack) {
        Phone phone = new Phone();
        phone.setCountryCode(countryCode);
        phone.setPhoneNumber(test);
        String phoneJson = phone.getObjectJsonStr();
        // Starts from the base map that getParams builds for these server params, then adds the
        // four PIN fields on top of it.
        Map<String, String> params2 = getParams(params);
        params2.put("phone", phoneJson);
        params2.put("language", lang);
        params2.put("sendType", sendType);
        // String concatenation turns the boolean into the text "true" or "false".
        params2.put("isResetPwd", isUpdate + "");
        ArmNetManager.getInstance().postRequest(params.getHostUrl() + "/NoLogin/SendAppPin", params2, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                // ResponseBean's error code and message are mapped onto ModeCallBack.onFailed. On
                // success the whole ResponseBean is forwarded, not a Data field.
                callBack.onFailed(response.getErrorCode(), response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Builds the same three-key query as getChangeStatus, with oemDeviceId and oem copied from
     * data and areaId from the session. It targets the PIR endpoint and parses the reply as a
     * SeePirBean.
     */
    public void getPirNum(Map<String, String> data, final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", data.get("oemDeviceId"));
        map.put("oem", data.get("oem"));
        map.put("areaId", SessionManager.getInstance().getAreaId());
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDevicePIR";
        OkGoHelper.getRequets(furl, "/APP/GetDevicePIR", map, new JsonCallback<ResultResponseBean<SeePirBean>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<SeePirBean>> response) {
                SeePirBean res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Sends only accountId from data; other keys are ignored, and the reply is parsed as a list of
     * GetLogInfoBean.
     */
    public void getAutoUpDateLog(Map<String, String> data, final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", data.get("accountId"));
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetAutoUploadLogConfiguration";
        OkGoHelper.getRequets(furl, "/APP/GetAutoUploadLogConfiguration", map, new JsonCallback<ResultResponseBean<List<GetLogInfoBean>>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<GetLogInfoBean>>> response) {
                List<GetLogInfoBean> res = response.body().Data;
                // Only the first entry is delivered; for a list of three, the caller sees index 0
                // only. With an empty list neither callback runs, so the caller gets no reply for
                // that request.
                if (res.size() > 0) {
                    callBack.onSuccess(res.get(0));
                }
            }
        });
    }

    /**
     * 保存我的地址
     */
    public void saveMyAddress(Map<String, String> data, final ModeCallBack callBack) {
        // The body is posted with postJsonRequest rather than as a form, matching the other write
        // endpoints below.
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/EditAreaAddress";
        // The "address" value is posted unmodified as the JSON body, so the caller has to
        // serialize it beforehand. Every other key in data is ignored.
        OkGoHelper.postJsonRequest(furl, "/APP/EditAreaAddress", data.get("address"), new JsonCallback<ResultResponseBean>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean> response) {
                // Because ResultResponseBean is used as a raw type, Data is an Object and is
                // passed on without a cast.
                Object res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * data goes out unchanged as query parameters, and the GroupBaseBean from Data is forwarded.
     */
    public void getGroupFamilyList(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetGroupList";
        OkGoHelper.getRequets(furl, "/APP/GetGroupList", data, new JsonCallback<ResultResponseBean<GroupBaseBean>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<GroupBaseBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Turns each path into a File without checking that the file exists. A null path list sends
     * the form with an empty file list instead of failing. The form fields come from data, and the
     * User in the reply goes to the caller.
     */
    public void updateUserInfo(Map<String, String> data, List<String> imgPath, final ModeCallBack callBack) {
        final List<File> imgList = new ArrayList<>();
        if (imgPath != null) {
            for (String s : imgPath) {
                imgList.add(new File(s));
            }
        }
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/UpdateAppLogin";
        OkGoHelper.postFormFileRequest(furl, "/APP/UpdateAppLogin", data, imgList, new JsonCallback<ResultResponseBean<User>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<User>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    public void setPirNum(Map<String, String> data, final ModeCallBack callBack) {
        // Every entry of data is serialized, so a map holding oemDeviceId d1 and oem o1 becomes a
        // JSON object with those two string fields. Unlike getPirNum, no areaId is added from the
        // session.
        String json = GsonUtil.GsonString(data);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetDevicePIR";
        OkGoHelper.postJsonRequest(furl, "/APP/SetDevicePIR", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void seeWifiDec(Map<String, String> data, final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", data.get("oemDeviceId"));
        map.put("oem", data.get("oem"));
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDeviceWifiInfo", "/APP/GetDeviceWifiInfo", map, new JsonCallback<ResultResponseBean<SeeWifiDecBean>>() {

            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<SeeWifiDecBean>> response) {
                SeeWifiDecBean res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * All of data becomes the JSON body; nothing is added or removed.
     */
    public void updateUserPassword(Map<String, String> data, final ModeCallBack callBack) {
        String json = GsonUtil.GsonString(data);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/UpdateAccountPwd";
        OkGoHelper.postJsonRequest(furl, "/APP/UpdateAccountPwd", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                // Unlike most handlers here, this one checks the envelope. ErrorCode 0 forwards
                // Data; any other code is reported through onFailed with the server's Message,
                // even though the HTTP call itself completed.
                if (response.body().ErrorCode == 0) {
                    callBack.onSuccess(response.body().Data);
                } else {
                    callBack.onFailed(response.body().ErrorCode, response.body().Message);
                }
            }
        });
    }

    /**
     * areaId comes from the argument, not the session, so this can list the users of any area the
     * caller names.
     */
    public void getAllUsers(String areaId, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetAppLoginInfoList";
        Map<String, String> map = new HashMap<>();
        map.put("areaId", areaId);
        OkGoHelper.getRequets(furl, "/APP/GetAppLoginInfoList", map, new JsonCallback<ResultResponseBean<List<User>>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<User>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * 上传token
     */
    public void uploadToken(final String devToken, final String pushType, final ModeCallBack callBack) {
        // Builds the device record from session values, using accountId and the login name as
        // install key, plus the local vendor and model. The status "active" and app name "anfang"
        // are fixed literals.
        Map<String, String> map = new HashMap<>();
        AppDevice appDevice = new AppDevice();
        appDevice.setAccountId(SessionManager.getInstance().getServerParams().getAccountId());
        appDevice.setStatus("active");
        appDevice.setInstallKey(SessionManager.getInstance().getLoginName());
        appDevice.setDeviceToken(devToken);
        appDevice.setPushType(pushType);
        appDevice.setVendor(DeviceUtils.getVendor());
        appDevice.setModels(DeviceUtils.getDeviceModel());
        App app = new App();
        app.setAppName("anfang");
        appDevice.setApplication(app);
        // The serialized AppDevice itself is what gets posted as the JSON body.
        String json = appDevice.getObjectJsonStr();
        map.put("device", json);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/UpdateAppDeviceInfo";
        OkGoHelper.postJsonRequest(furl, "/APP/UpdateAppDeviceInfo", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Posts with a null body. Nothing in the session is cleared here; the caller receives only the
     * Data string.
     */
    public void logout(final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/LogOut";
        OkGoHelper.postJsonRequest(furl, "/APP/LogOut", null, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Serializes all of data as the JSON body; no session fields are added.
     */
    public void sendInviteEmail(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/InviteFriends";
        String json = GsonUtil.GsonString(data);
        OkGoHelper.postJsonRequest(furl, "/APP/InviteFriends", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Mutates the caller's map by setting areaId from the session, replacing any value it had. The
     * host comes from the passed ServerParams while areaId comes from the session, so the two can
     * differ if the caller passes params other than the session's.
     */
    public void deleteSubAccount(ServerParams data, Map<String, Object> map, final ModeCallBack callBack) {
        String furl = data.getHostUrl() + "/APP/KickOutAreaByAdmin";
        map.put("areaId", SessionManager.getInstance().getAreaId());
        String json = GsonUtil.GsonString(map);
        OkGoHelper.postJsonRequest(furl, "/APP/KickOutAreaByAdmin", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Serializes data unchanged into the JSON body, without adding areaId or accountId.
     */
    public void quitFamilyGroup(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/ExitFamilyGroup";
        String json = GsonUtil.GsonString(data);
        OkGoHelper.postJsonRequest(furl, "/APP/ExitFamilyGroup", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * data goes out as query parameters, and the reply's Data is a list of User.
     */
    public void getInviteLoginNameList(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetUserByLoginName";
        OkGoHelper.getRequets(furl, "/APP/GetUserByLoginName", data, new JsonCallback<ResultResponseBean<List<User>>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<User>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Same request shape as getInviteLoginNameList, sent to the invite-friends list endpoint.
     */
    public void getInviteFriendsList(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetInviteFriendsList";
        OkGoHelper.getRequets(furl, "/APP/GetInviteFriendsList", data, new JsonCallback<ResultResponseBean<List<User>>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<User>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }


    /**
     * The reply's Data is parsed as a DefenseArea and handed to the caller unchanged.
     */
    public void agreeInvite(Map<String, String> data, final ModeCallBack callBack) {
        String json = GsonUtil.GsonString(data);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/AgreeInvite";
        OkGoHelper.postJsonRequest(furl, "/APP/AgreeInvite", json, new JsonCallback<ResultResponseBean<DefenseArea>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<DefenseArea>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * The empty map means the GET carries no query parameters.
     */
    public void getEvaluation(final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetLeadScoreConfig";
        OkGoHelper.getRequets(furl, "/APP/GetLeadScoreConfig", map, new JsonCallback<ResultResponseBean<EvaluationBean>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<EvaluationBean>> response) {
                EvaluationBean res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void setEvaluation(Map<String, Object> data, final ModeCallBack callBack) {
        // Writes accountId from the session into the caller's map in place before serialization,
        // replacing any accountId already there.
        data.put("accountId", SessionManager.getInstance().getServerParams().getAccountId());
        String json1 = GsonUtil.GsonString(data);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/ReceiptLeadScore";
        OkGoHelper.postJsonRequest(furl, "/APP/ReceiptLeadScore", json1, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Like sendPin, this goes through ArmNetManager with caller-supplied ServerParams. The
     * arguments are sent under other keys: sendId as areaId, dstStart as timezone and dstEnd as
     * timezoneDesc.
     */
    public void updateDefenseTimeZone(final ServerParams params,
                                      final String sendId,
                                      final String dstStart,
                                      final String dstEnd,
                                      final ModeCallBack callBack) {
        Map<String, String> param = getParams(params);
        param.put("areaId", sendId);
        param.put("timezone", dstStart);
        param.put("timezoneDesc", dstEnd);
        String url = params.getHostUrl() + "/APP/UpdateDefenseAreaTimeZone";
        ArmNetManager.getInstance().postRequest(url, param, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(), response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Sends a GET to the GetInAppRemind endpoint with no parameters. Data is a list of
     * AppRemindBean and is forwarded whole, whether empty or not.
     */
    public void getInAppE911Info(final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetInAppRemind";
        OkGoHelper.getRequets(furl, "/APP/GetInAppRemind", map, new JsonCallback<ResultResponseBean<List<AppRemindBean>>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<AppRemindBean>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    public void setNotifyPermissionToCRM(final boolean enable, final ModeCallBack callBack) {
        // The map is typed with Object values, so Gson writes enable as a JSON boolean, giving
        // {"enable":true} rather than the string "true".
        Map<String, Object> map = new HashMap<>();
        map.put("enable", enable);
        String json = GsonUtil.GsonString(map);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetPushNotificationEnable";
        OkGoHelper.postJsonRequest(furl, "/APP/SetPushNotificationEnable", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void modifyPwd(Map<String, String> data, final ModeCallBack callBack) {
        String json = GsonUtil.GsonString(data);
        // The three password calls that follow use getOauthHostUrl instead of getHostUrl, so they
        // go to a different base URL from the /APP endpoints. Each posts all of data as JSON.
        String furl = SessionManager.getInstance().getServerParams().getOauthHostUrl() + "/Pwd/ResetPwdByLoginName";
        OkGoHelper.postJsonRequest(furl, "/Pwd/ResetPwdByLoginName", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void sendEmail(Map<String, String> data, final ModeCallBack callBack) {
        String json = GsonUtil.GsonString(data);
        String furl = SessionManager.getInstance().getServerParams().getOauthHostUrl() + "/Pwd/SendResetPwdMail";
        OkGoHelper.postJsonRequest(furl, "/Pwd/SendResetPwdMail", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    public void verificationCode(Map<String, String> data, final ModeCallBack callBack) {
        String json = GsonUtil.GsonString(data);
        String furl = SessionManager.getInstance().getServerParams().getOauthHostUrl() + "/Pwd/VerifyEmailCode";
        OkGoHelper.postJsonRequest(furl, "/Pwd/VerifyEmailCode", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * data goes out as query parameters, and Data is parsed into a FirmWareBean.
     */
    public void getDeviceFirmWareInfo(Map<String, String> data, final ModeCallBack callBack) {
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDeviceNewestVersionInfo";
        OkGoHelper.getRequets(furl, "/APP/GetDeviceNewestVersionInfo", data, new JsonCallback<ResultResponseBean<FirmWareBean>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<FirmWareBean>> response) {
                FirmWareBean browseListItem = response.body().Data;
                callBack.onSuccess(browseListItem);
            }
        });
    }

    public void firmWareUpdateLog(Map<String, Object> map, final ModeCallBack callBack) {
        // The map has Object values, so numbers and booleans keep their JSON types in the body
        // instead of becoming strings.
        String post = GsonUtil.GsonString(map);
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/FirmWareUpdateLog";
        OkGoHelper.postJsonRequest(furl, "/APP/FirmWareUpdateLog", post, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String browseListItem = response.body().Data;
                callBack.onSuccess(browseListItem);
            }
        });
    }

    /**
     * Despite the get prefix, this posts a settings change. Only accountId and isAutoUpload are
     * copied, as strings, so the body looks like {"accountId":"a1","isAutoUpload":"true"}, with
     * the flag quoted.
     */
    public void getSetLogIsAuto(Map<String, String> data, final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", data.get("accountId"));
        map.put("isAutoUpload", data.get("isAutoUpload"));
        String json = GsonUtil.GsonString(map);

        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetAutoUploadLogConfiguration";
        OkGoHelper.postJsonRequest(furl, "/APP/SetAutoUploadLogConfiguration", json, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * Copies exactly oem, oemDeviceId and currentVersion into a fresh query map. Any key missing
     * from data is put as null, and extra keys are dropped.
     */
    public void CheckFirmWareUpdate(Map<String, String> data, final ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("oem", data.get("oem"));
        map.put("oemDeviceId", data.get("oemDeviceId"));
        map.put("currentVersion", data.get("currentVersion"));
        String furl = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/CheckFirmWareUpdate";
        OkGoHelper.getRequets(furl, "/APP/CheckFirmWareUpdate", map, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }

    /**
     * data is a ready-made JSON string sent unchanged as the body; this method does no
     * serialization of its own.
     */
    public void setDeviceAlarm(String data, final ModeCallBack callBack) {
        String url = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetDeviceSiren";
        OkGoHelper.postJsonRequest(url, "/APP/SetDeviceSiren", data, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int errorCode, String body) {
                callBack.onFailed(errorCode, body);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                String res = response.body().Data;
                callBack.onSuccess(res);
            }
        });
    }
}
