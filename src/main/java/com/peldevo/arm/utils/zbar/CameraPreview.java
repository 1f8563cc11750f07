package com.peldevo.arm.utils.zbar;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder surfaceHolder;
    public Camera camera;
    
    public Camera.PreviewCallback previewCallback;
    public Camera.AutoFocusCallback autoFocusCallback;

    /**
     * The superclass gets a null Context. The camera and surfaceHolder fields are used unchecked
     * in the surface callbacks, so they must be set before those callbacks run.
     */
    protected CameraPreview() {
        super(null);
    }
    
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            String message = "Error setting camera preview: " + e.getMessage();
        }
    }
    
    public void surfaceDestroyed(SurfaceHolder holder) {
        // empty. Take care of releasing the Camera preview in your activity.
    }
    
    /**
     * Restarts the preview on every size or format change, using the surfaceHolder field rather
     * than the holder argument.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (surfaceHolder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            // The preview is always rotated 90 degrees, whatever the device orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Autofocus is requested only after startPreview, since Camera.autoFocus needs an
            // active preview.
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e){
            String message = "Error starting camera preview: " + e.getMessage();
        }
    }
}
