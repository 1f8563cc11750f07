/*
 * Plays back the recorded video of one alarm notification and lets the user switch to other
 * records through an embedded history list. initParams parses the notification JSON from the
 * arguments, fills the shared state (ids, times, video sources, mIPCameraBo), finds the views in
 * the host activity, and adds the HistoryDeviceFragment. Selecting a record in that list resets
 * the same state and restarts playback. Playback is driven by the playType state machine in
 * togglePlay, a 300 ms progress Runnable and a main-thread Handler whose messages switch between
 * the playing, no-file, error and finished layouts. Orientation changes swap the portrait and
 * full-screen layouts, and sound follows the phone's ringer mode. Concrete subclasses supply
 * muting, clipping and downloading, while the onVideo* hooks come from BaseVideoFragment.
 */
package com.peldevo.arm.view.fragment.camera;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldevo.arm.activity.MediaPlayerActivity;
import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.utils.PointWaitingView;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseVideoFragment;
import com.peldevo.arm.view.fragment.history.HistoryDeviceFragment;
import com.peldevo.arm.view.media.IjkVideoView;
import com.peldevo.arm.widget.ClipPageDialog;
import com.peldevo.arm.widget.DownArrowView;
import com.peldevo.arm.widget.MySectionBar;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.ITalkFile;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.ActivityNavigator;
import unnamed.ConfigManager;
import unnamed.DimenUtils;
import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.MetisEventReporter;
import unnamed.NetworkUtils;
import unnamed.PhoneStateHelper;
import unnamed.Placement;
import unnamed.PopupMenuWindow;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.TipPopup;

/**
 * Concrete subclasses implement onMute, restoreSound, onClipClick and downloadVideo. The public
 * fields are shared view and playback state that the handler, onClick and the lifecycle methods
 * all read and write.
 */
public abstract class LocalMediaPlayerFragment extends BaseVideoFragment {
    public static final String HISTORY_ITEM_DATA = "history_item_data";
    public static final String WITH_CAMERA_TAG = "withCamera";
    private static final String QUERY_DEVICE_LIST_TAG = "get_devices_from_history";
    private static final String QUERY_ALARM_INFO_TAG = "search_notification_details_by_msgid_action";
    /**
     * The login name is appended to this key before it is stored, so the clip tip shows once per
     * account.
     */
    private static final String SHOW_CLIP_TIP = "history_clip_tipstoast"; // shared preference flag
    /**
     * Set to false when the guide layout is tapped, and read in initParams with true as the
     * default, so the guide shows until it is dismissed once.
     */
    private static final String LOCAL_VIDEO_GUIDE = "local_video_guide"; // shared preference flag
    /**
     * Holds the user's sound switch, loaded into soundStatus. While it is false, configSound never
     * mutes.
     */
    private static final String SOUND_TYPE = "switch_history_sounde";
    /**
     * Hides the top bar, bottom bar and toggle button. It is sent with a 5000 ms delay, and
     * removing the message is how the code keeps the bars on screen.
     */
    private static final int MSG_UI_HIDDEN_CONTROL_BAR = 1;
    /**
     * These msg.what values are handled in mHandler. The no-file, failed and play-failed messages
     * carry a String or null in obj, because of the cast, and an error code in arg1.
     */
    private static final int MSG_UI_PLAY_VIDEO = 1000;
    private static final int MSG_UI_SEARCH_FAILED = 1001;
    private static final int MSG_UI_SEARCH_FINISHED = 1009;
    private static final int MSG_UI_SEARCH_NO_FILE = 1010;
    private static final int MSG_UI_PLAY_FAILED = 1011;
    /**
     * These are the values of playType read by togglePlay. IDLE and CANCEL_SEARCH both start
     * playback, PLAYING pauses and PAUSED resumes.
     */
    private static final int IDLE_STATE = -1;
    private static final int PLAYING_STATE = 1;
    private static final int PAUSED_STATE = 2;
    private static final int CANCEL_SEARCH_STATE = 3;
    /**
     * These are the values of mPlaySource, taken from the record's video source list or from the
     * title bar popup. Only TYPE_SOFT_SOURCE plays in videoView, gets volume control and loads a
     * file list.
     */
    private static final int TYPE_CLOUD_SOURCE = 0;
    private static final int TYPE_SOFT_SOURCE = 1;
    private static final int TYPE_SD_SOURCE = 2;

