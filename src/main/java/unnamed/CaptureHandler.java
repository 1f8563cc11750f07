/*
 * Two threads share the work. This handler runs on the main looper, owns the loop and talks to the
 * host; the decode thread rotates and decodes frames. Frames reach the worker as DECODE messages,
 * results come back here, and quitSynchronously stops both threads.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.peldevo.arm.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop on the host's thread: preview frames are decoded as QR codes on a worker
 * thread; a decoded text goes to ScanCallback.onScanResult and the loop waits for a
 * R.id.restart_preview message, a frame without a code just asks for the next one.
 */
public class CaptureHandler extends Handler {
    /**
     * DECODE and QUIT are handled by decodeHandler, the other two by this handler.
     */
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int QUIT = 4;

    public ScanCallback host;
    public ScanCameraManager cameraManager;
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    public MultiFormatReader reader = new MultiFormatReader();
    /**
     * Once false, results and failures are dropped and no new frame is requested.
     */
    public boolean running = true;

    public CaptureHandler(ScanCallback host, ScanCameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.host = host;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    // arg1 and arg2 are read as the frame's width and height.
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    // Ends the worker looper, so decodeThread finishes and the join in
                    // quitSynchronously can return.
                    Looper.myLooper().quit();
                }
            }
        };
        cameraManager.startPreview();
        requestDecode();
    }

    public void requestDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            if (running) {
                requestDecode();
            }
        } else if (message.what == DECODE_SUCCEEDED) {
            if (running) {
                host.onScanResult((String) message.obj);
            }
        } else if (message.what == DECODE_FAILED) {
            if (running) {
                requestDecode();
            }
        }
    }

    /**
     * The landscape NV21 frame is turned upright, the host's scan rect cut out of it and searched.
     */
    public void decode(byte[] data, int width, int height) {
        // Only the width*height luminance plane is copied, rotated 90° clockwise. With width 4 and
        // height 2, the pixel at x 3, y 1 lands at index 3*2+2-1-1 = 6, which is row 3, column 0
        // of the result, whose rows are height wide.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Bounds of the rotated image: height wide and width tall.
        Rect frame = new Rect(0, 0, height, width);
        Rect rect = new Rect(host.getScanRect());
        // intersect clips the scan rect to the image; if they do not overlap, the whole image is
        // searched.
        if (!rect.intersect(frame)) {
            rect = frame;
        }
        String text = null;
        try {
            // Data width and height are swapped to match the rotated buffer.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, rect.left, rect.top, rect.width(), rect.height(), false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            text = result.getText();
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset after every attempt, found or not, so decodeWithState carries nothing into the
            // next frame.
            reader.reset();
        }
        if (text != null) {
            obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    public void quitSynchronously() {
        // Cleared first, so any result already queued is ignored from now on.
        running = false;
        cameraManager.stopPreview();
        // QUIT waits in the queue behind pending DECODE messages, so a frame already being decoded
        // finishes first.
        decodeHandler.obtainMessage(QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; shutdown goes on even if the thread is still decoding.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // go on with shutting down
        }
        // Drops results the worker posted before it stopped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
