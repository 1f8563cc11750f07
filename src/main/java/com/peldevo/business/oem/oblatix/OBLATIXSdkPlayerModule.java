/*
 * Drives live view, playback, voice talk, local recording and snapshots for one camera through
 * EZPlayer instances from EZGlobalSDK, and forwards device settings either to the SDK or to
 * OemProvider. The first constructor builds a video player from the credentials, surface and
 * play-code handler held by OBLATIXOemParams; the second builds only a talk player, so each
 * instance holds one or the other. Player events go to the play-code handler, whose callback in
 * OBLATIXOemParams forwards them to the UI handler. Storage and video-level work runs on
 * background threads, and results come back as EventSuccess or EventFailure tagged with the
 * caller's action string, or as UI handler messages for the video level.
 */
package com.peldevo.business.oem.oblatix;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.peldevo.business.oem.OemPlayerSDKModule;
import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.StoreStatus;
import com.peldevo.getway.entity.oem.OemDeviceVersion;
import com.peldevo.getway.entity.oem.OemLight;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.OemProvider;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SessionManager;

public class OBLATIXSdkPlayerModule extends OemPlayerSDKModule {

    /**
     * Video player for live view and playback. It stays null after the talk-only constructor or
     * when EZGlobalSDK.getInstance() returns null; methods that use it then return false or null
     * or do nothing, except stopPlayback, which returns true.
     */
    public EZPlayer mEzPlayer;
    /**
     * Voice-talk player, set only by the two-argument constructor; otherwise startVoice and
     * stopVoice return false and setVoiceTalkStatus does nothing.
     */
    public EZPlayer mTalkPlayer;

    /**
     * The surface and play-code handler are read only here, so setPlayerSh must be called on
     * params before construction; a surface set later never reaches the player. getPlayCodeHandler
     * creates the handler on the current thread if none exists yet.
     */
    public OBLATIXSdkPlayerModule(OBLATIXOemParams params) {
        mOemUnifyParams = params;
        String deviceInfo = params.getOEMDeviceId();
        String channelNo = params.getChannelNo();
        String verifyCode = params.getOEMPin();
        SurfaceHolder surfaceHolder = params.getPlayerSh();
        Handler playCodeHandler = params.getPlayCodeHandler();

        EZGlobalSDK ezSdk = EZGlobalSDK.getInstance();
        // Falls back to channel 1 when channelNo is not an optional sign followed by digits: "2"
        // gives channel 2, while "" or "A1" gives channel 1.
        int channelNum = 1;
        if (isInteger(channelNo)){
            channelNum = Integer.parseInt(channelNo);
        }
        if (ezSdk != null) {
            mEzPlayer = ezSdk.createPlayer(deviceInfo, channelNum);
            mEzPlayer.setPlayVerifyCode(verifyCode);
            mEzPlayer.setHandler(playCodeHandler);
            mEzPlayer.setSurfaceHold(surfaceHolder);
        }
    }

    public EZPlayer getmEzPlayer() {
        return mEzPlayer;
    }

    /**
     * 仅创建对讲播放器
     *
     * @param params
     */
    public OBLATIXSdkPlayerModule(OBLATIXOemParams params, String isTalk) {
        // Unlike the other constructor, this one leaves mOemUnifyParams unassigned and attaches no
        // surface; it only creates mTalkPlayer with the same device id, pin, channel fallback and
        // play-code handler.
        String deviceInfo = params.getOEMDeviceId();
        String channelNo = params.getChannelNo();
        String verifyCode = params.getOEMPin();
        Handler playCodeHandler = params.getPlayCodeHandler();

        EZGlobalSDK ezSdk = EZGlobalSDK.getInstance();
        int channelNum = 1;
        if (isInteger(channelNo)){
            channelNum = Integer.parseInt(channelNo);
        }
        if (ezSdk != null) {
            mTalkPlayer = ezSdk.createPlayer(deviceInfo, channelNum);
            mTalkPlayer.setPlayVerifyCode(verifyCode);
            mTalkPlayer.setHandler(playCodeHandler);

        }
    }