    /**
     * Registered in initParams only when an activity is attached, and unregistered in onDestroy
     * under the same condition.
     */
    public RingerModeReceiver receiver;
    public Handler timerHandler;
    public boolean soundStatus;
    public int areaId;
    public RelativeLayout detailLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout statusLayout;
    public RelativeLayout guideLayout;
    public RotateAnimation animation;
    public CustomTitlebar titleBar;
    public String deviceId;
    public TextView noFileText;
    public TextView tipText;
    public TextView retryText;
    public TextView liveText;
    public PointWaitingView waitingView;
    public boolean searching;
    public MySectionBar sectionBar;
    public String alarmBeginTime;
    public String alarmEndTime;
    public String oemDeviceId;
    public String channel;
    public String location;
    public String notificationId;
    public HistoryDeviceFragment mHistoryDeviceFragment;
    public IPCameraBo mIPCameraBo;
    public boolean mIsGuideLayoutShow;
    public boolean videoAccessMode;
    public ImageView portraitButton;
    public SharedPreferencesManager mSharedPreferencesManager;
    public ImageView toggleButton;
    public SharedPreferencesManager mAreaIdSharedPerferecesManager;
    public ImageView downloadButton;
    public ClipPageDialog customClipDialog;
    public ImageView orientationButton;
    public ImageView fileSourceImage;
    public boolean videoSourceStatus;
    public ImageView soundImage;
    public boolean volumeControlEnabled;
    public ImageView loadingIcon;
    public LinearLayout clipButton;
    public boolean mIsMultipleDevices;
    public TextView clipText;
    public boolean isGuide;
    public TextView durationText;
    public boolean controlStatus;
    public TextView currentTimeText;
    public TextView locationText;
    public int costStatus;
    public DownArrowView arrowView;
    public SeekBar progressBar;
    /**
     * Holds the first entry of the record's source list. reloadVideo copies it back into
     * mPlaySource, which replaces any choice made in the popup.
     */
    public int defaultSourceStatus;
    public View backgroundView;
    /**
     * Reset to 0 for every record, so the first listed source is always the one used.
     */
    public int sourceIndex;
    public IjkVideoView videoView;
    public int sourceCount;
    public FrameLayout topBar;
    public FrameLayout videoContainer;
    public List<Integer> videoSourcesCopy;
    public LinearLayout bottomBar;
    public HistoryNotificationDataBean notificationBean;
    public boolean ready = false;
    /**
     * RingerModeReceiver compares this field with PLAYING_STATE. It starts at 0, which equals none
     * of the state constants, and it is separate from playType.
     */
    public int playState = 0;
    public int playType = IDLE_STATE;
    public List<Integer> progressMarks = new Vector<>();
    public List<String> historyTags = new ArrayList<>();
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;//1:竖屏-portrait   2：横屏-landscape
    /**
     * A value of 0 or less sends clip clicks and reloadVideo to onVideoResume instead of clipping
     * or toggling.
     */
    public int playDuration = -1;
    public int defaultIndex = 0;
    /**
     * onClick checks this flag before finishPage. setLayout clears it in landscape and sets it
     * back in portrait.
     */
    public boolean isBackEnabled = true;
    /**
     * loadFileList fills this list for the soft source only. Every other source leaves it empty.
     */
    public List<ITalkFile> TalkFiles = new ArrayList<>();
    /**
     * Holds the popup choice: TYPE_CLOUD_SOURCE, TYPE_SD_SOURCE, or -1 for the third entry.
     */
    public int selectItem = -1;
    public int mPageIndex = 0;
    public int mPlaySource = TYPE_SOFT_SOURCE;
    public List<Integer> videoSources = new ArrayList<>();
    /**
     * onDestroyView posts the evaluation action only when locationToast is 0 and locationContainer
     * is above 0, and it then zeroes both.
     */
    public int locationContainer;
    public int locationToast;
    /**
     * Handles the UI messages listed above and runs the progress Runnable. timerHandler points to
     * this same object.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler;
    public Runnable mTask;

    public LocalMediaPlayerFragment() {
        new ArrayList<>();
        locationContainer = 0;
        locationToast = 0;
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // and every case below touches views, so the fragment must be created on the main thread.
        // The view fields it uses are only assigned in initParams, so no message may arrive before
        // that.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Called when playback actually starts: it shows the guide if it is enabled,
                    // sets up the overlay icons, starts the progress loop and schedules the bars
                    // to hide.
                    case MSG_UI_PLAY_VIDEO:
                        updateGuideState();
                        // The loading icon is hidden 800 ms later through its own view queue, so
                        // clearing mHandler's callbacks does not cancel this step.
                        loadingIcon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingIcon.setVisibility(View.GONE);
                            }
                        }, 800L);
                        // Both icons become visible only if statusLayout is GONE at this moment.
                        // configPlayIcon hides statusLayout only afterwards, so a status layout
                        // still showing here keeps the icons hidden for this message.
                        fileSourceImage.setVisibility(statusLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        soundImage.setVisibility(statusLayout.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
                        // The source icon appears only for beta users with video access mode on,
                        // and its image follows mPlaySource. A source outside the three types
                        // keeps whatever image was there before.
                        if (isBetaUser() && videoAccessMode) {
                            if (videoAccessMode) {
                                switch (mPlaySource) {
                                    case TYPE_SOFT_SOURCE:
                                        fileSourceImage.setImageResource(2131558599);
                                        break;
                                    case TYPE_SD_SOURCE:
                                        fileSourceImage.setImageResource(2131558601);
                                        break;
                                    case TYPE_CLOUD_SOURCE:
                                        fileSourceImage.setImageResource(2131558600);
                                        break;
                                }
                            }
                        } else {
                            fileSourceImage.setVisibility(View.GONE);
                        }
                        // configSound runs after the visibility lines above, so it has the final
                        // say on soundImage: visible when muted with the sound switch on, hidden
                        // otherwise.
                        configPlayIcon();
                        configSound();

                        // Starts the progress loop after 100 ms, and the hide message hides the
                        // controls 5 s later unless something removes it first.
                        mHandler.postDelayed(mTask, 100L);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UI_HIDDEN_CONTROL_BAR), 5000L);
                        break;
                    // Ends the search state first, then shows the no-file tip over the player.
                    case MSG_UI_SEARCH_NO_FILE:
                        stopSearching();
                        showNoFileLayout((String) msg.obj, msg.arg1);
                        break;
                    case MSG_UI_SEARCH_FAILED:
                        stopSearching();
                        // When offline, the error layout is used with an empty level, which picks
                        // the noFileText branch of showLayoutByLevel. When online, the no-file tip
                        // is shown instead. Both icons end up hidden either way.
                        if (!NetworkUtils.isNetworkConnected(getActivity())) {
                            showLayoutByLevel("", "error");
                        } else {
                            showNoFileLayout((String) msg.obj, msg.arg1);
                            fileSourceImage.setVisibility(View.GONE);
                            soundImage.setVisibility(View.GONE);
                        }
                        fileSourceImage.setVisibility(View.GONE);
                        soundImage.setVisibility(View.GONE);
                        break;
                    case MSG_UI_PLAY_FAILED:
                        stopSearching();
                        showNoFileLayout((String) msg.obj, msg.arg1);
                        break;
                    case MSG_UI_HIDDEN_CONTROL_BAR:
                        topBar.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        toggleButton.setVisibility(View.GONE);
                        break;
                    // The search reached the end of the records, so the finish layout is shown.
                    case MSG_UI_SEARCH_FINISHED:
                        finishSearching();
                        break;
                    default:
                        break;
                }
            }
        };
        // Because this is the same Handler, clearing either field in onDestroyView clears both.
        timerHandler = mHandler;
        // refreshes the playback progress every 300 ms
        mTask = new Runnable() {
            @Override
            public void run() {
                // Each run calls onVideoDestroy and posts itself again. The loop ends only when
                // mTask is removed from mHandler, as pauseVideo, stopSearching, finishSearching,
                // onDetailSelected and onDestroyView do.
                onVideoDestroy();
                mHandler.postDelayed(mTask, 300L);
            }
        };
    }

    /**
     * Does nothing when the activity is detached or the network is unavailable. All values are
     * sent as strings, so areaId 5 goes out as "5", and notificationId must already belong to the
     * current record.
     */
    public final void querySearNotificationDetails() {
        if (isActivityAttached(getActivity()) && NetworkUtils.isNetworkAvailable(getActivity())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("tag", QUERY_ALARM_INFO_TAG);
            map.put("notificationId", notificationId);
            map.put("areaId", String.valueOf(areaId));
            SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().searchNotificationDetails(map);
        }
    }

