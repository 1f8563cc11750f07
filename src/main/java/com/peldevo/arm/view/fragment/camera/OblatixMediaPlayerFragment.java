/*
 * Binds a camera live view to an OBLATIX SDK player module and routes surface creation, touch
 * gestures and event bus results into playback, zoom, recording, voice talk and status UI. The
 * player module and its EZPlayer are created lazily once the video surface exists, so the
 * playback, audio and recording methods check playerModule or ezPlayer for null before acting. The
 * talk module is built separately in initControls, and the talk and voice methods use it without a
 * null check, so initControls must run before them. Gesture callbacks act only while playState is
 * 1 and feed applyDisplayRegion and startZoom, which share the zoomRate and displayZoom fields.
 * Teardown stops recording and playback when the view goes away, then stores the captured cover
 * bitmap and releases both modules in onDestroy.
 */
package com.peldevo.arm.view.fragment.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.peldevo.arm.entity.DeviceStatusInfoEntity;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemPlayerView;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.business.oem.oblatix.OBLATIXOemParams;
import com.peldevo.business.oem.oblatix.OBLATIXSdkPlayerModule;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.CameraState;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;

import java.util.Iterator;
import java.util.List;

import unnamed.Md5Util;
import unnamed.ZoomGestureHandler;
import unnamed.ToastUtils;
import unnamed.SessionManager;
import unnamed.PlaybackTracker;
import unnamed.BitmapDiskCache;

/**
 * OBLATIX SDK 播放器实现
 * 继承自 MediaPlayerFragment，处理特定于萤石 SDK 的初始化、播放、录制和对讲逻辑
 */
public class OblatixMediaPlayerFragment extends MediaPlayerFragment {
    private static final String TAG = "OblatixMediaPlayerFragment";

    // OBLATIX 播放器和对讲模块
    public OBLATIXSdkPlayerModule playerModule;
    /**
     * Separate module created with the "player_talk" tag in initControls and used only for voice
     * talk; it is released in onDestroyView and again in releaseModules.
     */
    public OBLATIXSdkPlayerModule talkModule;
    /**
     * Taken from playerModule on the first surface creation; while it is null, the surface
     * callback builds a new module and most gesture handlers do nothing.
     */
    public EZPlayer ezPlayer;

    // 缩放状态
    public float zoomRate = 0;

    // 当前显示区域的缩放倍数
    public float displayZoom = 1.0F;

    @Override
    public void handleEventFailure(EventFailure event) {
        // Events without an action are dropped first, because switching on a null String throws a
        // NullPointerException.
        if (TextUtils.isEmpty(event.getAction())) return;
        switch (event.getAction()) {
            case "get_devices_status_info":
                // 获取状态失败时默认显示高清
                showResolution("FHD");
                break;
            case "set_devicealarm_aciton":
                // The toast is shown only while the fragment is attached to an activity.
                if (getActivity()!= null){
                    ToastUtils.show(event.getErrorMsg());
                }
                break;
            default:
                break;
        }
    }


    public final void stopZoom() {
        if (ezPlayer == null) {
            return;
        }
        // Only resets zoomRate to 0 and sends nothing to the player, so the next startZoom call
        // treats its scale as a fresh start.
        if (zoomRate != 0) {
            LogUtil.debugLog(TAG, "stopZoom stop:" + zoomRate);
            zoomRate = 0;
        }
    }

    @Override
    public void setVideoLevel(int videoLevel) {
        // Before the surface has created playerModule, the level is not applied here; startStream
        // still passes the stored videoLevel to startPlay.
        if (playerModule != null) {
            playerModule.videoLevel(videoLevel);
        }
    }

    @Override
    public void setVoiceEnabled(boolean enable) {
        // getTalkModule returns the field directly, so this throws a NullPointerException if
        // initControls has not run yet.
        getTalkModule().setVoiceTalkStatus(enable);
    }

    @Override
    public void closeAudio() {
        if (playerModule != null) {
            playerModule.closeSound();
        }
    }

