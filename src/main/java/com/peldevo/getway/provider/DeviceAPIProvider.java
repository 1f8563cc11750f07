/*
 * Wraps the device-management endpoints of the backend. Each public method builds query or body
 * parameters and sends one GET (getRequets) or JSON POST (postJsonRequest) through OkGoHelper. It
 * then hands the Data field of the ResultResponseBean reply to the caller's ModeCallBack, and
 * forwards failures as code and message (resetWifi and bindWifi also pass a tag). Every method but
 * deleteDevice takes the host from SessionManager's server params, and many add the session's
 * areaId, often by writing into the caller's own map. The second string given to OkGoHelper is the
 * request tag, which usually equals the endpoint path.
 */
package com.peldevo.getway.provider;

import android.text.TextUtils;

import com.peldevo.arm.entity.DeviceOnOffLineBean;
import com.peldevo.arm.entity.DeviceStatusInfoEntity;
import com.peldevo.arm.entity.DevicesContainerBean;
import com.peldevo.arm.entity.ENineAddressBean;
import com.peldevo.arm.entity.IPCConfigBean;
import com.peldevo.arm.entity.SetWifiExchangedBean;
import com.peldevo.arm.entity.UnreadMessage;
import com.peldevo.arm.entity.UpDateE911AddressBean;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.entity.CameraState;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.getway.entity.NotificationPlanBean;
import com.peldevo.getway.entity.SingleDeviceInfo;
import com.peldevo.getway.entity.SoundStatus;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.callbck.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.SessionManager;

/**
 * 设备api提供者
 */
public class DeviceAPIProvider extends BaseProvider {
    /**
     * Shared instance that getInstance fills on first use and returns afterwards; it is public and
     * assignable, so other code can also set it.
     */
    public static DeviceAPIProvider mInstance;

