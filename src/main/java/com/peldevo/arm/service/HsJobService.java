/*
 * Job service whose jobs hand the "data" string from their extras to PushNotifier with an empty
 * source. Returning false from both callbacks tells the dispatcher that no work is still running
 * and that a stopped job should not be retried.
 */
package com.peldevo.arm.service;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobService;

import unnamed.ConfigHolder;
import unnamed.PushNotifier;

public class HsJobService extends JobService {

    @Override
    public boolean onStartJob(final ConfigHolder params) {
        Bundle extras = params.getExtras();
        // A job with no extras does nothing and still reports itself finished.
        if (null != extras) {
            PushNotifier pushNotifier = new PushNotifier(this);
            pushNotifier.executePushBusiness(extras.getString("data"), "");
        }
        return false;
    }

    @Override
    public boolean onStopJob(ConfigHolder params) {
        return false;
    }
}
