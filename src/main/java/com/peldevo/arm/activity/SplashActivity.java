/*
 * Decides where the app goes at start-up. initData hides the system bars, loads the config store,
 * requests announcements and asks for storage permissions; the permission callback then checks the
 * network and the saved login. With no authorization the login screen opens. Otherwise the token
 * is refreshed or account info is fetched, and the matching success events chain through
 * handleSuccess to a delayed start of MainActivity. Every path that leaves the splash ends by
 * clearing the activity stack.
 */
package com.peldevo.arm.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.provider.ServerParams;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.PermissionResultListener;
import unnamed.MetisEventReporter;
import unnamed.NetworkUtils;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class SplashActivity extends BaseMiddleActivity implements PermissionResultListener {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so a splash that is not the root of its task clears the
        // activity stack before any setup.
        if(!this.isTaskRoot()){
            exitApp();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hideSystemBars();
        SessionManager.getInstance().getConfigStore().load(new HashMap<>());
        requestAnnouncements();
        if (getLayoutId() != 0) {
            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            LinearLayout mainBackground = findViewById(R.id.llSplash);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = height / 4;
            mainBackground.setLayoutParams(params);
        }
        // The rest of start-up runs from onPermissionResult, with this activity passed as the
        // listener.
        checkPermissions(SplashActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void handleSuccess(EventSuccess success) {
        super.handleSuccess(success);
        String action = success.getAction();
        // Success events move the flow on: a refreshed token leads to fetching account info, and
        // the account info leads to MainActivity. A null action would throw NullPointerException
        // in this string switch.
        switch (action) {
            case "refresh_token_action":
                SessionManager.getInstance().getAccountInfo("get_login_info_action");
                break;
            case "get_login_info_action":
                navigateToMain();
                break;
        }
    }

    @Override
    public void handleFailure(EventFailure failure) {
        super.handleFailure(failure);
        String action = failure.getAction();
        switch (action) {
            // A failed refresh gets no further step here beyond the base class handling, so no
            // screen is opened.
            case "refresh_token_action":
                break;
        }
    }

    /**
     * 刷新 token
     */
    private void saveRefreshToken(String refRefresh_tokenToken, String action) {
        // The request is tagged with the action name, the same string that the success and failure
        // switches compare.
        Map<String, String> param = new HashMap<>();
        param.put("tag", action);
        param.put("refresh_token", refRefresh_tokenToken);
        SessionManager.getInstance().getActionRequester().refreshOauthToken(param);
    }

    public void hideSystemBars() {
        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //沉浸式并隐藏虚拟按键
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

    }

    public void checkLoginState() {
        ServerParams serverParams = SessionManager.getInstance().getServerParams();
        // A null or empty authorization is treated as logged out, so the login screen opens and
        // the stack is cleared.
        if (TextUtils.isEmpty(serverParams.getAuthorization())) {
            ActivityNavigator.startActivity(getApplicationContext(), LoginActivity.class);
            exitApp();
        } else {
            checkTokenExpiry(serverParams);
        }
    }

    public final void checkTokenExpiry(ServerParams serverParams) {
        // This is the remaining token lifetime in milliseconds, and a token that expires within a
        // day (86,400,000 ms) is refreshed first. For example, 10 hours left gives 36,000,000,
        // which is below the limit, so a refresh is sent. Two days left gives 172,800,000, so
        // account info is fetched directly.
        long delims = serverParams.getExpireTime() - System.currentTimeMillis();
        if (delims <= 0 || delims < 24 * 60 * 60 * 1000) {
            saveRefreshToken(serverParams.getRefresh_token(), "refresh_token_action");
        } else {
            SessionManager.getInstance().getAccountInfo("get_login_info_action");
        }
    }


    public final void exitApp() {
        ActivityStack.getInstance().clear();
    }

    /**
     * 跳转到主页面
     */
    public final void navigateToMain() {
        // Waits 500 ms, then passes any fragment-opening extra this activity received on to
        // MainActivity before clearing the stack.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Serializable serializable=  getIntent().getSerializableExtra(MainActivity.openFragmentParamsKey);
                ActivityNavigator.startActivityWithExtra(getApplicationContext(), MainActivity.class,  MainActivity.openFragmentParamsKey,serializable);
                closeSplash(SplashActivity.this);
            }
        }, 500);
    }

    public static void closeSplash(SplashActivity splashActivity) {
        splashActivity.exitApp();
    }

    /**
     * 权限检查回调
     */
    @Override
    public void onPermissionResult(boolean permissionGranted) {
        if (permissionGranted) {
            // The network is checked before the login check, so no token request is sent while
            // offline.
            if (!NetworkUtils.isConnected(SplashActivity.this)) {
                onNetworkUnavailable();
                return;
            }
            checkLoginState();
            // 上报App启动次数
            MetisEventReporter.reportDeviceErrorSync(null, "event_app_launch_times", "App启动次数",
                    EVENT_LEVEL.INFO, "", "", false, false, false);
        } else {
            // A refusal shows the storage-permission message and ends the app by clearing the
            // stack.
            ToastUtils.show(getString(R.string.permission_extral_storage_access));
            exitApp();
        }
    }

    /**
     * Without a network the start-up cannot go on: the no-network message is shown and the stack
     * is cleared, as on a storage permission refusal.
     */
    public void onNetworkUnavailable() {
        ToastUtils.showWithIcon(getString(R.string.common_tips_no_network_available), 2131558835);
        exitApp();
    }
}
