/*
 * Turns each battery-changed broadcast into a percentage stored on IMetis, which
 * DeviceUtil.getBattery later reports.
 */
package com.galrivio.imetis.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.galrivio.imetis.IMetis;

/**
 * Keeps IMetis's battery percentage current from ACTION_BATTERY_CHANGED.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras default to -1 and are skipped, keeping the last value; e.g. level 45 of
        // scale 50 gives 90, and integer division rounds down (1 of 3 gives 33).
        if (level >= 0 && scale > 0) {
            IMetis.getInstance().setBattery(level * 100 / scale);
        }
    }
}
