/*
 * Sets one device channel to the super-clear video level through the EZ global SDK, using the
 * device id and channel taken from the intent. IntentService runs each intent on its worker
 * thread, one at a time.
 */
package com.peldevo.arm.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZGlobalSDK;

public class ChangeDeviceLevelService extends IntentService {
    public ChangeDeviceLevelService() {
        super(ChangeDeviceLevelService.class.getName());
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        try {
            String oemDeviceId = intent.getStringExtra("deviceOemId");
            String channel = intent.getStringExtra("channel");
            // The channel extra has to be a numeric string: Integer.valueOf throws
            // NumberFormatException for text or null, and the catch below does not handle that.
            EZGlobalSDK.getInstance().setVideoLevel(oemDeviceId, Integer.valueOf(channel), EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel());
        } catch (BaseException e) {
            // SDK failures are only printed; the level stays as it was.
            e.printStackTrace();
        }
    }
}
