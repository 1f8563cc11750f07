/*
 * Detects shakes from the accelerometer and answers each one with a CaptureDialog on the activity
 * given to start. One shared instance is used: start registers it as the sensor listener for one
 * activity, first undoing any earlier registration, and stop unregisters it and drops the
 * activity. onSensorChanged turns each reading into a g-force and calls onShake at most once per
 * interval. onShake then checks the activity and its fragment manager before showing the dialog.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.peldevo.arm.widget.CaptureDialog;

/**
 * Shake to report: while an activity is resumed, a shake of the phone captures its screen in a
 * CaptureDialog, which leads to the feedback page.
 */
public class ShakeCaptureManager implements SensorEventListener {

    /** Acceleration, in g, that counts as a shake. */
    public static final float SHAKE_THRESHOLD_G = 2.5f;
    /** Shakes closer together than this count once. */
    public static final long SHAKE_INTERVAL_MS = 1000;
    /**
     * Tag under which the dialog is added; onShake looks it up to find a dialog that is already
     * shown.
     */
    public static final String DIALOG_TAG = "shake_capture";

    public static ShakeCaptureManager instance;

    public FragmentActivity activity;
    public SensorManager sensorManager;
    /**
     * Wall-clock time of the last accepted shake; it starts at 0, so the first reading over the
     * threshold passes the interval check.
     */
    public long lastShakeTime;

    public static synchronized ShakeCaptureManager getInstance() {
        if (instance == null) {
            instance = new ShakeCaptureManager();
        }
        return instance;
    }

    public void start(FragmentActivity activity) {
        // Calling stop first means a second start never leaves the listener registered twice or
        // tied to the previous activity.
        stop();
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        activity = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Magnitude of the acceleration in g; at rest it is about 1 (gravity alone), and a reading
        // of (25, 0, 9.81) m/s² gives about 2.74 g, which is above the threshold.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        long now = System.currentTimeMillis();
        if (gForce > SHAKE_THRESHOLD_G && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Shows the capture dialog on the resumed activity, unless one is already up.
     */
    public void onShake() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // isStateSaved is true after onSaveInstanceState, when showing a dialog fragment would
        // throw; the tag check keeps a second shake from stacking another dialog.
        if (manager.isStateSaved() || manager.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        new CaptureDialog().show(manager, DIALOG_TAG);
    }
}
