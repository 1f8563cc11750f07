/*
 * Base Application that publishes itself as a static singleton and reapplies app configuration at
 * startup and on every configuration change. Activity start and stop callbacks move a shared
 * counter and record its latest values, and isReturningToForeground reads those records. While the
 * session manager reports ready, one start is skipped by clearing the flag, and stops are ignored,
 * so those transitions leave the count unchanged. handleBackPress implements press-twice-to-exit,
 * timed by lastToastTime.
 */
package com.peldevo.arm.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldevo.foundation.event.EventSuccess;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.AppConfigHelper;
import unnamed.Logger2;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.ToastUtils;

/**
 * description：application基类
 * 全局上下文设置和有关共通的事件
 */
public class BaseApplication extends Application {

    /**
     * Assigned in the constructor, so it is set before onCreate runs, and subclasses share the
     * same slot.
     */
    public static BaseApplication instance;
    public int activeActivityCount = 0;
    /**
     * Both records start at 2 so that the first cold start never looks like a return from
     * background.
     */
    public int lastStartCount = 2;
    public int lastStopCount = 2;
    public long lastToastTime;

    public BaseApplication() {
        new HashMap<>();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getApp() { return getInstance(); }
    public void exit() { ActivityStack.getInstance().exit(this); }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppConfigHelper.getInstance().applyConfiguration();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfigHelper.init(this);
        AppConfigHelper.getInstance().applyConfiguration();
        // 监听所有活动的生命周期，检测应用是否处于前台还是后台
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A start seen while the ready flag is set is not counted, and the flag is
                // cleared, so only one start is skipped per flag set.
                if (SessionManager.getInstance().isReady()) {
                    SessionManager.getInstance().setReady(false);
                    return;
                }
                activeActivityCount++;
                lastStartCount = activeActivityCount;
                // Leaving the app stops the last activity (count 1 to 0, lastStopCount 0), and
                // reopening starts one (count 0 to 1, lastStartCount 1), so the refresh event and
                // report fire. A second activity opened inside the app gives lastStartCount 2, so
                // nothing fires.
                if (isReturningToForeground()) {
                    // 应用从后台进入前台

                    Logger2.error("从后台进入到前台");
                    EventSuccess eventSuccess = EventSuccess.newInstance();
                    eventSuccess.setAction("refresh_home_devices_action");
                    eventSuccess.postEvent();
                    MetisEventReporter.reportDeviceMessage(
                            null, "set_up_all_log", "从后台进入到前台",
                            EVENT_LEVEL.INFO, null, "", "", false, false);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stops while the ready flag is set leave the counter alone, and the flag stays
                // set here until the next start clears it.
                if (SessionManager.getInstance().isReady()) {
                    return;
                }
                activeActivityCount--;
                lastStopCount = activeActivityCount;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public boolean isReturningToForeground() {
        return lastStopCount == 0 && lastStartCount == 1;
    }

    /***
     * 获取返回按钮事件
     */
    public void handleBackPress() {
        // The first press, or any press more than 2000 ms after the last prompt, shows the toast
        // and restarts the window. A second press within 2000 ms exits through the activity stack.
        if ((System.currentTimeMillis() - lastToastTime) > 2000) {
            ToastUtils.showToast(getResources().getString(2131755324));
            lastToastTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().exit(BaseApplication.this);
        }
    }
}