    /**
     * Creates the instance only when the field is null, then returns it; the class declares no
     * constructor, so new DeviceAPIProvider() can also be called directly.
     */
    public static DeviceAPIProvider getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceAPIProvider();
        }
        return mInstance;
    }

    /**
     * 根据设备id获取未读消息
     */
    public void GetMessageCountByDeviceId(Map<String, String> params, ModeCallBack callBack) {
        // Writes the current areaId into the caller's map, overwriting any areaId it held; the
        // same map is read again in onSuccess, so changing it while the request is pending changes
        // that comparison.
        params.put("areaId", SessionManager.getInstance().getAreaId());
        // Tagged /APP/GetDevices instead of its own path, the same tag that getDeviceInfo and
        // ResetMessageCountByDeviceId use.
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl()
                + "/APP/GetMessageCountByDeviceId", "/APP/GetDevices", params, new JsonCallback<ResultResponseBean<List<UnreadMessage>>>() {
            // If the session's area changes between sending and reply, say from 12 to 15, the
            // comparison with the map's 12 fails and the callback receives neither onSuccess nor
            // onFailed.
            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<UnreadMessage>>> response) {
                // only deliver if the current area is still the one requested
                if (SessionManager.getInstance().getAreaId().equals(params.get("areaId")))
                    callBack.onSuccess(response.body().Data);
            }
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    /**
     * Adds the session's areaId to the caller's map and posts the whole map as a JSON body; the
     * reply's Data string is passed on without the area check GetMessageCountByDeviceId makes.
     */
    public void ResetMessageCountByDeviceId(Map<String, String> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/ResetMessageCountByDeviceId", "/APP/GetDevices", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo(Map<String, String> params, ModeCallBack callBack) {
        // Drops a TYPE entry from the caller's map so it is not sent as a query parameter; no
        // areaId is added here, so the remaining map is the whole query.
        if (params.containsKey("TYPE")) {
            params.remove("TYPE");
        }
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDevices", "/APP/GetDevices", params, new JsonCallback<ResultResponseBean<DevicesContainerBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<DevicesContainerBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }


    /**
     * paramStr is used as the ready-made JSON body, so the caller builds and serializes it; the
     * reply's Data string goes to onSuccess.
     */
    public void resetWifi(String paramStr, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/InitializationDevice", "/APP/InitializationDevice", paramStr, new JsonCallback<ResultResponseBean<String>>() {

            // Uses the three-argument failure overload, forwarding the tag together with code and
            // message.
            @Override
            public void onFailed(int code, String msg, String tag) {
                callBack.onFailed(code, msg, tag);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                ResultResponseBean<String> model = response.body();
                String Data = model.Data;
                String log = "--resetWifi->" + model.IsSuccess;
                callBack.onSuccess(Data);
            }
        });
    }

    /**
     * Like resetWifi it takes a prebuilt JSON body and forwards failures with their tag, but its
     * Data is a SetWifiExchangedBean rather than a string.
     */
    public void bindWifi(String paramStr, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/BindDevice", "/APP/BindDevice", paramStr, new JsonCallback<ResultResponseBean<SetWifiExchangedBean>>() {
            @Override
            public void onFailed(int code, String msg, String tag) {
                callBack.onFailed(code, msg, tag);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<SetWifiExchangedBean>> response) {
                ResultResponseBean<SetWifiExchangedBean> model = response.body();
                SetWifiExchangedBean Data = model.Data;
                String log = "--bindWifi->" + model.IsSuccess;
                callBack.onSuccess(Data);
            }
        });
    }

    /**
     * Only non-empty arguments become query parameters: with oem null or "" the request carries
     * oemDeviceId alone, and with both empty it has no parameters; no areaId is added.
     */
    public void getVerifyDeviceInfo(String oemDeviceId, String oem, ModeCallBack callBack) {
        Map<String, String> value = new HashMap<>();
        if (!TextUtils.isEmpty(oemDeviceId))
            value.put("oemDeviceId", oemDeviceId);
        if (!TextUtils.isEmpty(oem))
            value.put("oem", oem);

        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/VerifyDeviceInfo",
                "/APP/VerifyDeviceInfo", value, new JsonCallback<ResultResponseBean<SingleDeviceInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse2<ResultResponseBean<SingleDeviceInfo>> response) {
                        ResultResponseBean<SingleDeviceInfo> model = response.body();
                        SingleDeviceInfo Data = model.Data;
                        callBack.onSuccess(Data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailed(code, msg);
                    }
                });
    }


    /**
     * Builds a fresh map with both ids and the session areaId; null arguments are put as null
     * values rather than skipped as getVerifyDeviceInfo does.
     */
    public void getMircStatus(String oemDeviceId, String oem, ModeCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("oemDeviceId", oemDeviceId);
        map.put("oem", oem);
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl()
                + "/APP/GetMircStatus", "/APP/GetMircStatus", map, new JsonCallback<ResultResponseBean<SoundStatus>>() {
            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<SoundStatus>> response) {
                callBack.onSuccess(response.body().Data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    /**
     * Write side of getMircStatus: params is the caller-built JSON body, posted to SetMircStatus,
     * and the reply's Data string is handed on.
     */
    public void setVideoSound(String params, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetMircStatus", "/APP/SetMircStatus", params, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }


    /**
     * The callback is typed ModeCallBack<CameraState>, matching the CameraState carried in the
     * reply's Data.
     */
    public void getalarmMode(String oemDeviceId, String oem, ModeCallBack<CameraState> callBack) {
        // Raw map type, so any value type could be put; all four entries here are Strings.
        Map map = new HashMap<String, String>();
        map.put("oemDeviceId", oemDeviceId);
        map.put("oem", oem);
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDeviceSoundAlarmMode", "/APP/GetDeviceSoundAlarmMode", map, new JsonCallback<ResultResponseBean<CameraState>>() {
            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<CameraState>> response) {
                ResultResponseBean<CameraState> model = response.body();
                CameraState Data = model.Data;
                callBack.onSuccess(Data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    /**
     * Sends type with both device ids and areaId as a JSON body; areaId stays a String here,
     * whereas changeDeviceName sends it as a number.
     */
    public void setalarmMode(String oemDeviceId, String type, String oem, ModeCallBack callBack) {
        Map map = new HashMap<String, String>();
        map.put("oemDeviceId", oemDeviceId);
        map.put("type", type);
        map.put("oem", oem);
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetDeviceSoundAlarmMode", "/APP/SetDeviceSoundAlarmMode", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                ResultResponseBean<String> model = response.body();
                String Data = model.Data;
                callBack.onSuccess(Data);
            }
        });
    }


    /**
     * Mutates the caller's map by adding areaId before the GET; the reply's Data is a list of
     * DeviceStatusInfoEntity.
     */
    public void getDeviceStatusInfo(Map<String, String> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDeviceStatus", "/APP/GetDeviceStatus", map, new JsonCallback<ResultResponseBean<List<DeviceStatusInfoEntity>>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<DeviceStatusInfoEntity>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * The JSON body carries deviceName, deviceLocation, oemDeviceId, oem and areaId.
     */
    public void changeDeviceName(String deviceName, String deviceLocation, String deviceType, String oem, String oemDeviceId, String alarmMode, ModeCallBack callBack) {
        Map map = new HashMap();
        map.put("deviceName", deviceName);
        map.put("deviceLocation", deviceLocation);
        map.put("oemDeviceId", oemDeviceId);
        map.put("oem", oem);
        // areaId is parsed to a long so the JSON holds a number, e.g. "42" becomes 42; a
        // non-numeric or null areaId makes Long.parseLong throw before any request is sent.
        map.put("areaId", Long.parseLong(SessionManager.getInstance().getAreaId()));

        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/UpdateDeviceTag", "/APP/UpdateDeviceTag", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                ResultResponseBean<String> model = response.body();
                String Data = model.Data;
                callBack.onSuccess(Data);
            }
        });
    }



    //设置存储模式
    public void setStorageMode(ServerParams params, Map<String, String> map, ModeCallBack callBack) {
        // The base body comes from getParams of BaseProvider applied to params; of the caller's
        // map only storageMode is copied in, so its other entries are not sent, and the URL still
        // uses the session's host.
        Map reqMap = getParams(params);

        reqMap.put("storageMode", map.get("storageMode"));
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetStorageMode", "/APP/SetStorageMode", GsonUtil.GsonString(reqMap), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });

    }

    /**
     * The host comes from the params argument here rather than from the session, while areaId is
     * still read from SessionManager; deviceType is sent alongside the ids.
     */
    public void deleteDevice(ServerParams params, String oemDeviceId, String oem, String deviceType, ModeCallBack callBack) {
        Map map = new HashMap();
        map.put("oemDeviceId", oemDeviceId);
        map.put("deviceType", deviceType);
        map.put("oem", oem);
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.postJsonRequest(params.getHostUrl() + "/APP/DeleteDevice", "/APP/DeleteDevice", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Passes the caller's map through unchanged as the query; no areaId is added.
     */
    public void getGetDeviceConfigrations(Map<String, String> map, ModeCallBack callBack) {
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDeviceConfigrations", "/APP/GetDeviceConfigrations", map, new JsonCallback<ResultResponseBean<List<DeviceConfiguration>>>() {
            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<DeviceConfiguration>>> response) {
                ResultResponseBean<List<DeviceConfiguration>> model = response.body();
                List<DeviceConfiguration> Data = model.Data;
                callBack.onSuccess(Data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    public void getIPCPushConfig(Map<String, String> map, ModeCallBack callBack) {
        // Reading deviceId and putting it back leaves an existing value as it was; if the key was
        // absent it now exists with a null value.
        String deviceId = map.get("deviceId");
        map.put("areaId", SessionManager.getInstance().getAreaId());
        map.put("deviceId", deviceId);
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetIPCPushConfig", "/APP/GetIPCPushConfig", map, new JsonCallback<ResultResponseBean<IPCConfigBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<IPCConfigBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });

    }

    /**
     * Write side of getIPCPushConfig: the caller supplies the JSON body as a string and receives
     * the reply's Data string.
     */
    public void operationIpcPush(String params, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetIPCPushConfig", "/APP/SetIPCPushConfig", params, new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });

    }

    /**
     * Object-valued map so non-string values can be serialized into the body; areaId is added as a
     * String.
     */
    public void deviceSort(Map<String, Object> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/DeviceSort", "/APP/DeviceSort", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                ResultResponseBean<String> model = response.body();
                String Data = model.Data;
                callBack.onSuccess(Data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });

    }


    /**
     * No areaId is added here or in setOnOffLinePushSettings, so each request carries only what
     * the caller put in the map.
     */
    public void getOnOffLinePushSettings(Map<String, String> map, ModeCallBack callBack) {
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetOnOffLinePushSettings", "/APP/GetOnOffLinePushSettings", map, new JsonCallback<ResultResponseBean<DeviceOnOffLineBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<DeviceOnOffLineBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    public void setOnOffLinePushSettings(Map<String, Object> map, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetOnOffLinePushSettings", "/APP/SetOnOffLinePushSettings", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    //e911地址获取
    public void getE911DefenseAreaAddressList(Map<String, String> map, ModeCallBack callBack) {
        // The caller's map is the whole query; the reply's Data is an ENineAddressBean.
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDefenseAreaAddressList", "/APP/GetDefenseAreaAddressList", map, new JsonCallback<ResultResponseBean<ENineAddressBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<ENineAddressBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Posts the caller's map as JSON; the reply's Data is an UpDateE911AddressBean rather than a
     * plain status string.
     */
    public void upDateE911DefenseAreaAddress(Map<String, Object> map, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SetDefenseAreaAddress", "/APP/SetDefenseAreaAddress", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<UpDateE911AddressBean>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<UpDateE911AddressBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Push-plan paths are spelled /App/ instead of /APP/, here and in deletePushPlan and
     * setPushPlan, and are sent exactly as written; areaId is added to the caller's map.
     */
    public void getPushPlan(Map<String, String> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/App/GetPushPlan", "/App/GetPushPlan", map, new JsonCallback<ResultResponseBean<List<NotificationPlanBean>>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<NotificationPlanBean>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Adds areaId to the caller's Object-valued map and posts it; the reply's Data string is
     * handed on.
     */
    public void deletePushPlan(Map<String, Object> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/App/DelPushPlan", "/App/DelPushPlan", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * The reply's Data is a list of NotificationPlanBean, the same type getPushPlan returns.
     */
    public void setPushPlan(Map<String, Object> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/App/SetPushPlan", "/App/SetPushPlan", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<List<NotificationPlanBean>>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<NotificationPlanBean>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Posts the caller's map as JSON without adding areaId.
     */
    public void syncTimeZone(Map<String, Object> map, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/SyncDeviceTimeZone", "/APP/SyncDeviceTimeZone", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }
}
