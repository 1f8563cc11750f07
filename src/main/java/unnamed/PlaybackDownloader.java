/*
 * Saves one playback clip of a camera as an .mp4 under external storage, by one of three routes:
 * play the clip and record it locally, download a record stream directly, or fetch a talk file
 * over HTTP. startPlayback, startCloudDownload, downloadCloudRecord and startItalkDownload only
 * post a numbered message. handleMessage then runs on the main thread and builds the player,
 * starts a download, or reacts to status codes that arrive on the same handler. The chosen clip is
 * files.get(index), and its type decides the start-time text, the file name and which cast a
 * download case makes. Results go to PlaybackCallback, which must be set before any message is
 * handled.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.VideoView;

import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.OemSDKFactory;
import com.peldevo.business.oem.oblatix.OBLATIXOemParams;
import com.peldevo.business.oem.oblatix.OBLATIXSdkPlayerModule;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.ITalkFile;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.okgo.OkGoHelper;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.SDCardUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class PlaybackDownloader implements Serializable, Handler.Callback {
    public static final String LOG_TAG = PlaybackDownloader.class.getName();
    // 回放相关操作
    public final OBLATIXOemParams oemParams;
    /**
     * Created only when message 103 is handled; until then the recording and playback methods skip
     * their player calls.
     */
    public OBLATIXSdkPlayerModule player;

    /**
     * Underlying player taken from player once it is created; it is released when playback
     * finishes and on failure.
     */
    public EZPlayer ezPlayer;
    public IPCameraBo camera;
    /**
     * Only files.get(index) is read. It should be a device record, a cloud record or a talk file,
     * matching the route used.
     */
    public List files;
    /**
     * Guards the finish handling so that a repeated finish code does nothing; it starts true and
     * is only ever cleared.
     */
    public boolean playing = true;
    /**
     * Position of the clip in files, and also its 1-based number in names and result text for
     * clips that are not talk files.
     */
    public int index;

    public Context context;

    public Handler handler;

    public PlaybackCallback callback;

    public String playId;

    /**
     * Clip number used instead of index for talk files; it stays 0 when the five-argument
     * constructor is used.
     */
    public int clipIndex;

    /**
     * The handler is bound to the main looper with this object as its callback, so every message
     * reaching it is handled on the main thread; oemParams gets the same handler.
     */
    public PlaybackDownloader(Context context, String cameraJson, List files, int index, String playId) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.camera = GsonUtil.jsonToBean(cameraJson, IPCameraBo.class);
        this.oemParams = new OBLATIXOemParams();
        this.oemParams.setIPCameraBo(camera);
        this.oemParams.sePlayCodeHandler(handler);
        this.files = files;
        this.index = index;
        this.playId = playId;
    }

    /**
     * Same as the other constructor, but also sets clipIndex, which talk-file naming and result
     * text use.
     */
    public PlaybackDownloader(Context context, String cameraJson, List files, int index, int clipIndex, String playId) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.camera = GsonUtil.jsonToBean(cameraJson, IPCameraBo.class);
        this.oemParams = new OBLATIXOemParams();
        this.oemParams.setIPCameraBo(camera);
        this.oemParams.sePlayCodeHandler(handler);
        this.files = files;
        this.index = index;
        this.clipIndex = clipIndex;
        this.playId = playId;
    }


    /**
     * Posts 103, which creates the player and starts playback; recording starts later, on the
     * success code. startPlayback posts the same message.
     */
    public void startCloudDownload() {
        sendMessage(handler, 103, 0, oemParams);
    }

    /**
     * Posts 104, a direct stream download that requires files.get(index) to be a cloud record
     * file.
     */
    public void downloadCloudRecord() {
        sendMessage(handler, 104, 0, oemParams);
    }

    /**
     * Posts 105, an HTTP download that requires files.get(index) to be a talk file.
     */
    public void startItalkDownload() {
        sendMessage(handler, 105, 0, oemParams);
    }

    public void startPlayback() {
        sendMessage(handler, 103, 0, oemParams);
    }

    /**
     * Runs on the playback-success code and stops any running record first. If the card is
     * unusable or has less than 10485760 free, it only shows a toast and returns, and no callback
     * fires. If recording starts, the listener gets onDownloadStart. If it does not, the listener
     * gets onFailure and any file already at the save path is deleted.
     */
    public final void startRecording() {
        if (null != player) {
            player.stopPlayRecord();
        }

        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtils.showToast(context.getResources().getString(R.string.badSdDisk));
            return;
        }

        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            ToastUtils.showToast(context.getResources().getString(R.string.space_insufficient));
            return;
        }

        if (null != player) {
            // The save path is rebuilt from the directory, location, clip number and start time.
            // stopRecording and finishSave rebuild it the same way, so those inputs must not
            // change while a recording runs.
            boolean startSuccess = player.startPlayRecord(getSaveFilePath());
            if (startSuccess) {
                Logger2.verbose(LOG_TAG, "TF;start=ok", "\u5f00\u59cb\u4e0b\u8f7d\uff08\u5f55\u5236\uff09", playId);
                callback.onDownloadStart(getStartTimeString(), this.camera, this.files.get(this.index));
            } else {

                String errorMsg = "TF;start=\u4e0b\u8f7d\u5931\u8d25\uff08\u5f55\u5236\uff09;\u8c03\u7528startLocalRecordWithFile\u5931\u8d25\u65e0errorMsg;currentPlayingId="
                        + playId;
                Logger2.debug(LOG_TAG, errorMsg);
                callback.onFailure(getStartTimeString(), buildResultMessage(false), this.camera, errorMsg);
                //删除文件
                if (new File(getSaveFilePath()).exists()) {
                    new File(getSaveFilePath()).delete();
                }
            }
        }
    }


    /**
     * Ends the local recording. On success it reports onSuccess and registers the file with the
     * gallery; on failure it reports onFailure and deletes the file. Without a player, nothing
     * happens and no callback fires.
     */
    public final void stopRecording() {
        boolean stopSuccess = false;
        if (null != player) {
            stopSuccess = player.stopPlayRecord();
            if (stopSuccess) {
                Logger2.verbose(LOG_TAG, "TF;end=ok", "\u4e0b\u8f7d\uff08\u5f55\u5236\uff09\u5b8c\u6210", playId);
                callback.onSuccess(getStartTimeString(), buildResultMessage(true), this.camera, this.files.get(this.index));
                finishSave();
            } else {

                String errorMsg = "TF;end==\u4e0b\u8f7d\u5931\u8d25\uff08\u5f55\u5236\uff09;\u8c03\u7528stopLocalRecord\u5931\u8d25\u65e0errorMsg;currentPlayingId="
                        + playId;

                callback.onFailure(getStartTimeString(), buildResultMessage(false), this.camera, errorMsg);

                Logger2.debug(LOG_TAG, errorMsg);
                //删除文件
                if (new File(getSaveFilePath()).exists()) {
                    new File(getSaveFilePath()).delete();
                }
            }
        }
    }

    /**
     * Dispatches on msg.what and ignores obj and arg1. Returning false lets the Handler's own
     * handleMessage run as well, and that method does nothing for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {


        switch (msg.what) {
            //回放结束
            case 201:
                // Finish is handled once: stopRecording reports success or failure, then playback
                // stops and the underlying player is released.
                if (playing) {
                    playing = false;

                    Logger2.verbose(LOG_TAG, "TF", "MSG_REMOTEPLAYBACK_PLAY_FINISH", playId);
                    stopRecording();
                    stopPlayback();

                    if (ezPlayer != null) {
                        ezPlayer.release();
                    }
                }
                break;
            //回放成功
            case 205:
                Logger2.verbose(LOG_TAG, "TF", "MSG_REMOTEPLAYBACK_PLAY_SUCCUSS", playId);
                // Playback is running, so recording into the save file starts now; on the playback
                // route, this recording is what produces the saved clip.
                startRecording();
                break;

            //回放失败
            case 206:
            // Both playback-failure codes and the no-file code take the same path through
            // onNoFileFound.
            case 215:
                Logger2.debug(LOG_TAG, "TF", "MSG_REMOTEPLAYBACK_PLAY_FAIL", playId);
                onNoFileFound();
                break;

            //没有录像文件
            case 216:
                Logger2.debug(LOG_TAG, "TF", "MSG_REMOTEPLAYBACK_SEARCH_NO_FILE", playId);
                onNoFileFound();
                break;


            // The record-start codes are only logged and change no state.
            case 212: {
                Logger2.verbose(LOG_TAG, "TF", "MSG_START_RECORD_SUCCESS", playId);
            }
            break;

            case 213: {
                Logger2.debug(LOG_TAG, "TF", "MSG_START_RECORD_FAIL", playId);
            }
            break;

            //创建播放器并开始回放
            case 103: {
                // The VideoView exists only to supply a surface holder for the player; this code
                // does not add it to any layout.
                VideoView videoView = new VideoView(context);
                oemParams.setPlayerSh(videoView.getHolder());
                // The factory result is cast to the concrete player module, and ezPlayer keeps the
                // underlying player it wraps.
                this.ezPlayer = (player = (OBLATIXSdkPlayerModule) OemSDKFactory.createSafeSDKPlayer(oemParams))
                        .getmEzPlayer();
                // Starts playback of the chosen clip; later status codes on the handler drive
                // recording and cleanup.
                startPlaybackWith(this.files.get(this.index));
            }
            break;

            //开始下载云存储
            case 104: {
                callback.onDownloadStart(getStartTimeString(), this.camera, this.files.get(this.index));

                // Integer.parseInt throws NumberFormatException for a non-numeric channel. That
                // happens after onDownloadStart has been sent, so no onFailure follows.
                OblatixStreamDownloader.downloadCloudRecord(camera.getOEMDeviceId(),
                        camera.getOEMPin(), Integer.parseInt(camera.getChannelNo()),
                        (EZCloudRecordFile) this.files.get(this.index), this.getSaveFilePath(), new EZOpenSDKListener.EZStreamDownloadCallback() {
                            // A stream error reports onFailure; this route deletes no file.
                            @Override
                            public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
                                String errorMsg = "type:Cloud;" +
                                        "ezStreamDownloadError:" + ezStreamDownloadError + ";currentPlayingId" + getPlayId(PlaybackDownloader.this);

                                Logger2.debug(getTag(), errorMsg);
                                getCallback(PlaybackDownloader.this).onFailure(getStartTimeText(PlaybackDownloader.this), getResultText(PlaybackDownloader.this, false), getCamera(PlaybackDownloader.this), errorMsg);
                            }

                            // On success the clip is reported, and then onFileSaved adds the saved
                            // file to the gallery.
                            @Override
                            public void onSuccess(String s) {
                                String successMsg = "type:Cloud;" +
                                        "currentPlayingId" + getPlayId(PlaybackDownloader.this);

                                Logger2.verbose(getTag(), successMsg);
                                getCallback(PlaybackDownloader.this).onSuccess(getStartTimeText(PlaybackDownloader.this), getResultText(PlaybackDownloader.this, true), getCamera(PlaybackDownloader.this), getFiles(PlaybackDownloader.this).get(getIndex(PlaybackDownloader.this)));
                                onFileSaved(PlaybackDownloader.this);
                            }
                        });
            }
            break;

            //开始下载对讲存储
            case 105: {
                Logger2.verbose(LOG_TAG, "downloadITALK_CLOUDStart", playId);
                callback.onDownloadStart(getStartTimeString(), this.camera, this.files.get(this.index));

                // The suffix repeats the save file's name without the directory and .mp4:
                // location, _clip, clipIndex+1, _ and the start time. With clipIndex 2 the middle
                // part reads _clip3_.
                String suffix = getLocationName() + "_clip" + (clipIndex + 1) + "_" + getStartTimeString();

                // The remote name comes from the talk file, and getSaveDirectory creates the
                // target directory if it is missing.
                OkGoHelper.downloadFile("", ((ITalkFile) this.files.get(this.index)).getFileName(), getSaveDirectory(),
                        suffix, getSaveFilePath(), new OkGoHelper.DownloadCallbackListener() {
                            // Start, progress and finish are ignored; only success and error reach
                            // the callback.
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void downloadProgress(float progress) {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess() {
                                String successMsg = "type:ITALK_CLOUD;" +
                                        "currentPlayingId" + getPlayId(PlaybackDownloader.this);

                                Logger2.verbose(getTag(), successMsg);

                                getCallback(PlaybackDownloader.this).onSuccess(getStartTimeText(PlaybackDownloader.this), getResultText(PlaybackDownloader.this, true), getCamera(PlaybackDownloader.this), getFiles(PlaybackDownloader.this).get(getIndex(PlaybackDownloader.this)));
                                onFileSaved(PlaybackDownloader.this);
                            }

                            // The failure text joins the response code and message with a
                            // semicolon.
                            @Override
                            public void onError(ApiResponse2 apiResponse2) {
                                String error = apiResponse2.getCode() + ";" + apiResponse2.getMessage();
                                String errorMsg = "type:ITALK_CLOUD;" +
                                        "Error:" + error + ";currentPlayingId" + getPlayId(PlaybackDownloader.this);

                                Logger2.debug(getTag(), errorMsg);
                                getCallback(PlaybackDownloader.this).onFailure(getStartTimeText(PlaybackDownloader.this), getResultText(PlaybackDownloader.this, false), getCamera(PlaybackDownloader.this), errorMsg);
                            }
                        });
            }
            break;

            //开始下载一段远程回放录像
            case 106: {
                // Downloads a device record straight to the save path, so files.get(index) must be
                // a device record file. Outcomes are reported as on the cloud route, with type TF
                // in the log.
                Logger2.verbose(LOG_TAG, "downloadTFStart", playId);

                callback.onDownloadStart(getStartTimeString(), this.camera, this.files.get(this.index));
                OblatixStreamDownloader.downloadDeviceRecord(camera.getOEMDeviceId(),
                        camera.getOEMPin(), Integer.parseInt(camera.getChannelNo()),
                        (EZDeviceRecordFile) this.files.get(this.index), this.getSaveFilePath(), new EZOpenSDKListener.EZStreamDownloadCallback() {
                            @Override
                            public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
                                String errorMsg = "type:TF;" +
                                        "ezStreamDownloadError:" + ezStreamDownloadError + ";currentPlayingId" + getPlayId(PlaybackDownloader.this);

                                Logger2.debug(getTag(), errorMsg);
                                getCallback(PlaybackDownloader.this).onFailure(getStartTimeText(PlaybackDownloader.this), getResultText(PlaybackDownloader.this, false), getCamera(PlaybackDownloader.this), errorMsg);
                            }

                            @Override
                            public void onSuccess(String s) {
                                String successMsg = "type:TF;" +
                                        "currentPlayingId" + getPlayId(PlaybackDownloader.this);

                                Logger2.verbose(getTag(), successMsg);
                                getCallback(PlaybackDownloader.this).onSuccess(getStartTimeText(PlaybackDownloader.this), getResultText(PlaybackDownloader.this, true), getCamera(PlaybackDownloader.this), getFiles(PlaybackDownloader.this).get(getIndex(PlaybackDownloader.this)));
                                onFileSaved(PlaybackDownloader.this);
                            }
                        });

            }
            break;
        }

        return false;
    }

    /**
     * 获得录像图片保存的路径
     */
    public final String getSaveDirectory() {
        // The directory sits under external storage. On first use it is created and an empty
        // .nomedia file is put in it. If mkdirs fails, the path is still returned and no marker is
        // written; a failed marker creation is only printed.
        String ppath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "HomeSecurity" + File.separator + "AijiaVideos";
        File file = new File(ppath);
        if (!file.exists() && !file.isDirectory()) {
            if (file.mkdirs()) {
                file = new File(ppath + File.separator + ".nomedia");
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ppath;
    }

    /**
     * Shared failure path: it stops any recording, reports onFailure, stops playback, releases and
     * clears ezPlayer, and deletes any partial file at the save path.
     */
    public final void onNoFileFound() {
        if (null != player) {
            player.stopPlayRecord();
        }

        String errorMsg = "type:TF;from MSG_REMOTEPLAYBACK_SEARCH_NO_FILE;currentPlayingId=" + playId;
        callback.onFailure(getStartTimeString(), buildResultMessage(false), this.camera, errorMsg);

        stopPlayback();
        if (ezPlayer != null) {
            ezPlayer.release();
            ezPlayer = null;
        }
        //删除文件
        if (new File(getSaveFilePath()).exists()) {
            new File(getSaveFilePath()).delete();
        }
    }


    /**
     * The start-time text depends on the clip's type. Device and cloud records format their start
     * calendar, talk files go through formatItalkTime, and any other type uses the current clock.
     */
    public final String getStartTimeString() {
        String startTimeString;
        if (files.get(index) instanceof EZDeviceRecordFile) {
            startTimeString = CommonUtils.getStrTime(((EZDeviceRecordFile) files.get(index)).getStartTime().getTimeInMillis());
        } else if (files.get(index) instanceof EZCloudRecordFile) {
            startTimeString = CommonUtils.getStrTime(((EZCloudRecordFile) files.get(index)).getStartTime().getTimeInMillis());
        } else if (files.get(index) instanceof ITalkFile) {
            startTimeString = formatItalkTime((ITalkFile) files.get(index));
        } else {
            startTimeString = CommonUtils.getStrTime(System.currentTimeMillis());
        }

        return startTimeString;
    }

    /**
     * 获得录像保存的路径
     */
    public final String getSaveFilePath() {
        // Each call also runs getSaveDirectory, so just asking for the path creates the directory
        // when needed.
        String ppath = getSaveDirectory();

        String startTime = getStartTimeString();

        // The result is directory/location_clipN_time.mp4, where N is clipIndex+1 for talk files
        // and index+1 otherwise; for example, index 4 gives _clip5_.
        return new StringBuilder().append(ppath).append("/").append(getLocationName()).append("_clip").append(files.get(index) instanceof ITalkFile ? clipIndex + 1 : index + 1).append("_").append(startTime).append(".mp4").toString();
    }

    public final String formatItalkTime(ITalkFile talkFile) {

        String time;
        try {
            // Takes the second element the parser returns and turns each ':' into '_' for use in a
            // file name. Any exception, including an array that is too short, falls back to the
            // current time.
            String[] textArray = DeviceRepository.parseUtcDateParts(talkFile.getStartTime());
            time = textArray[1].replaceAll(":", "_");
        } catch (Exception e) {
            time = CommonUtils.getStrTime(System.currentTimeMillis());
        }

        return time;
    }

    public final String getLocationName() {
        // Location text with special characters removed by TextValidator and spaces stripped, so
        // it can lead a file name.
        return TextValidator.removeSpecialChars(camera.getLocation()).replace(" ", "");
    }

    /**
     * Fills the success or failure string resource with two values: the start time and the raw,
     * uncleaned location joined by a space, then the two-digit clip number.
     */
    public final String buildResultMessage(boolean success) {
        String result;

        if (success) {
            result = String.format(context.getResources().getString(R.string.app_alarm_email_attachments_success), getStartTimeString() + " " + camera.getLocation(), getIndexText());
        } else {
            result = String.format(context.getResources().getString(R.string.app_alarm_email_attachments_fail), getStartTimeString() + " " + camera.getLocation(), getIndexText());
        }

        return result;
    }

    /**
     * Pads clip numbers below 10 to two digits: index 0 gives 01, 8 gives 09 and 9 gives 10. Talk
     * files use clipIndex instead of index.
     */
    public final String getIndexText() {
        String indexText;
        if (files.get(this.index) instanceof ITalkFile) {
            if (clipIndex >= 9) {
                indexText = String.valueOf(clipIndex + 1);
            } else {
                indexText = "0" + (clipIndex + 1);
            }
        } else {
            if (index >= 9) {
                indexText = String.valueOf(index + 1);
            } else {
                indexText = "0" + (index + 1);
            }
        }

        return indexText;
    }

    public final void startPlaybackWith(Object file) {
        if (null != player) {
            player.startPlayback(file);
        }
    }

    public void stopPlayback() {
        if (null != player) {
            player.stopPlayback();
        }
    }

    /**
     * Registers the saved file with the gallery and starts a media scan; it runs after a
     * successful recording or download.
     */
    public final void finishSave() {
        MediaFileUtils.addToGallery(getSaveFilePath(), context);
        MediaFileUtils.scanFile(context, getSaveFilePath());
    }

    /**
     * Takes a pooled Message; a null handler drops the request silently. Every caller in this
     * class passes 0 for arg1.
     */
    public void sendMessage(Handler handler, int what, int arg1, Object obj) {
        if (null != handler) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;

            handler.sendMessage(msg);
        }
    }


    /**
     * On the playback route, onDownloadStart is sent only once recording begins. A failure before
     * that arrives as a lone onFailure, and a failed storage check sends nothing.
     */
    public interface PlaybackCallback {
        void onSuccess(String startTimeString, String message, IPCameraBo camera, Object file);

        void onFailure(String startTimeString, String message, IPCameraBo camera, String error);

        void onDownloadStart(String startTimeString, IPCameraBo camera, Object file);
    }

    /**
     * Returns this so the call can be chained after construction; it must run before any handled
     * message uses callback.
     */
    public PlaybackDownloader setCallback(PlaybackCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * These static accessors let the anonymous download callbacks reach this instance's state
     * through PlaybackDownloader.this.
     */
    public static String getPlayId(PlaybackDownloader downloader) {
        return downloader.playId;
    }

    public static String getTag() {
        return LOG_TAG;
    }

    public static String getStartTimeText(PlaybackDownloader downloader) {
        return downloader.getStartTimeString();
    }

    public static String getResultText(PlaybackDownloader downloader, boolean success) {
        return downloader.buildResultMessage(success);
    }

    public static IPCameraBo getCamera(PlaybackDownloader downloader) {
        return downloader.camera;
    }

    public static int getIndex(PlaybackDownloader downloader) {
        return downloader.index;
    }

    public static List getFiles(PlaybackDownloader downloader) {
        return downloader.files;
    }

    public static PlaybackCallback getCallback(PlaybackDownloader downloader) {
        return downloader.callback;
    }

    public static void onFileSaved(PlaybackDownloader downloader) {
        downloader.finishSave();
    }

    /**
     * Posts an app event with a fixed action name. A success event carries the message as data,
     * and a failure event carries it as the error text.
     */
    public static void postDownloadEvent(boolean success, String message) {
        if (success) {
            EventSuccess downloadSuccess = EventSuccess.newInstance();
            downloadSuccess.setData(message);
            downloadSuccess.setAction("download_history_clip_action");
            downloadSuccess.postEvent();
        } else {
            EventFailure downloadFailure = EventFailure.newInstance();
            downloadFailure.setAction("download_history_clip_action");
            downloadFailure.setErrorMsg(message);
            downloadFailure.postEvent();
        }
    }
}
