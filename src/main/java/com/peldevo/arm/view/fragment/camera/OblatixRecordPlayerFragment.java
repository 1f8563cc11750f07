/*
 * Plays the history recordings of one notification, choosing among the sources listed in
 * videoSources. For cloud (0) and device (2) records, searchRecordsAndPlay queues startSearchTask
 * on an IO worker, which calls dispatchSearch; the search methods fall through to the next source
 * when empty or failing, and hand the sorted list back on the UI thread to onSearchSuccess or
 * onSearchError. onSearchSuccess sums clip lengths through accumulateRecord, which also starts the
 * first SDK playback, while source 1 plays TalkFiles on the ijk videoView with no search. Player
 * outcomes arrive as Messages in handleMessage, which updates progress, moves currentIndex and
 * reports events, while UI timing goes to timerHandler. resetState clears the source flags,
 * totals, clip index and source index that otherwise carry over from one search to the next.
 */
package com.peldevo.arm.view.fragment.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.peldevo.arm.R;
import com.peldevo.arm.entity.ClipBean;
import com.peldevo.arm.service.DownHistoryVideoService;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.widget.ClipPageDialog;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.business.oem.oblatix.OBLATIXOemParams;
import com.peldevo.business.oem.oblatix.OBLATIXSdkPlayerModule;
import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.ITalkFile;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.DialogBuilder;
import unnamed.Logger2;
import unnamed.MetisEventReporter;
import unnamed.NetworkUtils;
import unnamed.PlaybackTracker;
import unnamed.SessionManager;
import unnamed.ZoomGestureHandler;

/**
 * Plays the history recordings of one notification. Cloud (mPlaySource 0) and device (mPlaySource
 * 2) records play through the OBLATIX SDK player on sdkVideoView. Source 1 plays TalkFiles through the
 * ijk videoView. Play codes come back through handleMessage.
 */
public class OblatixRecordPlayerFragment extends LocalMediaPlayerFragment implements Handler.Callback {
    /**
     * Surface for the SDK player, set in onVideoViewAttached from the attached view; its surface
     * callbacks create mOpenSDKModule.
     */
    public VideoView sdkVideoView;
    /**
     * Created in surfaceCreated through OemSDKFactory and null until the surface first exists,
     * which is why most callers check it before use.
     */
    public OBLATIXSdkPlayerModule mOpenSDKModule;
    /**
     * Clips of the current source, indexed by currentIndex: EZDeviceRecordFile, EZCloudRecordFile
     * or ITalkFile objects. A transcoding result replaces it just before a download.
     */
    public List recordFiles;
    /**
     * Stays -1 until a transcoding result arrives; it then holds the clip index that was playing,
     * and startDownloadService sends it together with currentVideo 0.
     */
    public int paseindex = -1;
    /**
     * Taken from mOpenSDKModule on the first surface; once it is non-null, later surfaceCreated
     * calls only rebind the holder, and the zoom code acts only while it is set.
     */
    public EZPlayer ezPlayer;
    /**
     * One gesture handler shared by both video views; updateVideoSize sizes its area.
     */
    public ZoomGestureHandler listener = null;

    /**
     * Scale of the zoom gesture in progress, where 0 means no zoom is active; updateZoom sets it
     * and stopZoom clears it.
     */
    public float mScale = 0.0f;
    /**
     * Last zoom passed to applyZoomRegion, starting at 1.0 so an unzoomed view does not clear the
     * region again.
     */
    public float lastScale = 1.0f;

    /**
     * Length of each clip in milliseconds, in the order of recordFiles; filled by accumulateRecord
     * or, for TalkFiles, from seconds times 1000.
     */
    public List<Long> durations = new ArrayList<>();
    /**
     * Start of the current clip in epoch milliseconds; onVideoDestroy subtracts it from the OSD
     * time to get progress, and refreshDownloadState formats it to look it up in the downloading
     * list.
     */
    public long timeshift;
    /**
     * Start Calendar of the current SDK clip; onVideoProgress clones it and adds the seek offset.
     */
    public Calendar start2;
    /**
     * Index into recordFiles, durations and TalkFiles of the clip on screen; starts at 0 and is
     * set back to 0 by resetState.
     */
    public int currentIndex;
    /**
     * Holds the stored sound setting read by restoreSound; null until onVideoViewAttached.
     */
    public LocalInfo localInfo;
    /**
     * Receives the SDK play codes; created in onVideoViewAttached.
     */
    public Handler handler;
    /**
     * Set once the device search has run, whatever its result; searchCloudRecords reads it to
     * decide whether an empty cloud result may still fall back.
     */
    public boolean paused;
    /**
     * Set once the cloud search has run; searchDeviceRecords reads it the same way paused is read
     * on the cloud side.
     */
    public boolean restored;
    /**
     * Set once onSearchSuccess has spent its single delayed retry; with paused and restored also
     * set, handleMessage reports that every source failed.
     */
    public boolean destroyed;
    /**
     * Counts failed transcoding requests; downloadVideo resets it and handleEventFailure allows
     * one retry.
     */
    public int retryCount;
    public int searchTimes;

