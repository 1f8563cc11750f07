/*
 * Supplies the player module with device credentials and owns the handlers that carry player
 * events back to the screen. Credential getters read the current values from getIPCameraBo() on
 * each call. The play-code handler is created lazily with this object as its callback, so SDK
 * events arrive in handleMessage, which builds a new message with an app code and a Bundle holding
 * deviceId and index. The UI handler and surface must be set by the screen; the surface is read
 * once when the player module is constructed, while the UI handler is read each time a message is
 * forwarded.
 */
package com.peldevo.business.oem.oblatix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.peldevo.business.oem.OemUnifyParams;
import com.videogo.errorlayer.ErrorInfo;

import unnamed.AppLogger;

/**
 * Turns OBLATIX player callbacks into UI messages. It is the Handler.Callback behind the play-code
 * handler and re-posts each SDK message to mUiHandler with the app's own codes.
 */
public class OBLATIXOemParams extends OemUnifyParams implements Handler.Callback {
    /**
     * 更新播放界面
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_AUTO_START_PLAY = 202;//自动开始播放
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;//关闭引导
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    public static final int MSG_HIDE_PAGE_ANIM = 205;
    public static final int MSG_PLAY_UI_REFRESH = 206;
    public static final int MSG_PREVIEW_START_PLAY = 207;
    /**
     * Unlike the 20x constants, this value is matched against incoming player codes in
     * handleMessage, where it becomes app code 1012.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;

    /**
     * Marked transient, so Java serialization of this object leaves the handlers and the surface
     * null, and they must be set again after deserialization.
     */
    public transient Handler mPlayCodeHandler;
    public transient Handler mUiHandler;
    public transient SurfaceHolder mPlayerSh;


    /**
     * None of these accessors keeps a copy; each call asks getIPCameraBo() again, so a change to
     * that object shows up on the next read.
     */
    public String getAccessToken() {
        String accessToken = getIPCameraBo().getAccessToken();
        return accessToken;
    }

    public String getChannelNo() {
        String channelNo = getIPCameraBo().getChannelNo();
        return channelNo;
    }
    public String getPartitionIndex(){
        return getIPCameraBo().getPartitionIndex();
    }

    public String getOEMDeviceId() {
        String oemDeviceId = getIPCameraBo().getOEMDeviceId();
        return oemDeviceId;
    }

    public String getOEMPin() {
        String oemPin = getIPCameraBo().getOEMPin();
        return oemPin;
    }

    public Handler getPlayCodeHandler() {
        // Created on first use with this object as its Handler.Callback, which is how SDK messages
        // reach handleMessage. Handler(Callback) binds to the Looper of the calling thread, so the
        // first call must come from a thread that has one.
        if (mPlayCodeHandler == null) {
            mPlayCodeHandler = new Handler(this);
        }
        return mPlayCodeHandler;
    }

    public SurfaceHolder getPlayerSh() {
        return mPlayerSh;
    }

    public void setPlayerSh(SurfaceHolder sh) {
        mPlayerSh = sh;
    }

    /**
     * A handler passed in here replaces the lazily created one; it reaches handleMessage only if
     * it was built with this object as its callback.
     */
    public void sePlayCodeHandler(Handler playCodeHandler) {
        this.mPlayCodeHandler = playCodeHandler;
    }


    @Override
    public boolean handleMessage(Message msg) {
        String logMsg = "code " + msg.what + " msg " + msg.obj;

        // With no play-code handler stored, nothing is forwarded and false is returned at once.
        if (mPlayCodeHandler == null) {
            return false;
        }
        Object obj = msg.obj;

        // A new Message is built instead of passing msg on, because msg is still being dispatched
        // by its own Handler.
        final Message message = new Message();

        Bundle bundle = new Bundle();
        // Every forwarded message carries deviceId and the cache index in its Bundle, including
        // messages for codes the switch does not map.
        bundle.putString("deviceId", getIPCameraBo().getOEMDeviceId());
        bundle.putInt("index", getIndexInCache());
        switch (msg.what) {
            case 102:
                message.what = 1000;
                break;
            // Example: code 103 whose obj is an ErrorInfo with errorCode 400902 becomes what 1001,
            // with obj set to the text shared with 380045 and arg1 copied from msg.arg1.
            case 103:
                int nRealPlayFailTemp = 0;
                // If obj is not an ErrorInfo, the cast throws, the code stays 0, and
                // updateRealPlayFailUI(0) returns the default text.
                if (obj != null) {
                    try {
                        nRealPlayFailTemp = ((ErrorInfo) obj).errorCode;
                    } catch (Exception e) {
                        // not an ErrorInfo, keep error code 0
                    }
                }
                message.what = 1001;
                message.obj = updateRealPlayFailUI(nRealPlayFailTemp);
                message.arg1 = msg.arg1;
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                message.what = 1012;
                break;
            case 106:
                message.what = 1013;
                break;
            case 113:
                AppLogger.verbose("===MSG_REALPLAY_VOICETALK_SUCCESS");
                message.what = 1002;
                break;
            case 114:
                AppLogger.verbose("===MSG_REALPLAY_VOICETALK_FAIL");
                message.what = 1004;
                // The UI receives the error through the Bundle, not through message.obj. Appending
                // "" turns a null description into the text "null".
                int _errorCode = 0;
                String _errorDesc = "";
                if (obj != null) {
                    try {
                        _errorCode = ((ErrorInfo) obj).errorCode;
                        _errorDesc = ((ErrorInfo) obj).description;
                    } catch (Exception e) {
                        AppLogger.info("OBLATIXOemParams", "ClassCastException");
                    }
                }
                bundle.putInt("errorCode", _errorCode);
                bundle.putString("errorDesc", _errorDesc + "");
                break;
            case 115:
                message.what = 1003;
                break;
            // Unmapped codes leave message.what at 0, but the message is still posted with its
            // Bundle.
            default:
                break;
        }

        message.setData(bundle);

        // Without a UI handler the message is dropped; it is not queued for later.
        if (mUiHandler != null) {
            mUiHandler.sendMessage(message);
        }
        // Returning false lets the play-code Handler also run its own handleMessage; a Handler
        // built with new Handler(this) does nothing there.
        return false;
    }

    /**
     * Turns a player error code into the text sent as obj with app code 1001. Codes 101011,
     * 120005, 400035 and 400036 yield null, meaning no text; any unlisted code, including 0 from a
     * failed cast, yields the default text.
     */
    private String updateRealPlayFailUI(int error) {
        String playFailInfo;
        switch (error) {
            case 101011:
            case 120005:
            case 400035:
            case 400036:
                playFailInfo = null;
                break;
            case 400034:
                playFailInfo = "播放失败，连接设备异常";
                break;

            case 400901://设备不在线
                playFailInfo = "设备不在线";
                break;
            case 380045:// 超出连接数
            case 400902:// 超出连接数
                playFailInfo = "设备连接数过大，请稍候再试";
                break;

            case 400903://终端绑定
                playFailInfo = "请在萤石客户端关闭终端绑定";
                break;
            default:
                playFailInfo = "尝试刷新";
                break;
        }
        return playFailInfo;
    }


    public void setUiHandler(Handler uiHandler) {
        this.mUiHandler = uiHandler;
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }

    /**
     * removeCallbacksAndMessages(null) discards every pending message on the play-code handler.
     * Both handler references are kept, so messages posted later are still delivered.
     */
    public void releaseHandler() {
        if (mPlayCodeHandler != null)
            mPlayCodeHandler.removeCallbacksAndMessages(null);

    }

}
