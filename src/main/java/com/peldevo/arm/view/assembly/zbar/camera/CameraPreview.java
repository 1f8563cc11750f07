/*
 * Shows a legacy Camera preview on a SurfaceView. The caller assigns camera, surfaceHolder and
 * both callbacks; surfaceCreated and surfaceChanged then attach and restart the preview.
 */
package com.peldevo.arm.view.assembly.zbar.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
  public SurfaceHolder surfaceHolder;
  public Camera camera;
  public Camera.PreviewCallback previewCallback;
  public Camera.AutoFocusCallback autoFocusCallback;

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // The holder field is checked, not the argument, so surfaceHolder must be set before the
    // surface changes.
    if (surfaceHolder.getSurface() == null) {
      return;
    }

    try {
      // Stop before reconfiguring. Any error is ignored so that the setup below is still
      // attempted.
      camera.stopPreview();
    } catch (Exception e) {

    }
    try {
      // Rotates the preview by 90 degrees to match a portrait display.
      camera.setDisplayOrientation(90);
      camera.setPreviewDisplay(surfaceHolder);
      camera.setPreviewCallback(previewCallback);
      camera.startPreview();
      // Focus can only start once the preview is running, hence this order.
      camera.autoFocus(autoFocusCallback);
    } catch (Exception e) {
      String message = "Error starting camera preview: " + e.getMessage();

    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    try {
      camera.setPreviewDisplay(holder);
    } catch (IOException e) {
      String message = "Error setting camera preview: " + e.getMessage();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}

  protected CameraPreview() {
    super(null);
  }
}
