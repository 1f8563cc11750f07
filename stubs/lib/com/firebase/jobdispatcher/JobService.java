/*
 * Stand-in for firebase-jobdispatcher's JobService (not served): onStartJob() starts a job,
 * onStopJob() stops it; the job is described by unnamed.ConfigHolder. The scheduler is not
 * rebuilt: jobs run only when a caller (a test) hands them to these methods.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ConfigHolder;

public abstract class JobService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the job; true while work goes on in the background.
     */
    public abstract boolean onStartJob(ConfigHolder job);

    /**
     * Stops the job; true to have it run again.
     */
    public abstract boolean onStopJob(ConfigHolder job);
}
