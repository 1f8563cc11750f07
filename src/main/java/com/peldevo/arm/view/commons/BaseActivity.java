/*
 * Abstract base for the app's activities. onCreate sets up the window, preferences, ActivityStack
 * and EventBus registration and the layout from getLayoutId, binds views, and only then calls
 * initData; onDestroy reverses the registrations. Subclasses supply the layout, the fragment
 * container id, initData and handlers for every EventSuccess and EventFailure, which EventBus
 * delivers on the main thread. Shared helpers cover fragment transactions, a single pending
 * permission request, dialogs, per-account Paper caching and configuration downloads that retry
 * until they succeed. Restoring from saved state restarts the whole app.
 */
package com.peldevo.arm.view.commons;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.peldevo.arm.activity.DeviceSubscribeServiceActivity;
import com.peldevo.arm.service.UpdateFirmWareService;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.foundation.AppUtils;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.CheckAppVersionBean;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.core.DokitViewManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfigHelper;
import unnamed.UrlConfig;
import unnamed.ShakeCaptureManager;
import unnamed.LoadingDialog;
import unnamed.PermissionResultListener;
import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.Logger2;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ServiceUtils;
import unnamed.PhoneStateHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate. getPreferences falls back to the shared instance while this is still null.
     */
    public SharedPreferencesManager preferencesManager;
    public BaseFragment currentFragment;
    /**
     * Built lazily by showLoadingDialog and then reused, so each activity holds at most one
     * loading dialog.
     */
    public LoadingDialog loadingDialog;
    /**
     * Kept so showUpdateDialog can tell whether an update dialog is already on screen.
     */
    public DialogBuilder updateDialog;

    /**
     * Only one request is tracked: a new checkPermissions call replaces this listener, so an
     * earlier caller never gets its answer.
     */
    public PermissionResultListener permissionCallback = null;

    /**
     * When a download fails, DownloadCallback retries it with the same arguments every 800 ms.
     * There is no retry count, so it repeats until one succeeds or the activity is destroyed.
     */
    public final void downloadConfigFile(String fileName, String cacheKey) {
        // The callback keeps fileName and cacheKey, so its delayed retry re-enters this method
        // with the same pair.
        UrlConfig.identity(fileName);
        // 尝试下载文件
        OkGoHelper.downConfigurationFile("", cacheKey, fileName, new DownloadCallback(this, fileName, cacheKey));
    }

    public void checkPermissions(PermissionResultListener callback, String... permissions) {
        permissionCallback = callback;
        List<String> permissionList = new ArrayList<>();
        // Only permissions not yet granted are collected, so the system prompt lists just those.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // When nothing is missing, including when the permissions array is empty, the listener
        // gets true at once and no request is sent.
        if (permissionList.isEmpty()) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(true);
            }
            return;
        }

        String[] requestPermissions = permissionList.toArray(new String[permissionList.size()]);
        // onRequestPermissionsResult acts only on this code; results for other codes pass through
        // untouched.
        int requestCode = 0x1234;
        ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x1234) {
            // An empty result array, as delivered when the request is interrupted, counts as
            // denied.
            if (grantResults.length > 0) {
                // One denial is enough: [GRANTED, DENIED] reports false at the second entry and
                // stops.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (permissionCallback != null) {
                            permissionCallback.onPermissionResult(false);
                        }
                        return; // 如果没有全部允许的权限，则提前返回
                    }
                }
                if (permissionCallback != null) {
                    permissionCallback.onPermissionResult(true);
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionResult(false);
                }
            }

        }
    }


    /**
     * 是 非Googleplay market 类的设备
     *
     * @return 是  非Google play设备 返回 true
     */
    public boolean isNonGmsDevice() {
        // True only when both checks fail. A device that passes the CommonUtils device check, or
        // that has Google Play services, returns false.
        boolean isHuawei = CommonUtils.checkDeviceHuawei();
        boolean isGm = LocationUtils.isGooglePlayServiceAvailable(this);
        return !isHuawei && !isGm;
    }

    public boolean shouldShowRedIcon() {
        boolean isNotGoogle = isNonGmsDevice();
        // The stored flag is inverted and defaults to true. With services present, the icon shows
        // only after the flag has been stored as false.
        return isNotGoogle || !(
                Boolean) preferencesManager.getData("google_gsm_notification_show_red_icon",
                true);
    }

    /**
     * The new cache key is the server account id followed by the area id: account "A1" in area "7"
     * becomes "A17". This also changes the Paper book used by getBookKey, so earlier cached
     * entries are no longer read.
     */
    public void refreshHomeData() {
        //清除缓存的数据
        SessionManager.getInstance().setAccountId(
                SessionManager.getInstance().getServerParams().getAccountId() +
                        SessionManager.getInstance().getAreaId());
        SessionManager.getInstance().getDefenseStore().getSecurityData().getSecurityDeviceModule().setDeviceList(
                new ArrayList<>());

        // After the device list is emptied, subscribers to this action are expected to rebuild the
        // home view.
        EventSuccess event = EventSuccess.newInstance();
        event.setAction("refactor_home_view_and_data_action");
        event.postEvent();
    }

    public void pushFragment(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        if (fragment != null) {
            // The class name serves as both back-stack entry name and tag, which is what
            // popFragmentsTo, hasFragmentInBackStack and findFragmentByTag look up.
            // commitAllowingStateLoss avoids an exception after state is saved, but the change may
            // be lost if the activity is restored.
            ft.beginTransaction().addToBackStack(fragment.getClass().getName()).replace(
                    getContainerId(), fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        if (fragment != null) {
            // No back-stack entry is added, so Back will not bring the replaced fragment back.
            ft.beginTransaction().replace(getContainerId(), fragment,
                    fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }


    public void addFragmentWithAnimation(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        if (fragment != null) {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back slides
            // the other way.
            ft.beginTransaction().setCustomAnimations(com.peldevo.arm.R.anim.page_slide_in_right, com.peldevo.arm.R.anim.page_slide_out_left,
                            com.peldevo.arm.R.anim.page_slide_in_left, com.peldevo.arm.R.anim.page_slide_out_right)
                    .addToBackStack(fragment.getClass().getName())
                    .replace(getContainerId(), fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }


    public void replaceFragmentInContainer(int viewId, Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        if (fragment != null) {
            // Same as replaceFragment, but into a caller-chosen view instead of getContainerId.
            ft.beginTransaction().replace(viewId, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }


    public void popFragmentsTo(String fragmentName) {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // Nothing happens with zero or one entry. Otherwise flag 0 pops the entries above the
        // named one and keeps it, asynchronously.
        if (count > 1) {
            getSupportFragmentManager().popBackStack(fragmentName, 0);
        }
    }


    public void DynamicSetStatusBarHeight(View mView) {
        int mBarHeight = PhoneStateHelper.getStatusBarHeight(this);
        // The view is given the status bar's height; because the params are LinearLayout params,
        // its parent must be a LinearLayout.
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBarHeight));
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
    /**
     * Thin aliases. getPreferencesManager returns the account-scoped manager, which can be null.
     */
    public void askPermission(PermissionResultListener callback, String permission) { checkPermissions(callback, permission); }
    public SharedPreferencesManager getPreferencesManager() { return getAccountPreferences(); }
    public boolean hasPendingTip() { return shouldShowRedIcon(); }
    public void logout() { showLogoutDialog(); }

    public void openLogPanel() {
        DokitViewManager.getInstance().openLogPanel(true);
    }

    /**
     * finishAffinity closes this task's activities. The launch intent then starts a fresh task,
     * and killing the process makes that launch begin in a new process.
     */
    public final void restartApp() {
        // 关闭所有 Activity，结束任务栈
        finishAffinity();

        // 重启应用
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // If the package has no launch intent, the activities are still finished but the process
        // keeps running.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 检测fragment面板是否存在backstack中
     *
     * @param tag Fragment面板的tag
     * @return 如果面板存在backstack中，返回true；否则返回false
     */
    public boolean hasFragmentInBackStack(String tag) {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(
                    i);
            // Matches entry names, which pushFragment and addFragmentWithAnimation set to the
            // fragment's class name. tag must not be null.
            if (tag.equals(entry.getName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 下载设备的各种默认图片
     */
    public void downloadDevicePictures(DeviceConfiguration configuration) {
        // 下载二维码图片
        String qrPictureName = configuration.getQRPictureName();
        // Each cache key is the model plus a fixed suffix, e.g. model "X1" gives "X1scanQRpng".
        // Each of the four downloads retries on its own.
        String qrPictureKey = configuration.getModel() + "scanQRpng";
        downloadConfigFile(qrPictureName, qrPictureKey);

        // 下载默认图片
        String defaultPictureName = configuration.getDefaultPictureName();
        String defaultPictureKey = configuration.getModel() + "DefaultPicBitmap";
        downloadConfigFile(defaultPictureName, defaultPictureKey);

        // 下载重置图片
        String resetPictureName = configuration.getResetPictureName();
        String resetPictureKey = configuration.getModel() + "ResetPicBitmap";
        downloadConfigFile(resetPictureName, resetPictureKey);

        // 下载高清图片
        String hdPictureName = configuration.getHDPictureName();
        String hdPictureKey = configuration.getModel() + "HDPicBitmap";
        downloadConfigFile(hdPictureName, hdPictureKey);
    }


    /**
     * 关闭Fragment面板
     */
    public void closeTopFragment() {
        // Pops the top entry when one exists; at the root it finishes the activity instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // 退出的 Fragment 面板名称
            String message = "closeFragment: " + getSupportFragmentManager().getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            // popBackStack is asynchronous, so the entry is still present until the transaction
            // runs.
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 跳转到设备订阅服务页面
     */
    public void openSubscriptionPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        ActivityNavigator.startActivity(this, DeviceSubscribeServiceActivity.class, bundle);
    }

    /**
     * 终止固件更新服务
     * 如果升级服务正在运行，将其停止
     */
    public void stopFirmwareService() {
        // The service is located by its fully qualified class-name string, which must match
        // UpdateFirmWareService's package and name.
        if (ServiceUtils.isServiceRunning(getApplicationContext(), "com.peldevo.arm.service.UpdateFirmWareService")) {
            stopService(new Intent(this, UpdateFirmWareService.class));
        }
    }

    /**
     * 根据当前设备的区域和语言设置生成订阅服务的URL
     *
     * @return 生成的订阅服务URL，包含区域、语言和访问令牌信息
     */
    public String getSubscriptionUrl() {
        String areaId = SessionManager.getInstance().getAreaId();
        // Produces "<static
        // url>/SubscriptionService.html?areaId=<area>&language=<mark>&token=<access token>" from
        // the current session.
        return UrlConfig.getStaticResourcesUrl()
                + "/SubscriptionService.html?areaId=" + areaId + "&language=" + CommonUtils
                .getLanguageMark() + "&token=" + SessionManager.getInstance().getServerParams()
                .getAccessToken();
    }


    /**
     * A return of 0 skips setContentView in onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Called last in onCreate, after views are bound and the status bar is set up.
     */
    public abstract void initData(Bundle savedInstanceState);

    public void showToast(boolean success, String msg) {
        if (success) {
            ToastUtils.showSuccessToast(msg);
        } else {
            ToastUtils.showFailureToast(msg, 2131558835);
        }
    }

    /**
     * Lets code that runs before onCreate still reach the app-wide preferences.
     */
    public SharedPreferencesManager getPreferences() {
        if (preferencesManager == null) {
            return SharedPreferencesManager.getInstance(this);
        } else {
            return preferencesManager;
        }
    }

    /**
     * 获取账户相关的SharedPreferences管理器
     *
     * @return 返回用户账户的SharedPreferences管理器
     */
    public SharedPreferencesManager getAccountPreferences() {
        // Returns null when there is no account id or the session lookup throws; callers must
        // handle null.
        try {
            // 获取账户ID
            final String id = SessionManager.getInstance().getServerParams().getAccountId();
            // An empty id yields null rather than a manager shared under an empty name.
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            // 根据账户ID获取SharedPreferences管理器
            return SharedPreferencesManager.getInstance(this, id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showNoticeDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        //1、设置内容
        dialogBuilder.setContent(getString(2131755609));

        dialogBuilder.setContentMargins(30, 30);
        dialogBuilder.hideTitle();
        //不可取消显示
        dialogBuilder.setCancelable(false);

        // The dialog cannot be cancelled, so this confirm button is its only way out.
        dialogBuilder.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Container view used by pushFragment, replaceFragment and addFragmentWithAnimation.
     */
    public abstract int getContainerId();

    public void showMessageDialog(String message) {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        //1、设置内容
        dialogBuilder.setContent(message);

        dialogBuilder.setContentMargins(30, 30);
        dialogBuilder.setPositiveTextColor(R.color.themeColor);
        dialogBuilder.hideTitle();
        dialogBuilder.setContentCentered(true);
        dialogBuilder.setCancelable(true);

        dialogBuilder.setPositiveButton(getResources().getString(2131755646), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    public void showLogoutDialog() {
        final DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setLineColor(
                R.color.tool_line);
        dialogBuilder.setPositiveTextColor(R.color.global_color);
        dialogBuilder.setContentCentered(true);
        dialogBuilder.setContent(getString(2131755537));
        dialogBuilder.setContentTextSize(18);
        dialogBuilder.setContentMargins(30, 30);

        dialogBuilder.setNegativeButton(getResources().getString(2131755392),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });

        dialogBuilder.setPositiveButton(getResources().getString(2131755645),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog shown here stays up until dismissLoadingDialog is
                        // called. The firmware service is stopped right after the logout action is
                        // requested.
                        dialogBuilder.dismiss();
                        showLoadingDialog();
                        SessionManager.getInstance()
                                .getActionRequester().performAction("logout_action");
                        stopFirmwareService();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Safe to call repeatedly: it reuses one dialog and shows it only if hidden.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //更新
    public void showUpdateDialog(CheckAppVersionBean entity) {

        // A new dialog is built only when none exists or the last one is closed; a call made while
        // one is showing is ignored, along with its entity.
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new DialogBuilder(this);

            //1、设置Title属性
            updateDialog.setTitle(getString(2131755614) + entity.getLatestVersion());
            updateDialog.setLayout(2131558799);

            //2、设置内容
            String description = TextUtils.isEmpty(entity.getUpdateNotes()) ? getString(
                    2131755892) : entity.getUpdateNotes();
            updateDialog.setDescription(description);
            updateDialog.setDescriptionTextSize(12);
            updateDialog.setDescriptionGravity(Gravity.START);
            updateDialog.setDescriptionTextColor(R.color.color999999);

            updateDialog.setContentCentered(false);
            // A forced update cannot be cancelled and gets no "later" button.
            updateDialog.setCancelable(!entity.isForcedUpdate());

            updateDialog.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
            updateDialog.setUpdateButton(getResources().getString(2131755897),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.toGooglePlay(getApplicationContext());
                            // For a forced update, the dialog stays open after sending the user to
                            // Google Play.
                            if (!entity.isForcedUpdate()) {
                                updateDialog.dismiss();
                            }
                        }
                    });
            if (!entity.isForcedUpdate()) {
                updateDialog.setLaterButton(getResources().getString(2131755891),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDialog.dismiss();
                            }
                        });
            }
            updateDialog.show();
        }

    }

    public void showVersionTips(CheckAppVersionBean entity) {
        if (!entity.isShowTips()) {
            return;
        }

        DialogBuilder versionDialog = new DialogBuilder(this);
        String positiveText;
        // The first button's title is used. A missing list, an empty list or an empty title all
        // fall back to the default string.
        try {
            positiveText = entity.getButtons().get(0).getButtonTitle();
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = getString(2131755380);
            }
        } catch (Exception e) {
            positiveText = getString(2131755380);
        }

        versionDialog.setContent(entity.getUpdateNotes());
        versionDialog.setContentMargins(30, 30);
        versionDialog.hideTitle();
        versionDialog.setPositiveButton(positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only type "upgrade" opens the app market, leaving the dialog up; any other
                    // type dismisses it. Exceptions while reading the button are caught and
                    // printed.
                    if (entity.getButtons().get(0).getButtonType().equals("upgrade")) {
                        AppUtils.goToAppMarket(v.getContext());
                    } else {
                        versionDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        versionDialog.setCancelable(false);
        versionDialog.show();

    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping before attach means every resource lookup in this activity goes through
        // AppConfigHelper's context.
        Context wrappedContext = AppConfigHelper.wrapContext(newBase);
        super.attachBaseContext(wrappedContext);
    }


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            final int uiMode = overrideConfiguration.uiMode;
            // The override is reset to the base context's configuration, and only its uiMode is
            // put back on top.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets AppConfigHelper reapply its settings whenever the system configuration changes.
        AppConfigHelper.getInstance().updateConfiguration();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        preferencesManager = SharedPreferencesManager.getInstance(this);
        ActivityStack.getInstance().addActivity(this);
        // Registration works because eventFailure and eventSuccess carry @Subscribe. onDestroy
        // unregisters, keeping the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Bound after setContentView so the annotated views exist.
        ButterKnife.bind(this);
        PhoneStateHelper helper = PhoneStateHelper.with(this);
        helper.statusBarDarkFont(true);
        helper.init();
        // Runs last, so subclasses can rely on preferences, bound views and event registration
        // being in place.
        initData(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        PhoneStateHelper.with(this).destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake capture runs only while the activity is in the foreground.
        ShakeCaptureManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The switch is reread on every resume and defaults to true, so a change applies the next
        // time an activity resumes.
        boolean isShake = (boolean) getPreferences().getData(
                "switch_shake_capture", true);
        if (isShake) {
            ShakeCaptureManager.getInstance().start(this);
        }

    }


    public void requestAnnouncements() {
        Map<String, String> params = new HashMap<>();
        params.put("tag", "server_announcement_action");
        // All three announcement types are requested in one comma-separated value.
        params.put("announcementType", "server,advertise,notice");
        SessionManager.getInstance().getConfigStore().requestWithParams(
                params);
    }

    public void requestAppVersionCheck() {
        SessionManager.getInstance().getConfigStore().requestByTag("check_app_version_action");
    }

    public static boolean isChineseLocale(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    public void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public void popAllFragments() {
        // popBackStackImmediate pops synchronously, so the count drops on each pass; the
        // asynchronous popBackStack would leave the count unchanged and the loop spinning.
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void setFullScreen(boolean isfullSreen) {
        if (isfullSreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Turning fullscreen off clears both flags that turning it on set.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Any re-creation from saved state is logged as an error, and the app restarts instead of
        // restoring this activity.
        MetisEventReporter.reportDeviceEvent(null, "android_or_restore", "系统重建",
                EVENT_LEVEL.ERROR, null, "0", "restore", false, false);
        Logger2.error("android_or_restore");

        restartApp();
    }

    /**
     * Each call starts a new thread and returns before the write, so two saves to the same key may
     * finish in either order.
     */
    public <T> void saveToCache(final String cacheKey, final T cacheObj) {
        new Thread(new Runnable() {
            public void run() {
                String bookName = getBookKey();
                // With no account id there is no book, and the write is dropped.
                if (!TextUtils.isEmpty(bookName)) {
                    Paper.book(bookName).write(cacheKey, cacheObj);
                }
            }
        }).start();
    }

    public String getBookKey() {
        return SessionManager.getInstance().getAccountId();
    }

    /**
     * Reads on the calling thread. Returns null when there is no account id.
     */
    public <T> T readFromCache(String cacheKey) {
        String bookName = getBookKey();
        if (!TextUtils.isEmpty(bookName)) {
            return Paper.book(bookName).read(cacheKey);
        }
        return null;
    }

    /**
     * Every posted EventFailure reaches every registered activity on the main thread, whatever its
     * source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFailure(final EventFailure event) {
        handleFailure(event);
    }

    public abstract void handleFailure(final EventFailure event);

    public abstract void handleSuccess(final EventSuccess event);

    /**
     * Every posted EventSuccess reaches each registered activity's handleSuccess on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSuccess(final EventSuccess event) {
        handleSuccess(event);
    }

    /**
     * A static class that keeps an explicit activity reference, so the retry can check whether
     * that activity is destroyed.
     */
    static class DownloadCallback implements OkGoHelper.FileDownLoadCallbackListener {
        private final BaseActivity activity;
        private final String fileName;
        private final String cacheKey;

        DownloadCallback(BaseActivity activity, String fileName, String cacheKey) {
            this.activity = activity;
            this.fileName = fileName;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onSuccess() {
        }

        /**
         * Handler() binds to the looper of the thread running onError and reposts the attempt 800
         * ms later.
         */
        @Override
        public void onError() {
            // 文件下载失败的处理逻辑，延迟后重试
            new Handler().postDelayed(new RetryRunnable(this), 800);
        }
    }

    static class RetryRunnable implements Runnable {
        private final DownloadCallback callback;

        RetryRunnable(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // A destroyed activity ends the retry chain; otherwise the same file and key are
            // downloaded again.
            if (callback.activity.isDestroyed()) {
                return;
            }
            retryDownloadConfigFile(callback.activity, callback.fileName, callback.cacheKey);
        }
    }

    // 重试下载配置文件
    public static void retryDownloadConfigFile(BaseActivity activity, String fileName,
                                                String cacheKey) {
        // Static entry point so RetryRunnable goes through the normal download path, whose
        // callback can schedule yet another retry.
        activity.downloadConfigFile(fileName, cacheKey);
    }
}
