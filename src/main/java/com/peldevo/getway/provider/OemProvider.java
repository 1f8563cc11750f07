/*
 * Sends device requests to one of two backends and turns each reply into a ModeCallBack call. Six
 * methods post form fields through OemNetManager to the address cloudUrl builds. cloudUrl puts a
 * vendor URL's path on a host that it reads from shared preferences on every call. Their failure
 * side passes on the reply's error code and message. Their success side either parses the reply's
 * data into an entity with BeanParser or hands on the reply's message. mirrorFlip instead posts a
 * JSON body through OkGoHelper to the session's host URL. The class declares no fields, so calls
 * need no set order.
 */
package com.peldevo.getway.provider;

import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.BaseConstant;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.NetConstant;
import com.peldevo.getway.entity.oem.OemDeviceVersion;
import com.peldevo.getway.entity.oem.OemLight;
import com.peldevo.getway.entity.oem.OemUpgradeStatus;
import com.peldevo.getway.net.OemNetManager;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.net.commons.NetResultCallBack;
import com.peldevo.getway.net.commons.ResponseBean;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.callbck.JsonCallback;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.SessionManager;

/**
 * Wraps device calls. Most go to the camera cloud (see cloudUrl) with the caller's accessToken and
 * deviceSerial as form fields; mirrorFlip instead goes to the app's own host as a JSON body.
 */
public class OemProvider extends BaseProvider{

    public OemProvider() {
    }

    /**
     * The camera cloud's address for one of its calls: the path of the vendor URL on the host the
     * OblatixHostUrl setting names (the camera cloud's setting).
     */
    private static String cloudUrl(String vendorUrl) {
        // The host is read afresh on each call, so a changed setting takes effect on the next
        // request; when the setting is absent the default is used and only the path remains.
        String host = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData(BaseConstant.OblatixHost, "");
        // getPath keeps only the path, so any query string or fragment in the vendor URL is
        // dropped; for a vendor URL whose path is /v/status the result is the stored host followed
        // by /v/status. URI.create throws IllegalArgumentException for a malformed vendor URL.
        return host + URI.create(vendorUrl).getPath();
    }

    public void getDeviceUpgradeStatus(String accessToken, String deviceSerial, ModeCallBack<OemUpgradeStatus> callBack){
        Map<String,String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        // The token and serial go as form fields; a failure forwards the reply's error code and
        // message unchanged.
        OemNetManager.getInstance().postRequest(cloudUrl(NetConstant.DEVICE_UPGRADE_STATUS), map, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(),response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The reply's data string is parsed into OemUpgradeStatus and handed on as parsed,
                // with no null check.
                OemUpgradeStatus upgradeStatus = BeanParser.getBeanFromJson(response.getData(),OemUpgradeStatus.class);
                callBack.onSuccess(upgradeStatus);
            }
        });
    }

    /**
     * Same flow as getDeviceUpgradeStatus, but on the DEVICE_VERSION path, with the data parsed as
     * OemDeviceVersion.
     */
    public void getDeviceVersion(String accessToken, String deviceSerial, ModeCallBack<OemDeviceVersion> callBack){
        Map<String,String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        OemNetManager.getInstance().postRequest(cloudUrl(NetConstant.DEVICE_VERSION), map, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(),response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                OemDeviceVersion oemDeviceVersion = BeanParser.getBeanFromJson(response.getData(), OemDeviceVersion.class);
                callBack.onSuccess(oemDeviceVersion);
            }
        });
    }

    /**
     * Same flow again on the LIGHT_STATUS path, with the data parsed as OemLight.
     */
    public void getLightStatus(String accessToken, String deviceSerial, ModeCallBack<OemLight> callBack){
        Map<String,String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        OemNetManager.getInstance().postRequest(cloudUrl(NetConstant.LIGHT_STATUS), map, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(),response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
             OemLight lightStatus =  BeanParser.getBeanFromJson(response.getData(), OemLight.class);
                callBack.onSuccess(lightStatus);
            }
        });
    }

    /**
     * Targets the session's hostUrl from ServerParams, not the camera cloud, and sends
     * oemDeviceId, oem and areaId as one JSON object built by GsonUtil rather than as form fields.
     * The path is passed twice: once inside the URL and once as OkGoHelper's second argument, as
     * ServerProvider also does.
     */
    public void mirrorFlip(String oemDeviceId, String oem, String areaId, ModeCallBack callBack){
        String  url = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/MirrorFlip";
        Map<String,String> map = new HashMap<>();
        map.put("oemDeviceId",oemDeviceId);
        map.put("oem",oem);
        map.put("areaId",areaId);
        OkGoHelper.postJsonRequest(url, "/APP/MirrorFlip", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
             callBack.onFailed(code,msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> bean) {
             // Only the Data string of the parsed ResultResponseBean is forwarded; the callback is
             // raw, so the value goes through untyped.
             String msg =   bean.body().Data;
                callBack.onSuccess(msg);
            }
        });
    }

    /**
     * Adds channelNo and command to the token and serial; the parameter channelno is sent under
     * the key channelNo.
     */
    public void mirrorOverturn(String accessToken, String deviceSerial,String channelno,  String command, ModeCallBack callBack){
        Map<String,String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        map.put("channelNo",channelno);
        map.put("command",command);
        OemNetManager.getInstance().postRequest(cloudUrl(NetConstant.MIRROR_OVERTURN), map, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(),response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Success forwards only the reply's message; any data in the reply is ignored.
                callBack.onSuccess(response.getMessage());
            }
        });
    }

    /**
     * Uses the DEVICE_UPGRADE path; on success only the reply's message reaches the caller, not
     * its data.
     */
    public void setDeviceUpgrade(String accessToken, String deviceSerial, ModeCallBack<String> callBack){
        Map<String,String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        OemNetManager.getInstance().postRequest(cloudUrl(NetConstant.DEVICE_UPGRADE), map, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(),response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                callBack.onSuccess(response.getMessage());
            }
        });
    }

    /**
     * enable and channelNo are sent as the given strings, with no checking; the channelNo key
     * matches the one mirrorOverturn uses.
     */
    public void setLightStatus(String accessToken, String deviceSerial, String enable, String channelNo, ModeCallBack callBack){
        Map<String,String> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        map.put("enable",enable);
        map.put("channelNo",channelNo);
        OemNetManager.getInstance().postRequest(cloudUrl(NetConstant.LIGHT_SETTING), map, new NetResultCallBack() {
            @Override
            public void onFailure(ResponseBean response) {
                callBack.onFailed(response.getErrorCode(),response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                callBack.onSuccess(response.getMessage());
            }
        });
    }




}