    @Override
    public boolean startPlay(int quality) {
        if (mEzPlayer == null) {
            return false;
        }
        // Returns true as soon as startRealPlay has been called; success or failure arrives later
        // as player messages on the play-code handler.
        mEzPlayer.startRealPlay();

        return true;
    }

    @Override
    public void setPlayVerifyCode(String verifyCode) {
    }


    @Override
    public boolean stopPlay() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.stopRealPlay();
    }

    @Override
    public boolean pausePlay() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.pausePlayback();
    }

    @Override
    public boolean resumePlayback() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.resumePlayback();
    }

    @Override
    public boolean pausePlayback() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.pausePlayback();
    }

    @Override
    public boolean stopPlayback() {
        // With no player this reports true, so callers treat stopping an absent player as already
        // done.
        if (mEzPlayer == null) {
            return true;
        }
        return mEzPlayer.stopPlayback();
    }

    @Override
    public boolean seekPlayback(Object seektime) {
        if (mEzPlayer == null) {
            return false;
        }
        // seektime must be a Calendar; any other type throws ClassCastException here.
        return mEzPlayer.seekPlayback((Calendar) seektime);
    }

    @Override
    public boolean openSound() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.openSound();
    }

    @Override
    public boolean closeSound() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.closeSound();
    }

    public Calendar getOSDTime() {
        if (mEzPlayer != null) {
            return mEzPlayer.getOSDTime();
        }
        return null;

    }

    @Override
    public void startPlayback(Object deviceRecordFile) {
        if (mEzPlayer == null || deviceRecordFile == null) {
            return;
        }
        // Only EZDeviceRecordFile and EZCloudRecordFile are recognised; any other object is
        // ignored without a result or an event.
        if (deviceRecordFile instanceof EZDeviceRecordFile) {
            mEzPlayer.startPlayback((EZDeviceRecordFile) deviceRecordFile);
        } else if (deviceRecordFile instanceof EZCloudRecordFile) {
            mEzPlayer.startPlayback((EZCloudRecordFile) deviceRecordFile);
        }
    }

    @Override
    public boolean startVoice() {
        if (mTalkPlayer == null) {
            return false;
        }
        return mTalkPlayer.startVoiceTalk();
    }

    @Override
    public boolean stopVoice() {
        if (mTalkPlayer == null) {
            return false;
        }
        return mTalkPlayer.stopVoiceTalk();
    }

    @Override
    public boolean startPlayRecord(String fileName) {
        if (mEzPlayer == null) {
            return false;
        }
        // The recording goes to the path given by fileName; the boolean comes straight from the
        // SDK call.
        return mEzPlayer.startLocalRecordWithFile(fileName);
    }

    @Override
    public boolean stopPlayRecord() {
        if (mEzPlayer == null) {
            return false;
        }
        return mEzPlayer.stopLocalRecord();
    }

    @Override
    public Bitmap capturePicture() {
        if (mEzPlayer != null) {
            return mEzPlayer.capturePicture();
        }
        return null;
    }

    @Override
    public void release() {
        // Both players are released if present, but the fields still point at the released players
        // afterwards.
        if (mEzPlayer != null) {
            mEzPlayer.release();
        }
        if (mTalkPlayer != null) {
            mTalkPlayer.release();
        }
        // Clears pending play-code messages. In an instance built by the talk-only constructor,
        // mOemUnifyParams is never assigned by that constructor.
        if (getOemUnifyParams() != null) {
            ((OBLATIXOemParams) getOemUnifyParams()).releaseHandler();
        }

    }

    @Override
    public void getStorageStatus(final String act) {
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    StoreStatus storageStatus = new StoreStatus();
                    // Runs on an IO-bound AsyncTool task and reads the device id through the
                    // params cast to OBLATIXOemParams.
                    List<EZStorageStatus> storageStatuses = EZGlobalSDK.getInstance().getStorageStatus(((OBLATIXOemParams) (getOemUnifyParams())).getOEMDeviceId());

                    // -1 means the SDK returned no entries; it is still posted as an EventSuccess.
                    int deviceStatus = -1;
                    if (storageStatuses != null && !storageStatuses.isEmpty()) {
                        // Only the first entry is reported: if the SDK lists two partitions, only
                        // the status, format rate, index and name of the first one are posted.
                        EZStorageStatus status = storageStatuses.get(0);
                        deviceStatus = status.getStatus();
                        storageStatus.setFormatRate(status.getFormatRate());
                        storageStatus.setIndex(status.getIndex());
                        storageStatus.setName(status.getName());
                    }
                    storageStatus.setStatus(deviceStatus);

                    EventSuccess event = new EventSuccess();
                    event.setAction(act);
                    event.setData(storageStatus);
                    event.postEvent();

                } catch (BaseException e) {
                    e.printStackTrace();
                    EventFailure failure = new EventFailure();
                    failure.setAction(act);
                    failure.postEvent();

                }
            }
        });
    }

    @Override
    public void formatStorage(final String act) {
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    // The partition index is read from the camera object as a string and parsed to
                    // int before the call.
                    boolean formatSuccess = EZGlobalSDK.getInstance().formatStorage(((OBLATIXOemParams) (getOemUnifyParams())).getOEMDeviceId(), Integer.parseInt(((OBLATIXOemParams) (getOemUnifyParams())).getPartitionIndex()));
                    // A successful format posts an EventSuccess without data; a false result or a
                    // BaseException posts an EventFailure.
                    if (formatSuccess) {

                        EventSuccess event = new EventSuccess();
                        event.setAction(act);
                        event.postEvent();

                    } else {
                        EventFailure failure = new EventFailure();
                        failure.setAction(act);
                        failure.postEvent();

                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    EventFailure failure = new EventFailure();
                    failure.setAction(act);
                    failure.postEvent();

                }
            }
        });

    }

    @Override
    public void setVoiceTalkStatus(boolean status) {
        if (mTalkPlayer == null) {
            return;
        }
        mTalkPlayer.setVoiceTalkStatus(status);

    }

    @Override
    public void videoLevel(final int position) {
        // Starts a plain new Thread for each call rather than using AsyncTool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String deviceSerial = mOemUnifyParams.getIPCameraBo().getOEMDeviceId();
                    String channelNo = mOemUnifyParams.getIPCameraBo().getChannelNo();
                    EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR;
                    // Positions 0 to 3 map from lowest to highest level; any other value keeps the
                    // SUPERCLEAR default, so position 7 behaves like 3.
                    switch (position) {
                        case 0:
                            videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
                            break;
                        case 1:
                            videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
                            break;
                        case 2:
                            videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
                            break;
                        case 3:
                            videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR;
                            break;
                    }
                    // There is no fallback to channel 1 here, unlike the constructor, so a channelNo
                    // that does not parse as an integer reports failure.
                    boolean result = EZGlobalSDK.getInstance().setVideoLevel(deviceSerial, Integer.valueOf(channelNo), videoLevel.getVideoLevel());
                    if (((OBLATIXOemParams) getOemUnifyParams()).getUiHandler() != null) {
                        Message msg = Message.obtain();
                        // 1012 and 1013 are the same app codes handleMessage uses for player codes
                        // 105 and 106, so the UI treats both sources alike. These messages carry
                        // no Bundle.
                        msg.what = result ? 1012 : 1013;
                        ((OBLATIXOemParams) getOemUnifyParams()).getUiHandler().sendMessage(msg);
                    }
                } catch (BaseException | NumberFormatException e) {
                    e.printStackTrace();
                    if (((OBLATIXOemParams) getOemUnifyParams()).getUiHandler() != null) {
                        Message msg = Message.obtain();
                        msg.what = 1013;
                        ((OBLATIXOemParams) getOemUnifyParams()).getUiHandler().sendMessage(msg);
                    }
                }
            }
        }).start();
    }


    @Override
    public void mirrorOverturn(final String act) {
        String mOemDeviceId = mOemUnifyParams.getIPCameraBo().getOEMDeviceId();
        String AreaId = SessionManager.getInstance().getAreaId();

        // The flip is requested through OemProvider with the platform tag "oblatix" and the
        // session's area id, not through the OBLATIX SDK.
        new OemProvider().mirrorFlip(mOemDeviceId, "oblatix", AreaId, new ModeCallBack() {
            @Override
            public void onSuccess(Object data) {
                EventSuccess send = EventSuccess.newInstance();
                send.setAction(act);
                send.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure send = EventFailure.newInstance();
                send.setAction(act);
                send.postEvent();
            }

        });
    }

    @Override
    public void setLightStatus(final String act, boolean operat) {
        String token = mOemUnifyParams.getIPCameraBo().getAccessToken();
        String identify = mOemUnifyParams.getIPCameraBo().getOEMDeviceId();
        // The boolean is sent as the string "1" for on and "0" for off, and channelNo is passed as
        // the raw string without the integer check used elsewhere.
        String operate = operat ? "1" : "0";
        String channelNo = mOemUnifyParams.getIPCameraBo().getChannelNo();
        new OemProvider().setLightStatus(token, identify, operate, channelNo, new ModeCallBack() {
            @Override
            public void onSuccess(Object data) {
                EventSuccess send = EventSuccess.newInstance();
                send.setAction(act);
                send.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure send = EventFailure.newInstance();
                send.setAction(act);
                send.postEvent();
            }
        });
    }

    @Override
    public void getLightStatus(final String act) {
        String token = mOemUnifyParams.getIPCameraBo().getAccessToken();
        String identify = mOemUnifyParams.getIPCameraBo().getOEMDeviceId();
        new OemProvider().getLightStatus(token, identify, new ModeCallBack<OemLight>() {
            @Override
            public void onSuccess(OemLight data) {
                EventSuccess send = EventSuccess.newInstance();
                send.setAction(act);
                // The OemLight result is attached as event data; the failure event carries none.
                send.setData(data);
                send.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure send = EventFailure.newInstance();
                send.setAction(act);
                send.postEvent();
            }

        });
    }

    @Override
    public void getDeviceVersion(final String act) {
        String token = mOemUnifyParams.getIPCameraBo().getAccessToken();
        String identify = mOemUnifyParams.getIPCameraBo().getOEMDeviceId();
        new OemProvider().getDeviceVersion(token, identify, new ModeCallBack<OemDeviceVersion>() {
            @Override
            public void onSuccess(OemDeviceVersion data) {
                EventSuccess send = EventSuccess.newInstance();
                send.setAction(act);
                // Only getCurrentVersion() of the response is attached, not the whole
                // OemDeviceVersion object.
                send.setData(data.getCurrentVersion());
                send.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                EventFailure send = EventFailure.newInstance();
                send.setAction(act);
                send.postEvent();
            }

        });
    }

    //判断一个字符串是否都为数字
    public boolean isInteger(String input) {
        // Accepts an optional + or - followed by one or more digits: "12", "+3" and "-0" match, ""
        // and "1.5" do not. Length is not limited, so "99999999999" matches although
        // Integer.parseInt then throws for a value outside int range.
        Matcher mer = Pattern.compile("^[-\\+]?[\\d]+$").matcher(input);
        return mer.matches();
    }

    //运用接口回调封装的代码
    public interface EZDeviceRecordFileListener<T> {
        void onSearchError(String tag, String msg, int errorCode);

        /**
         * Delivers the whole result list in one call, with items typed by the listener's T.
         */
        void onSearchSuccess(String tag, List<T> recordFileList);
    }

    public interface EZCloudRecordFileListener {
        void onSearchSuccess(EZCloudRecordFile recordFile);
    }

}
