/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): the player of one camera channel.
 * It stands in for the camera's stream. Starting live view, talk or playback asks the camera cloud to open
 * the stream (it refuses an unknown camera, and an offline one except for cloud recordings), then reports
 * through the app's handler with the codes the app's player code switches on. While a stream runs, one
 * frame a second (the camera's serial and OSD time, sized by the camera's video level) is drawn on the
 * surface (inside the digital-zoom region when one is set) and appended to a running local recording as a
 * JPEG; capturePicture returns the current frame. Playback runs in real time from the clip's start and
 * reports its end. Sound on/off is kept in LocalInfo.
 */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CustomRect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EZPlayer {
    /* The codes the app's player code waits for. */
    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REALPLAY_PLAY_FAIL = 103;
    static final int MSG_VOICETALK_SUCCESS = 113;
    static final int MSG_VOICETALK_FAIL = 114;
    static final int MSG_VOICETALK_STOP = 115;
    static final int MSG_PLAYBACK_FINISH = 201;
    static final int MSG_PLAYBACK_SUCCESS = 205;
    static final int MSG_PLAYBACK_FAIL = 206;

    private static final int IDLE = 0;
    private static final int LIVE = 1;
    private static final int PLAYBACK = 2;
    /** Frame size per video level (fluent, balanced, HD, super clear). */
    private static final int[][] SIZES = {{640, 360}, {854, 480}, {1280, 720}, {1920, 1080}};
    private static final long FRAME_INTERVAL = 1000;

    private final EZGlobalSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Handler handler;
    private String verifyCode;
    private SurfaceHolder surfaceHolder;

    private int state = IDLE;
    /** Bumped by every start and stop of a stream, so the answer to an older start is dropped. */
    private int session;
    private int talkSession;
    private boolean talkStarted;
    private boolean talking;
    /** Half-duplex talk: true while the phone's side speaks. */
    private boolean talkSending;

    /** Playback clip, epoch ms, and the position in it. */
    private long clipStart;
    private long clipStop;
    private String recType;
    private long position;
    private long positionTakenAt;
    private boolean paused;

    private OutputStream recording;
    private boolean regionEnabled;
    private final CustomRect regionOriginal = new CustomRect();
    private final CustomRect regionCurrent = new CustomRect();
    private Bitmap frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    EZPlayer(EZGlobalSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The stand-in cloud sends streams unencrypted, so the code is only kept. */
    public synchronized void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized boolean setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        return true;
    }

    /** Digital zoom: the frame is drawn into current, given in the coordinates of original (the whole view). */
    public synchronized void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        regionEnabled = enable && original != null && current != null;
        if (regionEnabled) {
            regionOriginal.setValue(original.getLeft(), original.getTop(), original.getRight(), original.getBottom());
            regionCurrent.setValue(current.getLeft(), current.getTop(), current.getRight(), current.getBottom());
        }
    }

    public synchronized boolean startRealPlay() {
        stopStream();
        recType = null;
        open(session, "live", null, LIVE, MSG_REALPLAY_PLAY_SUCCESS, MSG_REALPLAY_PLAY_FAIL);
        return true;
    }

    public synchronized boolean stopRealPlay() {
        stopStream();
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime(), "device");
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime(), "cloud");
    }

    private synchronized boolean startPlayback(Calendar start, Calendar stop, String type) {
        stopStream();
        clipStart = start.getTimeInMillis();
        clipStop = stop.getTimeInMillis();
        recType = type;
        position = 0;
        open(session, "playback", type, PLAYBACK, MSG_PLAYBACK_SUCCESS, MSG_PLAYBACK_FAIL);
        return true;
    }

    public synchronized boolean stopPlayback() {
        stopStream();
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (state != PLAYBACK || paused) {
            return false;
        }
        position = currentPosition();
        paused = true;
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (state != PLAYBACK || !paused) {
            return false;
        }
        paused = false;
        positionTakenAt = SystemClock.uptimeMillis();
        return true;
    }

    /** Reopens the clip's stream at the time; success is reported again. */
    public synchronized boolean seekPlayback(Calendar time) {
        if (recType == null) {
            return false;
        }
        long target = Math.max(0, Math.min(clipStop - clipStart, time.getTimeInMillis() - clipStart));
        stopStream();
        position = target;
        open(session, "playback", recType, PLAYBACK, MSG_PLAYBACK_SUCCESS, MSG_PLAYBACK_FAIL);
        return true;
    }

    /** The time the current frame shows: now for live view, the clip time for playback; null when stopped. */
    public synchronized Calendar getOSDTime() {
        if (state == IDLE) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        if (state == PLAYBACK) {
            c.setTimeInMillis(clipStart + currentPosition());
        }
        return c;
    }

    /**
     * Only the flag in LocalInfo changes: this player produces no audio, whereas the vendor player
     * turns the stream's sound on or off.
     */
    public boolean openSound() {
        LocalInfo.getInstance().setSoundOpen(true);
        return true;
    }

    public boolean closeSound() {
        LocalInfo.getInstance().setSoundOpen(false);
        return true;
    }

    public synchronized Bitmap capturePicture() {
        if (state == IDLE) {
            return null;
        }
        return renderFrame().copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Writes the stream's frames to the file, as JPEG frames one after another, until stopLocalRecord. */
    public synchronized boolean startLocalRecordWithFile(String path) {
        // The file is a plain run of JPEG images, starting with the current frame and then one per
        // second, whereas the vendor SDK records the stream's video.
        if (state == IDLE || recording != null) {
            return false;
        }
        try {
            new File(path).getParentFile().mkdirs();
            recording = new BufferedOutputStream(new FileOutputStream(path));
            renderFrame().compress(Bitmap.CompressFormat.JPEG, 80, recording);
            return true;
        } catch (IOException e) {
            recording = null;
            return false;
        }
    }

    public synchronized boolean stopLocalRecord() {
        if (recording == null) {
            return false;
        }
        try {
            recording.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            recording = null;
        }
    }

    public synchronized boolean startVoiceTalk() {
        final int s = ++talkSession;
        talkStarted = true;
        talking = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseException error = null;
                try {
                    sdk.openStream(deviceSerial, cameraNo, "talk", null);
                } catch (BaseException e) {
                    error = e;
                }
                synchronized (EZPlayer.this) {
                    if (s != talkSession) {
                        return;
                    }
                    if (error == null) {
                        talking = true;
                        send(MSG_VOICETALK_SUCCESS, 0, null);
                    } else {
                        talkStarted = false;
                        send(MSG_VOICETALK_FAIL, error.getErrorCode(), error.getErrorInfo());
                    }
                }
            }
        }).start();
        return true;
    }

    public synchronized boolean stopVoiceTalk() {
        talkSession++;
        boolean started = talkStarted;
        talkStarted = false;
        talking = false;
        talkSending = false;
        if (started) {
            send(MSG_VOICETALK_STOP, 0, null);
        }
        return true;
    }

    /**
     * Only a flag is kept: no audio is captured or sent in either direction, unlike the vendor
     * SDK's talk.
     */
    public synchronized void setVoiceTalkStatus(boolean sending) {
        talkSending = talking && sending;
    }

    public synchronized boolean release() {
        stopStream();
        talkSession++;
        talkStarted = false;
        talking = false;
        stopLocalRecord();
        handler = null;
        surfaceHolder = null;
        return true;
    }

    /** Opens the stream on a worker thread; the answer starts the frames and is reported, unless stopped meanwhile. */
    private void open(final int s, final String mode, final String type, final int newState, final int success, final int failure) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseException error = null;
                try {
                    sdk.openStream(deviceSerial, cameraNo, mode, type);
                } catch (BaseException e) {
                    error = e;
                }
                synchronized (EZPlayer.this) {
                    if (s != session) {
                        return;
                    }
                    if (error != null) {
                        send(failure, error.getErrorCode(), error.getErrorInfo());
                        return;
                    }
                    state = newState;
                    paused = false;
                    positionTakenAt = SystemClock.uptimeMillis();
                    main.post(tick);
                    send(success, 0, null);
                }
            }
        }).start();
    }

    private void stopStream() {
        session++;
        state = IDLE;
        main.removeCallbacks(tick);
    }

    private long currentPosition() {
        long p = paused ? position : position + SystemClock.uptimeMillis() - positionTakenAt;
        return Math.min(p, clipStop - clipStart);
    }

    private synchronized void onFrame() {
        if (state == IDLE) {
            return;
        }
        if (state == PLAYBACK && !paused) {
            position = currentPosition();
            positionTakenAt = SystemClock.uptimeMillis();
            if (position >= clipStop - clipStart) {
                stopStream();
                send(MSG_PLAYBACK_FINISH, 0, null);
                return;
            }
        }
        Bitmap f = renderFrame();
        drawOnSurface(f);
        if (recording != null) {
            f.compress(Bitmap.CompressFormat.JPEG, 80, recording);
        }
        main.postDelayed(tick, FRAME_INTERVAL);
    }

    /**
     * Frames are drawn, not decoded: a dark background tinted by the serial's hash, the OSD time
     * and the channel label, where the vendor player shows the camera's video.
     */
    private Bitmap renderFrame() {
        int[] size = SIZES[sdk.videoLevel(deviceSerial, cameraNo)];
        if (frame == null || frame.getWidth() != size[0]) {
            frame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(0xFF000000 | (deviceSerial.hashCode() & 0x3F3F3F));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size[1] / 16f);
        String osd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(getOSDTime().getTime());
        canvas.drawText(osd, size[1] / 16f, size[1] / 8f, paint);
        canvas.drawText(deviceSerial + " CH" + cameraNo + (recType == null ? "" : " " + recType),
                size[1] / 16f, size[1] - size[1] / 16f, paint);
        return frame;
    }

    private void drawOnSurface(Bitmap f) {
        if (surfaceHolder == null) {
            return;
        }
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        if (regionEnabled && regionOriginal.getWidth() > 0 && regionOriginal.getHeight() > 0) {
            float sx = canvas.getWidth() / regionOriginal.getWidth();
            float sy = canvas.getHeight() / regionOriginal.getHeight();
            dst.set((regionCurrent.getLeft() - regionOriginal.getLeft()) * sx, (regionCurrent.getTop() - regionOriginal.getTop()) * sy,
                    (regionCurrent.getRight() - regionOriginal.getLeft()) * sx, (regionCurrent.getBottom() - regionOriginal.getTop()) * sy);
        }
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(f, null, dst, null);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    private void send(int what, int arg1, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, arg1, 0, obj));
        }
    }
}
