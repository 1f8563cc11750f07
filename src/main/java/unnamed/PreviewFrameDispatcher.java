/*
 * Forwards one camera preview frame to a handler: setHandler arms it with a handler and message
 * code, and the next frame whose preview size can be read is sent with arg1 width, arg2 height and
 * obj the raw data.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public class PreviewFrameDispatcher implements Camera.PreviewCallback {
    public Handler handler;
    public int what;

    public void setHandler(Handler handler, int what) {
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler thePreviewHandler = handler;
        Camera.Size cameraResolution = null;

        try {
          cameraResolution = camera.getParameters().getPreviewSize();// 获取预览大小

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(what, cameraResolution.width, cameraResolution.height, data);
            message.sendToTarget();
            // Disarming here makes it one-shot until setHandler is called again.
            handler = null;
        }
    }

}