    /**
     * Stores data in the arguments bundle under history_item_data, so it survives fragment
     * recreation.
     */
    public static OblatixRecordPlayerFragment newInstance(String data) {

        Bundle bundle = new Bundle();
        bundle.putString("history_item_data", data);
        OblatixRecordPlayerFragment fragment = new OblatixRecordPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the last path segment of a URL that carries a query string, or "" otherwise.
     */
    public static String getFileNameFromUrl(String url) {
        // Example: for a/b/clip.mp4?x=1 the part before the question mark is a/b/clip.mp4 and the
        // result is clip.mp4. Input without a question mark, or with no slash before it, gives the
        // empty string, and a null url throws inside the try and also gives the empty string.
        String fileName = "";
        try {
            if (url.contains("?")) {
                String path = url.substring(0, url.indexOf("?"));
                if (path.contains("/")) {
                    fileName = path.substring(path.lastIndexOf('/') + 1);
                }
            }
        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * A clip source picked in selectItem overrides mPlaySource. Sources 0 and 2 search off the UI
     * thread through startSearchTask; any other source is handled in the UI-thread branch below,
     * which plays TalkFiles, already filled, with ijk.
     */
    private void searchRecordsAndPlay() {
        if (selectItem != -1) {
            mPlaySource = selectItem;
        }
        if (mPlaySource != 1) {
            // Without the SDK instance neither search can run, so the method returns and no
            // listener callback ever fires.
            if (EZGlobalSDK.getInstance() == null) {
                return;
            }
            startSearchTask(notificationId, (Activity) mContext, mPlaySource, new OBLATIXSdkPlayerModule.EZDeviceRecordFileListener() {
                @Override
                public void onSearchError(String msgId, String errorMsg, int errorCode) {
                    // A search started for an earlier notificationId may still be running, so
                    // results for any other id are dropped.
                    if (!notificationId.equals(msgId)) {
                        return;
                    }
                    // playDuration -1 marks the failed search; downloadVideo then takes the
                    // no-recording branch because it is not above 0.
                    playDuration = -1;
                    Logger2.info("hnf", "走了onSearchError---" + errorCode);
                    // The error goes to handleMessage as code 99, with the SDK error code in arg1
                    // and its message in obj.
                    sendHandlerMessage(handler, 99, errorCode, errorMsg);
                }

                @Override
                public void onSearchSuccess(String msgId, List files) {
                    if (!notificationId.equals(msgId)) {
                        return;
                    }
                    try {
                        // From here playDuration holds the number of clips, not a time; a null
                        // list becomes an empty one so the loop below simply does not run.
                        recordFiles = files != null ? files : new ArrayList<>();
                        playDuration = files != null ? files.size() : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only durations is cleared; totalTime and progressMarks keep adding up until
                    // resetState clears them before a fresh search.
                    durations.clear();
                    for (int i = 0; i < playDuration; i++) {
                        // accumulateRecord returns true only when the SDK player does not exist
                        // yet, which ends this callback before the views are switched and without
                        // a retry.
                        if (accumulateRecord(recordFiles, i)) {
                            return;
                        }
                    }
                    // Example: two clips of 30 s and 45 s give totalTime 75000, the duration label
                    // shows the 75 s total, currentTimeText shows the first clip's 30 s and the
                    // progress bar max becomes 30.
                    if (totalTime > 0 && playDuration != 0) {
                        sdkVideoView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        if (playDuration >= 1) {
                            durationText.setText(CommonUtils.formatSomeTime(totalTime));
                            currentTimeText.setText(CommonUtils.formatSomeTime(durations.get(currentIndex)));
                            progressBar.setMax((int) (durations.get(currentIndex) / 1000));
                            updateClipIndexLabel();
                        }
                        return;
                    }
                    // The first empty result switches to the device source and retries once
                    // through retryOrFail; a second empty result reports code 99 with 999910.
                    if (!destroyed) {
                        destroyed = true;
                        mPlaySource = 2;
                        retryOrFail(999910, "走了Tf重试查询final失败了");
                    } else {
                        sendHandlerMessage(handler, 99, 999910, "走了延时Tf重试查询final失败了");
                    }
                }
            });
            // Counted right after the search is queued, before any result arrives, and skipped
            // once the retry flag is set.
            if (!destroyed) {
                Logger2.debug("enterplay", "startVideo");
                recordStayEvent("event_enter_play_history_times", "进入历史记录的播放次数", "", "");
            }
        } else if (isActivityAttached(getActivity())) {
            // Runs on the UI thread because it touches the views, and because with no TalkFiles it
            // may move on to the next source and call this method again.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TalkFiles.size() == 0) {
                        // With no TalkFiles but a source left, the next entry of videoSources is
                        // tried; with none left, control falls through to the else branch below,
                        // which reports 999911.
                        if (sourceIndex < sourceCount - 1) {
                            sourceIndex++;
                            mPlaySource = videoSources.get(sourceIndex);
                            searchRecordsAndPlay();
                            return;
                        }
                    }
                    // volumeControlEnabled guards the one-time ijk library load, and
                    // onVideoComplete later reads it to know whether the ijk view was used.
                    if (!volumeControlEnabled) {
                        TalkFiles.size();
                        volumeControlEnabled = true;
                        IjkMediaPlayer.loadLibrariesOnce(null);
                        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                    }
                    if (TalkFiles.size() > 0) {
                        sdkVideoView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        durations.clear();
                        // Each TalkFile gets the alarm begin time of the notification as its start
                        // time.
                        for (int i = 0; i < TalkFiles.size(); i++) {
                            TalkFiles.get(i).setStartTime(notificationBean.getAlarmBeginLocalTime());
                        }
                        recordFiles = TalkFiles;
                        for (ITalkFile file : TalkFiles) {
                            // getVideoDuration is in seconds; durations keeps milliseconds to
                            // match the SDK branch.
                            durations.add(file.getVideoDuration() * 1000L);
                        }
                        playDuration = durations.size();
                        videoView.setVideoPath(TalkFiles.get(currentIndex).getFileName());
                        Logger2.debug("enterplay", "mIjkVideoView");
                        recordStayEvent("event_enter_play_history_times", "进入历史记录的播放次数", "", "");
                        // Once prepared, the player starts and 205 is posted, so handleMessage
                        // sets up the bar, labels and load reports just as it does for cloud and
                        // device clips.
                        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(IMediaPlayer mp) {
                                mp.start();
                                sendHandlerMessage(handler, 205, 0, "");
                            }
                        });
                    } else {
                        sendHandlerMessage(handler, 99, 999911, "aijia播放源没有搜索出来");
                    }
                    // Errors post 206 with the ijk what code and the file name cut from the
                    // current URL, and returning true marks the error as handled;
                    // showPlaybackError maps the code to a tip.
                    videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(IMediaPlayer mp, int what, int extra) {
                            String url = "";
                            try {
                                url = TalkFiles.get(currentIndex).getFileName();
                            } catch (Exception e) {
                            }
                            sendHandlerMessage(handler, 206, what, getFileNameFromUrl(url));
                            return true;
                        }
                    });
                    // At the last clip the view stops and 201 is posted, and handleMessage's 201
                    // branch then finds no next clip and finishes; otherwise the next TalkFile is
                    // loaded here directly.
                    videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer mp) {
                            if (currentIndex == playDuration - 1) {
                                videoView.stopPlayback();
                                sendHandlerMessage(handler, 201, 0, "");
                            } else {
                                currentIndex++;
                                detailLayout.setVisibility(View.VISIBLE);
                                toggleButton.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                videoView.setVideoPath(TalkFiles.get(currentIndex).getFileName());
                                Logger2.debug("enterplay", "mIjkVideoView");
                                recordStayEvent("event_enter_play_history_times", "进入历史记录的播放次数", "", "");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sum of SDK clip lengths in milliseconds; only resetState sets it back to 0.
     */
    public long totalTime;

    /**
     * Adds the length of clip i to totalTime, durations and progressMarks; progressMarks keeps the
     * running end of each clip in seconds, so clips of 30 s and 45 s give marks 30 and 75. Because
     * searching stays true after the first start, only the first clip is handed to the SDK player.
     * Returns true, after the length is recorded, when the player module is missing; items of any
     * other type are skipped and return false.
     */
    public final boolean accumulateRecord(List files, final int i) {
        if (files.get(i) instanceof EZDeviceRecordFile) {
            EZDeviceRecordFile file = (EZDeviceRecordFile) files.get(i);
            long ts = file.getStopTime().getTimeInMillis() - file.getStartTime().getTimeInMillis();
            totalTime += ts;
            durations.add(ts);
            progressMarks.add((int) (totalTime/1000));
            Logger2.info("hnf", "time   " + i + " ===" + totalTime);
            if (mOpenSDKModule == null) {
                return true;
            }

            if (!searching) {
                searching = true;
                mOpenSDKModule.startPlayback(files.get(i));
                timeshift = file.getStartTime().getTimeInMillis();
                start2 = file.getStartTime();
                long endTime = file.getStopTime().getTimeInMillis();
            }
            // Tracking runs for every device clip, not only for the one that was started.
            PlaybackTracker.trackPlayback("", mIPCameraBo);
        } else if (files.get(i) instanceof EZCloudRecordFile) {
            EZCloudRecordFile file = (EZCloudRecordFile) files.get(i);
            long ts = file.getStopTime().getTimeInMillis() - file.getStartTime().getTimeInMillis();
            totalTime += ts;
            durations.add(ts);
            progressMarks.add((int) (totalTime/1000));
            Logger2.info("hnf", "time   " + i + " ===" + totalTime);

            if (mOpenSDKModule == null) {
                return true;
            }

            // Same steps as the device branch, without the playback tracking.
            if (!searching) {
                searching = true;
                mOpenSDKModule.startPlayback(files.get(i));
                timeshift = file.getStartTime().getTimeInMillis();
                start2 = file.getStartTime();
                long endTime = file.getStopTime().getTimeInMillis();
            }
        }
        return false;
    }

    /**
     * Does nothing when handler is null, as it is before onVideoViewAttached. The code goes in
     * Message.what and the value named what goes in arg1.
     */
    public void sendHandlerMessage(Handler handler, int first, int what, Object msg2) {
        if (handler == null)
            return;
        Message message = Message.obtain();
        message.what = first;
        message.arg1 = what;
        message.obj = msg2;
        handler.sendMessage(message);
    }

    /**
     * Only sources 0 (cloud) and 2 (device) search; any other value returns without calling the
     * listener. Both searches pass BaseException up to startSearchTask.
     */
    public final void dispatchSearch(Calendar start, Calendar stop, int mChannelNo, int playSource, final String msgId, final Activity context, final OBLATIXSdkPlayerModule.EZDeviceRecordFileListener listener) throws BaseException {
        switch (playSource) {
            case 0:
                searchCloudRecords(msgId, start, stop, mChannelNo, context, listener);
                break;
            case 2:
                searchDeviceRecords(msgId, start, stop, mChannelNo, context, listener);
                break;
        }
    }

    /**
     * Runs on the worker thread started in startSearchTask, because the SDK search blocks. paused
     * marks the device as searched. An empty result while the cloud is not yet searched moves on
     * to the next source, if one is left. Otherwise the result is filtered and sorted, then handed
     * to the listener.
     */
    public final void searchDeviceRecords(final String msgId, Calendar start, Calendar stop, int mChannelNo, final Activity context, final OBLATIXSdkPlayerModule.EZDeviceRecordFileListener listener) throws BaseException {
        // Blocking SDK call over the range built in startSearchTask; it may return null, which is
        // counted as zero files.
        List<EZDeviceRecordFile> ezDeviceRecordFiles = EZGlobalSDK.getInstance().searchRecordFileFromDevice(oemDeviceId, mChannelNo, start, stop);
        Logger2.info("hnf","tf");
        paused=true;
        int size=0;
        if (ezDeviceRecordFiles != null) {
            size = ezDeviceRecordFiles.size();
        }
        final int foundCount=size;
        // An empty result falls through to the next source only while the cloud has not been
        // searched; once restored is set, the empty list goes straight to the listener.
        if (size==0&&!restored&&sourceIndex<sourceCount - 1){
            if (sourceIndex<sourceCount - 1) {
                sourceIndex++;
                mPlaySource = videoSources.get(sourceIndex);
                // The search goes on in this same worker thread, while source 1 calls
                // searchRecordsAndPlay, which switches to the UI thread.
                if (mPlaySource == 0) {
                    searchCloudRecords(msgId, start, stop, mChannelNo, context, listener);
                } else if (mPlaySource == 1&&TalkFiles.size()>0) {
                    searchRecordsAndPlay();
                }else{
                    notifyDeviceRecords(msgId, context, listener, foundCount, ezDeviceRecordFiles);
                }

            }
        } else{
            if (size > 0) {
                Iterator<EZDeviceRecordFile> it = ezDeviceRecordFiles.iterator();
                boolean isMatch = false;
                while (it.hasNext()) {
                    EZDeviceRecordFile d = it.next();
                    // Files starting before this fixed cutoff are removed. size and foundCount still
                    // count them, so an all-removed result reaches the listener as an empty list.
                    if (d.getStartTime().getTimeInMillis() < 946656000000L) {
                        it.remove();
                        isMatch = true;
                    }
                }
                if (isMatch) {
                    Logger2.debug("msgId=" + notificationId,
                            "oemDeviceId=" + oemDeviceId);
                }
            }
            if (size > 1) {
                // Ascending start time puts the earliest clip at index 0, so currentIndex and
                // durations follow play order.
                Collections.sort(ezDeviceRecordFiles, new Comparator<EZDeviceRecordFile>() {
                    @Override
                    public int compare(EZDeviceRecordFile lhs, EZDeviceRecordFile rhs) {
                        if (lhs.getStartTime().getTimeInMillis() > rhs.getStartTime().getTimeInMillis()) {
                            return 1;
                        } else if (lhs.getStartTime().getTimeInMillis() < rhs.getStartTime().getTimeInMillis()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            notifyDeviceRecords(msgId, context, listener, foundCount, ezDeviceRecordFiles);
        }
    }

    /**
     * The listener is called on the UI thread because it updates views. count is only logged. The
     * list may be null, which onSearchSuccess turns into an empty list.
     */
    public final void notifyDeviceRecords(final String msgId, Activity context, final OBLATIXSdkPlayerModule.EZDeviceRecordFileListener listener, int count, final List<EZDeviceRecordFile> ezDeviceRecordFiles) {
        Logger2.info("hnf","ezDeviceRecordFiles size "+count);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSearchSuccess(msgId,  ezDeviceRecordFiles);
            }
        });
    }

    public final void searchCloudRecords(final String msgId, Calendar start, Calendar stop, int mChannelNo, final Activity context, final OBLATIXSdkPlayerModule.EZDeviceRecordFileListener listener) throws BaseException {
        // Works like searchDeviceRecords, with restored as its own searched flag and paused
        // standing for the device.
        final List<EZCloudRecordFile> ezCloudRecordFiles = EZGlobalSDK.getInstance().searchRecordFileFromCloud(oemDeviceId, mChannelNo, start, stop);
        Logger2.info("hnf","cloud");
        restored=true;
        int size=0;
        if(ezCloudRecordFiles!=null ) {
            size= ezCloudRecordFiles.size();
        }
        Logger2.info("hnf","ezCloudRecordFiles size "+size);
        // An empty cloud result moves on only while the device has not been searched yet.
        if (size==0&&!paused&&sourceIndex<sourceCount-1){
            if (sourceIndex<sourceCount-1) {
                sourceIndex++;
                mPlaySource=videoSources.get(sourceIndex);
                if (mPlaySource==2){
                    searchDeviceRecords(msgId,start,stop,mChannelNo,context,listener);
                } else  if (mPlaySource==1&&TalkFiles.size()>0){
                    searchRecordsAndPlay();
                }else{
                    // For source 1 without TalkFiles or any other source, the empty or null list
                    // is reported.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchSuccess(msgId,  ezCloudRecordFiles);
                        }
                    });
                }

            }
        } else{
            if (size > 0) {
                Iterator<EZCloudRecordFile> it = ezCloudRecordFiles.iterator();
                boolean isMatch = false;
                while (it.hasNext()) {
                    EZCloudRecordFile d = it.next();
                    if (d.getStartTime().getTimeInMillis() < 946656000000L) {
                        it.remove();
                        isMatch = true;
                    }
                }
                if (isMatch) {
                    Logger2.debug("msgId=" + notificationId,
                            "oemDeviceId=" + oemDeviceId);
                }
            }
            if (size > 1) {
                Collections.sort(ezCloudRecordFiles, new Comparator<EZCloudRecordFile>() {
                    @Override
                    public int compare(EZCloudRecordFile lhs, EZCloudRecordFile rhs) {
                        if (lhs.getStartTime().getTimeInMillis() > rhs.getStartTime().getTimeInMillis()) {
                            return 1;
                        } else if (lhs.getStartTime().getTimeInMillis() < rhs.getStartTime().getTimeInMillis()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            // Cover URLs are added in sorted clip order, so historyTags index i matches clip i
            // once resetState has emptied the list; loadCoverPicture and buildClipBeans read it by
            // that index.
            if (ezCloudRecordFiles != null) {
                for (EZCloudRecordFile file : ezCloudRecordFiles) {
                    historyTags.add(file.getCoverPic());
                }
            }
            final int finalSize = ezCloudRecordFiles != null ? ezCloudRecordFiles.size() : 0;
            // Cover pictures are requested before the listener runs; loadCoverPicture downloads
            // those of later clips only when more than one tag exists, and shows the others.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < finalSize; i++) {
                        if (finalSize < 1) {
                            break;
                        }
                        loadCoverPicture(i, loadingIcon,true);
                    }
                    listener.onSearchSuccess(msgId,  ezCloudRecordFiles);
                }
            });
        }

    }

    /**
     * One ClipBean per entry of durations, with the current clip selected; nothing is shown when
     * the activity is detached.
     */
    public void showClipDialog() {
        if (!isActivityAttached(getActivity())) {
            return;
        }
        customClipDialog = ClipPageDialog.newInstance(buildClipBeans(durations.size(), currentIndex), 0.0F);
        customClipDialog.show(getActivity().getSupportFragmentManager(), "clip");
    }
    /**
     * The playDuration parameter shadows the field and is the number of beans. Cloud clips carry a
     * picture: clip 0 uses the camera picture and type from mIPCameraBo, later clips use
     * historyTags with a fixed type string, or an empty name when historyTags holds at most one
     * entry. Other sources get beans without pictures. Example: three clips with clipindex 1 give
     * beans selected false, true, false.
     */
    public ArrayList<ClipBean> buildClipBeans(int playDuration, int clipindex) {
        ArrayList<ClipBean> clipBeans = new ArrayList<>();
        if (mPlaySource==0) {
            clipBeans.clear();
            if (playDuration > 0) {
                String picuri;
                for (int i = 0; i < playDuration; i++) {
                    ClipBean bean = new ClipBean();
                    HistoryNotificationDataBean picbean = new HistoryNotificationDataBean();
                    if (i==0){
                        picuri=mIPCameraBo.getPicUrl();
                    }else{
                        picuri=historyTags.size()>1?historyTags.get(i):"";
                    }
                    picbean.setPicName(picuri);
                    picbean.setOEMPin(mIPCameraBo.getOEMPin());
                    picbean.setPicNameType(i==0?mIPCameraBo.getPicNameType():"ezvizurl");
                    bean.setHistoryNotificationDataBean(picbean);
                    bean.setTime(durations.get(i));
                    bean.setShowPic(true);
                    if (i == clipindex) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                    clipBeans.add(bean);
                }
            }
        }else{
            clipBeans.clear();
            if (playDuration > 0) {
                for (int i = 0; i < playDuration; i++) {
                    ClipBean bean = new ClipBean();
                    HistoryNotificationDataBean picbean = new HistoryNotificationDataBean();
                    bean.setHistoryNotificationDataBean(picbean);
                    bean.setTime(durations.get(i));
                    bean.setShowPic(false);
                    if (i == clipindex) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                    clipBeans.add(bean);
                }
            }
        }
        return clipBeans;
    }
    /**
     * Formats the camera location and the 1-based clip number into the timeout string or the
     * coming-soon string; downloadVideo uses the false branch for its no-recording error.
     */
    public final String getPlaybackLabel(boolean isTimeOut) {
        if (isTimeOut){
            return String.format(getResources().getString(R.string.history_url_lose), mIPCameraBo.getLocation(), currentIndex + 1 + "");
        }else{
            return String.format(getResources().getString(R.string.history_cominng_soon), mIPCameraBo.getLocation(), currentIndex + 1 + "");
        }
    }

    /**
     * 播放失败提示
     */
    public final void showPlaybackError(int arg1, Object obj) {
        // A listed set of codes gets an empty tip, 400035 and 400036 get the verify-code key, and
        // any other code gets a generic text. The tip reaches timerHandler as message 1001; obj is
        // not used.
        if (getContext() == null) {
            return;
        }
        String tipText;
        switch (arg1) {
            case 101011:
            case 102003:
            case 102009:
            case 120005:
            case 380045:
            case 380121:
            case 380209:
            case 400003:
                tipText = "";
                break;
            case 400035:
            case 400036:
                tipText="verify_code_error";//验证码错误
                break;
            default:
                tipText = "Video playback failed";
                break;
        }
        Message tencentMessage = new Message();
        tencentMessage.what = 1001;
        tencentMessage.obj = tipText;
        timerHandler.sendMessage(tencentMessage);
    }

    public final void notifySearchFailed() {
        // Posts 1011 to timerHandler with no payload.
        sendHandlerMessage(timerHandler, 1011,0,"");
    }

    /**
     * With isBackEnabled set, both players are released and the activity is closed. Otherwise
     * the screen returns to portrait, and the pending hide of the bars (message 1) is cancelled.
     */
    public void togglePlayback() {
        if (isBackEnabled) {
            onVideoPause();
            closeActivity();
        }else{
            // Message 1 is the delayed hide that toggleControls and onVideoViewAttached schedule;
            // it is cancelled before the layout switches to portrait.
            timerHandler.removeMessages(1);//取消延时发送的Message
            orientationButton.setImageResource(R.mipmap.video_landscape);
            setPortraitLayout();
            updateButtonPadding();
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Plays recordFiles at currentIndex with the player of the current source, after resetting
     * progress and labels. For SDK sources it also moves timeshift and start2 to that clip's
     * start, which onVideoDestroy and onVideoProgress measure from. currentIndex has to be in
     * range first; both callers, the 201 branch and the clip-select event, set it before calling.
     */
    public final void startCurrentPlayback() {
        // Shows the download button again; refreshDownloadState on the next 205 decides whether
        // this clip is downloading.
        onFullScreenChanged(false);
        resetProgressForIndex();
        detailLayout.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        if (mPlaySource!=1) {
            mOpenSDKModule.startPlayback(recordFiles.get(currentIndex));
            if (mPlaySource==0) {
                loadingIcon.setVisibility(View.VISIBLE);
                // Cloud clips show their cover picture over the view while the clip loads.
                loadCoverPicture(currentIndex, loadingIcon,false);
                if (recordFiles != null && recordFiles.get(currentIndex) != null
                        && recordFiles.get(currentIndex) instanceof EZCloudRecordFile) {
                    long start = ((EZCloudRecordFile) recordFiles.get(currentIndex)).getStartTime().getTimeInMillis();
                    timeshift = start;
                    start2 = ((EZCloudRecordFile) recordFiles.get(currentIndex)).getStartTime();
                }
            } else{
                if (recordFiles != null && recordFiles.get(currentIndex) != null
                        && recordFiles.get(currentIndex) instanceof EZDeviceRecordFile) {
                    long start = ((EZDeviceRecordFile) recordFiles.get(currentIndex)).getStartTime().getTimeInMillis();
                    timeshift = start;
                    start2 = ((EZDeviceRecordFile) recordFiles.get(currentIndex)).getStartTime();
                }
            }
            Logger2.debug("enterplay","refreshClips");
            recordStayEvent("event_enter_play_history_times", "进入历史记录的播放次数", "", "");

        } else{
            videoView.setVideoPath(TalkFiles.get(currentIndex).getFileName());
            Logger2.debug("enterplay","mIjkVideoView");
            recordStayEvent("event_enter_play_history_times", "进入历史记录的播放次数", "", "");
        }
    }
    /**
     * currentTimeText shows the length of the current clip here, not its elapsed time, and 00:00
     * when durations is empty.
     */
    public final void resetProgressForIndex() {
        progressBar.setProgress(0);
        if (durations.size()>0) {
            currentTimeText.setText(CommonUtils.formatSomeTime(durations.get(currentIndex)));
        }else{
            currentTimeText.setText("00:00");
        }
        updateClipIndexLabel();
    }
    /**
     * Pads the 1-based number to two digits: index 0 shows 01, index 8 shows 09, and index 9 shows
     * 10.
     */
    public final void updateClipIndexLabel() {
        if (currentIndex>=9) {
            clipText.setText(String.valueOf(currentIndex+1));
        } else{
            clipText.setText("0"+(currentIndex+1));
        }
    }
    /**
     * Same padding as updateClipIndexLabel, returned as text for the download dialog.
     */
    public final String formatClipIndex() {
        if (currentIndex>=9) {
            return String.valueOf(currentIndex+1);
        } else{
            return "0"+(currentIndex+1);
        }
    }

    /**
     * Puts the search back to its first state: the three source flags, clip index, totals,
     * progress marks and source index are cleared, and mPlaySource goes back to the first entry of
     * videoSources when any exist. The network check only shows the error layout and reports it;
     * it does not stop a later search.
     */
    public final void resetState() {
        progressBar.setProgress(0);
        toggleButton.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        historyTags.clear();
        searching = false;
        searchTimes = 0;
        paused = false;
        restored = false;
        destroyed = false;
        this.totalTime=0;
        currentIndex=0;
        progressMarks.clear();
        sourceIndex=0;
        if (sourceCount>0){
            this.mPlaySource = videoSources.get(0);
        }
        if (getActivity()!=null){
            if (!NetworkUtils.isNetworkConnected(getActivity())){
                showLayoutByLevel("","error");
                MetisEventReporter.reportDeviceEvent(mIPCameraBo, "history_not_network_log",
                        "播放历史记录没有网", EVENT_LEVEL.ERROR, getExtraInfo(), "", "network error:"+NetworkUtils.isNetworkConnected(getActivity()), false, false);
                Logger2.debug("播放历史记录没有网(network error)");
            }
        }
    }

    /**
     * Queues the search on the IO pool. The range comes from alarmBeginTime and alarmEndTime, each
     * converted through CommonUtils, and channel has to parse as an int or the task throws before
     * any search runs.
     */
    public void startSearchTask(final String msgId,final Activity context,final int sp2,final OBLATIXSdkPlayerModule.EZDeviceRecordFileListener listener) {

        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                Calendar startTime = Calendar.getInstance();
                Calendar stopTime = Calendar.getInstance();

                // An empty begin time ends the task with no listener callback at all.
                if(TextUtils.isEmpty(alarmBeginTime)){
                    return;
                }

                startTime.setTimeInMillis(
                        CommonUtils.getString2Date(
                                CommonUtils.getUTCTimeStr(
                                        new Date(
                                                CommonUtils.getStartTimeFromData(
                                                        alarmBeginTime)))));//设备开始时间
                stopTime.setTimeInMillis(
                        CommonUtils.getString2Date(
                                CommonUtils.getUTCTimeStr(
                                        new Date(
                                                CommonUtils.getStartTimeFromData(
                                                        alarmEndTime)))));//设备结束时间
                int channelNo =Integer.parseInt(channel);

                try {
                    dispatchSearch(startTime, stopTime, channelNo, sp2, msgId, context, listener);
                } catch (BaseException e) {
                    // The failed source is marked as searched, so the fallback checks inside the
                    // search methods do not go back to it.
                    if (sp2 == 0) {
                        restored = true;
                        Logger2.info("hnf","cloud");
                    } else  if (sp2==2){
                        //tf
                        paused = true;
                        Logger2.info("hnf","tf");
                    }
                    // After an SDK exception the next source is tried once. If that second
                    // dispatch fails, its error goes to onSearchError. onSearchError is also
                    // sent when no sources remain.
                    if (sourceIndex<sourceCount - 1) {
                        sourceIndex++;
                        mPlaySource = videoSources.get(sourceIndex);
                        if (mPlaySource==1&&TalkFiles.size()>0){
                            searchRecordsAndPlay();
                        }else{
                            try {
                                dispatchSearch(startTime, stopTime, channelNo, mPlaySource, msgId, context, listener);
                            } catch (final BaseException e1) {
                                e1.printStackTrace();
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSearchError(msgId,  e1.getMessage(), e1.getErrorCode());
                                    }
                                });
                            }
                        }
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSearchError(msgId,  e.getMessage(), e.getErrorCode());
                            }
                        });
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  重试或者报错
     */
    public final void retryOrFail(int arg1, Object obj) {
        // With the switch_filter_tf preference on, which is its default, the search runs again;
        // onSearchSuccess has just set mPlaySource to 2, so the retry searches the device unless
        // selectItem overrides it. The estimated begin time, when the notification has one,
        // replaces alarmBeginTime first, which widens or moves the searched range.
        if ((boolean) mAreaIdSharedPerferecesManager.getData("switch_filter_tf",true)){
            if (notificationBean!=null){
                if (!TextUtils.isEmpty(notificationBean.getEstimatedBeginLocalTime())){
                    alarmBeginTime= notificationBean.getEstimatedBeginLocalTime();
                }
            }
            searchRecordsAndPlay();
            Logger2.info("hnf","走了延时Tf重试");
        }else{
            // With the preference off, the failure goes to handleMessage as code 99.
            sendHandlerMessage(handler, 99, arg1, obj);
            Logger2.info("hnf","TF重试失败了");
        }
    }

    /**
     * Source 1 first asks the server to transcode the current TalkFile, and the download service
     * then starts from handleEventSuccess; other sources start the service at once with the SDK
     * files. Exceptions are dropped.
     */
    public final void downloadOrService() {
        try {
            if (mPlaySource == 1) {
                reportVideoTranscoding();
            } else {
                startDownloadService();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 下载localMedia
     */
    public final void startDownloadService() {
        // The view is marked as downloading, then the camera goes as JSON and recordFiles as a
        // Serializable extra. currentVideo is 0 once paseindex is set, else currentIndex, and
        // currentVideoIndex carries paseindex, -1 when no transcoding took place.
        if (isActivityAttached(getActivity())) {
            onFullScreenChanged(true);
            Intent intent = new Intent();
            intent.setClass(getActivity(), DownHistoryVideoService.class);
            intent.putExtra("deviceInfo", BeanParser.getBeanToJson(mIPCameraBo));
            intent.putExtra("fileList", (Serializable) recordFiles);
            intent.putExtra("currentVideo", paseindex != -1 ? 0 : currentIndex);
            intent.putExtra("currentVideoIndex", paseindex);
            intent.putExtra("currentPlayingId", notificationId);
            getActivity().startService(intent);
        }
    }

    /**
     * 下载hls
     */
    public final void reportVideoTranscoding(){
        // Sends the notification id, the current TalkFile's file id, the area id and a tag equal
        // to the action handled in handleEventSuccess and handleEventFailure. An empty TalkFiles
        // list throws inside the try and nothing is sent.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("notificationId", notificationId);//报警消息的msgid
            map.put("fileId",TalkFiles.get(currentIndex).getFileId());//视频fileId
            map.put("tag", "video_transcoding_action");
            map.put("areaId", String.valueOf(areaId));//区域id
            SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().transcodeVideo(map);
        }catch (Exception e){
        }
    }

    @Override
    public void onClipClick() {
        showClipDialog();
    }

    @Override
    public void onMute() {
        if (mOpenSDKModule != null) {
            mOpenSDKModule.closeSound();
            Logger2.info("loadSoundWithBeta", "关闭了声音");
        }
    }

    /**
     * Shows the first cover picture and clears the search state; it does not start a search
     * itself.
     */
    @Override
    public void onVideoResume() {
        loadCoverPicture(0, loadingIcon,false);
        resetState();
    }

    @Override
    public void onVideoStart() {
        // Pauses whichever player the source uses: the SDK player for sources 0 and 2, or the ijk
        // view for source 1 when it is playing.
        if (mPlaySource!=1) {
            if (mOpenSDKModule != null) {
                mOpenSDKModule.pausePlayback();//暂停播放
            }
            Logger2.debug("======", "destroy");
        }else{
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }
    @Override
    public void onVideoStop() {
        // Resumes the player of the current source; the SDK path also turns sound on.
        if (mPlaySource != 1) {
            if (mOpenSDKModule != null) {
                mOpenSDKModule.openSound();
                mOpenSDKModule.resumePlayback();//从暂停中恢复播放
            }
        }else{
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    @Override
    public void onVideoPause() {

        // Releases both players whatever the source; togglePlayback and releaseVideoPlayer call it
        // before leaving.
        if (mOpenSDKModule != null) {
            mOpenSDKModule.release();
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
    }

    @Override
    public void onVideoComplete() {
        // The ijk view is stopped only if its libraries were loaded; playState 2 turns off
        // seeking, zoom and bar toggling, which need playState 1.
        if (mOpenSDKModule != null) {
            mOpenSDKModule.stopPlayback();// 停止播放
        }
        if (volumeControlEnabled){
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
        detailLayout.setVisibility(View.GONE);
        playState = 2;
    }

    /**
     * A player error ends the search the way a failed play does (1011 shows the failure tip).
     */
    @Override
    public void onVideoError() {
        notifySearchFailed();
    }

    @Override
    public void releaseVideoPlayer() {
        onVideoPause();
    }

    /**
     * Applies the sound setting stored in LocalInfo; nothing happens while localInfo is null, that
     * is before onVideoViewAttached.
     */
    @Override
    public void restoreSound() {
        if (mOpenSDKModule != null) {
            try {
                if (localInfo != null) {
                    if (localInfo.isSoundOpen()) {
                        mOpenSDKModule.openSound();
                    } else {
                        mOpenSDKModule.closeSound();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVideoConfigurationChanged(Configuration config) {

        updateVideoSize();
    }

    /**
     * Moves the bar to the playing position in seconds. For the SDK player it is the OSD time
     * minus timeshift: a clip starting 10:00:00 and an OSD time of 10:00:42 give 42000 ms and
     * progress 42. A time before the clip start shows 0, and a missing OSD time leaves the bar as
     * it is. The ijk view gives its position in ms.
     */
    @Override
    public void onVideoDestroy() {
        if (mPlaySource!=1) {
            if (mOpenSDKModule==null){
                return;
            }
            Calendar curOSDTime = mOpenSDKModule.getOSDTime();
            if (curOSDTime != null) {
                long current = curOSDTime.getTimeInMillis();
                long timRelative = current - timeshift;

                int progressMs = (int) timRelative;
                if (timRelative < 0) {
                    progressMs = 0;
                }
                progressBar.setProgress(progressMs/1000);
            }
        }else{
            progressBar.setProgress(videoView.getCurrentPosition()/1000);
        }

    }



    /**
     * The right title icon shows the completed state, disabled, when the request for device
     * deviceId has finished; otherwise, and also when the device is not found, it shows the
     * get-device icon, enabled.
     */
    @Override
    public void onVideoBuffering() {
        IPCameraBo ipc = findDeviceById(deviceId);
        if (ipc != null) {
            if (isRequestFinished(ipc)) {
                titleBar.getRightIconView().setEnabled(false);
                titleBar.setRightIcon(R.drawable.history_get_completed_selector);
            }else{
                titleBar.getRightIconView().setEnabled(true);
                titleBar.setRightIcon(R.drawable.history_to_getdevice_selector);
            }
        }else{
            titleBar.getRightIconView().setEnabled(true);
            titleBar.setRightIcon(R.drawable.history_to_getdevice_selector);
        }
    }
    /**
     * Seeks to progress seconds, only while playState is 1. For SDK sources the target is start2
     * plus progress: a clip starting 10:00:00 with progress 90 seeks to 10:01:30. The pending
     * mTask is removed and the cover and loading icon show until playback resumes. The ijk branch
     * only moves the bar.
     */
    @Override
    public void onVideoProgress(final int progress) {
        if (playState == 1) {
            if (mPlaySource!=1) {
                // start2 comes from accumulateRecord or startCurrentPlayback; cloning keeps it
                // unchanged for later seeks.
                Calendar calendar = (Calendar) start2.clone();
                calendar.add(Calendar.SECOND, progress);
                progressBar.setProgress(progress);
                timerHandler.removeCallbacks(mTask);
                if (mOpenSDKModule != null) {
                    detailLayout.setVisibility(View.VISIBLE);
                    toggleButton.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    loadingIcon.setVisibility(View.VISIBLE);
                    loadCoverPicture(currentIndex, loadingIcon,false);
                    mOpenSDKModule.seekPlayback(calendar);
                }
            }else{
                progressBar.setProgress(progress);
            }

        }

    }

    /**
     * Wires up the views: creates handler and gives it to the SDK params as the play-code
     * receiver, installs one gesture handler on both views, sizes its area, and creates the SDK
     * player once the surface exists.
     */
    @Override
    public void onVideoViewAttached(View view) {

        sdkVideoView=(VideoView)view;
        handler = new Handler(this);
        localInfo = LocalInfo.getInstance();
        final OBLATIXOemParams sdkParams = new OBLATIXOemParams();
        sdkParams.setIPCameraBo(mIPCameraBo);
        sdkParams.sePlayCodeHandler(this.handler);
        // In landscape the bars are scheduled to hide after 5 s through message 1.
        if (screenOrientation == 2){
            timerHandler.sendMessageDelayed(timerHandler.obtainMessage(1),5000L);
        }
         listener= new ZoomGestureHandler() {
            @Override
            public void onSingleTap(MotionEvent e) {

            }

            @Override
            public boolean canScroll(int direction) {
                LogUtil.debugLog("OblatixRecordPlayer","-canDrag-->"+direction);
                // Dragging is allowed only while playing and after the SDK player exists.
                if (playState != 1) {
                    return false;
                }
                return ezPlayer != null;
            }

            @Override
            public boolean canZoom(float scale) {
                LogUtil.debugLog("OblatixRecordPlayer", "--canZoom->"+playState);
                return playState == 1;
            }

            @Override
            public void onSwipe(int direction, float totalX, float totalY) {
                LogUtil.debugLog("OblatixRecordPlayer","onDrag:"+direction);
            }

            @Override
            public void onGestureEnd(int gesture) {
                LogUtil.debugLog("OblatixRecordPlayer","onEnd:"+gesture);
                if (ezPlayer!=null){
                    stopZoom();
                }
            }

            @Override
            public void onDoubleTapTimeout() {//单击
                LogUtil.debugLog("OblatixRecordPlayer","onSingleClick");
                toggleControls();
            }

            @Override
            public void onScale(float scale) {
                LogUtil.debugLog("OblatixRecordPlayer","onZoom:"+scale);
                if (ezPlayer!=null){
                    updateZoom(scale);
                }

            }

            @Override
            public void onViewChanged(float scale, CustomRect oRect, CustomRect curRect) {
                if (playState == 1){
                    LogUtil.debugLog("OblatixRecordPlayer","onZoomChange:"+scale+"---"+oRect.getBottom()+"-----"+curRect.getBottom());
                    float dirScale = scale;
                    // Scales just above 1 are raised to 1.1, so 1.05 becomes 1.1, while 1.0 and
                    // below pass unchanged and 1.0 can clear the zoom region.
                    if (scale>1){
                        if (scale < 1.1f){
                            dirScale = 1.1f;
                        }
                    }
                    applyZoomRegion(dirScale,oRect,curRect);

                }
            }

        };
        ((View) sdkVideoView).setOnTouchListener(listener);
        ((View) videoView).setOnTouchListener(listener);
        updateVideoSize();

        sdkVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The first surface creates the player module with this holder; a surface made
                // after a destroy reattaches the same player.
                if (ezPlayer == null) {
                    sdkParams.setPlayerSh(holder);
                    mOpenSDKModule = (OBLATIXSdkPlayerModule) OemSDKFactory.createSafeSDKPlayer(sdkParams);
                    ezPlayer = mOpenSDKModule.getmEzPlayer();
                } else {
                        ezPlayer.setSurfaceHold(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaching the holder keeps the player alive while the surface is gone.
                if (ezPlayer != null) {
                    ezPlayer.setSurfaceHold(null);
                }
            }
        });

        // One report per source type is sent here with no device; handleMessage sends the same key
        // again, with the device, when a clip of that type starts.
        MetisEventReporter.reportDeviceError(null, "duration_icloud_load_stay",
                "云存储历史记录加载需要的时长", EVENT_LEVEL.INFO, "", "",true,true);
        MetisEventReporter.reportDeviceError(null, "duration_galrivioCloud_load_stay",
                "AcmeFileCoud播放历史记录加载所需时长", EVENT_LEVEL.INFO, "", "",true,true);
        MetisEventReporter.reportDeviceError(null, "duration_tf_load_stay",
                "被切换到TF卡后播放历史记录加载需要的时长", EVENT_LEVEL.INFO, "", "",true,true);

    }

    /**
     * Only clears mScale; nothing is sent to the player.
     */
    public final void stopZoom() {
        if (ezPlayer == null) {
            return;
        }
        if (mScale != 0) {
            LogUtil.debugLog("OblatixRecordPlayer", "stopZoom stop:" + mScale);
            mScale = 0;
        }
    }


    /**
     * Tracks which side of 1.01 the gesture is on. Example: with mScale 1.5, a new scale of 0.9 is
     * on the other side, so mScale is cleared and then set to 0.9; a new scale of 1.6 is on the
     * same side and 1.5 is kept. Source 1 is skipped because the ijk view is not zoomed.
     */
    public final void updateZoom(float scale) {
        if (ezPlayer != null) {
            if (mPlaySource == 1) {
                return;
            }
            boolean iszoomStop,iszoomStart;
                iszoomStop = mScale > 1.01;
                iszoomStart = scale > 1.01;

            if (mScale != 0 && iszoomStop != iszoomStart) {
                LogUtil.debugLog("OblatixRecordPlayer", "startZoom stop:" + mScale);
                mScale = 0;
            }
            if (scale != 0 && (mScale == 0 || iszoomStop != iszoomStart)) {
                mScale = scale;
                LogUtil.debugLog("OblatixRecordPlayer", "startZoom start:" + mScale);
            }
        }
    }

    /**
     * A scale of 1.0 clears the digital zoom region only when the previous scale was different, so
     * repeated 1.0 calls do nothing; any other scale sets the region to curRect within oRect on
     * every call. lastScale ends equal to zoom either way, and player exceptions are printed and
     * ignored.
     */
    public final void applyZoomRegion(float zoom, CustomRect oRect, CustomRect curRect) {
        if (zoom ==1.0f) {
            if (lastScale==zoom){
                return;
            }
            try {
                if (ezPlayer!=null)
                //当为 false 时，清除数字缩放区域
                ezPlayer.setDisplayRegion(false, null, null);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else {
            if (lastScale==zoom){
                try {
                    if (ezPlayer!=null){
                        ezPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            return;
            }
            try {
                if (ezPlayer!=null){
                    ezPlayer.setDisplayRegion(true, oRect, curRect);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }  lastScale = zoom;
    }

    /**
     * Handles a single tap. ready flips on every call, and in both of its branches the top bar
     * flips only in landscape while playing, a visible top bar schedules the hide after 5 s and a
     * hidden one cancels it.
     */
    public final void toggleControls() {
        if (ready) {
            if (screenOrientation == 2){
                if (playState==1) {
                    topBar.setVisibility(topBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
            if (topBar.getVisibility() == View.VISIBLE) {
                //5秒后标题栏和底部栏消失
                timerHandler.sendMessageDelayed(timerHandler.obtainMessage(1),5000L);
            }else{
                timerHandler.removeMessages(1);//取消延时发送的Message
            }
        } else {
            if (screenOrientation == 2){
                if (playState == 1) {
                    topBar.setVisibility(topBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
            if (topBar.getVisibility() == View.VISIBLE) {
                //5秒后标题栏和底部栏消失
                timerHandler.sendMessageDelayed(timerHandler.obtainMessage(1),5000L);
            }else{
                timerHandler.removeMessages(1);//取消延时发送的Message
            }
        }
        // While playing, the bottom bar flips, and toggleButton follows it unless detailLayout is
        // shown. While the history_clip_tipstoast preference for this login name is true, its
        // default, a bottom bar that appears also clicks the clip button once it is posted.
        if (playState == 1) {
            bottomBar.setVisibility(bottomBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (detailLayout.getVisibility() == View.VISIBLE) {
                toggleButton.setVisibility(View.GONE);
            }else{
                toggleButton.setVisibility(bottomBar.getVisibility()==View.GONE?View.GONE:View.VISIBLE);
            }
            boolean isFirstTipsToast;
            isFirstTipsToast = (Boolean) mSharedPreferencesManager.getData("history_clip_tipstoast"+
                    SessionManager.getInstance().getLoginName(),true);
            if (bottomBar.getVisibility() == View.VISIBLE&&isFirstTipsToast) {
                clipButton.post(new Runnable() {
                    @Override
                    public void run() {
                        clipButton.performClick();
                    }
                });
            }
        }
        ready = !ready;
    }

    /**
     * The gesture area takes the screen width in portrait (screenOrientation 1) or the display
     * height otherwise, at 16:9: a width of 1080 px gives a height of 607 px after the int cast.
     */
    public final void updateVideoSize() {
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = screenOrientation == 1 ? outMetrics.widthPixels : outMetrics.heightPixels;
        //宽高比16：9  * 0.5625
        listener.init(4.0f, 0, 0, width, (int) (width * 0.5625F));
    }

    /**
     * Clip 0 uses the camera's own picture and type; a later clip uses its entry in historyTags
     * when more than one tag exists, and an empty name otherwise. With download set, only such
     * later clips are downloaded through GlideUtil, and every other case is just shown in view.
     */
    public void loadCoverPicture(int index, ImageView view, boolean download) {
        HistoryNotificationDataBean picbean = new HistoryNotificationDataBean();
        picbean.setPicName(index == 0 ? mIPCameraBo.getPicUrl() : historyTags.size() > 1 ? historyTags.get(index) : "");
        picbean.setOEMPin(mIPCameraBo.getOEMPin());
        picbean.setPicNameType(index == 0 ? mIPCameraBo.getPicNameType() : "ezvizurl");
        if (download && index != 0 && historyTags.size() > 1) {
            GlideUtil.downCoverPicture(getContext(), picbean, view);
        } else {
            GlideUtil.showCoverPicture(getContext(), picbean, view);
        }
    }

    /**
     * Sends event, info, error code and message for the current camera, together with the page's
     * extra info.
     */
    public final void recordStayEvent(String event, String info, String error_code, String error_msg) {
            MetisEventReporter.reportDeviceMessage(mIPCameraBo, event, info,
                    EVENT_LEVEL.ERROR, getExtraInfo(), error_code, error_msg, false, false);
    }

    /**
     * The second argument is sent as the event key, the third as the info text, then the error
     * code and message. findDeviceById true skips only the debug log; the report is sent in every
     * case.
     */
    public final void recordErrorEvent(boolean findDeviceById, String 播放失败原因, String errorcode, String error, String obj) {
        MetisEventReporter.reportDeviceMessage(mIPCameraBo, 播放失败原因, errorcode,
                EVENT_LEVEL.ERROR, getExtraInfo(), error, obj, false, false);
        if (findDeviceById){return;}
        Logger2.debug(errorcode + "(videoSource=" + mPlaySource + ")", "errorCode:" + error, "errorMsg:" + obj);
    }

    /**
     * Handles the codes posted to handler: the ijk listeners here post 205, 206 and 201, the
     * search paths post 99, and the other codes come through the handler given to the SDK params.
     * Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {

        Logger2.info("handleMessage","what:"+msg.what,"message.arg1:"+msg.arg1,"message.obj:"+msg.obj);

        if (handler == null) {
            return false;
        }
        switch (msg.what) {
            case 205: {
                locationContainer++;
                progressBar.setEnabled(true);
                if(durations.size()>0){
                    currentTimeText.setText(CommonUtils.formatSomeTime(durations.get(currentIndex)));
                }else{
                    currentTimeText.setText("00:00");
                }
                refreshDownloadState();

                // The bar counts seconds of the current clip, and 1000 is then posted to
                // timerHandler.
                progressBar.setMax((int) (durations.get(currentIndex)/1000));
                updateClipIndexLabel();
                playState = 1;
                detailLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                toggleButton.setVisibility(View.GONE);
                sendHandlerMessage(timerHandler, 1000, 0, "");
                //用户观看监控的时长
                MetisEventReporter.reportDeviceError(null, "duration_history_watch_stay", "", null, "", "",true,true);
                // The load time is reported under the key for the type of the clip that started.
                if (recordFiles!=null&&recordFiles.size()>currentIndex&&recordFiles.get(currentIndex)!=null) {
                    if (recordFiles.get(currentIndex) instanceof EZCloudRecordFile) {
                        MetisEventReporter.reportDeviceMessage(mIPCameraBo, "duration_icloud_load_stay",
                                "云存储历史记录加载需要的时长", EVENT_LEVEL.INFO, getExtraInfo(), "", "",true,false);
                    } else if (recordFiles.get(currentIndex) instanceof ITalkFile) {
                        MetisEventReporter.reportDeviceMessage(mIPCameraBo, "duration_galrivioCloud_load_stay",
                                "AcmeFileCoud播放历史记录加载所需时长", EVENT_LEVEL.INFO, getExtraInfo(), "", "",true,false);
                    }else if (recordFiles.get(currentIndex) instanceof EZDeviceRecordFile) {
                        MetisEventReporter.reportDeviceMessage(mIPCameraBo, "duration_tf_load_stay",
                                "被切换到TF卡后播放历史记录加载需要的时长", EVENT_LEVEL.INFO, getExtraInfo(), "", "",true,false);
                    }
                }
                // true skips the debug log for successful plays.
                recordErrorEvent(true, "event_history_play_success_times", "播放历史记录成功的次数", String.valueOf(msg.arg1), String.valueOf(msg.obj));
                break;
            }
            case 216: {
                locationToast++;
                progressBar.setEnabled(false);
                notifySearchFailed();
                recordErrorEvent(false, "event_history_search_failed_times", "记录历史查询失败原因", String.valueOf(msg.arg1), String.valueOf(msg.obj));
                break;
            }
            case 215: {
                locationToast++;
                progressBar.setEnabled(false);
                playState = 0;
                showPlaybackError(msg.arg1, msg.obj);
                recordErrorEvent(false, "event_history_search_failed_times", "记录历史查询失败原因", String.valueOf(msg.arg1), String.valueOf(msg.obj));
                break;
            }
            case 206: {
                locationToast++;
                progressBar.setEnabled(false);
                playState = 0;
                showPlaybackError(msg.arg1, msg.obj);
                recordErrorEvent(false, "event_history_play_fail_times", "记录历史播放失败原因", String.valueOf(msg.arg1), String.valueOf(msg.obj));
                break;
            }
            case 208: {
                showPlaybackError(msg.arg1, msg.obj);
                break;
            }
            case 201: {
                progressBar.setEnabled(false);
                onVideoStart();
                // With a clip left, the player is paused first, the next clip plays and
                // refresh_clip_from_auto_action carries its index. After the last clip the first
                // cover shows, the players stop and 1009 goes to timerHandler.
                if (currentIndex <playDuration -1) {
                    currentIndex++;
                    startCurrentPlayback();
                    EventSuccess eventSuccess = EventSuccess.newInstance();
                    eventSuccess.setAction("refresh_clip_from_auto_action");
                    eventSuccess.setCode(currentIndex);
                    eventSuccess.postEvent();
                } else{
                    loadingIcon.setVisibility(View.VISIBLE);
                    loadCoverPicture(0, loadingIcon,false);
                    onVideoComplete();
                    sendHandlerMessage(timerHandler, 1009, 0, 0);
                }
                //用户观看监控的时长
                MetisEventReporter.reportDeviceMessage(mIPCameraBo, "duration_history_watch_stay", "记录用户观看历史记录的时长", EVENT_LEVEL.INFO, getExtraInfo(), "", "",true,false);
                break;
            }
            // 0x63 is 99, the code posted by search errors and by retryOrFail.
            case 0x63:
            {
                locationToast++;
                progressBar.setEnabled(false);
                Logger2.debug("===","no files");
                if (getActivity()!=null) {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        showLayoutByLevel("SEARCH_NO_FILE","error");
                        recordErrorEvent(false, "event_history_search_failed_times", "记录历史查询失败原因", String.valueOf(msg.arg1), String.valueOf(msg.obj));
                        // All three flags set means the cloud search, the device search and the
                        // delayed retry have all run, so the failure of every source is also
                        // reported.
                        if (paused&&restored&&destroyed){
                            recordErrorEvent(false, "event_history_play_fail_times", "记录历史播放失败原因（所有查询源失败）", String.valueOf(msg.arg1), String.valueOf(msg.obj));
                        }
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending play codes and the delayed transcoding retry, so none of them runs after
        // the view is gone.
        handler.removeCallbacksAndMessages(null);//移除message
        playState = 2;
        MetisEventReporter.reportDeviceMessage(mIPCameraBo, "duration_history_watch_stay",
                "记录用户观看历史记录的时长", EVENT_LEVEL.INFO, getExtraInfo(), "", "",true,false);

    }

    /**
     * The current clip counts as downloading when the store's downloading list contains timeshift
     * formatted as a time string; the arrow then shows and animates, and otherwise the download
     * button shows.
     */
    public final void refreshDownloadState() {
        if (SessionManager.getInstance().getDefenseStore().getDownloadingList().size() > 0) {
            if (SessionManager.getInstance().getDefenseStore().getDownloadingList().contains(CommonUtils.getStrTime(timeshift))) {
                onFullScreenChanged(true);
                if (arrowView!=null) {
                    arrowView.startArrowAnimation();
                }
            } else {
                onFullScreenChanged(false);
            }
        }else{
            onFullScreenChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDownloadState();
    }

    @Override
    public void onFullScreenChanged(boolean isDownloading) {
        // isDownloading chooses between the arrow and the download button. When the session's area
        // differs from areaId, the title icon and the download button stay hidden.
        if (arrowView != null&&downloadButton!=null) {
            if (isDownloading) {
                arrowView.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }
            if (!SessionManager.getInstance().getAreaId().equals(String.valueOf(areaId))) {
                titleBar.getRightIconView().setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Resets the transcoding retries. With clips, the first download per login name shows the tip
     * dialog and stores that it was shown, and later ones start at once. With no clips,
     * playDuration 0 or -1, a failure event with code 1001 and the no-recording label is posted.
     */
    @Override
    public void downloadVideo() {
        retryCount=0;
        if (playDuration>0) {
            if ((boolean) mSharedPreferencesManager.getData(SessionManager.getInstance().getLoginName()+"first_dowanload_video",true)){
                mSharedPreferencesManager.putData(SessionManager.getInstance().getLoginName()+"first_dowanload_video",false);
                showDownloadDialog();
            } else {
                if (arrowView!=null) {
                    arrowView.startArrowAnimation();
                }
                downloadOrService();
            }
        }else{
            EventFailure eventSuccess = EventFailure.newInstance();
            eventSuccess.setAction("download_history_clip_action");
            //无历史影像
            eventSuccess.setCode(1001);
            eventSuccess.setErrorMsg(getPlaybackLabel (false));
            eventSuccess.postEvent();
        }
    }

    /**
     * One-button dialog that cannot be cancelled; its message names the location and the padded
     * clip number, and confirming starts the same download as downloadVideo.
     */
    public final void showDownloadDialog() {
        final DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitle("");
        dialog.setIconResource(R.mipmap.talkbb_preview);
        dialog.hideCancelButton();
        dialog.setCancelable(false);
        dialog.setMessageCentered(true);
        dialog.setConfirmTextColor(com.just.agentweb.R.color.white);
        dialog.setTitleColor(com.galrivio.logcontrolpanel.R.color.themeColor);
        dialog.setConfirmBackgroundColor(com.galrivio.logcontrolpanel.R.color.themeColor);
        dialog.setMessage(String.format(getResources().getString(R.string.dialog_download_tip), mIPCameraBo.getLocation(), formatClipIndex()));
        dialog.setMessagePadding(30, 30);
        dialog.setConfirmButton(getResources().getString(R.string.go_download), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (arrowView!=null) {
                            arrowView.startArrowAnimation();
                        }
                        downloadOrService();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void handleEventFailure(EventFailure eventBase) {
        super.handleEventFailure(eventBase);
        // Each action is handled after the base class has seen it.
        switch (eventBase.getAction()){
            case "download_history_clip_action":
                refreshDownloadState();
                break;
            case "video_transcoding_action":
                // retryCount is reset in downloadVideo. This allows one retry after 2 s; the second
                // failure stops the arrow and posts a download failure.
                if (++retryCount < 2) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportVideoTranscoding();
                        }
                    }, 2000);
                } else {
                    if (arrowView!=null) {
                        arrowView.stopArrowAnimation();
                    }
                    EventFailure eventFailure = EventFailure.newInstance();
                    eventFailure.setAction("download_history_clip_action");
                    eventFailure.postEvent();
                }
                break;
            case "get_devices_from_history":
                titleBar.setRightIcon(R.drawable.history_to_getdevice_selector);
                if (animation!=null)animation.cancel();
                requestDeviceList();
                break;
            case "search_notification_details_by_msgid_action":
                // Code 73997 shows the empty layout; any other failure of the details request
                // still starts the record search.
                if (eventBase.getCode() == 73997) {
                    detailLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    searchRecordsAndPlay();
                }

                break;
            default:
                break;
        }

        // Code 74101 on any action shows the server-off dialog when its data equals the session's
        // area id.
        if (eventBase.getCode()==74101){
            String areaId = (String) eventBase.getData();
            if (SessionManager.getInstance().getAreaId().equals(areaId) ){
                ((BaseMiddleActivity) getActivity()).showActionDialog(getString(R.string.server_trun_off),"removeArea",areaId);
            }
        }
    }
    @Override
    public void handleEventSuccess(EventSuccess eventBase) {
        super.handleEventSuccess(eventBase);
        String code = eventBase.getAction();
        // Dispatches on the action name after the base class has handled the event.
        switch (code) {
            case "refresh_clip_from_select_action":
                // The selected clip index comes from the event code; the current player is paused
                // before that clip plays.
                currentIndex =  eventBase.getCode();
                onVideoStart();
                startCurrentPlayback();
                break;
            case "video_transcoding_action":
                List<ITalkFile> clips = (List<ITalkFile>) eventBase.getData();
                // An empty transcoding result only stops the arrow and starts no download.
                if (clips==null||clips.size()==0) {
                    if (arrowView!=null){
                        arrowView.stopArrowAnimation();
                    }
                    return;
                }
                for (int i = 0; i < clips.size(); i++) {
                    // Transcoded clips take the alarm begin time like TalkFiles do; paseindex
                    // keeps the playing index for the download extras.
                    clips.get(i).setStartTime(notificationBean.getAlarmBeginLocalTime());
                }
                recordFiles = clips;
                paseindex = currentIndex;
                startDownloadService();
                break;
            case "download_history_clip_action":
                refreshDownloadState();
                break;
            case "search_notification_details_by_msgid_action":
                try {
                    SocketEventBase socketEventBase = (SocketEventBase) eventBase.getData();
                    if (socketEventBase.getNotificationData()!=null){
                        if (mHistoryDeviceFragment!=null){
                            //缩略图
                            mHistoryDeviceFragment.addEvent(socketEventBase);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The search starts even when reading the details failed, since the catch only
                // prints.
                searchRecordsAndPlay();
                break;
            case "get_devices_from_history":
                List<IPCameraBo> deviceboBos = new ArrayList<>();
                deviceboBos.clear();
                deviceboBos.addAll(SessionManager.getInstance().getDefenseStore().getDeviceManager().getSecurityDeviceModule().getCameraList());
                // The camera list is stored under myDevicesList, the title icon is refreshed, and
                // the cameras are opened only when there are any.
                writeToPaper("myDevicesList", deviceboBos);
                onVideoBuffering();
                if (animation!=null) animation.cancel();
                if (deviceboBos.size() > 0) {
                    openCamera(deviceboBos);
                }
                break;
            default:
                break;
        }
    }
}
