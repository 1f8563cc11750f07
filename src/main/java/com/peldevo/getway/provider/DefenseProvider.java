/*
 * Sends defense-area commands (time zone, arm mode, at-home state, tag, geofence, community type,
 * alarm start and stop) and fetches the area list and community messages. Most methods copy
 * getParams(params) and add their own values as strings. They then POST the map with ArmNetManager
 * to the host plus an /APP path, and map the NetResultCallBack outcome onto the caller's
 * ModeCallBack as onSuccess or onFailed. setDefenseTag and getDefenseAreaListInfo instead take the
 * host from SessionManager and go through OkGoHelper with a JsonCallback, while getTwitterMsg uses
 * a fixed URL. No state is held between calls.
 */
package com.peldevo.getway.provider;

import com.peldevo.arm.entity.DefenseOnlyAreaBean;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.entity.CommunityNewModel;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.net.ArmNetManager;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.net.commons.NetResultCallBack;
import com.peldevo.getway.net.commons.ResponseBean;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.callbck.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.SessionManager;

public class DefenseProvider extends BaseProvider {

    /**
     * 设置布防区域时区
     */
    public void setTimeZone(ServerParams params, int areaId, String timezone, String timezoneDesc, final ModeCallBack back) {
        Map paramMap = getParams(params);
        // This is the same key as AREA_PARAM, so it overwrites any area id getParams copied from
        // params. With a session area of "5" and areaId 7, the request sends "7". The other
        // methods that put areaId behave the same way.
        paramMap.put("areaId", String.valueOf(areaId));
        paramMap.put("timezone", timezone);
        paramMap.put("timezoneDesc", timezoneDesc);
        String url = params.getHostUrl() + "/APP/UpdateDefenseAreaTimeZone";
        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Only the data payload reaches the caller. On failure, the error code and message
                // are passed through instead.
                back.onSuccess(responseBean.getData());
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                back.onFailed(responseBean.getErrorCode(), responseBean.getMessage());
            }
        });
    }

    /**
     * 切换布防模式
     */
    public void changeMode(ServerParams params, int areaId, String armMode, final ModeCallBack back) {
        Map paramMap = getParams(params);
        paramMap.put("areaId", String.valueOf(areaId));
        paramMap.put("armMode", armMode);
        String url = params.getHostUrl() + "/APP/SwitchArmMode";
        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                back.onSuccess(responseBean.getData());
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                back.onFailed(responseBean.getErrorCode(), responseBean.getMessage());
            }
        });
    }

    /**
     * 设置在家状态
     */
    public void setAthomeStatus(ServerParams params, int areaId, int isAtHome, int isAutoArmed, int appLoginId, final ModeCallBack back) {
        Map paramMap = getParams(params);
        paramMap.put("areaId", String.valueOf(areaId));
        // The int flags are sent as decimal strings, so isAtHome 1 becomes "1". appLoginId is sent
        // the same way, alongside the session account id.
        paramMap.put("isAtHome", String.valueOf(isAtHome));
        paramMap.put("isAutoArmed", String.valueOf(isAutoArmed));
        paramMap.put("appLoginId", String.valueOf(appLoginId));
        String url = params.getHostUrl() + "/APP/SetAtHomeStatus";
        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                back.onSuccess(responseBean.getData());
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                back.onFailed(responseBean.getErrorCode(), responseBean.getMessage());
            }
        });
    }


    /**
     * 设置布防区域标签
     */
    public void setDefenseTag(Map<String, Object> map, final ModeCallBack back) {
        // Unlike the ServerParams methods, this one reads the host from the SessionManager's
        // current server params, so those must be set before it is called. The map is not merged
        // with getParams.
        String url = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/ModifyDefenseAreaTag";
        // The whole map is serialized with GsonUtil into one JSON string, and the endpoint path is
        // passed again as a separate argument.
        OkGoHelper.postJsonRequest(url, "/APP/ModifyDefenseAreaTag", GsonUtil.GsonString(map),
                new JsonCallback<ResultResponseBean<String>>() {
                    @Override
                    public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                        // The response is typed as a ResultResponseBean of String, so the caller
                        // receives its Data field as a String.
                        back.onSuccess(response.body().Data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        back.onFailed(code, msg);
                    }
                });
    }

    /**
     * 设置布防区域地理围栏
     */
    public void setDefenseGeofence(ServerParams params, final int areaId, double longitude, double latitude, int zoneRadius,
                                   final ModeCallBack back) {
        Map paramMap = getParams(params);

        paramMap.put("areaId", String.valueOf(areaId));
        // String.valueOf follows Double.toString, so ordinary coordinates like 114.05 become
        // "114.05". Magnitudes below 0.001 switch to scientific form, so 0.0001 becomes "1.0E-4".
        paramMap.put("longitude", String.valueOf(longitude));
        paramMap.put("latitude", String.valueOf(latitude));
        paramMap.put("zoneRadius", String.valueOf(zoneRadius));

        String url = params.getHostUrl() + "/APP/SetDefenseAreaGeofence";

        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                back.onSuccess(responseBean.getData());
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                back.onFailed(responseBean.getErrorCode(), responseBean.getMessage());
            }
        });
    }

    /**
     * 设置社区类型
     */
    public void setCommunityType(Map<String, String> map, ServerParams params, final ModeCallBack back) {
        Map paramMap = getParams(params);

        // Only communityType is read from map. If the key is absent, null is stored here, because
        // HashMap accepts null values.
        paramMap.put("communityType", map.get("communityType"));

        String url = params.getHostUrl() + "/APP/SetCommunityType";
        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Unlike the other ArmNetManager methods, this hands the caller the whole
                // ResponseBean rather than its data, so callers must treat the result accordingly.
                back.onSuccess(responseBean);
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                back.onFailed(responseBean.getErrorCode(), responseBean.getMessage());
            }
        });
    }

    /**
     * 停止报警
     */
    public void cancelAlarm(ServerParams param, int areaId, final ModeCallBack callBack) {
        Map paramMap = getParams(param);
        paramMap.put("areaId", String.valueOf(areaId));
        String url = param.getHostUrl() + "/APP/StopAlarming";
        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Success is reported as the constant true, and any data in the response is
                // ignored.
                callBack.onSuccess(true);
            }

            @Override
            public void onFailure(ResponseBean bean) {
                callBack.onFailed(bean.getErrorCode(), bean.getMessage());
            }
        });
    }


    /**
     * Posts to StartAlarm for the given area. The type argument is sent under the deviceId key.
     */
    public void startAlarm(ServerParams param, int areaId, String type, final ModeCallBack back) {
        Map paramMap = getParams(param);
        paramMap.put("areaId", String.valueOf(areaId));
        paramMap.put("deviceId", type);
        String url = param.getHostUrl() + "/APP/StartAlarm";
        ArmNetManager.getInstance().postRequest(url, paramMap, new NetResultCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                back.onSuccess(bean.getData());
            }

            @Override
            public void onFailure(ResponseBean bean) {
                back.onFailed(bean.getErrorCode(), bean.getMessage());
            }
        });
    }


    /**
     * 获取安全区域列表
     */
    public void getDefenseAreaListInfo(final ModeCallBack modeCallBack) {
        // The parameter map is left empty, so unlike the ServerParams methods, nothing from
        // getParams is added here.
        HashMap<String, String> hashMap = new HashMap<>();
        String url = SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetDefenseAreaListInfo";
        OkGoHelper.getRequets(url, "/APP/GetDefenseAreaListInfo", hashMap,
                new JsonCallback<ResultResponseBean<DefenseOnlyAreaBean>>() {
                    @Override
                    public void onSuccess(ApiResponse2<ResultResponseBean<DefenseOnlyAreaBean>> response) {
                        DefenseOnlyAreaBean data = response.body().Data;

                        // If data is null or the list is null or empty, the caller gets an empty
                        // list.
                        if (data != null) {
                            List<DefenseArea> defenseAreaList = data.getDefenseAreaList();
                            if (defenseAreaList != null && defenseAreaList.size() > 0) {
                                modeCallBack.onSuccess(defenseAreaList);
                                return;
                            }
                        }
                        modeCallBack.onSuccess(new ArrayList<DefenseArea>());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        modeCallBack.onFailed(code, msg);
                    }
                });
    }

    /**
     * 获取社区消息列表
     */
    public void getTwitterMsg(Map<String, String> getMap, final ModeCallBack back) {
        // A fixed URL is used instead of the session host, and no getParams values are added, so
        // the only parameters supplied are those in getMap.
        String picMsgUrl = "http://203.0.113.10:20001/messages1";

        // The URL is also passed as the second argument, where the other OkGoHelper calls pass
        // just the endpoint path.
        OkGoHelper.getRequets(picMsgUrl, picMsgUrl, getMap, new JsonCallback<CommunityNewModel>() {
            @Override
            public void onSuccess(ApiResponse2<CommunityNewModel> response) {
                // The whole parsed CommunityNewModel body goes to the caller, not a Data field.
                back.onSuccess(response.body());
            }

            @Override
            public void onFailed(int code, String msg) {
                back.onFailed(code, msg);
            }
        });
    }

}
