/*
 * Base fragment for a live camera page. Subclasses supply streaming, audio, recording and talk
 * work through the abstract hooks at the end, and this class drives the UI state around them.
 * Results and timed events arrive as messages on uiHandler and are routed through handleMessage:
 * play success or failure, talk failure, the permission cool-down, tip hiding and control
 * auto-hide. handleMessage updates playState, retryAttempts, controlsVisible and the talk flags,
 * and the click handler and lifecycle callbacks read those same fields. initParams must run before
 * initViews, because it reads the camera from the arguments, binds every view and loads the
 * preferences; initViews then creates uiHandler and calls initPlayer and initControls. The siren
 * countdown is kept in shared preferences under keys prefixed with oemDeviceId, and onDestroyView
 * clears it.
 */
package com.peldevo.arm.view.fragment.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.peldevo.arm.activity.CameraSettingActivity;
import com.peldevo.arm.activity.ENineShowActivity;
import com.peldevo.arm.activity.MediaPlayerActivity;
import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.arm.view.assembly.LiveTitlebar;
import com.peldevo.arm.view.assembly.voice.TalkDialog;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.business.module.bo.BaseDeviceBo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemPlayerView;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.SDCardUtil;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PermissionResultListener;
import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.BannerView;
import unnamed.ConfigManager;
import unnamed.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.DialogBuilder;
import unnamed.FileUtils;
import unnamed.ImageLoader2;
import unnamed.Logger2;
import unnamed.Md5Util;
import unnamed.MetisEventReporter;
import unnamed.NetworkUtils;
import unnamed.Placement;
import unnamed.PopupMenuWindow;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.TipPopup;
import unnamed.ZoomGestureHandler;

/**
 * Handler.Callback lets uiHandler, built in initViews as new Handler(this), deliver every message
 * to handleMessage. PermissionResultListener receives the audio permission outcome that
 * BaseActivity.checkPermissions reports back.
 */
public abstract class MediaPlayerFragment extends BaseEventFragment implements Handler.Callback, LiveTitlebar.LiveTitlebarClickListener, PermissionResultListener {
    /**
     * Used as the delay for each MSG_HIDE_BOTTOM_BAR post: after a successful play, when
     * toggleControls shows the controls, on the landscape layout switch, and when a finger lifts
     * from the touch overlay.
     */
    private static final int MSG_DURATION = 5000;//底部btn布局显示时长
    private static final int MSG_HIDE_BOTTOM_BAR = 1;
    /**
     * MSG_PERMISSION is posted 1000 ms after a permission result and sets talkPermState back to 0.
     * MSG_TIPS_VISIBLE hides tipTextView 1500 ms after showTip.
     */
    private static final int MSG_PERMISSION = 1044481;
    private static final int MSG_TIPS_VISIBLE = 1044992;

    /**
     * Result codes handled in handleMessage. Inside this class only MSG_PLAY_FAIL is sent (from
     * startPlayback); the handler reads a stream index from the message bundle key "index", which
     * defaults to 0 when absent.
     */
    private static final int MSG_PLAY_SUCCESS = 1000;
    private static final int MSG_PLAY_FAIL = 1001;
    private static final int MSG_Initiate_Speech = 1002;
    private static final int MSG_PLAY_STOP = 1003;
    private static final int MSG_TALK_FAIL = 1004;
    private static final int MSG_VIDEO_LEVEL = 1012;
    private static final int MSG_VIDEO_LEVEL_FAIL = 1013;

    //recored params
    private static final int RECORD_MAX_TIME = 30;

    public TextView qualityLabel;
    public FrameLayout controlBarLayout;
    public SharedPreferencesManager prefs;
    public LiveTitlebar titlebar;
    public SharedPreferencesManager devicePrefs;
    public RelativeLayout touchOverlayLayout;
    public RingerModeReceiver ringerReceiver;
    public VideoView videoView;
    public boolean soundSwitchEnabled;
    public ProgressBar bufferingBar;
    public ProgressBar loadingBar;
    public DialogBuilder confirmDialog;
    public String oemDeviceId;
    public String recordFilePath;
    public FrameLayout overlayContainer;
    public ImageView landscapeRecordButton;
    public ImageView sirenSwitchButton;
    public TextView talkText;
    //连接中动画
    public ProgressBar talkProgressBar;
    public ImageView sirenIcon;
    public LinearLayout leftControlsLayout;
    public LinearLayout rightControlsLayout;
    public LinearLayout devicesLayout;
    public LinearLayout sirenLayout;
    public TextView tipTextView;
    public RelativeLayout fullShowGuideLayout;
    public CountDownTimer warningTimer;
    public RelativeLayout toastHostLayout;
    public ImageView sirenButton;
    public RelativeLayout offlineLayout;
    public ImageView screenshotButton;
    public RelativeLayout overlayPanel;
    public ImageView albumButton;
    public RelativeLayout retryLayout;
    public ImageView coverImage;
    public RelativeLayout qualityAnchorLayout;
    public ImageView coverShade;
    public String elapsedTimeText;
    public ImageView upgradeBadge;
    public ImageView backButton;
    public ImageView playButton;
    public TextView playErrorText;
    public ImageView soundButton;
    public TextView errorTitleText;
    public ImageView recordToggleButton;
    public boolean talkRequested;
    public ImageView fullscreenButton;
    public int talkPermState;
    public ImageView talkButton;
    public boolean showGuide;
    public RelativeLayout videoContainerLayout;
    public RelativeLayout topOverlayLayout;
    public boolean canRetry;
    public RelativeLayout centerLayout;
    public Bitmap coverBitmap;
    public RelativeLayout settingsLayout;
    public String accountKey;
    public TextView locationText;//alias
    public boolean tipsToastShown;
    public TextView timerText;
    public Handler uiHandler;
    public TextView qualityButton;
    public boolean talkPending;
    public ZoomGestureHandler playerController = null;

    /**
     * isPlaybackBlocked treats any value other than 1 as blocked, onStop skips teardown once this
     * is 2, and onResume dims the control layouts only while it is 0.
     */
    public int playState = 0; /*0: Idle 1: Playing 2: Stopped*/

    /*portrait or landscape*/
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Handed to startStream by startPlayback; nothing in this class changes it.
     */
    public int streamIndex = 0;
    public boolean recording = false;
    public int recordSeconds = 0;
    public boolean soundEnabled = false;
    public boolean talking = false;
    public List<OemPlayerView> playerViews = new ArrayList<>();
    public IPCameraBo camera = null;
    public Timer recordTimer = null;
    public TimerTask recordTimerTask = null;
    public boolean controlsVisible = false;
    public int statusCode = -1;
    /**
     * Set to -1 by MSG_PLAY_SUCCESS. showPlayError retries automatically only while this is 0, 1
     * or 2, so after a success no automatic retry happens. -1 also lets MSG_Initiate_Speech open
     * the talk dialog at once.
     */
    public int retryAttempts = 0;
    /**
     * Takes the values 1 and 3. The quality popup switches between them, MSG_PLAY_FAIL resets it
     * to 1, and MSG_VIDEO_LEVEL_FAIL swaps it back when a change is rejected.
     */
    public int videoLevel = 3;