    /**
     * Ends playback after the last record. playType returns to IDLE, so the next togglePlay calls
     * startVideo, and the finish layout replaces the player.
     */
    public void finishSearching() {
        resetPlayIcon();
        playType = IDLE_STATE;
        mHandler.removeCallbacks(mTask);
        searching = false;
        showLayoutByLevel("SEARCH_SUCCESS", "finish");
        fileSourceImage.setVisibility(View.GONE);
        soundImage.setVisibility(View.GONE);
    }

    /**
     * The notification id is added only when it is non-empty, and the play source is always set,
     * for example 1 for the soft source.
     */
    public IMetisInfoMsg getExtraInfo() {
        IMetisInfoMsg msgInfo = new IMetisInfoMsg();
        if (!TextUtils.isEmpty(notificationId)) {
            msgInfo.setNotificationId(notificationId);
        }
        msgInfo.setPlaySource(mPlaySource);//码流类型
        return msgInfo;
    }

    /**
     * 获取绑定设备列表后打开相同oed对应设备的预览
     */
    public void openCamera(List<IPCameraBo> list) {
        IPCameraBo device = null;
        // Picks the first entry whose OEM device id equals oemDeviceId. Null entries and entries
        // with an empty id are skipped, and a null oemDeviceId matches nothing.
        for (IPCameraBo dev : list) {
            if (dev != null && !TextUtils.isEmpty(dev.getOEMDeviceId())) {
                if (dev.getOEMDeviceId().equals(oemDeviceId)) {
                    device = dev;
                    break;
                }
            }
        }

        // If there is no match or no activity, nothing opens. Otherwise the device is passed to
        // MediaPlayerActivity as JSON under deviceData, with clickindex set to 1.
        if (device != null) {
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceData", BeanParser.getBeanToJson(device));
                bundle.putString("clickindex", "1");
                ActivityNavigator.startActivity(getContext(), MediaPlayerActivity.class, bundle);
            }
        }
    }

    /**
     * add historyDeviceFragment
     */
    public final void initHistoryListFragment() {
        // The child fragment is built from the current alarmBeginTime, deviceId, notificationId,
        // location and areaId, so initParams must fill them first. commitAllowingStateLoss lets
        // the add go through even after the state has been saved.
        getChildFragmentManager().beginTransaction().add(2131296677,
                mHistoryDeviceFragment = HistoryDeviceFragment.newInstance(WITH_CAMERA_TAG,
                        alarmBeginTime, deviceId, notificationId, location, areaId), WITH_CAMERA_TAG)
                .commitAllowingStateLoss();

        // The field is assigned inside the add call above, so it is non-null when the listener is
        // attached.
        mHistoryDeviceFragment.setDetailListener(new HistoryDeviceFragment.DetailSelectListener() {

            @Override
            public void onDetailSelected(HistoryNotificationDataBean detail, String noticeId) {
                // Switches the player to the record chosen in the list, resetting the overlays and
                // source before restarting playback.
                notificationBean = detail;
                deviceId = detail.getDeviceId();
                costStatus = detail.getCostStatus();
                // videoSources and videoSourcesCopy become the same list object. getVideoSource
                // must not return null because size() is called on it, and an empty list keeps the
                // previous mPlaySource, defaultSourceStatus and sourceCount.
                videoSources = videoSourcesCopy = detail.getVideoSource();
                sourceIndex = 0;
                if (videoSources.size() > 0) {
                    sourceCount = videoSources.size();
                    mPlaySource = defaultSourceStatus = videoSources.get(sourceIndex);
                }
                videoSourceStatus = detail.getVideoSourceStatus();
                // notificationId changes before querySearNotificationDetails so the query asks for
                // the new record, and mPlaySource is settled before loadFileList, which reads it.
                notificationId = noticeId;
                detailLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                querySearNotificationDetails();
                loadFileList(detail);
                bottomBar.setVisibility(View.GONE);
                toggleButton.setVisibility(View.GONE);
                if (statusLayout.getVisibility() == View.VISIBLE) {
                    statusLayout.setVisibility(View.GONE);
                }
                noFileText.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                waitingView.setVisibility(View.GONE);
                retryText.setVisibility(View.GONE);
                liveText.setVisibility(View.GONE);
                alarmBeginTime = detail.getAlarmBeginLocalTime();
                alarmEndTime = detail.getAlarmEndLocalTime();
                // A new IPCameraBo is created only if none exists. Only picture and location
                // fields change here, while the OEM fields set in initParams stay as they were.
                if (null == mIPCameraBo) {
                    mIPCameraBo = new IPCameraBo();
                }
                mIPCameraBo.setPicNameType(detail.getPicNameType());
                mIPCameraBo.setPicUrl(detail.getPicName());
                mIPCameraBo.setLocation(detail.getLocation());
                fileSourceImage.setVisibility(View.GONE);
                soundImage.setVisibility(View.GONE);
                currentTimeText.setText("00:00");
                loadingIcon.setVisibility(View.VISIBLE);
                // The progress loop stops before onVideoComplete and before onVideoResume starts
                // the new record, so no tick reaches the old one.
                mHandler.removeCallbacks(mTask);
                onVideoComplete();
                // The soft source renders into videoView. Other sources hide it and show
                // backgroundView, which initViews passed to onVideoViewAttached.
                if (mPlaySource == TYPE_SOFT_SOURCE) {
                    videoView.setVisibility(View.VISIBLE);
                    backgroundView.setVisibility(View.GONE);
                } else {
                    videoView.setVisibility(View.GONE);
                    backgroundView.setVisibility(View.VISIBLE);
                }
                onFullScreenChanged(false);
                onVideoResume();
            }
        });
    }

    /**
     * Clears TalkFiles on every call. Only the soft source copies the record's files, and a null
     * or empty list leaves TalkFiles empty, so callers must choose mPlaySource first.
     */
    public final void loadFileList(HistoryNotificationDataBean notificationBean) {
        TalkFiles.clear();
        if (mPlaySource == TYPE_SOFT_SOURCE) {
            List<ITalkFile> tempFiles = notificationBean.getFileList();
            if (tempFiles != null && !tempFiles.isEmpty()) {
                TalkFiles.addAll(tempFiles);
            }
        }
    }

    //设为全屏布局
    public final void setFullscreenLayout() {
        // The status view and orientation button are hidden, the video and background fill the
        // parent, and the bottom bar becomes a 55 dp strip pinned to the bottom with the top bar
        // shown.
        titleBar.getmViewStatus().setVisibility(View.GONE);
        orientationButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(videoParams);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(55.0F));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setBackgroundResource(2131558967);
        bottomBar.setLayoutParams(buttonParams);
        videoContainer.setLayoutParams(videoParams);
        topBar.setVisibility(View.VISIBLE);
    }

    //设为竖屏布局
    public void setPortraitLayout() {
        titleBar.getmViewStatus().setVisibility(View.VISIBLE);
        orientationButton.setVisibility(View.VISIBLE);
        // Sizes the video to the screen width at 16:9: a 1080 px wide display gives 1080 * 9 / 16
        // = 607 px after integer division. getActivity must be non-null.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int imageHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                screenWidth, imageHeight);
        videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoContainer.setLayoutParams(videoParams);
        backgroundView.setLayoutParams(videoParams);
        // The height is read back from the params just set, so it equals imageHeight. A 44 dp bar
        // with a top margin of containerHeight minus 44 dp sits over the video's bottom edge.
        int containerHeight = videoContainer.getLayoutParams().height;
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(44.0F));
        buttonParams.setMargins(0, containerHeight - ScreenUtils.dpToPx(44.0F), 0, 0);

        bottomBar.setLayoutParams(buttonParams);
        bottomBar.setBackgroundResource(2131558967);
        topBar.setVisibility(View.GONE);
    }

    public final void updateGuideState() {
        guideLayout.setVisibility(mIsGuideLayoutShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false when there is no record or no begin time. The interval comes from the module
     * manager unless it is 0, in which case 60 is used, and CommonUtils.periodOfTime compares the
     * begin time with now using that interval.
     */
    public final boolean isRecordInPeriod() {
        if (null == notificationBean || TextUtils.isEmpty(notificationBean.getBeginTime())) {
            return false;
        }
        String beginTime = notificationBean.getBeginTime();
        int interval = SessionManager.getInstance().getModuleManager().getRecordInterval() != 0
                ? SessionManager.getInstance().getModuleManager().getRecordInterval() : 60;
        return CommonUtils.periodOfTime(beginTime, System.currentTimeMillis(), interval);
    }

    // the back button is ignored while the player is in landscape
    public void disableBackPress() {
        // Only the back branch in onClick reads this flag.
        isBackEnabled = false;
    }

    /**
     * Sound is muted only when the saved sound switch is on and the phone is muted; every other
     * case plays sound. The soft source is controlled only through setVolumeLevel, while other
     * sources also use onMute and restoreSound. The sound icon is visible only while muted.
     */
    public final void configSound() {
        if (soundStatus) {
            if (isActivityAttached(getActivity()) && CommonUtils.isPhoneMuted(getActivity())) {
                if (mPlaySource != TYPE_SOFT_SOURCE) {
                    onMute();
                    Logger2.info("loadSoundWithBeta", "关闭了声音");
                }
                // setVolumeLevel has an effect only while volumeControlEnabled is set and a soft
                // source is playing. For other sources, the muting is done by onMute just above.
                setVolumeLevel(0);
                soundImage.setVisibility(View.VISIBLE);
                soundImage.setImageResource(2131558904);
            } else {
                Logger2.info("loadSoundWithBeta", "打开了声音1");
                if (mPlaySource != TYPE_SOFT_SOURCE) {
                    restoreSound();
                }
                setVolumeLevel(2);
                soundImage.setVisibility(View.GONE);
            }
        } else {
            Logger2.info("loadSoundWithBeta", "打开了声音2");
            if (mPlaySource != TYPE_SOFT_SOURCE) {
                restoreSound();
            }
            setVolumeLevel(2);
            soundImage.setVisibility(View.GONE);
        }
    }

    public final void setLayout() {
        // screenOrientation holds a Configuration value, updated in onConfigurationChanged before
        // setLayout runs.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationButton.setImageResource(2131558827);
            setFullscreenLayout();
            // In landscape the controls hide after 5 s, and back is ignored until the layout
            // returns to portrait.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UI_HIDDEN_CONTROL_BAR), 5000L);
            titleBar.setVisibility(View.GONE);
            // The cast requires the host activity to be a BaseActivity.
            if (isActivityAttached(getActivity())) {
                ((BaseActivity) getActivity()).setFullScreen(true);
            }
            disableBackPress();
        } else {
            // In portrait any pending hide is cancelled, so the controls stay in whatever
            // visibility they already have.
            mHandler.removeMessages(MSG_UI_HIDDEN_CONTROL_BAR);
            setPortraitLayout();
            titleBar.setVisibility(View.VISIBLE);
            if (isActivityAttached(getActivity())) {
                ((BaseActivity) getActivity()).setFullScreen(false);
            }
            enableBackPress();
        }
    }

    /**
     * Sets PAUSED so the next togglePlay calls resumeVideo, then stops the progress loop, calls
     * onVideoStart and switches the toggle image. onPause goes through here as well.
     */
    public final void pauseVideo() {
        playType = PAUSED_STATE;
        mHandler.removeCallbacks(mTask);
        onVideoStart();
        pauseFileList();
    }

    /**
     * Runs only when the activity is attached and the network is connected, so taps made while
     * offline do nothing.
     */
    public final void reloadVideo() {
        if (isActivityAttached(getActivity()) && NetworkUtils.isNetworkConnected(getActivity())) {
            mPlaySource = defaultSourceStatus;
            detailLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            querySearNotificationDetails();
            // With no known duration, onVideoResume restarts loading. Otherwise the status layout
            // is hidden, togglePlay acts on the current playType, and the time text goes back to
            // 00:00.
            if (playDuration <= 0) {
                onVideoResume();
            } else {
                statusLayout.setVisibility(View.GONE);
                togglePlay();
                currentTimeText.setText("00:00");
            }
            bottomBar.setVisibility(View.GONE);
        }
    }

    public void enableBackPress() {
        isBackEnabled = true;
    }

    /**
     * Sets PLAYING, restarts the progress loop after 100 ms, calls onVideoStop and shows the pause
     * image, in contrast to startVideo, which calls onVideoResume.
     */
    public final void resumeVideo() {
        playType = PLAYING_STATE;
        mHandler.postDelayed(mTask, 100L);
        onVideoStop();
        showPauseIcon();
    }

    /**
     * Uses the session's area id rather than the areaId field, tags the request with
     * QUERY_DEVICE_LIST_TAG, and starts spinning the title bar's right icon.
     */
    public void requestDeviceList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", SessionManager.getInstance().getAreaId());
        SessionManager.getInstance().getModuleManager().getDeviceModule().getAllDeviceInfo(params, QUERY_DEVICE_LIST_TAG);
        titleBar.setRightIcon(2131559029);
        startAnimation(titleBar.getRightIconView());
    }

    /**
     * Rotates the view about its centre over 2000 ms, repeating without end and reversing
     * direction each cycle. The rotation is kept in the animation field so onDestroyView can
     * cancel it.
     */
    public final void startAnimation(ImageView imageView) {
        animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000L);
        AnimationSet animationSet = new AnimationSet(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(animation);
        animationSet.setDuration(2000L);
        imageView.startAnimation(animationSet);
    }

    /**
     * Only notch screens change. In portrait the orientation button gets 40 dp of right padding,
     * and in landscape none, using the orientation stored at the time of the call.
     */
    public void updateButtonPadding() {
        if (!isActivityAttached(getActivity())) {
            return;
        }
        if (PhoneStateHelper.hasNotchScreen(getActivity())) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                orientationButton.setPadding(0, 0, DimenUtils.dp2px(getActivity(), 40.0F), 0);
            } else {
                orientationButton.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Returns at once when there is no context, so nothing changes once detached. Otherwise only
     * tipText, with its top image, is left visible over the player, and the toggle button and
     * bottom bar are hidden.
     */
    public final void showNoFileLayout(String replayLevel, int errorCode) {
        if (getContext() == null) {
            return;
        }
        statusLayout.setVisibility(View.VISIBLE);
        noFileText.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        waitingView.setVisibility(View.GONE);
        liveText.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        setCompoundDrawables(tipText, 2131558733);
        tipText.setText("" + getResources().getString(2131755610));
        toggleButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Acts only when volumeControlEnabled is set, videoView exists, the source is soft and the
     * player is playing. Level 0 mutes both channels, and any other level uses the current volume.
     */
    public final void setVolumeLevel(int volumeLevel) {
        if (volumeControlEnabled) {
            if (videoView != null && mPlaySource == TYPE_SOFT_SOURCE && videoView.isPlaying()) {
                if (volumeLevel == 0) {
                    videoView.getMediaPlayer().setVolume(0.0f, 0.0f);
                } else {
                    // The current volume is scaled linearly with 15 as full scale, so a value of 6
                    // gives 6 / 15 = 0.4 on both channels.
                    int defaultValue = CommonUtils.getCurrentVolume(getContext());
                    videoView.getMediaPlayer().setVolume(defaultValue / 15.0f, defaultValue / 15.0f);
                }
            }
        }
    }

    @Override
    public void initVideoPlayer() {
        mHandler.removeMessages(MSG_UI_HIDDEN_CONTROL_BAR);
        setPortraitLayout();
        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * pauseFileList and resetPlayIcon set one image, and showPauseIcon and configPlayIcon set the
     * other, so toggleButton always shows one of two states.
     */
    public void pauseFileList() {
        toggleButton.setImageResource(2131558758);
    }

    /**
     * Also hides the status layout, which is why MSG_UI_PLAY_VIDEO checks statusLayout before
     * calling it.
     */
    public final void configPlayIcon() {
        toggleButton.setImageResource(2131558760);
        statusLayout.setVisibility(View.GONE);
    }

    public final void showPauseIcon() {
        toggleButton.setImageResource(2131558760);
    }

    public void resetPlayIcon() {
        toggleButton.setImageResource(2131558758);
    }

    /**
     * The bounds are set by hand because TextView.setCompoundDrawables uses the drawable's current
     * bounds. The drawable goes above the text.
     */
    public void setCompoundDrawables(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The flag is stored as false before the tip shows, so the tip appears once per login name.
     * The popup points at clipButton from above.
     */
    public final void showClipToast() {
        mSharedPreferencesManager.putData(SHOW_CLIP_TIP + SessionManager.getInstance().getLoginName(), Boolean.FALSE);
        TipPopup window = new TipPopup(getActivity());
        window.setAnchorView(clipButton);
        window.setDirection(Placement.TipDirection.TOP);
        window.setText(getStringRes(2131755434));
        window.show();
    }

    /**
     * detailLayout is hidden and statusLayout shown even when the context check returns early.
     * currentstate must not be null, because switching on a null String throws, and values other
     * than "finish" and "error" change nothing further.
     */
    public void showLayoutByLevel(String replayLevel, String currentstate) {
        detailLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        if (getContext() == null) {
            return;
        }
        switch (currentstate) {
            case "finish":
                bottomBar.setVisibility(View.VISIBLE);
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    topBar.setVisibility(View.GONE);
                } else {
                    topBar.setVisibility(View.VISIBLE);
                }
                toggleButton.setVisibility(View.GONE);
                noFileText.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                waitingView.setVisibility(View.GONE);
                retryText.setVisibility(View.GONE);
                liveText.setVisibility(View.GONE);
                setCompoundDrawables(tipText, 2131558996);
                tipText.setText(getResources().getString(2131755736));
                break;
            case "error":
                bottomBar.setVisibility(View.GONE);
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    topBar.setVisibility(View.GONE);
                } else {
                    topBar.setVisibility(View.VISIBLE);
                }
                toggleButton.setVisibility(View.GONE);
                // replayLevel must not be null here. For SEARCH_NO_FILE inside the record period,
                // the waiting view, retry text and live text appear; outside the period, the
                // no-file tip appears. Any other level shows noFileText.
                if (replayLevel.equals("SEARCH_NO_FILE")) {
                    if (isRecordInPeriod()) {
                        noFileText.setVisibility(View.GONE);
                        waitingView.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.GONE);
                        retryText.setVisibility(View.VISIBLE);
                        liveText.setVisibility(View.VISIBLE);
                    } else {
                        noFileText.setVisibility(View.GONE);
                        tipText.setVisibility(View.VISIBLE);
                        waitingView.setVisibility(View.GONE);
                        retryText.setVisibility(View.GONE);
                        liveText.setVisibility(View.GONE);
                        setCompoundDrawables(tipText, 2131558733);
                        tipText.setText(getResources().getString(2131755610));
                    }
                } else {
                    waitingView.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                    liveText.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                    noFileText.setVisibility(View.VISIBLE);
                    noFileText.setText(getResources().getString(2131755737));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets PLAYING and starts the progress loop before onVideoResume, which togglePlay uses from
     * IDLE and from cancelled searches.
     */
    public final void startVideo() {
        playType = PLAYING_STATE;
        mHandler.postDelayed(mTask, 100L);
        onVideoResume();
    }

    /**
     * Marks the search as cancelled, so a later togglePlay calls startVideo. It stops the progress
     * loop, calls onVideoComplete and resets the toggle image.
     */
    public final void stopSearching() {
        playType = CANCEL_SEARCH_STATE;
        mHandler.removeCallbacks(mTask);
        onVideoComplete();
        resetPlayIcon();
    }

    /**
     * Prefers the list cached under myDevicesList, then the device module's list. Only when both
     * are null or empty does it request a fresh list instead of opening a camera.
     */
    @SuppressWarnings("unchecked")
    public final void loadDeviceList(boolean isFromRetry) {
        List deviceList = (List) readFromPaper("myDevicesList");
        if (null == deviceList) {
            deviceList = SessionManager.getInstance().getModuleManager().getDeviceModule().getIpcameraBos();
        }
        if (deviceList != null && deviceList.size() > 0) {
            openCamera(deviceList);
        } else {
            requestDeviceList();
        }
    }

    /**
     * Any playType other than the four constants, such as 0, makes this call do nothing.
     */
    public final void togglePlay() {
        if (playType == PLAYING_STATE) {
            pauseVideo();
        } else if (playType == IDLE_STATE) {
            startVideo();
        } else if (playType == PAUSED_STATE) {
            resumeVideo();
        } else if (playType == CANCEL_SEARCH_STATE) {
            startVideo();
        }
    }

    @Override
    public void onClick(View v) {
        // The ids compared below are the ones used to find the views in initParams: clipButton,
        // downloadButton, portraitButton, orientationButton, toggleButton, guideLayout and the
        // status texts.
        int i = v.getId();
        if (i == 2131296501) {
            // The first tap for each login name only shows the tip. Later taps clip when
            // playDuration is known, or call onVideoResume when it is not and the detail layout is
            // hidden.
            if ((Boolean) mSharedPreferencesManager.getData(SHOW_CLIP_TIP + SessionManager.getInstance().getLoginName(), Boolean.TRUE)) {
                showClipToast();
            } else if (getActivity() != null) {
                if (playDuration <= 0) {
                    if (detailLayout.getVisibility() != View.VISIBLE) {
                        onVideoResume();
                    }
                } else {
                    onClipClick();
                }
            }
        } else if (i == 2131296596) {
            // mIPCameraBo must be set, from the arguments or a selected record. Without cloud
            // service for its cost status, the subscription page opens and nothing is downloaded.
            if (!ConfigManager.getInstance().hasCloudService(mIPCameraBo.getCostStatus())) {
                openSubscribeService(buildSubscriptionUrl(deviceId));
                return;
            }
            downloadVideo();
        } else if (i == 2131296691) {
            mHandler.removeMessages(MSG_UI_HIDDEN_CONTROL_BAR);
            setPortraitLayout();
            updateButtonPadding();
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (i == 2131296692) {
            // Requests the opposite orientation, and the layout change follows in
            // onConfigurationChanged. The padding is updated using the orientation from before
            // this change.
            updateButtonPadding();
            setScreenOrientation(screenOrientation != Configuration.ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (i == 2131296694) {
            // Rapid repeated taps are dropped so togglePlay is not called twice in a row.
            if (CommonUtils.isFastClick()) {
                return;
            }
            togglePlay();
        } else if (i == 2131296844) {
            if (isBackEnabled) {
                finishPage();
            }
        } else if (i == 2131296875) {
            // Opens the live camera that matches oemDeviceId. The liveText branch at the end does
            // the same with false.
            loadDeviceList(true);
        } else if (i == 2131296877) {
            // Shows three labelled entries with icons next to the second right title icon, shifted
            // left by its width plus 100 dp. The listener compares against the same label
            // literals, so the two must stay identical.
            List<Integer> icons = Arrays.asList(2131558685, 2131558693, 2131558683);
            PopupMenuWindow popupMenu = new PopupMenuWindow(getContext());
            popupMenu.show(titleBar.getmIvRight2View(),
                    -(titleBar.getmIvRight2View().getWidth() + ScreenUtils.dpToPx(100.0F)), 40, icons,
                    "\u4e91\u5b58\u50a8", "TF\u5361", "\u81ea\u52a8");
            popupMenu.setOnItemClickListener(new PopupMenuWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name, int position) {
                    Logger2.debug("clickPopItem", name);
                    // The first two entries set mPlaySource and selectItem and change the title
                    // icon. The third resets selectItem to -1 but leaves mPlaySource unchanged.
                    // Nothing reloads here, and reloadVideo later overwrites mPlaySource with
                    // defaultSourceStatus.
                    switch (name) {
                        case "\u4e91\u5b58\u50a8":
                            mPlaySource = TYPE_CLOUD_SOURCE;
                            selectItem = TYPE_CLOUD_SOURCE;
                            titleBar.setRight2Icon(2131558684);
                            break;
                        case "TF\u5361":
                            mPlaySource = TYPE_SD_SOURCE;
                            selectItem = TYPE_SD_SOURCE;
                            titleBar.setRight2Icon(2131558692);
                            break;
                        default:
                            selectItem = -1;
                            titleBar.setRight2Icon(2131558682);
                            break;
                    }
                }
            });
        } else if (i == 2131297252) {
            // The dismissal is saved, so the next initParams reads false and the guide stays
            // hidden.
            guideLayout.setVisibility(View.GONE);
            mIsGuideLayoutShow = false;
            mSharedPreferencesManager.putData(LOCAL_VIDEO_GUIDE, Boolean.FALSE);
        } else if (i == 2131297677 || i == 2131297678 || i == 2131297698) {
            // Any of the three status texts triggers reloadVideo.
            reloadVideo();
        } else if (i == 2131297697) {
            loadDeviceList(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is stored before setLayout reads it, and the video hook gets the
        // configuration last.
        screenOrientation = newConfig.orientation;
        setLayout();
        onVideoConfigurationChanged(newConfig);
    }

    /**
     * This removes the receiver registered in initParams; the null check covers the case where the
     * activity was missing at registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Clearing both handlers removes the progress loop and any pending hide message before the
     * views go away. timerHandler must be set by then. The stay-duration event uses the same key
     * as the one reported in initParams.
     */
    @Override
    public void onDestroyView() {
        if (animation != null) {
            animation.cancel();
        }
        timerHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        onVideoPause();
        IMetisInfoMsg info = new IMetisInfoMsg();
        info.setNotificationId(notificationId);
        MetisEventReporter.reportDeviceMessage(mIPCameraBo, "duration_history_record_stay",
                "\u5386\u53f2\u8bb0\u5f55\u505c\u7559\u65f6\u957f", EVENT_LEVEL.INFO, info, "", "", true, false);
        // Reported only when the cloud source was playing, locationToast is 0, locationContainer
        // is above 0 and the Location_Playback evaluation is enabled. Both counters are zeroed
        // first.
        if (mPlaySource == TYPE_CLOUD_SOURCE && 0 == locationToast && 0 < locationContainer
                && SessionManager.getInstance().getEvaluationConfig().isEvaluationEnabled("Location_Playback")) {
            locationToast = 0;
            locationContainer = 0;
            MarketUtils.postEvaluationAction("Location_Playback");
        }
    }

    @Override
    public void onPause() {
        // Lets the screen turn off and pauses, leaving playType at PAUSED for onResume.
        super.onPause();
        if (getView() != null) {
            getView().setKeepScreenOn(false);
        }
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gets whatever mIPCameraBo holds, which stays null until the arguments or a selected
        // record create it.
        OemSDKFactory.initOemSDK(mIPCameraBo);
        if (getView() != null) {
            getView().setKeepScreenOn(true);
        }
        // After onPause, playType is PAUSED, so togglePlay resumes. On the first resume it is
        // IDLE, so togglePlay starts playback. playType is then set to PLAYING in every case.
        togglePlay();
        playType = PLAYING_STATE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        // backgroundView goes to onVideoViewAttached, so initParams must have found it before this
        // runs.
        bottomBar.setEnabled(true);
        onVideoViewAttached(backgroundView);
        //控制sectionBar不响应触摸事件
        sectionBar.setEnabled(false);
        // Dragging removes the pending hide so the bars stay visible. The player seeks only when
        // the drag ends, with the bar's final progress.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeMessages(MSG_UI_HIDDEN_CONTROL_BAR);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onVideoProgress(seekBar.getProgress());
                Logger2.info("hnf", "onStopTrackingTouch ");
            }
        });
        // In landscape, touching the bottom bar cancels the pending hide, and lifting the finger
        // schedules it again for 5 s. Returning true consumes the event, while portrait passes
        // touches on.
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //in portrait , don't refresh current state
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mHandler.removeMessages(MSG_UI_HIDDEN_CONTROL_BAR);
                        return true;
                    case MotionEvent.ACTION_UP:
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UI_HIDDEN_CONTROL_BAR), 5000L);
                        return true;
                }

                return false;
            }
        });
    }

    @Override
    public void initListeners() {
        // Every listed view sends its clicks to onClick in this fragment. videoContainer is only
        // made clickable and gets no listener here.
        portraitButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        clipButton.setOnClickListener(this);
        videoContainer.setClickable(true);
        orientationButton.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        noFileText.setOnClickListener(this);
        tipText.setOnClickListener(this);
        retryText.setOnClickListener(this);
        liveText.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // Only calls onVideoBuffering, so any default state comes from that hook.
        onVideoBuffering();
    }

    @Override
    public void initParams() {
        if (getActivity() != null) {
            // Listens for both ringer-mode and volume changes, but RingerModeReceiver acts only on
            // the ringer action.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.RINGER_MODE_CHANGED");
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            receiver = new RingerModeReceiver();
            getActivity().registerReceiver(receiver, filter);
        }
        // Two stores are used: the default one for the sound switch, guide and clip flags, and one
        // keyed by getPreCode for video access mode.
        mSharedPreferencesManager = SharedPreferencesManager.getInstance(getContext());
        mAreaIdSharedPerferecesManager = SharedPreferencesManager.getInstance(getContext(), getPreCode());
        // Defaults apply on first use: the sound switch is off, video access mode is off and the
        // guide is shown. Video access mode is read from the beta screen's account-and-home preferences.
        soundStatus = (Boolean) mSharedPreferencesManager.getData(SOUND_TYPE, Boolean.FALSE);
        videoAccessMode = (Boolean) mAreaIdSharedPerferecesManager.getData("switch_video_access_mode", Boolean.FALSE);
        mIsGuideLayoutShow = (Boolean) mSharedPreferencesManager.getData(LOCAL_VIDEO_GUIDE, Boolean.TRUE);
        // Reports the start of the stay-duration event under the same key that onDestroyView
        // reports when the view goes away.
        MetisEventReporter.reportDeviceEvent(null, "duration_history_record_stay",
                "\u5386\u53f2\u8bb0\u5f55\u505c\u7559\u65f6\u957f", null, "", "", true, true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String itemData = bundle.getString(HISTORY_ITEM_DATA);
            // An empty item string returns here, which also skips every view lookup and the layout
            // setup below, so all view fields stay null.
            if (TextUtils.isEmpty(itemData)) {
                return;
            }
            // The JSON must contain notification data, because the lines after this dereference
            // notificationBean without a check.
            SocketEventBase socketEventBase = GsonUtil.jsonToBean(itemData, SocketEventBase.class);
            notificationBean = socketEventBase.getNotificationData();
            notificationId = socketEventBase.getNotificationId();
            deviceId = notificationBean.getDeviceId();
            areaId = notificationBean.getAreaId();
            alarmBeginTime = notificationBean.getAlarmBeginLocalTime();
            alarmEndTime = notificationBean.getAlarmEndLocalTime();
            oemDeviceId = notificationBean.getOEMDeviceId();
            channel = notificationBean.getChannel();
            location = notificationBean.getLocation();
            notificationBean.getCostStatus();
            List<Integer> sources = notificationBean.getVideoSource();
            videoSources = sources;
            sourceIndex = 0;
            // An empty or null source list leaves mPlaySource at its default, TYPE_SOFT_SOURCE,
            // which loadFileList then reads.
            if (sources != null && sources.size() > 0) {
                sourceCount = videoSources.size();
                mPlaySource = defaultSourceStatus = videoSources.get(sourceIndex);
            }
            notificationBean.getVideoSourceStatus();
            querySearNotificationDetails();
            loadFileList(notificationBean);

            // Copies the OEM connection details, channel, picture and cost status into mIPCameraBo
            // for onResume, downloads and event reports.
            if (null == mIPCameraBo) {
                mIPCameraBo = new IPCameraBo();
            }
            mIPCameraBo.setOEM(notificationBean.getOEMName());
            mIPCameraBo.setChannelNo(notificationBean.getChannel());
            mIPCameraBo.setOEMDeviceId(notificationBean.getOEMDeviceId());
            mIPCameraBo.setOEMPin(notificationBean.getOEMPin());
            mIPCameraBo.setPicNameType(notificationBean.getPicNameType());
            mIPCameraBo.setPicUrl(notificationBean.getPicName());
            mIPCameraBo.setLocation(notificationBean.getLocation());
            mIPCameraBo.setCostStatus(notificationBean.getCostStatus());
            mIPCameraBo.setAreaId(areaId);
        }
        // Views are looked up in the activity's hierarchy, not the fragment's. The layout is
        // inflated into videoContainer first, so the lookups after it can find views inside it.
        videoContainer = getActivity().findViewById(2131297171);
        videoContainer.addView(View.inflate(mActivity, 2131493194, null));
        backgroundView = getActivity().findViewById(2131297786);
        videoView = getActivity().findViewById(2131296765);
        guideLayout = getActivity().findViewById(2131297252);
        locationText = getActivity().findViewById(2131296693);
        detailLayout = getActivity().findViewById(2131297259);
        emptyLayout = getActivity().findViewById(2131297263);
        ProgressBar loadingBar = getActivity().findViewById(2131296847);
        loadingIcon = getActivity().findViewById(2131296817);
        titleBar = getActivity().findViewById(2131297788);
        RelativeLayout contentLayout = getActivity().findViewById(2131297043);
        titleBar.setAction(this);
        portraitButton = getActivity().findViewById(2131296691);
        toggleButton = getActivity().findViewById(2131296694);
        clipButton = getActivity().findViewById(2131296501);
        clipText = getActivity().findViewById(2131296502);
        downloadButton = getActivity().findViewById(2131296596);
        arrowView = getActivity().findViewById(2131296594);
        ImageView videoImage = getActivity().findViewById(2131296768);
        orientationButton = getActivity().findViewById(2131296692);
        RelativeLayout controlLayout = getActivity().findViewById(2131297241);
        progressBar = getActivity().findViewById(2131297186);
        sectionBar = getActivity().findViewById(2131297187);
        durationText = getActivity().findViewById(2131296603);
        currentTimeText = getActivity().findViewById(2131296541);
        topBar = getActivity().findViewById(2131296702);
        bottomBar = getActivity().findViewById(2131296697);
        statusLayout = getActivity().findViewById(2131297247);
        noFileText = getActivity().findViewById(2131297677);
        tipText = getActivity().findViewById(2131297678);
        retryText = getActivity().findViewById(2131297698);
        liveText = getActivity().findViewById(2131297697);
        waitingView = getActivity().findViewById(2131297755);
        fileSourceImage = getActivity().findViewById(2131296866);
        soundImage = getActivity().findViewById(2131296865);
        LinearLayout infoLayout = getActivity().findViewById(2131296969);
        TextView infoText = getActivity().findViewById(2131297631);
        // The controls start hidden and appear only once a search finishes or the layout changes.
        bottomBar.setVisibility(View.GONE);
        toggleButton.setVisibility(View.GONE);
        locationText.setText(!TextUtils.isEmpty(location) ? location : "");

        // With video access mode on, the title bar shows the same second right icon that the
        // popup's third entry restores.
        if (videoAccessMode) {
            titleBar.setRight2Icon(2131558682);
        }
        applyStatusBarHeight(titleBar.getmViewStatus());
        // The portrait layout needs the views found above, and the history fragment needs the ids
        // and times parsed from the arguments.
        setPortraitLayout();
        initHistoryListFragment();
        onFullScreenChanged(false);
    }

    /**
     * configSound calls this for non-soft sources when the sound switch is on and the phone is
     * muted.
     */
    public abstract void onMute();

    /**
     * configSound calls this for non-soft sources in every case that is not muted.
     */
    public abstract void restoreSound();

    /**
     * Called from the clip button once the tip has been seen and playDuration is above 0.
     */
    public abstract void onClipClick();

    /**
     * Called from the download button only when cloud service exists for the camera's cost status.
     */
    public abstract void downloadVideo();

    @Override
    public int getLayoutId() {
        // The layout resource this fragment inflates.
        return 2131493087;
    }

    /**
     * This is an inner class, so it reads playState and calls configSound on the enclosing
     * fragment. Ringer changes re-apply sound only while playState equals PLAYING_STATE and an
     * activity is attached.
     */
    public class RingerModeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && getActivity() != null
                    && intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                if (playState == PLAYING_STATE) {
                    configSound();
                }
            }
        }
    }
}