    @Override
    public void openAudio() {
        if (playerModule != null) {
            playerModule.openSound();
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        if (TextUtils.isEmpty(event.getAction())) return;

        switch (event.getAction()) {
            // 处理获取设备状态成功后的逻辑：更新清晰度UI
            case "get_devices_status_info":
                List<DeviceStatusInfoEntity> deviceStatuses = (List<DeviceStatusInfoEntity>) event.getData();
                // A null or empty list leaves videoLevel and the title unchanged.
                if (deviceStatuses != null && deviceStatuses.size() > 0) {
                    // Only the first entry is used, and its level is stored in the shared
                    // videoLevel that startStream later passes to startPlay.
                    videoLevel = deviceStatuses.get(0).getVideoLevel();
                    // Only level 1 shows SD; any other value, for example 0 or 2, shows FHD.
                    if (videoLevel != 1) {
                        showResolution("FHD");
                        return;
                    }
                    showResolution("SD");
                }
                break;
            // 固件升级成功回调
            case "firmware_upgrade_successfully_action":
                updateUpgradeIcon();
                break;
            // 获取设备模式
            case "et_camera_mode":
                // The cast assumes the event data is a CameraState.
                onWarningSoundResult(((CameraState) event.getData()).getAlarmSoundMode(), "get");
                break;
            // 设置设备模式后回调
            case "set_camera_mode":
                // The mode is read from the event type string, and Integer.parseInt throws
                // NumberFormatException if that string is not numeric.
                onWarningSoundResult(Integer.parseInt(event.getType()), "set");
                break;
            case "set_devicealarm_aciton":
                break;
            // 设置推送成功后回调
            case "set_push_action":
                String accountKey = (String) event.getData();
                break;
            // 获取设备列表成功回调
            case "get_devices":
                // Scans every camera in the session list; one entry with the same OEM id that
                // reports "online" is enough, even if there are duplicates.
                Iterator<IPCameraBo> devices = SessionManager.getInstance().getDefenseStore().getModuleManager().getSecurityDeviceModule().getIPCameraList().iterator();
                boolean online = false;
                while (devices.hasNext()) {
                    IPCameraBo device = devices.next();
                    if (device.getOEMDeviceId().equals(camera.getOEMDeviceId())) {
                        if (device.getConnectionState().equals("online")) {
                            online = true;
                        }
                    }
                }
                // 设备在线则更新连接状态，否则显示离线视图
                if (online) {
                    camera.setConnectionState("online");
                } else {
                    // The camera's stored state is not changed here; only the offline layout is
                    // shown and the overlay hidden.
                    offlineLayout.setVisibility(View.VISIBLE);
                    overlayPanel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLiveStarted() {
        PlaybackTracker.track("", camera);
    }

    /**
     * 刷新缩放状态
     * @param rate 缩放倍数
     * @param region 显示区域
     * @param realRegion 原始区域
     */
    public void applyDisplayRegion(float rate, CustomRect region, CustomRect realRegion) {
        // Example: with displayZoom at 2.0, a rate of 1.0 clears the region and sets displayZoom
        // to 1.0, but a second 1.0 call does nothing. A rate of 2.0 after 1.0 sets the region and
        // stores 2.0, and a further 2.0 only moves the region.
        if (rate == 1.0f) {
            // 未缩放状态
            if (displayZoom != rate) {
                try {
                    if (ezPlayer != null) {
                        ezPlayer.setDisplayRegion(false, null, null);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 缩放状态
            if (displayZoom != rate) {
                // 刷新大小
                try {
                    if (ezPlayer != null) {
                        ezPlayer.setDisplayRegion(true, region, realRegion);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            } else {
                // 刷新位置
                try {
                    if (ezPlayer != null) {
                        ezPlayer.setDisplayRegion(true, region, realRegion);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                // The return skips the assignment, since displayZoom already equals rate.
                return;
            }
        }
        // This runs even if setDisplayRegion threw, because the exception is only printed.
        displayZoom = rate;
    }

    @Override
    public void stopTalkSession() {
        boolean result = getTalkModule().stopVoice();
        onStopResult(result);
    }

    /**
     * 开始录制
     * @param path 录制文件保存路径
     */
    @Override
    public void beginRecordingFile(String path) {
        if (playerModule != null) {
            // The result chooses which callback fires; if playerModule is null, neither fires.
            boolean record = playerModule.startPlayRecord(path);
            if (record) {
                onRecordStarted();
            } else {
                onRecordFailed();
            }
        }
    }

    @Override
    public void finishRecordingFile() {
        if (playerModule != null) {
            playerModule.stopPlayRecord();
        }
    }

    @Override
    public void stopStream() {
        if (playerModule != null) {
            // Captures the current frame as the cover image. A null capture also clears
            // coverBitmap, so onDestroy then skips caching.
            Bitmap bmp = playerModule.capturePicture();
            this.coverBitmap = bmp;
            if (this.coverBitmap != null) {
                // The cover is scaled to 540 by 338 before display, and this scaled bitmap is what
                // onDestroy stores.
                this.coverBitmap = BitmapDiskCache.scaleBitmap(this.coverBitmap, 540, 338);
                coverImage.setImageBitmap(coverBitmap);
            }
        }
    }

    @Override
    public void startStream(int mode) {
        if (playerModule != null) {
            playerModule.startPlay(videoLevel);
            // mode indexes playerViews, so it must match an entry that initPlayer added.
            playerViews.get(mode).getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    public void releaseModules(int mode) {
        if (null != playerModule) {
            playerModule.release();
        }
        if (null != talkModule) {
            talkModule.release();
        }
    }

    /**
     * 初始化播放器容器
     * 包含 SurfaceView 的回调、手势处理逻辑（滑动、缩放）
     */
    @Override
    public void initPlayer(IPCameraBo device, View playView) {
        // Wraps the video, overlay and timer views in one OemPlayerView appended to playerViews,
        // the list that startStream indexes by mode.
        OemPlayerView oemPlayerView = new OemPlayerView();
        oemPlayerView.setPlayerView(videoView);
        oemPlayerView.setProgressBar(overlayPanel);
        oemPlayerView.setTimeTv(timerText);
        playerViews.add(oemPlayerView);

        // The parameters are final so the surface callback can add the holder later, before it
        // builds the module.
        final OBLATIXOemParams oemParams = new OBLATIXOemParams();
        oemParams.setIPCameraBo(camera);
        oemParams.setUiHandler(uiHandler);

        playerController = new ZoomGestureHandler() {
            @Override
            public void onSwipe(int dragType, float dragSpeed, float zoomMultiple) {
                LogUtil.debugLog(TAG, "onDrag:" + dragType);
                if (ezPlayer != null) {
                    LogUtil.debugLog(TAG, "onDrag rate:" + zoomMultiple);
                }
            }

            @Override
            public void onViewChanged(float zoomRate, CustomRect oRect, CustomRect realRect) {
                LogUtil.debugLog(TAG, "onZoomChange:" + zoomRate);
                // Zoom changes are applied only while playState is 1.
                if (playState != 1) {
                    return;
                }
                float rate = zoomRate;
                // Example: 1.05 becomes 1.1, while 1.0 and 1.2 pass unchanged, so any zoom just
                // above 1 takes the zoomed branch of applyDisplayRegion.
                if (zoomRate > 1.0f && zoomRate < 1.1f) {
                    rate = 1.1f;
                }
                applyDisplayRegion(rate, oRect, realRect);
            }

            @Override
            public void onScale(float scale) {
                LogUtil.debugLog(TAG, "onZoom:" + scale);
                if (ezPlayer != null) {
                    startZoom(scale);
                }
            }

            @Override
            public boolean canZoom(float zoom) {
                return (playState == 1);
            }

            @Override
            public boolean canScroll(int direction) {
                if (playState != 1) {
                    return false;
                }
                // Only directions 0 to 3 are allowed, and only once the player exists.
                if (ezPlayer != null && (0 == direction || 1 == direction || 2 == direction || 3 == direction)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onGestureEnd(int gestureType) {
                LogUtil.debugLog(TAG, "onEnd:" + gestureType);
                // When a gesture ends, the drag flag is turned off and zoomRate is cleared, so
                // each pinch starts from 0.
                if (ezPlayer != null) {
                    setDragActive(false);
                }
                if (ezPlayer != null) {
                    stopZoom();
                }
            }

            @Override
            public void onSingleTap(MotionEvent event) {
            }

            @Override
            public void onDoubleTapTimeout() {
                // Controls are toggled only while the device is online.
                if (isDeviceOffline()) return;
                toggleControls();
            }
        };

        // Routing touches through playerController is what makes the gesture callbacks above fire.
        videoView.setOnTouchListener(playerController);
        updateLayoutSize();

        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is set before the module is created so the SDK has a surface to
                // render on.
                oemParams.setPlayerSh(holder);
                // The module is built once; a later surfaceCreated reuses ezPlayer and only tries
                // to start play again. If getmEzPlayer returns null, the next surface creation
                // builds a new module.
                if (ezPlayer == null) {
                    playerModule = (OBLATIXSdkPlayerModule) OemSDKFactory.createSafeSDKPlayer(oemParams);
                    ezPlayer = playerModule.getmEzPlayer();
                }
                if (ezPlayer != null) {
                    startPlayIfAllowed(false);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * 设置拖动状态，当前为空实现
     */
    public final void setDragActive(boolean active) {
    }

    /**
     * 开始缩放
     */
    public final void startZoom(float scale) {
        if (ezPlayer == null) {
            return;
        }

        // Example: from zoomRate 0, scale 1.5 stores 1.5; then 1.8 keeps 1.5 because both are
        // above 1.01; then 0.8 crosses the threshold, resets to 0 and stores 0.8.
        boolean last = zoomRate > 1.01;
        boolean current = scale > 1.01;

        if (zoomRate != 0 && last != current) {
            LogUtil.debugLog(TAG, "startZoom stop:" + zoomRate);
            zoomRate = 0;
        }

        if (scale != 0 && (zoomRate == 0 || last != current)) {
            zoomRate = scale;
            LogUtil.debugLog(TAG, "startZoom start:" + zoomRate);
        }
    }

    /**
     * Hides both progress bars and shows the level name as the title.
     */
    public final void showResolution(String level) {
        // 隐藏两个视图并显示清晰度
        bufferingBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        setTitleText(level);
    }

    public static OblatixMediaPlayerFragment newInstance(String deviceData, String clickIndex) {
        Bundle args = new Bundle();
        // Readers of these arguments must use the same keys, including the lowercase "clickindex".
        args.putString("deviceData", deviceData);
        args.putString("clickindex", clickIndex);
        OblatixMediaPlayerFragment fragment = new OblatixMediaPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initControls(IPCameraBo camera) {
        OBLATIXOemParams oemParams = new OBLATIXOemParams();
        oemParams.setIPCameraBo(camera);
        oemParams.setUiHandler(uiHandler);
        // The talk module gets its own params object, separate from the one initPlayer uses.
        talkModule = new OBLATIXSdkPlayerModule(oemParams, "player_talk");
    }

    public OBLATIXSdkPlayerModule getTalkModule() {
        return talkModule;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Caching needs a cover bitmap, a camera and devicePrefs.
            if (coverBitmap != null && camera != null && devicePrefs != null) {
                // Reads the previous capture time, defaulting to 0, so the older cache entry
                // stored under that time can be removed first.
                long data = (Long) devicePrefs.getData(camera.getOEMDeviceId() + "capture", 0L);
                Md5Util.remove(accountKey + camera.getOEMDeviceId() + "refresh_pic_cat" + data);
                long captureTime = System.currentTimeMillis();
                // The new time is saved and then used in the new cache key, which keeps the stored
                // key and the saved time in step.
                devicePrefs.putData(camera.getOEMDeviceId() + "capture", captureTime);
                Md5Util.put(accountKey + camera.getOEMDeviceId() + "refresh_pic_cat" + captureTime, coverBitmap);
                EventSuccess event = new EventSuccess();
                event.setAction("capture_picture_success_action");
                // Posts an event so other screens learn a new capture is available.
                event.postEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if caching failed, because exceptions above are caught and printed.
        releaseModules(-1);
    }

    /**
     * Fragment 生命周期：View 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releasePlayer calls stopRecording again, and only stops play; the player module itself
        // is released later in onDestroy.
        stopRecording();
        releasePlayer();
        if (talkModule != null) {
            talkModule.release();
        }
    }

    /**
     * 释放播放器资源
     */
    @Override
    public void releasePlayer() {
        stopRecording();
        if (playerModule != null) {
            playerModule.stopPlay();
        }
    }

    /**
     * 开始对讲
     */
    @Override
    public void startTalkSession() {
        // The result of startVoice is passed to onStartResult.
        boolean result = getTalkModule().startVoice();
        onStartResult(result);
    }
}
