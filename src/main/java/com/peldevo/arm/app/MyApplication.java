/*
 * Concrete Application that wires up global services on startup. After the base class runs,
 * onCreate sets the shared context and loads the session. It then seeds the ServerEnv preference
 * for the build environment and initialises the debug panel, screen metrics, the shared HTTP
 * client, crash reporting, local storage, push messaging and the reporting and logging libraries.
 * isPackageCaptureEnabled decides whether the HTTP client honours the system proxy and which
 * capture flag the reporters get. Dev builds force it on, and other builds read it from the
 * logged-in account's preferences.
 */
package com.peldevo.arm.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.getway.interceptor.DynamicTimeoutInterceptor;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galrivio.logcontrolpanel.logutils.core.DokitViewManager;

import io.paperdb.Paper;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import unnamed.AutoConfigApi;
import unnamed.BuildEnvironment;
import unnamed.CacheMode;
import unnamed.HttpLoggingInterceptor;
import unnamed.HuaweiPushManager;
import unnamed.Logger2;
import unnamed.MetisEventReporter;
import unnamed.OkGoConfig;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.SslSocketUtils;

/**
 * description：Application单例
 */
public class MyApplication extends BaseApplication {

    /**
     * Global rather than per-account preferences, assigned in onCreate before initFirebase, whose
     * token callback writes here.
     */
    public SharedPreferencesManager preferences; // 全局存储工具类
    public static boolean enabled = false;

    /**
     * Builds a fresh client with the given connect timeout, caching off and no retries. It reads
     * BaseApplication.getInstance(), so the application must already be constructed.
     */
    public static void initOkGo(long timeout) {
        OkGoConfig httpConfig = OkGoConfig.getInstance();
        httpConfig.setContext(BaseApplication.getInstance());
        httpConfig.setOkHttpClient(createOkHttpClient(timeout));
        httpConfig.setCacheMode(CacheMode.NO_CACHE);
        httpConfig.setCacheTime(-1L);
        httpConfig.setRetryCount(0);
    }

    public static boolean isPackageCaptureEnabled() {
        // An empty account id means no logged-in account, in which case only the dev check can
        // return true.
        String currentAccountId = SessionManager.getInstance().getServerParams().getAccountId();
        SharedPreferencesManager preferencesManager = null;
        if (!TextUtils.isEmpty(currentAccountId)) {
            preferencesManager = SharedPreferencesManager.getInstance(BaseApplication.getInstance(), currentAccountId);
        }
        // Dev builds report true regardless of the account's stored switch.
        if (BuildEnvironment.isEnv("dev")) {
            return true;
        }
        if (preferencesManager != null) {
            // Defaults to FALSE when the account has never stored switch_capture_package.
            return (Boolean) preferencesManager.getData("switch_capture_package", Boolean.FALSE);
        }
        return false;
    }


    public static OkHttpClient createOkHttpClient(long timeout) {
        OkHttpClient.Builder builder;
        // With capture on, the builder keeps OkHttp's default proxy selection, so a system proxy
        // is used. Otherwise Proxy.NO_PROXY forces direct connections.
        if (isPackageCaptureEnabled()) {
            builder = new OkHttpClient.Builder();
        } else {
            builder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);
        }
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Only a silent pro build turns logging off; every other combination logs full bodies.
        if (BuildEnvironment.isEnv("pro")) {
            if (BuildEnvironment.isSilent()) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.LogLevel.NONE);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.LogLevel.BODY);
            }
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.LogLevel.BODY);
        }
        loggingInterceptor.setJavaLevel(Level.INFO);
        //log拦截器
        builder.addInterceptor(loggingInterceptor);
        // Application interceptors run in the order added, so logging sees the request before the
        // timeout interceptor does.
        builder.addInterceptor(new DynamicTimeoutInterceptor());
        //三个超时时间
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        SslSocketUtils.SslParams sslParams = SslSocketUtils.getSslParams();
        builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return builder.build();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public final void initFirebase() {
        // Firebase is set up only when Play services are available; otherwise no FCM token is
        // stored.
        if (LocationUtils.isGooglePlayServiceAvailable(this)) {
            FirebaseApp.initializeApp(this);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // On failure nothing is written, so any token stored earlier stays in
                    // preferences.
                    if (!task.isSuccessful()) {
                        task.getException();
                        return;
                    }
                    String token = task.getResult();
                    String msg = "fire " + token;
                    preferences.putData("fcm_token", token);
                }
            });
        }
    }

    public final void initHuaweiPush() {
        // Push is enabled only when not already registered, so later launches leave an existing
        // registration as it is.
        if (!HuaweiPushManager.getInstance(this).isRegistered()) {
            HuaweiPushManager.getInstance(this).setPushEnabled(true);
        }
    }

    public final void initDokit() {
        Logger2.initLogger(this);
        // Any exception from the debug panel is swallowed so that startup continues.
        try {
            DokitViewManager.getInstance().init(BaseApplication.getInstance());
        } catch (Exception e) {

        }
    }

    public final void initLogger() {
        AutoConfigApi.initialize(this, isPackageCaptureEnabled());
    }

    public final void initLogReporter() {
        MetisEventReporter.initialize(this, isPackageCaptureEnabled());
        MetisEventReporter.selectIndex(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
        // The session must be initialised before any account id is read, here or later in
        // isPackageCaptureEnabled.
        SessionManager.getInstance().initAll();
        preferences = SharedPreferencesManager.getInstance(this);
        String currentAccountId = SessionManager.getInstance().getServerParams().getAccountId();
        if (!TextUtils.isEmpty(currentAccountId)) {
            SharedPreferencesManager.getInstance(this, currentAccountId); // 有登录账号利用共享偏好保存数据
        }
        // Beta and pro seed normal and dev seeds dev, overwriting any stored value on every
        // launch; other environments leave ServerEnv unchanged.
        if (BuildEnvironment.isEnv("beta")) { //beta环境默认数据
            preferences.putData("ServerEnv", "normal");
        } else if (BuildEnvironment.isEnv("dev")) { //dev环境默认数据
            preferences.putData("ServerEnv", "dev");
        } else if (BuildEnvironment.isEnv("pro")) { //pro环境默认数据
            preferences.putData("ServerEnv", "normal");
        }
        initDokit();
        initScreenMetrics();
        // Runs after session and preferences setup because building the client reads the
        // account-scoped capture switch.
        initOkGo(45000L);
        //Firebase Crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!BuildEnvironment.isEnv("dev"));
        getApplicationContext();
        Paper.init(this);
        if (CommonUtils.checkDeviceHuawei()) {
            initHuaweiPush();
        }
        initFirebase();
        // The reporter and logger receive the same capture flag that the HTTP client was built
        // with.
        initLogReporter();
        initLogger();
    }

    public final void initScreenMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The global screen size and density are recorded once at startup from the current display
        // metrics.
        ScreenUtils.updateScreenWidth(dm.widthPixels, dm.heightPixels);
        ScreenUtils.setDensity(dm.density, dm.scaledDensity);
    }
}
