/*
 * Holds camera-specific fields such as the picture URL and name type, the encryption flag, the
 * partition index, the stop timing and a message count, on top of the base network device. It also
 * sends camera requests, each through a new DeviceAPIProvider. Every request method passes a
 * ModeCallBack. On failure it posts an EventFailure with the error code, the message and the
 * caller's tag. On success it posts an EventSuccess with the same tag, and the microphone query
 * adds its SoundStatus as the event data. The methods return nothing, so callers pick out their
 * results from the posted events by tag.
 */
package com.peldevo.business.module.bo;

import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.SoundStatus;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.DeviceAPIProvider;

import java.util.Map;

import unnamed.SessionManager;

public class IPCameraBo extends BaseNetworkDeviceBo {

    public String PicUrl;

    public String PicNameType;

    public boolean Encrypt;

    public String PartitionIndex;

    public String StopDuration;

    public String StopTime;

    public int msgCount;

    public static final String OPEN_PUSH_CONFIG = "enable";

    public static final String TEMP_CLOSE_PUSH_CONFIG = "temp_disable";

    public static final String CLOSE_PUSH_CONFIG = "disable";

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String Url) {
        this.PicUrl = Url;
    }

    public String getPicNameType() {
        return PicNameType;
    }

    public void setPicNameType(String PicNameType) {
        this.PicNameType = PicNameType;
    }

    public boolean isEncrypt() {
        return Encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.Encrypt = encrypt;
    }

    public String getPartitionIndex() {
        return PartitionIndex;
    }

    public void setPartitionIndex(String PartitionIndex) {
        this.PartitionIndex = PartitionIndex;
    }

    public String getStopDuration() {
        return StopDuration;
    }

    public void setStopDuration(String StopDuration) {
        this.StopDuration = StopDuration;
    }

    public String getStopTime() {
        return StopTime;
    }

    public void setStopTime(String StopTime) {
        this.StopTime = StopTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Expects the caller's map to hold a String under "tag". The tag is taken out and removed so
     * it is not sent, and then deviceId and areaId are added. The whole map is serialized to JSON
     * with GsonUtil. The caller's map is changed in place. Example: {tag: "push", a: 1} for device
     * 42 goes out as {a: 1, deviceId: "42", areaId: ...}, and both event kinds carry the action
     * "push". A missing tag yields a null action, and a non-String tag throws ClassCastException.
     */
    public void operationIpcPush(Map<String, Object> params) {
        final String tag = (String) params.get("tag");
        params.remove("tag");
        // Appending an empty string sends the ID as text, whatever its numeric type.
        params.put("deviceId", this.getDeviceId() + "");
        // The area comes from the session singleton, not from this device's own area field.
        params.put("areaId", SessionManager.getInstance().getAreaId());

        // The tag is final so that the anonymous callback can capture it and report it later.
        new DeviceAPIProvider().operationIpcPush(GsonUtil.GsonString(params), new ModeCallBack<String>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(msg);
                eventFailure.setCode(errorCode);
                eventFailure.setAction(tag);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(String msg) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(tag);
                eventSuccess.postEvent();
            }
        });

    }


    /**
     * This device type needs no setup, so the override is left empty.
     */
    @Override
    public void initDevice() {

    }

    /**
     * Queries the SoundStatus for the given serial and channel. On success that object becomes the
     * event's data, so subscribers matching the tag can read it.
     */
    public void getMircStatus(final String tag, String deviceSn, String deviceChannelId) {
        new DeviceAPIProvider().getMircStatus(deviceSn, deviceChannelId, new ModeCallBack<SoundStatus>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(msg);
                eventFailure.setCode(errorCode);
                eventFailure.setAction(tag);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(SoundStatus soundStatus) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setData(soundStatus);
                eventSuccess.setAction(tag);
                eventSuccess.postEvent();
            }
        });
    }

    /**
     * Sends the serial to setVideoSound and reports the outcome as a tagged event. The success
     * event carries no data.
     */
    public void closeVideoSound(final String tag, final String deviceSN) {
        DeviceAPIProvider dApiProvider = new DeviceAPIProvider();
        // The raw ModeCallBack makes the success value a plain Object, which is ignored.
        dApiProvider.setVideoSound(deviceSN, new ModeCallBack() {
            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(msg);
                eventFailure.setCode(errorCode);
                eventFailure.setAction(tag);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(Object o) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(tag);
                eventSuccess.postEvent();
            }
        });
    }

    /**
     * Makes a setVideoSound call with the serial alone and posts the same tagged failure or
     * data-less success events as the method above.
     */
    public void openVideoSound(final String tag, final String deviceSN) {
        DeviceAPIProvider dApiProvider = new DeviceAPIProvider();
        dApiProvider.setVideoSound(deviceSN, new ModeCallBack() {
            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(msg);
                eventFailure.setCode(errorCode);
                eventFailure.setAction(tag);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(Object result) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(tag);
                eventSuccess.postEvent();
            }
        });
    }

}
