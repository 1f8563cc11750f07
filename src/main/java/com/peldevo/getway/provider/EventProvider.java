/*
 * Wraps the notification-history endpoints: each method sends one request through OkGoHelper to
 * the session's host, hands the reply's Data to the ModeCallBack and forwards failures as code and
 * message. The all-events and per-device history queries add the session areaId to the caller's
 * map, while the other methods send the map as given. The detail and video-transcoding requests
 * call cancelTag on their own tag before sending a new request under that tag. One instance is
 * created lazily through a holder class.
 */
package com.peldevo.getway.provider;

import com.peldevo.arm.entity.TranscodeBean;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.callbck.JsonCallback;

import java.util.List;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.SessionManager;

public class EventProvider extends BaseProvider {
    /**
     * Holder idiom: mSingleton is built once, when SingleHolder is first initialized, which
     * getSingleton triggers on its first call.
     */
    public static class SingleHolder {
        public static final EventProvider mSingleton = new EventProvider();
    }

    public static EventProvider getSingleton() {
        return SingleHolder.mSingleton;
    }

    /**
     * Private, so code outside the class obtains the instance only through getSingleton.
     */
    private EventProvider() {
    }

    /**
     * Adds the session's areaId to the caller's map, overwriting any given one, before the GET;
     * Data is a list of SocketEventBase.
     */
    public void getNotificationEventHistory(Map<String, String> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetNotificationHistory", "/APP/GetNotificationHistory", map, new JsonCallback<ResultResponseBean<List<SocketEventBase>>>() {
            @Override
            public void onFailed(int code, String str) {
                callBack.onFailed(code, str);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<SocketEventBase>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Same flow as getNotificationEventHistory against the per-device path; the caller's map
     * supplies the rest of the query.
     */
    public void getNotificationEventHistoryByDeviceId(Map<String, String> map, ModeCallBack callBack) {
        map.put("areaId", SessionManager.getInstance().getAreaId());
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetNotificationHistoryByDeviceId", "/APP/GetNotificationHistoryByDeviceId", map, new JsonCallback<ResultResponseBean<List<SocketEventBase>>>() {
            @Override
            public void onFailed(int code, String str) {
                callBack.onFailed(code, str);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<SocketEventBase>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    public void getNotificationEventHistoryDetailByMsgId(Map<String, String> map, ModeCallBack callBack) {
        // The path doubles as the tag: cancelTag on it runs first, so a detail request still
        // pending from an earlier call is cancelled before the new one is sent under the same tag.
        String path = "/APP/GetNotificationHistoryById";
        OkGoHelper.cancelTag(path);
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + path, path, map, new JsonCallback<ResultResponseBean<SocketEventBase>>() {
            @Override
            public void onFailed(int code, String str) {
                callBack.onFailed(code, str);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<SocketEventBase>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Same cancel-then-send order as the detail request, using the transcoding path as tag; Data
     * is a TranscodeBean.
     */
    public void getNotificationEventHistoryVideoTranscoding(Map<String, String> map, ModeCallBack callBack) {
        String tag = "/APP/GetNotificationVideoTranscoding";
        OkGoHelper.cancelTag(tag);
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + tag, tag, map, new JsonCallback<ResultResponseBean<TranscodeBean>>() {
            @Override
            public void onFailed(int code, String str) {
                callBack.onFailed(code, str);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<TranscodeBean>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }


    /**
     * Unlike the single-device query, no areaId is added to the map.
     */
    public void getNotificationEventHistoryByDeviceIds(Map<String, String> map, ModeCallBack callBack) {
        OkGoHelper.getRequets(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/GetNotificationHistoryByDeviceIds", "/APP/GetNotificationHistoryByDeviceIds", map, new JsonCallback<ResultResponseBean<List<SocketEventBase>>>() {
            @Override
            public void onFailed(int code, String str) {
                callBack.onFailed(code, str);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<SocketEventBase>>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }

    /**
     * Posts the caller's map as a JSON body; the reply's Data string is passed on.
     */
    public void delHistoryItem(Map<String, Object> map, ModeCallBack callBack) {
        OkGoHelper.postJsonRequest(SessionManager.getInstance().getServerParams().getHostUrl() + "/APP/DelNotification", "/APP/DelNotification", GsonUtil.GsonString(map), new JsonCallback<ResultResponseBean<String>>() {
            @Override
            public void onFailed(int code, String str) {
                callBack.onFailed(code, str);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<String>> response) {
                callBack.onSuccess(response.body().Data);
            }
        });
    }
}
