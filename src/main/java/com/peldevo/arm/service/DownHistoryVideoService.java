/*
 * Starts the download of one history recording picked from a list, using the element type at
 * position currentVideo to choose how. Cloud files go to startCloudDownload, device record files
 * to startPlayback, and ITalkFile entries to startItalkDownload, which also takes
 * currentVideoIndex. The service registers itself as the downloader's callback. onDownloadStart
 * adds the task id to the session's shared downloading set, counts the attempt and reports the
 * duration key that matches the file type. onSuccess or onFailure then removes the id and posts a
 * download event carrying the file path. Elements of any other type, and a missing list, start
 * nothing.
 */
package com.peldevo.arm.service;

import android.app.IntentService;
import android.content.Intent;

import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.SocketEvent.ITalkFile;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

import unnamed.MetisEventReporter;
import unnamed.PlaybackDownloader;
import unnamed.SessionManager;

public class DownHistoryVideoService extends IntentService implements PlaybackDownloader.PlaybackCallback {
    public static final String className = DownHistoryVideoService.class.getName();

    public DownHistoryVideoService() {
        super("DownHistoryVideoService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String deviceInfo = intent.getStringExtra("deviceInfo");
            // Read as a raw List, so element types are checked one by one with instanceof below.
            List fileList = (List) intent.getSerializableExtra("fileList");
            // Indexes into fileList. An empty list, or an index out of range, throws from get().
            int currentVideo = intent.getIntExtra("currentVideo", 0);
            // Only the ITalkFile branch uses this second index.
            int currentVideoIndex = intent.getIntExtra("currentVideoIndex", 0);
            String currentPlayingId = intent.getStringExtra("currentPlayingId");
            if (fileList != null) {
                // The element is checked against the cloud type, then the device type, then
                // ITalkFile; the first match wins.
                if (fileList.get(currentVideo) instanceof EZCloudRecordFile) {
                    PlaybackDownloader playbackDownloader = new PlaybackDownloader(DownHistoryVideoService.this, deviceInfo, fileList, currentVideo, currentPlayingId);
                    playbackDownloader.setCallback(this);
                    playbackDownloader.startCloudDownload();
                } else if (fileList.get(currentVideo) instanceof EZDeviceRecordFile) {
                    PlaybackDownloader playbackDownloader = new PlaybackDownloader(DownHistoryVideoService.this, deviceInfo, fileList, currentVideo, currentPlayingId);
                    playbackDownloader.setCallback(this);
                    playbackDownloader.startPlayback();
                } else if (fileList.get(currentVideo) instanceof ITalkFile) {
                    PlaybackDownloader playbackDownloader = new PlaybackDownloader(DownHistoryVideoService.this, deviceInfo, fileList, currentVideo, currentVideoIndex, currentPlayingId);
                    playbackDownloader.setCallback(this);
                    playbackDownloader.startItalkDownload();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getBaseContext();
    }

    /**
     * Failure and success both remove the task id that onDownloadStart added. The downloading set
     * therefore holds only tasks still in progress.
     */
    @Override
    public void onFailure(String taskId, String filePath, IPCameraBo bo, String msg) {
        //下载中的，正在录像的到移除
        SessionManager.getInstance().getDefenseStore().getDownloadingIds().remove(taskId);
        // Passing false marks the event as a failure for the given path.
        PlaybackDownloader.postDownloadEvent(false, filePath);
        // Counted at ERROR level with the downloader's message attached, as a separate metric from
        // the attempt count reported at start.
        MetisEventReporter.reportDeviceError(bo, "event_record_download_failed_times", "历史记录视频下载失败的次数", EVENT_LEVEL.ERROR, "", msg, false, false);
    }

    /**
     * The duration key for each file type is the same one onSuccess reports; change both
     * together.
     */
    @Override
    public void onDownloadStart(String taskId, IPCameraBo bo, Object video) {
        // Added before anything is reported, so the id is already in the set when the completion
        // callbacks remove it.
        SessionManager.getInstance().getDefenseStore().getDownloadingIds().add(taskId);
        // Counts every attempt at INFO level, whatever the file type.
        MetisEventReporter.reportDeviceError(bo, "event_record_download_times", "历史记录视频下载的次数", EVENT_LEVEL.INFO, "", "", false, false);
        if (video instanceof EZCloudRecordFile) {
            // Sent with no device and no level and with both trailing flags true. The matching
            // call in onSuccess sends the device, INFO and true, false.
            MetisEventReporter.reportDeviceError(null, "duration_download_ezcloud_record_stay", "下载ezCloud视频所需时长", null, "", "", true, true);
        } else if (video instanceof EZDeviceRecordFile) {
            MetisEventReporter.reportDeviceError(null, "duration_download_tf_record_stay", "下载tf视频所需时长", null, "", "", true, true);
        } else if (video instanceof ITalkFile) {
            MetisEventReporter.reportDeviceError(null, "duration_download_italkbbcloud_record_stay", "下载italkBBCloud视频所需时长", null, "", "", true, true);
        }
    }

    @Override
    public void onSuccess(String taskId, String filePath, IPCameraBo bo, Object video) {
        //下载中的，正在录像的到移除
        SessionManager.getInstance().getDefenseStore().getDownloadingIds().remove(taskId);
        // Passing true marks the event as a success for the given path.
        PlaybackDownloader.postDownloadEvent(true, filePath);
        // The type checks mirror onDownloadStart, so each file type closes the same duration key
        // it opened.
        if (video instanceof EZCloudRecordFile) {
            MetisEventReporter.reportDeviceError(bo, "duration_download_ezcloud_record_stay", "下载ezCloud视频所需时长", EVENT_LEVEL.INFO, "", "", true, false);
        } else if (video instanceof EZDeviceRecordFile) {
            MetisEventReporter.reportDeviceError(bo, "duration_download_tf_record_stay", "下载tf视频所需时长", EVENT_LEVEL.INFO, "", "", true, false);
        } else if (video instanceof ITalkFile) {
            MetisEventReporter.reportDeviceError(bo, "duration_download_italkbbcloud_record_stay", "下载italkBBCloud视频所需时长", EVENT_LEVEL.INFO, "", "", true, false);
        }
    }
}