    /**
     * Routes the talk button through the permission check. "voice_init_permission" is the
     * preference key that records an earlier denial.
     */
    public View.OnClickListener mTalkOcl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkAndRequestPermission("voice_init_permission", Manifest.permission.RECORD_AUDIO);
        }
    };

    /**
     * Only acts when no talk session is active, so repeated taps do not start a second session.
     * talkPending marks an attempt in progress so that MSG_TALK_FAIL reports the failure once.
     * startTalking then sets talking and calls the subclass hook.
     */
    public final void showTalkConnecting() {
        //再次点击
        if (!talking) {
            talkProgressBar.setVisibility(View.VISIBLE);
            talkText.setText(getString(2131755204));

            talkPending = true;
            talkButton.setImageResource(2131559025);
            if (getActivity() != null)
                talkText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.themeColor));

            startTalking();
        }
    }

    /**
     * With no network it posts MSG_PLAY_FAIL instead of starting, so the failure takes the normal
     * handleMessage path. That message has arg1 0 and obj null, and String.valueOf turns null into
     * "null". showPlayError therefore treats it as a non-empty description and shows the generic
     * failure string.
     */
    public void startPlayback() {
        if (!ConnectionDetector.isNetworkAvailable(getContext())) {
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_PLAY_FAIL), 0);
            return;
        }
        // playState becomes 1 before the stream is requested, so isPlaybackBlocked already reports
        // playing while the stream starts.
        playState = 1;
        startStream(streamIndex);
    }

    public final void hideOverlayPanel() {
        overlayPanel.setVisibility(View.GONE);
    }

    /**
     * Also works as the stop half of the record toggle. Starting needs a usable SD card and at
     * least 10485760 bytes (10 MiB) free. The recording flag is not set here; it becomes true in
     * onRecordStarted.
     */
    public final void startRecording() {
        if (recording) {
            stopRecording();
            return;
        }

        if (!SDCardUtil.isSDCardUseable()) {
            showMessage(false, getStringRes(2131755547));
            return;
        }
        long sdcardRemainSize = SDCardUtil.getSDCardRemainSize();

        if (sdcardRemainSize < 10485760L) {
            showMessage(false, getStringRes(2131755543));
            return;
        }

        // The file name is the current epoch time in milliseconds. For example, 1700000000000
        // gives ".../DCIM/Camera/HomeSecurityVideos/1700000000000.mp4".
        String timeString = "" + new Date().getTime();
        String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/" + "HomeSecurityVideos/";

        recordFilePath = FILE_DIR + timeString + ".mp4";//录制成mp4格式
        beginRecordingFile(recordFilePath);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Checks the subscription first; if play is not allowed, it opens the subscription page
     * instead. An idle player is started as a non-retry play before the talk connection begins,
     * and the talk connection then starts whether or not playback did.
     */
    public final void startTalkIfAllowed() {
        if (!ConfigManager.getInstance().isPlayAllowed(camera.getCostStatus())) {
            openSubscribeService(buildSubscriptionUrl(String.valueOf(camera.getDeviceId())));
            return;
        }
        if (playState == 0) {
            startPlayIfAllowed(false);
        }
        showTalkConnecting();
    }

    /**
     * Returns to idle and hides the loading overlay before showPlayError, which may start an
     * automatic retry.
     */
    public void onPlaybackError(int streamIndex, Message msg) {
        playState = 0;
        hideOverlayPanel();
        showPlayError(msg);
    }

    /**
     * java.util.Timer runs the task on its own thread every 1000 ms, with the first run at once.
     * recordSeconds is therefore incremented off the UI thread, and view work is posted with
     * runOnUiThread. Starting from 0, the tick at 0 s gives 1, and the tick at 30 s gives 31,
     * which stops recording. updateRecordingUi then reads the "REC 00:30" text left by the
     * previous tick, before updateTimerText writes 00:31.
     */
    public void startRecordTimer() {
        recordTimer = new Timer();
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (recording) {
                    if (MediaPlayerFragment.this.getActivity() == null)     //如果在后台放录像为防止闪退切换，导致页面被杀掉，在后台再次进入该页面，为空直接清除计时器
                    {
                        // cancelRecordTimers cancels both the Timer and this task, so no further
                        // ticks run against a fragment with no activity.
                        cancelRecordTimers();
                        return;
                    }
                    recordSeconds++;
                    MediaPlayerFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recordSeconds == RECORD_MAX_TIME + 1)//如果录制大于30秒，则自动停止录制
                            {
                                stopRecording();
                                updateRecordingUi();
                            }
                            updateTimerText();
                        }
                    });
                }
            }
        };
        recordTimer.schedule(recordTimerTask, 0, 1000);
    }

    /**
     * Sets playing, turns sound on, removes the overlay and cover shade, and schedules the
     * controls to hide 5000 ms later.
     */
    public void onPlaySuccess(int streamIndex) {
        playState = 1;
        openSound();
        hideOverlayPanel();
        coverShade.setVisibility(View.GONE);
        playButton.setImageResource(2131558873);
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_BOTTOM_BAR), MSG_DURATION);
    }

    public final void startTalking() {
        talking = true;
        startTalkSession();
    }

    /**
     * Stops an active recording so the flag, timer and UI do not stay in the recording state after
     * a failure.
     */
    public void onRecordFailed() {
        showMessage(false, getString(2131755545));
        if (recording) {
            stopRecording();
        }
    }

    /**
     * Stops the stream before marking playState as stopped, then kills the record timers and
     * releases the player last. The recording flag itself is left unchanged here.
     */
    public void stopPlayback() {
        stopStream();
        playState = 2;
        cancelRecordTimers();
        releasePlayer();
    }

    /**
     * The counter resets before the timer starts, so the first tick, which runs at once, shows
     * 00:01.
     */
    public void onRecordStarted() {
        recording = true;
        timerText.setVisibility(View.VISIBLE);
        timerText.setText("00:00");
        recordSeconds = 0;
        recordToggleButton.setImageResource(2131231062);
        startRecordTimer();
    }

    /**
     * Returns early when not recording, so it can be reached both from the toggle and from the
     * timer's 31-second stop. finishRecordingFile runs while recording is still true.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recordToggleButton.setImageResource(2131231062);
        finishRecordingFile();
        recording = false;
        timerText.setVisibility(View.GONE);
        cancelRecordTimers();
    }

    /**
     * Only logs the outcome; no state changes here.
     */
    public void onStartResult(final boolean isSuccess) {
        Logger2.verbose("startSuccess   " + isSuccess);
    }

    /**
     * Each field is nulled after cancel, so repeated calls do nothing more.
     */
    public final void cancelRecordTimers() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
    }

    /**
     * Audio output returns at once, but the voice channel is turned off 200 ms later on uiHandler.
     * This mirrors startTalk, which turns sound off and enables voice after 200 ms.
     */
    public void onStopResult(final boolean isSuccess) {
        Logger2.verbose("stopSuccess   " + isSuccess);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVoiceEnabled(false);
            }
        }, 200);
        openSound();
    }

    /**
     * Only ends the subclass session. The talking flag is cleared later by resetTalkState.
     */
    public void stopTalkingIfNeeded() {
        if (talking) {
            stopTalkSession();
        }
    }

    /**
     * Four outcomes. If the permission is granted, talk starts. If no denial has been stored under
     * permKey, this is the first request, so the system prompt is shown. If a denial is stored and
     * Android will no longer show a rationale, which happens after the user chooses not to be
     * asked again, the dialog pointing to app settings is shown. Otherwise the system prompt is
     * shown again. onPermissionResult stores the denial flag.
     */
    public final void checkAndRequestPermission(String permKey, String permission) {
        if (CommonUtils.permissionIsGranted(getActivity(), permission)) {
            startTalkIfAllowed();
        } else if (!(Boolean) prefs.getData(permKey, Boolean.FALSE)) {//首次请求
            ((BaseActivity) getActivity()).checkPermissions(this, permission);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {//不能再弹系统授权框
            showPermissionDialog();
        } else {
            ((BaseActivity) getActivity()).checkPermissions(this, permission);
        }
    }

    /**
     * Portrait leaves fullscreen, shows the title bar and top overlay, and hides the landscape
     * bar. The play button and center layout there follow the cover shade, so they show only while
     * the cover is visible.
     */
    public final void updateControlsForOrientation() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isActivityAttached(getActivity())) {
                ((BaseActivity) getActivity()).setFullScreen(false);
            }
            topOverlayLayout.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.VISIBLE);
            controlBarLayout.setVisibility(View.GONE);
            touchOverlayLayout.setVisibility(View.GONE);
            setSirenIconVisible(false);
            playButton.setVisibility(coverShade.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            centerLayout.setVisibility(coverShade.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The title bar is hidden before the offline check, so an offline device in landscape
            // keeps the title bar hidden and the rest of the layout unchanged.
            titlebar.setVisibility(View.GONE);

            if (isDeviceOffline()) return;
            if (isActivityAttached(getActivity())) {
                ((MediaPlayerActivity) getActivity()).setFullScreen(true);
            }
            // The control bar is set to 64 dp in pixels, then shown with its touch overlay and the
            // siren icon, and set to auto-hide after MSG_DURATION.
            controlBarLayout.getLayoutParams().height = ScreenUtils.dpToPx(64.0F);
            controlBarLayout.setVisibility(View.VISIBLE);
            touchOverlayLayout.setVisibility(View.VISIBLE);
            setSirenIconVisible(true);

            if (overlayPanel.getVisibility() == View.GONE) {
                setSirenIconVisible(true);
            }

            controlsVisible = true;

            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_BOTTOM_BAR), MSG_DURATION);
            topOverlayLayout.setVisibility(View.GONE);
            controlBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False when camera is null, because no device is loaded yet.
     */
    public final boolean hasOnlineDevice() {
        return camera != null && !isDeviceOffline();
    }

    /**
     * Hours are dropped by the modulo. For example, recordSeconds 75 gives remainder 75, minutes
     * 1, seconds 15, so the text is "01:15". The REC prefix gets its color through an HTML font
     * tag rendered by Html.fromHtml.
     */
    public final void updateTimerText() {
        int remainder = recordSeconds % 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;
        elapsedTimeText = String.format("%02d:%02d", minutes, seconds);
        String recText = "<font color=\"#DA0D0D\">REC</font> " + elapsedTimeText;
        timerText.setText(Html.fromHtml(recText));
    }

    public final void updateGuideVisibility() {
        fullShowGuideLayout.setVisibility(showGuide ? View.VISIBLE : View.GONE);
    }

    /**
     * A null camera counts as online. Any connection state other than exactly "online" counts as
     * offline.
     */
    public boolean isDeviceOffline() {
        BaseDeviceBo deviceBo = camera;
        return deviceBo != null && !deviceBo.getConnectionState().equals("online");
    }

    // Follows the phone's ringer mode when the sound switch is on
    public final void handleSoundToggle() {
        // Ignored unless playback is running and the loading overlay is hidden. It only acts when
        // the "switch_history_sounde" preference was on at start-up. It is called after a
        // successful play and by RingerModeReceiver; the right layout uses its themed style while
        // sound is off.
        if (isPlaybackBlocked()) {
            return;
        }
        if (soundSwitchEnabled) {
            if (isActivityAttached(getActivity()) && CommonUtils.isPhoneMuted(getActivity())) {
                closeSound();
            } else {
                openSound();
            }
            soundButton.setImageResource(!soundEnabled ? 2131558493 : 2131231061);
            setLayoutEnabled(rightControlsLayout, true, !soundEnabled);
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted) {
        if (isGranted) {
            talkPermState = 1;
            startTalkIfAllowed();
        } else {
            talkPermState = 1;
            // This stored denial sends the next tap in checkAndRequestPermission into the branch
            // that checks the rationale.
            prefs.putData("voice_init_permission", Boolean.TRUE);
        }
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_PERMISSION), 1000);
    }

    /**
     * In landscape, back only rotates to portrait; the activity closes only from portrait.
     */
    public void onBackClicked() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            closeActivity();
        }
    }

    /**
     * The sizes are recomputed first because the control layout that follows relies on the new
     * orientation's dimensions.
     */
    public void onOrientationChange() {
        updateLayoutSize();
        updateControlsForOrientation();
    }

    /**
     * The flag is set before the subclass hook, so soundEnabled already reads true while openAudio
     * runs.
     */
    public void openSound() {
        soundEnabled = true;
        openAudio();
    }

    /**
     * The siren controls ignore enabled and follow only the online state. The talk button is
     * recalculated by updateTalkButtonState, separately from the other controls.
     */
    public final void setControlsEnabled(boolean enabled, boolean isThemeStyle) {
        setLayoutEnabled(leftControlsLayout, enabled, isThemeStyle);
        setLayoutEnabled(rightControlsLayout, enabled, isThemeStyle);
        updateTalkButtonState();
        recordToggleButton.setEnabled(enabled);
        soundButton.setEnabled(enabled);
        sirenSwitchButton.setEnabled(!isDeviceOffline());
        sirenIcon.setEnabled(!isDeviceOffline());
    }

    /**
     * Needs a non-null camera, because the OEM name is read from it. The request is tagged
     * "get_devices_status_info"; its reply is not handled in this class.
     */
    public final void requestDeviceStatus() {
        Map<String, String> data = new HashMap<>();
        data.put("oemDeviceId", oemDeviceId);
        data.put("oem", camera.getOEM());
        SessionManager.getInstance().getDefenseStore().getDeviceService().getDeviceStatusInfo(data, "get_devices_status_info");
    }

    /**
     * Guards the sound, quality and record clicks. initParams also uses it to skip restoring the
     * siren countdown.
     */
    public final boolean isPlaybackBlocked() {
        return playState != 1 || overlayPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * In landscape it shows or hides the whole control bar, touch overlay and siren icon. In
     * portrait only the play button and center layout change. The play button stays hidden while
     * the loading overlay or retry layout is visible. Hiding removes the pending auto-hide
     * message, and showing schedules a new one.
     */
    public void toggleControls() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!controlsVisible) {
                controlsVisible = true;
                controlBarLayout.setVisibility(View.VISIBLE);
                touchOverlayLayout.setVisibility(View.VISIBLE);
                setSirenIconVisible(true);

                playButton.setVisibility((overlayPanel.getVisibility() == View.VISIBLE || retryLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);

                centerLayout.setVisibility(View.GONE);

                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_BOTTOM_BAR), MSG_DURATION);
            } else {
                controlsVisible = false;
                controlBarLayout.setVisibility(View.GONE);
                touchOverlayLayout.setVisibility(View.GONE);
                setSirenIconVisible(false);
                playButton.setVisibility(View.GONE);
                centerLayout.setVisibility(View.GONE);

                uiHandler.removeMessages(MSG_HIDE_BOTTOM_BAR);
            }
        } else {
            if (!controlsVisible) {
                controlsVisible = true;
                playButton.setVisibility((overlayPanel.getVisibility() == View.VISIBLE || retryLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                centerLayout.setVisibility((overlayPanel.getVisibility() == View.VISIBLE || retryLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);

                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_BOTTOM_BAR), MSG_DURATION);
            } else {
                controlsVisible = false;
                playButton.setVisibility(View.GONE);
                centerLayout.setVisibility(View.GONE);
                uiHandler.removeMessages(MSG_HIDE_BOTTOM_BAR);
            }
        }
    }

    /**
     * enableSiren is sent as the string "1" to turn the siren on and "0" to turn it off. The map
     * is serialised to JSON and sent with the action tag "set_devicealarm_aciton", spelled as the
     * receiver expects it.
     */
    public final void setSirenAlarm(int flag) {
        Map map = new HashMap();
        map.put("oemDeviceId", oemDeviceId);
        map.put("oem", camera.getOEM());
        map.put("areaId", SessionManager.getInstance().getAreaId());
        map.put("enableSiren", String.valueOf(flag));
        SessionManager.getInstance().getActionRequester().sendRequest(GsonUtil.GsonString(map), "set_devicealarm_aciton");
    }

    /**
     * The session is stopped and the talk UI reset before the context check, so state is cleared
     * even when the fragment is detached. The dialog is found by the class-name tag that
     * showTalkDialog uses. dismissAllowingStateLoss also works after the state has been saved.
     */
    public final void dismissTalkDialog() {
        stopTalkingIfNeeded();
        resetTalkState();

        if (this.getContext() == null) {
            return;
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(TalkDialog.class.getName());
        if (fragment != null) {
            TalkDialog dialog = (TalkDialog) fragment;
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Any earlier countdown is cancelled so only one runs at a time.
     */
    public final void startWarningTimer(long millisInFuture) {
        if (warningTimer != null) {
            warningTimer.cancel();
        }

        warningTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onFinish() {//倒计时结束
                // The siren is turned off and the three countdown keys are cleared only while the
                // fragment still has an activity.
                if (getActivity() != null) {
                    setSirenAlarm(0);
                    prefs.putData(oemDeviceId + "warning_begin_time", 0L);
                    prefs.putData(oemDeviceId + "warning_init_remaintime", 0L);
                    prefs.putData(oemDeviceId + "warning_init_remain_curtime", 0L);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {  //报警倒计时
                // Every 1000 ms tick stores the remaining milliseconds together with the
                // wall-clock time of that tick. initParams uses the pair to work out how much time
                // remains later.
                prefs.putData(oemDeviceId + "warning_init_remaintime", millisUntilFinished);
                prefs.putData(oemDeviceId + "warning_init_remain_curtime", System.currentTimeMillis());
            }
        };
        warningTimer.start();
    }

    /**
     * If a session is active but the fragment has no context, it returns at once and leaves
     * talking true and the UI unchanged. Otherwise it hides the spinner, restores the idle label,
     * recomputes the talk button and clears any pending talk request.
     */
    public final void resetTalkState() {
        if (talking) {
            if (getContext() == null) {
                return;
            }
            talking = false;
        }
        talkProgressBar.setVisibility(View.GONE);
        talkText.setText(getStringRes(2131755872));
        updateTalkButtonState();
        talkRequested = false;
    }

    /**
     * resID holds the text itself, not a resource id. The tip hides after 1500 ms through
     * MSG_TIPS_VISIBLE.
     */
    public final void showTip(String resID, int int_drawbale) {
        tipTextView.setText(resID);
        tipTextView.setBackgroundResource(int_drawbale);
        tipTextView.setVisibility(View.VISIBLE);
        uiHandler.sendEmptyMessageDelayed(MSG_TIPS_VISIBLE, 1500);
    }

    public final void setSirenIconVisible(boolean visible) {
        sirenIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing true locks the quality and sound buttons. updateRecordingUi passes the recording
     * flag, so both are locked for the whole recording.
     */
    public final void setSoundControlsEnabled(boolean locked) {
        qualityButton.setEnabled(!locked);
        soundButton.setImageResource(2131231061);
        soundButton.setEnabled(!locked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true (handled) without touching views once the fragment is detached. Handler
        // callbacks can still arrive after detaching.
        if (!isAdded())
            return true;
        Bundle bundle = msg.getData();
        int streamIndex = bundle.getInt("index");
        switch (msg.what) {
            // Hides every overlay control in both orientations and marks the controls hidden so
            // the next toggleControls shows them again.
            case MSG_HIDE_BOTTOM_BAR:
                controlsVisible = false;
                controlBarLayout.setVisibility(View.GONE);
                touchOverlayLayout.setVisibility(View.GONE);
                sirenIcon.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                centerLayout.setVisibility(View.GONE);
                break;
            case MSG_PERMISSION:
                talkPermState = 0;
                break;
            case MSG_TIPS_VISIBLE:
                tipTextView.setVisibility(View.GONE);
                break;
            // The banner text depends on whether the new level is 3; any other level uses the
            // second text. The banner stays for 5000 ms.
            case MSG_VIDEO_LEVEL: {
                Logger2.debug("videoLevel change success");
                BannerView banner = new BannerView(toastHostLayout);
                banner.setText(getStringRes(videoLevel == 3 ? 2131755720 : 2131755721));
                banner.show();
                banner.hideAfter(5000);
                banner.enableDismiss();
                break;
            }
            case MSG_VIDEO_LEVEL_FAIL: {
                // switching failed, roll the level back
                if (videoLevel == 1) {
                    videoLevel = 3;
                } else if (videoLevel == 3) {
                    videoLevel = 1;
                }
                BannerView banner = new BannerView(toastHostLayout);
                banner.setText(getStringRes(2131755719));
                banner.show();
                banner.hideAfter(5000);
                banner.enableDismiss();
                break;
            }
            // retryAttempts -1 records that playback has succeeded. A talk request that arrived
            // while loading opens its dialog now.
            case MSG_PLAY_SUCCESS:
                coverImage.setVisibility(View.GONE);
                retryAttempts = -1;
                if (talkRequested) {
                    showTalkDialog();
                }
                canRetry = false;
                // onPlaySuccess runs before handleSoundToggle at the end of this case. It sets
                // playState to 1 and hides the overlay, which handleSoundToggle needs because it
                // returns early while playback is blocked.
                onPlaySuccess(streamIndex);
                setControlsEnabled(true, false);
                updateGuideVisibility();
                retryLayout.setVisibility(View.GONE);
                MetisEventReporter.reportDeviceError(camera, "event_online_play_success_times", "播放直播成功的次数", EVENT_LEVEL.INFO, "", "", false, false);
                MetisEventReporter.reportDeviceError(camera, "duration_online_loading", "记录加载直播所需时长", EVENT_LEVEL.INFO, "", "", true, false);
                MetisEventReporter.reportDeviceError(null, "duration_online_playing_stay", "用户直播播放时长", null, "", "", true, true);
                onLiveStarted();
                handleSoundToggle();
                break;
            // canRetry is set before onPlaybackError because showPlayError reads it to choose
            // between an automatic retry and the error panel. videoLevel falls back to 1 on each
            // failure.
            case MSG_PLAY_FAIL: {
                String errorMessage = "播放失败" + msg.arg1;
                canRetry = true;
                coverImage.setVisibility(View.VISIBLE);
                videoLevel = 1;
                String objText = String.valueOf(msg.obj);
                onPlaybackError(streamIndex, msg);
                setControlsEnabled(false, false);
                break;
            }
            // If playback has already succeeded (retryAttempts -1), the dialog opens at once.
            // Otherwise talkRequested makes MSG_PLAY_SUCCESS open it later.
            case MSG_Initiate_Speech:
                talkRequested = true;
                if (retryAttempts == -1) {
                    showTalkDialog();
                }
                break;
            case MSG_PLAY_STOP:
                onStopResult(true);
                break;
            case MSG_TALK_FAIL:
                showToast(getStringRes(2131755870));
                dismissTalkDialog();
                // talkPending limits the failure report to an attempt begun by showTalkConnecting,
                // and clearing it sends at most one report per attempt. When the bundle lacks the
                // keys, the literal defaults on the next lines are reported.
                if (talkPending) {
                    talkPending = false;
                    int errorCode = 0;
                    String errorDesc;
                    try {
                        errorCode = bundle.getInt("errorCode", 888810);
                        errorDesc = bundle.getString("errorDesc", "对讲开启失败萤石未返回状态码");
                    } catch (Exception e) {
                        errorDesc = "";
                    }
                    Logger2.debug("errorCode = 888810", "errorDesc = 对讲开启失败萤石未返回状态码");
                    MetisEventReporter.reportDeviceError(camera, "event_device_talkback_failed_times", "记录语音对讲失败次数", EVENT_LEVEL.ERROR, "" + errorCode, "" + errorDesc, false, false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The width used is the display's short side: widthPixels in portrait, heightPixels in
     * landscape. videoHeight is that width times 0.5625 (16:9); a 1080-pixel width gives 607.
     * Portrait gets an explicit size, and landscape lets both views fill their parent.
     */
    public void updateLayoutSize() {
        if (getActivity() != null) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = getOrientation() == Configuration.ORIENTATION_PORTRAIT ? metric.widthPixels : metric.heightPixels;
            int height = getOrientation() == Configuration.ORIENTATION_PORTRAIT ? metric.widthPixels : metric.heightPixels;
            int videoHeight = (int) (width * 0.5625f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getOrientation() == Configuration.ORIENTATION_PORTRAIT ? width : ViewGroup.LayoutParams.MATCH_PARENT, getOrientation() == Configuration.ORIENTATION_PORTRAIT ? videoHeight : ViewGroup.LayoutParams.MATCH_PARENT);
            // playerController starts as null and nothing in this class assigns it, so it must be
            // set before this runs.
            playerController.init(4f, 0, 0, width, videoHeight);
            videoView.setLayoutParams(lp);
            videoContainerLayout.setLayoutParams(lp);
        }
        // The offline panel is updated even when there is no activity to measure.
        if (isDeviceOffline()) {
            offlineLayout.setVisibility(View.VISIBLE);
        } else {
            offlineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the page back into its not-playing look: the cover and shade show, the play button gets
     * its start icon, and the controls are disabled.
     */
    public void showLoadingState() {
        coverImage.setVisibility(View.VISIBLE);
        coverShade.setVisibility(View.VISIBLE);
        playButton.setImageResource(2131558649);
        setControlsEnabled(false, false);
    }

    /**
     * After a stop, this parses the timer text to decide whether to keep the file. The text reads
     * like "REC 00:06", so splitting on ':' gives ["REC 00", "06"], and parts[1] is the seconds
     * even though the variable is named min. Recording stops itself at 31 seconds, so the minute
     * part stays "00".
     */
    public final void updateRecordingUi() {
        // The left layout keeps its themed style while recording.
        setLayoutEnabled(leftControlsLayout, true, recording);
        recordToggleButton.setImageResource(recording ? 2131558496 : 2131231062);

        if (recording) {
            // A landscape tip is shown in addition to the banner, because the portrait banner area
            // may not be in view then.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//如果横屏，则显示Tips
                showTip(getResources().getString(2131755951), 2131558520);
            }

            String text = getResources().getString(2131755732);
            BannerView view = new BannerView(toastHostLayout);
            view.setText(text);
            view.show();
            view.hideAfter(5000);
            view.enableDismiss();
            talkButton.setEnabled(!recording);

            talkButton.setImageResource(2131559024);
            if (getActivity() != null)
                talkText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
        } else {
            // The timer text is read before it is cleared, because the seconds decide whether the
            // file is kept. If the text is empty, splitting gives one part and the whole block is
            // skipped.
            String times = timerText.getText().toString();
            timerText.setText("");

            String[] parts = times.split(":");
            if (parts.length >= 2 && recordFilePath != null) {// 00:06
                talkButton.setEnabled(!recording);

                talkButton.setImageResource(2131559025);
                if (getActivity() != null)
                    talkText.setTextColor(getActivity().getResources().getColor(2131099686));
                int min = Integer.parseInt(parts[1]);
                // For example, "REC 00:04" gives 4 and the file is kept and offered; "REC 00:03"
                // gives 3 and the file is deleted.
                if (min > 3) {  //超过3秒
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//如果横屏，则显示Tips
                        showTip(getResources().getString(2131755731), 2131558520);
                    }

                    String text = getString(2131755734);
                    BannerView view = new BannerView(toastHostLayout);
                    view.setText(text);
                    // In English the link starts at the last opening curly quote. In other
                    // languages it starts just after the last full-width comma; if there is none,
                    // lastIndexOf returns -1 and the link covers the whole text from 0.
                    view.linkText(CommonUtils.getLanguageMark().equals("en") ? text.lastIndexOf("“") : (text.lastIndexOf("，") + 1), text.length());
                    view.setCallback(new BannerView.ClickCallback() {
                        @Override
                        public void onClick() {
                            File file = new File(recordFilePath);
                            // From Android N, file URIs handed to other apps are rejected, so a
                            // FileProvider content URI is used there. Its authority must match the
                            // provider the app declares.
                            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file)
                                    : Uri.fromFile(file);
                            playVideo(uri);
                        }
                    });
                    view.show();
                    view.hideAfter(5000);
                    view.enableDismiss();
                    // The media scan and the share prompt both need an attached activity.
                    if (isActivityAttached(getActivity())) {
                        FileUtils.scanFile(recordFilePath, getActivity());
                        FileUtils.shareFile(getActivity(), recordFilePath);
                    }
                } else {
                    // A recording of 3 seconds or less is removed instead of kept.
                    File file = new File(recordFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    String text = getResources().getString(2131755733);
                    BannerView view = new BannerView(toastHostLayout);
                    view.setText(text);
                    view.show();
                    view.hideAfter(5000);
                    view.enableDismiss();
                }
            }
        }

        // Runs for both branches, locking screenshot, album, siren and talk while recording. The
        // right layout is enabled only when not recording, and uses its themed style only while
        // sound is off.
        screenshotButton.setEnabled(!recording);
        albumButton.setEnabled(!recording);
        sirenSwitchButton.setEnabled(!recording);
        sirenIcon.setEnabled(!recording);
        talkText.setEnabled(!recording);
        talkButton.setEnabled(!recording);
        setLayoutEnabled(rightControlsLayout, !recording, recording ? false : !soundEnabled);
        setSoundControlsEnabled(recording);
    }

    /**
     * Enables the layout and each child. For the two container ids named in the cases, it also
     * swaps art by child position: 0 is an ImageView, 1 a TextView, 2 an ImageView. isThemeStyle
     * picks the theme variants only when enabled; disabled children get fixed grey art. Other
     * layouts change only their enabled state.
     */
    public final void setLayoutEnabled(LinearLayout layout, boolean enabled, boolean isThemeStyle) {
        if (getContext() == null) {
            return;
        }

        if (layout == null || layout.getChildCount() <= 0) {
            return;
        }
        int length = layout.getChildCount();
        layout.setEnabled(enabled);
        for (int i = 0; i < length; ++i) {
            layout.getChildAt(i).setEnabled(enabled);

            switch (layout.getId()) {
                case 2131296985: // record container
                    if (enabled) {
                        if (i == 0) {
                            ((ImageView) layout.getChildAt(0)).setImageResource(isThemeStyle ? 2131558534 : 2131558533);
                        }
                        if (i == 1) {
                            ((TextView) layout.getChildAt(1)).setTextColor(isThemeStyle ? ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.global_color) : ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.colorFF000000));
                        }
                        if (i == 2) {
                            ((ImageView) layout.getChildAt(2)).setImageResource(isThemeStyle ? 2131558526 : 2131558527);
                        }
                    } else {
                        if (i == 0) {
                            ((ImageView) layout.getChildAt(0)).setImageResource(2131558532);
                        }
                        if (i == 1) {
                            ((TextView) layout.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.colorCCCCCC));
                        }
                        if (i == 2) {
                            ((ImageView) layout.getChildAt(2)).setImageResource(2131558527);
                        }
                    }

                    break;

                case 2131296981: // sound container
                    if (enabled) {
                        if (i == 0) {
                            ((ImageView) layout.getChildAt(0)).setImageResource(isThemeStyle ? 2131558523 : 2131558522);
                        }
                        if (i == 1) {
                            ((TextView) layout.getChildAt(1)).setTextColor(isThemeStyle ? ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.global_color) : ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.colorFF000000));
                        }
                        if (i == 2) {
                            ((ImageView) layout.getChildAt(2)).setImageResource(isThemeStyle ? 2131558526 : 2131558527);
                        }
                    } else {
                        if (i == 0) {
                            ((ImageView) layout.getChildAt(0)).setImageResource(2131558521);
                        }
                        if (i == 1) {
                            ((TextView) layout.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), com.galrivio.logcontrolpanel.R.color.colorCCCCCC));
                        }
                        if (i == 2) {
                            ((ImageView) layout.getChildAt(2)).setImageResource(2131558527);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Despite its name, the parameter is the label text ("SD" or "FHD"), written to both the
     * quality label and the quality button.
     */
    public void setTitleText(String videoLevel) {
        qualityLabel.setVisibility(View.VISIBLE);
        qualityButton.setVisibility(View.VISIBLE);
        qualityLabel.setText(videoLevel);
        qualityButton.setText(videoLevel);
    }

    public final void setImagePair(ImageView smallView, int resId, ImageView iconView, int darkView) {
        smallView.setImageResource(resId);
        iconView.setImageResource(darkView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 2131296394:
                // Closes the talk panel and voice before forcing landscape.
                centerLayout.setVisibility(View.GONE);
                setVoiceEnabled(false);
                dismissTalkDialog();
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2131296691:
                // This id is bound to fullscreenButton, which returns the page to portrait.
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2131296696:
            case 2131296746:
            case 2131296747:
                // These ids are bound to sirenIcon, sirenSwitchButton/sirenButton and sirenLayout.
                // The tip preference defaults to true. On the first press the tip shows at the
                // siren button, false is stored, and the case ends without touching the siren.
                // initViews clicks sirenButton itself while the flag is true.
                if (tipsToastShown = (Boolean) prefs.getData("MediaPlayerFragmentTipsToast" + SessionManager
                        .getInstance()
                        .getLoginName(), Boolean.TRUE)) {
                    prefs.putData("MediaPlayerFragmentTipsToast" + SessionManager
                            .getInstance()
                            .getLoginName(), Boolean.FALSE);
                    TipPopup tipWindow = new TipPopup(getActivity());
                    tipWindow.setAnchor(sirenButton);
                    tipWindow.setDirection(Placement.TipDirection.TOP);
                    tipWindow.setText(getStringRes(2131755544));
                    tipWindow.show();
                    break;
                }
                // The paid-service gate runs before any siren action.
                if (!ConfigManager.getInstance().isAlarmAllowed(camera.getCostStatus())) {
                    openSubscribeService(buildSubscriptionUrl(String.valueOf(camera.getDeviceId())));
                    return;
                }
                if (!isDeviceOffline()) {
                    // A begin time of 0 means no siren countdown is recorded, so the confirmation
                    // dialog is opened to start one.
                    long accuracyStartTime = (Long) prefs.getData(oemDeviceId + "warning_begin_time", 0L);
                    if (accuracyStartTime == 0) {
                        showWarningDialog();
                    } else {
                        long currentTime = System.currentTimeMillis();
                        //当前时间-开始时间<1min,可以关闭
                        boolean isNoExpired = currentTime - accuracyStartTime > 0 && currentTime - accuracyStartTime < 60 * 1000;
                        if (isNoExpired) {
                            setSirenAlarm(0);
                            BannerView toastView = new BannerView(toastHostLayout);
                            toastView.setTextResource(getActivity(), 2131755954);
                            toastView.show();
                            toastView.hideAfter(5000);
                            toastView.enableDismiss();

                            setImagePair(sirenButton, 2131231048, sirenIcon, 2131231049);
                            prefs.putData(oemDeviceId + "warning_begin_time", 0L);
                            prefs.putData(oemDeviceId + "warning_init_remaintime", 0L);
                            prefs.putData(oemDeviceId + "warning_init_remain_curtime", 0L);
                            if (warningTimer != null)
                                warningTimer.cancel();
                        }
                    }
                    IMetisInfoMsg message = new IMetisInfoMsg();
                    // Uses the begin time read before this press: 1 when a start was offered, 0
                    // when an existing countdown was found.
                    message.setEnable(accuracyStartTime != 0 ? 0 : 1);
                    MetisEventReporter.reportDeviceMessage(camera, "event_device_siren_alarm_times", "点击Siren 设备进行报警次数", EVENT_LEVEL.INFO, message, "", "", false, false);
                }
                break;
            case 2131296698:
                openNineShowPage();
                break;
            case 2131296699:
            case 2131297253: {
                // Bound to qualityButton (2131296699) and qualityAnchorLayout (2131297253);
                // ignored while playback is blocked.
                if (isPlaybackBlocked()) {
                    return;
                }
                PopupMenuWindow popup = new PopupMenuWindow(getContext());
                if (v.getId() == 2131297253) {
                    // From the anchor layout, the menu appears 10 dp above the top overlay. From
                    // the button, the controls are hidden at once and the menu drops below the
                    // button.
                    popup.showAtLocation(qualityAnchorLayout, 0, topOverlayLayout.getTop() - DensityUtils.dp2px(getContext(), 10.0F), getStringRes(2131755723), getStringRes(2131755722));
                } else {
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_BOTTOM_BAR), 0);

                    popup.showBelow(qualityButton, 0, 0, getStringRes(2131755723), getStringRes(2131755722));
                }
                popup.setSelectionListener(new PopupMenuWindow.SelectionListener() {
                    @Override
                    public void onSelected(String item, int index) {
                        // Item 0 is labelled SD and item 1 FHD. A request is sent only when the
                        // level changes: level 1 with item 1 becomes 3, level 3 with item 0
                        // becomes 1, and picking the current level sends nothing.
                        setTitleText(index != 0 ? "FHD" : "SD");
                        switch (videoLevel) {
                            case 1:
                                if (index != 0) {
                                    videoLevel = 3;
                                    setVideoLevel(3);
                                }
                                break;
                            case 3:
                                if (index != 1) {
                                    videoLevel = 1;
                                    setVideoLevel(1);
                                }
                                break;
                        }
                    }
                });
                break;
            }
            case 2131296700:
            case 2131296981: {
                // Bound to soundButton and rightControlsLayout; sound flips only while playback is
                // running.
                if (isPlaybackBlocked()) {
                    return;
                }
                playButton.setVisibility(View.GONE);
                centerLayout.setVisibility(View.GONE);
                if (!soundEnabled) {
                    openSound();
                } else {
                    closeSound();
                }
                soundButton.setImageResource(!soundEnabled ? 2131558493 : 2131231061);
                setLayoutEnabled(rightControlsLayout, true, !soundEnabled);
                // Landscape shows a short tip and the break skips the banner; portrait shows the
                // banner.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showTip(getResources().getString(!soundEnabled ? 2131755601 : 2131755890), 2131558516);
                    break;
                }
                BannerView toastView = new BannerView(toastHostLayout);
                toastView.setText(getResources().getString(!soundEnabled ? 2131755139 : 2131755141));
                toastView.show();
                toastView.hideAfter(5000);
                toastView.enableDismiss();
                break;
            }
            case 2131296701:
            case 2131296750:
            case 2131296985:
            case 2131297784:
                // Bound to recordToggleButton, landscapeRecordButton and leftControlsLayout, among
                // others. Recording is gated by the talk subscription check and then by playback
                // state.
                if (!ConfigManager.getInstance().isTalkAllowed(camera.getCostStatus())) {
                    openSubscribeService(buildSubscriptionUrl(String.valueOf(camera.getDeviceId())));
                    return;
                }
                if (isPlaybackBlocked()) {
                    return;
                }
                playButton.setVisibility(View.GONE);
                centerLayout.setVisibility(View.GONE);
                // startRecording either begins or stops the file, and updateRecordingUi then
                // reflects the recording flag as it stands.
                startRecording();
                updateRecordingUi();
                break;
            case 2131296844:
                closeActivity();
                break;
            case 2131296875:
            case 2131297707:
                openNineShowPage();
                break;
            case 2131296953: {
                dismissTalkDialog();
                // The camera is refreshed from the device list kept in Paper, so settings get the
                // latest copy. Each entry with the same OEM device id replaces it, so the last
                // match wins.
                List devicesList = (List) readPaperData("myDevicesList");
                if (devicesList != null && devicesList.size() > 0) {
                    for (IPCameraBo cameraBo : (List<IPCameraBo>) devicesList) {
                        if (camera.getOEMDeviceId().equals(cameraBo.getOEMDeviceId())) {
                            camera = cameraBo;
                        }
                    }
                }
                if (!ConfigManager.getInstance().isSettingAllowed(camera.getCostStatus())) {
                    openSubscribeService(buildSubscriptionUrl(String.valueOf(camera.getDeviceId())));
                    return;
                }

                Bundle bundle = new Bundle();
                // The camera is passed to the settings screen as JSON under "camerainfo".
                bundle.putString("camerainfo", BeanParser.getBeanToJson(camera));
                ActivityNavigator.startActivity(getContext(), CameraSettingActivity.class, bundle);
                break;
            }
            case 2131296986: {
                // Bound to devicesLayout. It hides the offline panel, shows the loading overlay
                // and re-requests all devices in the current area under the tag "get_devices".
                offlineLayout.setVisibility(View.GONE);
                showOverlayPanel();
                HashMap<String, String> mapDate = new HashMap<>();
                mapDate.put("areaId", SessionManager.getInstance().getAreaId());
                SessionManager.getInstance().getDefenseStore().getDeviceService().getAllDeviceInfo(mapDate, "get_devices");
                break;
            }
            case 2131297168:
                // Bound to playButton, which works as a toggle: a running stream is stopped and
                // the loading look restored, otherwise playback starts and the loading-duration
                // report begins.
                if (!hasOnlineDevice()) {
                    return;
                }
                if (playState == 1) {
                    stopPlayback();
                    showLoadingState();
                    break;
                }
                startPlayIfAllowed(false);
                MetisEventReporter.reportDeviceError(null, "duration_online_loading", "记录加载直播所需时长", null, "", "", true, true);
                break;
            case 2131297247:
                // Bound to retryLayout; it starts a fresh, non-retry play.
                startPlayIfAllowed(false);
                break;
            case 2131297252:
                // Bound to fullShowGuideLayout; the dismissal is stored so the guide stays hidden
                // on later visits.
                fullShowGuideLayout.setVisibility(View.GONE);
                showGuide = false;
                prefs.putData("fullShowGuide", Boolean.FALSE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        onOrientationChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initParams.
        if (getActivity() != null && ringerReceiver != null) {
            getActivity().unregisterReceiver(ringerReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks playback as stopped and drops every queued message and runnable, so delayed hides,
        // tips or voice toggles cannot reach views that no longer exist.
        playState = 2;
        uiHandler.removeCallbacksAndMessages(null);
        cancelRecordTimers();
        // The siren countdown keys are cleared and the timer cancelled, so a countdown does not
        // carry over once the view is destroyed.
        prefs.putData(oemDeviceId + "warning_begin_time", 0L);
        prefs.putData(oemDeviceId + "warning_init_remaintime", 0L);
        prefs.putData(oemDeviceId + "warning_init_remain_curtime", 0L);
        if (warningTimer != null)
            warningTimer.cancel();

        // Stores false so the first-run siren tip is not shown again.
        if (prefs != null)
            prefs.putData("MediaPlayerFragmentTipsToast" + SessionManager
                    .getInstance()
                    .getLoginName(), false);

        MetisEventReporter.reportDeviceError(camera, "duration_online_stay", "用户直播页面停留时长", EVENT_LEVEL.INFO, "", "", true, false);
        MetisEventReporter.reportDeviceError(camera, "duration_online_playing_stay", "用户直播播放时长", EVENT_LEVEL.INFO, "", "", true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the screen awake only while the page is in the foreground; onResume switches it
        // back on.
        if (getView() != null) getView().setKeepScreenOn(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) getView().setKeepScreenOn(true);
        // While idle, both control rows are shown disabled; the right row's style depends on
        // soundEnabled.
        if (playState == 0) {
            setLayoutEnabled(leftControlsLayout, false, false);
            setLayoutEnabled(rightControlsLayout, false, soundEnabled);
        }
        // The "isChangeNameFromLive" flag written as "ok" requests a title refresh from the
        // account's Paper book. Writing "" afterwards consumes it so it applies once.
        String isChangeNameFromLive = (String) Paper.book().read("isChangeNameFromLive");
        if (!TextUtils.isEmpty(isChangeNameFromLive) && isChangeNameFromLive.equals("ok")) {
            String location = (String) Paper.book(readPaperBookKey()).read("camera_location");
            if (!TextUtils.isEmpty(location)) {
                titlebar.setTilte(location);
                locationText.setText(location);
            }
            Paper.book().write("isChangeNameFromLive", "");
        }

        // Shows the play prompt only for an online device with no permission flow running. The
        // play button stays hidden while the retry panel is visible.
        if (!isDeviceOffline() && talkPermState == 0) {
            if (retryLayout.getVisibility() == View.GONE) {
                playButton.setVisibility(View.VISIBLE);
            }
            coverShade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback on every stop unless it is already stopped. soundEnabled is cleared so
        // the page returns muted.
        if (playState != 2) {
            soundEnabled = false;
            stopPlayback();
            showLoadingState();
        }
    }

    public void onWarningSoundResult(int statusCode, String action) {
        // Only the "set" action shows a banner; status 2 selects the second text and any other
        // status the first.
        this.statusCode = statusCode;
        if (action != null && action.equals("set")) {
            BannerView toastView = new BannerView(toastHostLayout);
            toastView.setText(this.statusCode != 2 ? "摄像头开启警示音" : "摄像头关闭警示音");
            toastView.show();
            toastView.hideAfter(5000);
            toastView.enableDismiss();
        }
    }

    /**
     * Cancelling only closes the dialog. Confirming switches both siren icons, stores the begin
     * time, sends the start request, shows a banner and starts the 60-second countdown.
     */
    public final void showWarningDialog() {
        final DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitle(getResources().getString(2131755107));
        dialog.setPadding(30, 20);
        dialog.setTextSize(18);
        dialog.setBackgroundColor(com.just.agentweb.R.color.white);
        dialog.setTitleColor(com.just.agentweb.R.color.white);
        dialog.setDividerColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialog.setAccentColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialog.setCancelable(true);

        dialog.setNegativeButton(getResources().getString(2131755392), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getResources().getString(2131755391), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setImagePair(sirenButton, 2131558502, sirenIcon, 2131558515);
                // The begin time is stored before the request, so the 60-second stop window in
                // onClick counts from the confirmation.
                prefs.putData(oemDeviceId + "warning_begin_time", System.currentTimeMillis());
                /*0表关闭 1表开启*/
                setSirenAlarm(1);
                BannerView toastView = new BannerView(toastHostLayout);
                toastView.setTextResource(getActivity(), 2131755955);
                toastView.show();
                toastView.hideAfter(5000);
                toastView.enableDismiss();
                startWarningTimer(60 * 1000);
            }
        });
        dialog.show();
    }

    /**
     * One dialog instance is reused: if one exists it is dismissed and reconfigured, otherwise one
     * is created. It cannot be cancelled or closed by touching outside; the action button opens
     * the app's system settings.
     */
    public final void showPermissionDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        } else {
            confirmDialog = new DialogBuilder(getActivity());
        }
        confirmDialog.setIcon(2131558934);
        confirmDialog.setSubTitle("");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setMessage(getStringRes(2131755117));
        confirmDialog.setCancelable(false);
        confirmDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setActionButton(getStringRes(2131755413), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ActivityHelper.openAppSettings(getActivity());
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public void initViews() {
        // The click is posted to the siren button so it runs after the view is laid out and the
        // tip can anchor to it.
        if (tipsToastShown = (Boolean) prefs.getData("MediaPlayerFragmentTipsToast" + SessionManager
                .getInstance()
                .getLoginName(), Boolean.TRUE)) {

            sirenButton.post(new Runnable() {
                @Override
                public void run() {
                    sirenButton.performClick();
                }
            });
        }
        titlebar.setTilte(camera.getLocation());
        locationText.setText(camera.getLocation());
        // uiHandler exists only from here on, so no code that posts to it may run before
        // initViews.
        uiHandler = new Handler(this);
        initPlayer(camera, videoView);
        initControls(camera);
        updateUpgradeIcon();
        // Runs last, after initPlayer, because it calls playerController.init.
        updateLayoutSize();
    }

    public void loadCoverImage(ImageView mSnapshotIv) {
        // The cache key combines the account key, the device id, a fixed text and the last capture
        // time for this device, which defaults to 0. A new capture time gives a new key. The image
        // loads into coverImage, not into the parameter.
        long key = (Long) devicePrefs.getData(camera.getOEMDeviceId() + "capture", 0L);
        String kk = Md5Util.md5(accountKey + camera.getOEMDeviceId() + "refresh_pic_cat" + key);
        if (ConfigUtils.isNonEmpty(kk)) {
            ImageLoader2.with(this).load(kk).into(coverImage);
        } else {
            loadCoverFromDevice(mSnapshotIv);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        qualityButton.setOnClickListener(this);
        landscapeRecordButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        recordToggleButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        leftControlsLayout.setOnClickListener(this);
        rightControlsLayout.setOnClickListener(this);
        qualityAnchorLayout.setOnClickListener(this);
        fullShowGuideLayout.setOnClickListener(this);
        devicesLayout.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        sirenSwitchButton.setOnClickListener(this);
        sirenLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        sirenIcon.setOnClickListener(this);
        landscapeRecordButton.setOnClickListener(this);
        // Returning true on ACTION_DOWN is what makes Android deliver the ACTION_UP. A touch
        // pauses the auto-hide, and lifting the finger starts a fresh MSG_DURATION delay.
        touchOverlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        uiHandler.removeMessages(MSG_HIDE_BOTTOM_BAR);
                        return true;
                    case MotionEvent.ACTION_UP:
                        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_BOTTOM_BAR), MSG_DURATION);
                        return true;
                }

                return false;
            }
        });
        // The talk button has its own listener, which goes through the permission check first.
        talkButton.setOnClickListener(mTalkOcl);
    }

    /**
     * Sound is closed at once and the voice channel is enabled 200 ms later on uiHandler;
     * onStopResult reverses both.
     */
    public final void startTalk() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVoiceEnabled(true);
            }
        }, 200);
        closeSound();
    }

    @SuppressLint("SetTextI18n")
    public final void showPlayError(Message msg) {
        retryLayout.setVisibility(View.VISIBLE);
        coverShade.setVisibility(View.VISIBLE);
        int errorCode = msg.arg1;
        String errorDesc = String.valueOf(msg.obj);
        if (!TextUtils.isEmpty(errorDesc)) {
            String finalError = errorDesc;
            switch (finalError) {
                case "设备不在线":
                    errorDesc = getString(2131755238);
                    break;
                case "播放失败，连接设备异常":
                case "尝试刷新":
                default:
                    errorDesc = getString(2131755737);
                    break;
            }
        }
        // With canRetry set, attempts 0, 1 and 2 each trigger an automatic retry, which is
        // reported as a retry so the entry count does not rise. At 3, or at -1 after a success,
        // the error text is shown and the failure reported.
        if (retryAttempts >= 0 && retryAttempts < 3 && canRetry) {
            retryAttempts++;
            errorTitleText.setVisibility(View.VISIBLE);
            errorTitleText.setCompoundDrawables(null, null, null, null);
            errorTitleText.setText(getString(2131755749));
            playErrorText.setVisibility(View.GONE);
            startPlayIfAllowed(true);
            hideOverlayPanel();
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            hideOverlayPanel();
            errorTitleText.setVisibility(View.GONE);
            errorTitleText.setText(getString(2131755885));

            playErrorText.setVisibility(View.VISIBLE);
            playErrorText.setText(errorDesc);

            Logger2.debug("记录直播失败的错误原因", String.valueOf(errorCode), String.valueOf(msg.obj));
            MetisEventReporter.reportDeviceError(camera, "event_online_play_fail_times", "记录直播失败的错误原因", EVENT_LEVEL.ERROR, String.valueOf(errorCode), String.valueOf(msg.obj), false, false);
        }
    }

    @Override
    public void initDefaults() {
        // The title bar comes from the activity's view tree and receives status-bar padding; its
        // clicks come back to this fragment.
        titlebar = this.getActivity().findViewById(2131297044);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    /**
     * The area id is parsed as an int, so a non-numeric id throws NumberFormatException.
     */
    public final void openNineShowPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("areaId", Integer.parseInt(SessionManager.getInstance().getAreaId()));
        ActivityNavigator.startActivity(getActivity(), ENineShowActivity.class, bundle);
    }

    public final void showOverlayPanel() {
        // Skipped while the retry title is visible, so a retry shows no loading overlay. The post
        // runs on a later pass of the UI loop and checks attachment and network again before
        // showing the overlay.
        if (errorTitleText.getVisibility() != View.VISIBLE) {
            overlayPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAttached(getActivity()) && NetworkUtils.isNetworkConnected(getActivity())) {
                        // The overlay copies overlayContainer's layout params so it covers the
                        // same area.
                        overlayPanel.setLayoutParams(overlayContainer.getLayoutParams());
                        overlayPanel.setVisibility(View.VISIBLE);
                    }
                }
            }, 0);
        }
        playButton.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
    }

    @Override
    public void initParams() {
        if (getActivity() != null) {
            // Registers for two actions, but RingerModeReceiver reacts only to ringer-mode
            // changes.
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.RINGER_MODE_CHANGED");
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            ringerReceiver = new RingerModeReceiver();
            getActivity().registerReceiver(ringerReceiver, filter);
        }
        MetisEventReporter.reportDeviceError(null, "duration_online_stay", "用户直播页面停留时长", null, "", "", true, true);
        MetisEventReporter.reportDeviceError(null, "duration_online_loading", "记录加载直播所需时长", null, "", "", true, true);
        prefs = SharedPreferencesManager.getInstance(getContext());
        accountKey = readPaperBookKey();
        devicePrefs = SharedPreferencesManager.getInstance(getContext(), accountKey);
        showGuide = (Boolean) prefs.getData("fullShowGuide", Boolean.TRUE);
        soundSwitchEnabled = (Boolean) prefs.getData("switch_history_sounde", Boolean.FALSE);
        // The camera arrives as JSON under "deviceData"; oemDeviceId comes from it and prefixes
        // every siren preference key.
        String camerainfo = getArguments() != null ? getArguments().getString("deviceData") : "";
        if (camerainfo != null) {
            camera = BeanParser.getBeanFromJson(camerainfo, IPCameraBo.class);
            oemDeviceId = camera.getOEMDeviceId();
        }

        // Needs camera to be set, because the request reads its OEM name.
        requestDeviceStatus();
        overlayContainer = getActivity().findViewById(2131297171);
        // Inflates the overlay layout into the activity's container; showOverlayPanel sizes
        // overlayPanel from this container.
        overlayContainer.addView(View.inflate(mActivity, 2131493204, null));
        // These two views come from the fragment's own view, so getView must be non-null; every
        // other view is looked up in the activity.
        offlineLayout = getView().findViewById(2131297264);
        devicesLayout = getView().findViewById(2131296986);
        playButton = getActivity().findViewById(2131297168);
        soundButton = getActivity().findViewById(2131296700);
        recordToggleButton = getActivity().findViewById(2131296701);
        qualityButton = getActivity().findViewById(2131296699);
        fullscreenButton = getActivity().findViewById(2131296691);
        locationText = getActivity().findViewById(2131296693);
        timerText = getActivity().findViewById(2131297526);
        talkButton = getActivity().findViewById(2131296889);
        RelativeLayout hintLayout = getActivity().findViewById(2131297289);
        centerLayout = getActivity().findViewById(2131296400);
        backButton = getActivity().findViewById(2131296394);
        upgradeBadge = getActivity().findViewById(2131296822);
        videoContainerLayout = getActivity().findViewById(2131297043);
        controlBarLayout = getActivity().findViewById(2131296702);
        touchOverlayLayout = getActivity().findViewById(2131296697);
        topOverlayLayout = getActivity().findViewById(2131296397);
        videoView = getActivity().findViewById(2131296662);
        coverImage = getActivity().findViewById(2131296817);
        coverShade = getActivity().findViewById(2131296818);
        // Runs after devicePrefs, accountKey and coverImage are set, which the cover key and the
        // image target need.
        loadCoverImage(coverImage);
        if (isDeviceOffline() || !NetworkUtils.isNetworkConnected(getActivity())) {
            playButton.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        }
        toastHostLayout = getActivity().findViewById(2131297281);
        overlayPanel = getActivity().findViewById(2131297259);
        ProgressBar controlLoadingBar = getActivity().findViewById(2131296847);
        RelativeLayout talkContainerLayout = getActivity().findViewById(2131296661);
        LinearLayout switchListLayout = getActivity().findViewById(2131297009);
        landscapeRecordButton = getActivity().findViewById(2131296750);
        sirenSwitchButton = getActivity().findViewById(2131296746);
        sirenLayout = getActivity().findViewById(2131296747);
        talkText = getActivity().findViewById(2131297209);
        talkProgressBar = getActivity().findViewById(2131297176);
        sirenIcon = getActivity().findViewById(2131296696);
        leftControlsLayout = getActivity().findViewById(2131296985);
        rightControlsLayout = getActivity().findViewById(2131296981);
        qualityAnchorLayout = getActivity().findViewById(2131297253);
        bufferingBar = getActivity().findViewById(2131297147);
        loadingBar = getActivity().findViewById(2131297148);
        qualityLabel = getActivity().findViewById(2131297756);
        // Uses the same id as sirenSwitchButton, so both fields refer to one view.
        sirenButton = getActivity().findViewById(2131296746);
        settingsLayout = getActivity().findViewById(2131296953);
        LinearLayout toolLayout = getActivity().findViewById(2131296994);
        fullShowGuideLayout = getActivity().findViewById(2131297252);
        retryLayout = getActivity().findViewById(2131297247);
        playErrorText = getActivity().findViewById(2131297677);
        errorTitleText = getActivity().findViewById(2131297678);
        screenshotButton = getActivity().findViewById(2131296829);
        FrameLayout talkDialogContainer = getActivity().findViewById(2131296679);
        albumButton = getActivity().findViewById(2131296698);
        tipTextView = getActivity().findViewById(2131297737);

        // All controls start disabled. With playState still 0, isPlaybackBlocked is true, so the
        // siren restore below runs only when playback is already active and the overlay is hidden.
        setControlsEnabled(false, false);
        if (isPlaybackBlocked()) {
            return;
        }
        // resume a siren countdown that is still running
        long accuracyStartTime = (Long) prefs.getData(oemDeviceId + "warning_begin_time", 0L);
        if (accuracyStartTime != 0) {
            long currentTime = System.currentTimeMillis();
            boolean isNoExpired = currentTime - accuracyStartTime > 0 && currentTime - accuracyStartTime < 60 * 1000;
            if (isNoExpired) {
                long remaintime = (Long) prefs.getData(oemDeviceId + "warning_init_remaintime", 0L);
                long curCurrentTime = (Long) prefs.getData(oemDeviceId + "warning_init_remain_curtime", 0L);
                if (remaintime != 0 && curCurrentTime != 0) {
                    // For example, a countdown started at T stored 40000 ms remaining at T+20000.
                    // Reopening at T+25000 is within 60 s, so 40000 - 5000 = 35000 ms and the
                    // countdown restarts with 35 s. If either stored value is 0, nothing restarts
                    // and the keys stay.
                    long allRemainingTime = remaintime - (currentTime - curCurrentTime);
                    startWarningTimer(allRemainingTime);
                }
            } else { //过期
                // An expired or future-dated begin time clears all three keys, so the next siren
                // press opens the start dialog.
                prefs.putData(oemDeviceId + "warning_begin_time", 0L);
                prefs.putData(oemDeviceId + "warning_init_remaintime", 0L);
                prefs.putData(oemDeviceId + "warning_init_remain_curtime", 0L);
            }
        }
    }

    //封面
    public final void loadCoverFromDevice(ImageView mSnapshootImage) {
        // Picture info takes priority; otherwise the URL plus name type are used; if neither is
        // present, nothing is loaded into the view.
        if (camera.getPicInfo() != null) {
            HistoryNotificationDataBean bean = new HistoryNotificationDataBean();
            bean.setPicName(camera.getPicInfo().getPicName());
            bean.setOEMPin(camera.getOEMPin());
            bean.setPicNameType(camera.getPicInfo().getPicNameType());
            GlideUtil.showCoverPicture(getContext(), bean, mSnapshootImage);
        } else if (camera.getPicUrl() != null && camera.getPicNameType() != null) {
            HistoryNotificationDataBean bean = new HistoryNotificationDataBean();
            bean.setPicName(camera.getPicUrl());
            bean.setOEMPin(camera.getOEMPin());
            bean.setPicNameType(camera.getPicNameType());
            GlideUtil.showCoverPicture(getContext(), bean, mSnapshootImage);
        }
    }

    public final void updateTalkButtonState() {
        // When play is allowed, the button follows the online state: active art and enabled when
        // online, greyed and disabled when offline. When not allowed, it shows greyed art but
        // stays clickable, so a tap still goes through checkAndRequestPermission to the
        // subscription prompt in startTalkIfAllowed.
        if (ConfigManager.getInstance().isPlayAllowed(camera.getCostStatus())) {
            if (!isDeviceOffline()) {
                talkButton.setImageResource(2131559025);
                if (getActivity() != null)
                    talkText.setTextColor(getActivity().getResources().getColor(2131099686));
                talkText.setEnabled(true);
                talkButton.setEnabled(true);
            } else {
                talkButton.setImageResource(2131559024);
                if (getActivity() != null)
                    talkText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
                talkText.setEnabled(false);
                talkButton.setEnabled(false);
            }
        } else {
            talkButton.setImageResource(2131559024);
            if (getActivity() != null)
                talkText.setTextColor(getActivity().getResources().getColor(com.galrivio.logcontrolpanel.R.color.pin_hint_color));
            talkText.setEnabled(true);
            talkButton.setEnabled(true);
        }
    }

    /**
     * Shows the banner for 3000 ms, shorter than the 5000 ms banners used elsewhere.
     */
    public final void showToast(String message) {
        BannerView toastView = new BannerView(toastHostLayout);
        toastView.setText(message);
        toastView.show();
        toastView.hideAfter(3000);
        toastView.enableDismiss();
    }

    public void updateUpgradeIcon() {
        // Nothing changes when there is no activity, no badge view or no matching device.
        // Otherwise the badge shows only when upgrades are enabled and getNeedUpgrade returns 1.
        BaseDeviceBo deviceBo = findDeviceByOemId(camera.getOEMDeviceId());
        if (getActivity() != null && upgradeBadge != null && deviceBo != null) {
            if (ConfigManager.getInstance().isUpgradeEnabled()) {
                if (deviceBo.getNeedUpgrade() == 1) {//需要升级
                    upgradeBadge.setVisibility(View.VISIBLE);
                } else {
                    upgradeBadge.setVisibility(View.GONE);
                }
            } else {
                upgradeBadge.setVisibility(View.GONE);
            }
        }
    }

    public final void showTalkDialog() {
        showToast(getStringRes(2131755708));
        // Replaces whatever the talk container (2131296679) holds with a new TalkDialog. The
        // class-name tag is what dismissTalkDialog finds it by, and the commit allowing state loss
        // also works after the state has been saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        TalkDialog talkDialog = TalkDialog.newInstance();
        fragmentTransaction.setCustomAnimations(com.peldevo.arm.R.anim.talk_panel_in, com.peldevo.arm.R.anim.talk_panel_out)
                .replace(2131296679, talkDialog, TalkDialog.class.getName())
                .commitAllowingStateLoss();
        talkDialog.setTalkListener(new TalkDialog.TalkListener() {
            @Override
            public void onTalkStart() {
                // onTalkStart silences playback sound and enables voice; onDismiss ends the
                // session and resets the talk UI; onTalkEnd only turns voice off.
                startTalk();
                MetisEventReporter.reportDeviceError(camera, "event_device_talkback_times", "记录语音对讲次数", EVENT_LEVEL.INFO, "", "", false, false);
            }

            @Override
            public void onDismiss() {
                stopTalkingIfNeeded();
                resetTalkState();
                showToast(getStringRes(2131755871));
            }

            @Override
            public void onTalkEnd() {
                setVoiceEnabled(false);
            }
        });
    }

    /**
     * The flag is cleared before the subclass hook, mirroring openSound.
     */
    public void closeSound() {
        soundEnabled = false;
        closeAudio();
    }

    public void startPlayIfAllowed(boolean isRetryProcess) {
        // Does nothing unless a device is loaded, the device is online and no permission flow is
        // running. The loading overlay replaces the retry, play and center views before playback
        // begins.
        if (hasOnlineDevice() && talkPermState == 0) {
            showOverlayPanel();
            retryLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
            startPlayback();
            // Automatic retries pass true so the entry-count report is not repeated.
            if (!isRetryProcess) {
                MetisEventReporter.reportDeviceError(camera, "event_enter_play_live_times", "进入直播的播放次数", EVENT_LEVEL.INFO, "", "", false, false);
            }
        }
    }

    /**
     * Called by the quality popup with 1 or 3 after videoLevel is updated.
     */
    public abstract void setVideoLevel(int level);

    /**
     * closeAudio and openAudio run after closeSound and openSound set soundEnabled.
     */
    public abstract void closeAudio();

    public abstract void openAudio();

    /**
     * Receives streamIndex from startPlayback, which has already set playState to 1.
     */
    public abstract void startStream(int streamIndex);

    /**
     * Receives the full mp4 path built by startRecording; recordFilePath holds the same path.
     */
    public abstract void beginRecordingFile(String s);

    public abstract void startTalkSession();

    /**
     * Last step of stopPlayback, after stopStream and the timer cleanup.
     */
    public abstract void releasePlayer();

    /**
     * Called by stopRecording while recording is still true.
     */
    public abstract void finishRecordingFile();

    public abstract void stopTalkSession();

    /**
     * Called during MSG_PLAY_SUCCESS after the success reports, and before handleSoundToggle.
     */
    public abstract void onLiveStarted();

    /**
     * Called from initViews with the loaded camera and the bound VideoView, after uiHandler
     * exists.
     */
    public abstract void initPlayer(IPCameraBo bo, View videoView);

    public abstract void initControls(IPCameraBo bo);

    @Override
    public int getLayoutId() {
        return 2131493093;
    }

    /**
     * Called with true 200 ms after startTalk, and with false from onStopResult, onTalkEnd and the
     * click that forces landscape.
     */
    public abstract void setVoiceEnabled(boolean b);

    /**
     * Called by stopPlayback before playState becomes 2.
     */
    public abstract void stopStream();

    /**
     * Non-static inner class, so it reaches the fragment's sound state. Only ringer-mode changes
     * are acted on, and only while the fragment has an activity; volume changes are received and
     * ignored.
     */
    public class RingerModeReceiver extends BroadcastReceiver {
        public RingerModeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && getActivity() != null) {
                if (intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                    handleSoundToggle();
                }
            }
        }
    }
}
