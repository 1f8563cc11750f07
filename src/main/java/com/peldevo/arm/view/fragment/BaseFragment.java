/*
 * Supplies shared behaviour for fragments: a root view cached through a weak reference and bound
 * again on each onCreateView, a one-time init sequence run from onActivityCreated, and helpers
 * that reach the hosting BaseActivity, the SessionManager singleton and a Paper book keyed by the
 * session's account id. Device lists move between the session's defense store and the
 * "myDevicesList" Paper entry; reads prefer the session copy, writes update both, and Paper writes
 * run on background threads. Subclasses give the layout id and the init hooks. Helpers that cast
 * getActivity() need the host to be a BaseActivity. buildUri and onPhotoTaken pack a fragment
 * class name and string arguments into a Uri and unpack them.
 */
package com.peldevo.arm.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldevo.arm.activity.DeviceSubscribeServiceActivity;
import com.peldevo.arm.activity.WebShowActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.User;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.core.DokitViewManager;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.BitmapDiskCache;
import unnamed.DeviceCache;
import unnamed.DialogBuilder;
import unnamed.PhoneStateHelper;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.TipView;
import unnamed.UrlConfig;

/**
 * Base class for all fragments.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, CustomTitlebar.OnActionListener {

    /**
     * Root View.
     */
    public WeakReference<View> rootViewRef;

    /**
     * Guards the one-time initialization done in onActivityCreated.
     */
    public boolean initialized = false;

    /**
     * the activity to which the fragment is attached to.
     */
    public Context mActivity;
    /**
     * Same object as mActivity, set in onActivityCreated; null before then.
     */
    public Context mContext;

    /**
     * Set by takePhoto before the camera is launched; it is the content or file Uri the camera
     * writes to, so the result for request code 102 can be read from it.
     */
    public Uri photoUri;

    public boolean isContextAvailable(Context context) {
        return getContext() != null;
    }

    /**
     * Holds the ButterKnife bindings made in onCreateView; onDestroyView releases them and the
     * next onCreateView replaces this with a new binding.
     */
    public Unbinder unbinder;

    /**
     * Returns whether the fragment is between onStart and onStop.
     */
    public boolean isForeground() {
        // resumed turns true in onStart and onResume and false in onStop and onSaveInstanceState,
        // so this already reports false once state has been saved, before onStop.
        return resumed;
    }

    /**
     * init params
     */
    public abstract void initParams();

    /**
     * init default stuff
     */
    public void initDefaults() {
    }

    /**
     * init views here
     */
    public abstract void initViews();

    /**
     * return the resource layout id
     *
     * @return int
     */
    public abstract int getLayoutId();

    public abstract void initListeners();

    /**
     * Closes the host's top fragment; the host must be a BaseActivity or the cast throws. Does
     * nothing when detached.
     */
    public void hideLoading() {
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).closeTopFragment();
    }

    public void showLogPanel() {
        DokitViewManager.getInstance().openLogPanel(true);
    }

    public void hideLogPanel() {
        DokitViewManager.getInstance().closeLogPanel(true);
    }

    /**
     * Read by isForeground; written only by the lifecycle callbacks further down.
     */
    public boolean resumed;

    public SharedPreferencesManager sharedPreferencesManager;

    /**
     * Returns whether the fragment is attached to an activity.
     */
    public boolean isActivityAttached(Activity activity) {
        if (getActivity() != null) {
            return true;
        }
        return false;
    }

    /**
     * Writes data to paper.
     */
    public <T> void writeToPaper(final String key, final T val) {
        // Each call starts its own thread, so the write completes some time after this returns and
        // two quick writes to one key are not ordered; a readFromPaper right after may still see
        // the old value. Nothing is written when the book key is empty, and failures are only
        // printed.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(getPaperBookKey())) {
                                Paper.book(getPaperBookKey()).write(key, val);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }

    /**
     * Hiding the tip also stores the current defense areas as the snapshot, so a later
     * updateDefenseTip on an unchanged list finds them equal and keeps it hidden. Does nothing for
     * a null view or one that is not visible.
     */
    public void hideDefenseTip(ImageView mTipsImageView) {
        if (mTipsImageView != null && mTipsImageView.getVisibility() == View.VISIBLE) {
            mTipsImageView.setVisibility(View.GONE);
            Paper.book(SessionManager.getInstance().getServerParams().getAccountId()).write("temp_defense_list_for_point", SessionManager.getInstance().getDefenseStore().getDefenseAreas());
        }
    }

    /**
     * Shows the tip when the stored snapshot differs from the current defense areas. Example: a
     * snapshot of 3 and a current list of 4 shows it at once; both of size 3 with 2 pairs equal at
     * the same index give num 2, not 3, so it shows. A null or empty snapshot, or both lists of
     * size 1, hide it without comparing. mTipsImageView must not be null.
     */
    public void updateDefenseTip(ImageView mTipsImageView) {
        List<DefenseArea> defenseAreas = Paper.book(SessionManager.getInstance().getServerParams().getAccountId()).read("temp_defense_list_for_point");
        if (defenseAreas != null && defenseAreas.size() > 0) {
            List<DefenseArea> tempDefenses = SessionManager.getInstance().getDefenseStore().getDefenseAreas();
            if (defenseAreas.size() != tempDefenses.size()) {
                mTipsImageView.setVisibility(View.VISIBLE);
            } else {
                int num = 0;
                if (defenseAreas.size() > 1) {
                    // Comparison is by position, so the same areas in another order count as
                    // changed.
                    for (int i = 0; i < defenseAreas.size(); i++) {
                        DefenseArea ta = defenseAreas.get(i);
                        DefenseArea defenseArea = tempDefenses.get(i);
                        if (ta.equals(defenseArea))
                            num++;
                    }
                    mTipsImageView.setVisibility(num == defenseAreas.size() ? View.GONE : View.VISIBLE);
                } else {
                    mTipsImageView.setVisibility(View.GONE);
                }
            }
        } else {
            mTipsImageView.setVisibility(View.GONE);
        }
    }

    public void setScreenOrientation(int screenOrientation) {
        if (getActivity() == null)
            return;
        getActivity().setRequestedOrientation(screenOrientation);
    }

    /**
     * Shows success or failure message.
     */
    public void showTip(boolean isSuccess, View view, String text) {
        // The two branches differ only in the icon; the tip hides itself after 3000 ms.
        if (isSuccess) {
            TipView tipView = new TipView(view);
            tipView.setText(text);
            tipView.setIcon(R.drawable.commons_cell_sucess);
            tipView.setActionVisibility(View.GONE);
            tipView.prepare();
            tipView.setDuration(3000);
            tipView.show();
        } else {
            TipView tipView = new TipView(view);
            tipView.setText(text);
            tipView.setIcon(R.drawable.commons_cell_error);
            tipView.setActionVisibility(View.GONE);
            tipView.prepare();
            tipView.setDuration(3000);
            tipView.show();
        }
    }

    /**
     * Shows success or failure message.
     */
    public void showMessage(boolean isSuccess, String text) {
        if (isSuccess) {
            ToastUtils.showSuccess(text);
        } else {
            ToastUtils.showWithIcon(text, R.drawable.commons_cell_error);
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Only a confirm button is shown. The dialog is dismissed before onConfirm runs, and a null
     * callback just closes it.
     */
    public void showConfirmDialog(String message, ConfirmCallback callback) {
        DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setMessage(message);
        dialog.setMessagePadding(30, 30);
        dialog.setConfirmTextColor(R.color.themeColor);
        dialog.hideCancelButton();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmButton(getResources().getString(R.string.String_Confirm), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null)
                    callback.onConfirm();
            }
        });
        dialog.show();
    }

    /**
     * Cancel only dismisses; confirm calls ActivityHelper.openAppSettings and then dismisses.
     */
    public void showAlertDialog(String message) {
        DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setMessage(message);
        dialog.setMessagePadding(30, 30);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelButton(getResources().getString(R.string.String_Cancel), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(getResources().getString(R.string.String_Go), new View.OnClickListener() {
            public void onClick(View v) {
                ActivityHelper.openAppSettings(getContext());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both loading helpers need a BaseActivity host and do nothing when detached.
     */
    public void showActivityLoading() {
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    public void hideActivityLoading() {
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    public void finishActivity() {
        if (getActivity() == null)
            return;
        getActivity().finish();
    }

    /**
     * Same effect as finishActivity, reading getActivity() once.
     */
    public void closeActivity() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.finish();
    }

    /**
     * The URL reaches DeviceSubscribeServiceActivity under the "web_url" extra;
     * buildSubscriptionUrl and buildSubscriptionUrlForArea produce values for it.
     */
    public void openSubscribeService(String url) {
        if (getActivity() == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        ActivityNavigator.startActivity(getActivity(), DeviceSubscribeServiceActivity.class, bundle);
    }

    /**
     * The result comes back to this fragment's onActivityResult with requestCode.
     */
    public void startActivityWithExtras(Class<?> target, Bundle data, int requestCode) {
        Intent intent = new Intent(getActivity(), target);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }

    public void takePhoto() throws IOException {
        // The picture goes to a new, empty, time-stamped .jpg in the bitmap cache directory, which
        // the camera app then fills.
        String intentFile = BitmapDiskCache.getCacheDirPath(getContext());

        Intent openCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File pictureFile = new File(intentFile, System.currentTimeMillis() + ".jpg");
        if (!pictureFile.exists()) {
            pictureFile.createNewFile();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", pictureFile);
        } else {
            photoUri = Uri.fromFile(pictureFile);
        }
        String tag = "startCamera mPhotoUri " + photoUri;
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 102 marks a camera result, 101 in pickImage a gallery pick.
        startActivityForResult(openCamera, 102);
        SessionManager.getInstance().setReady(true);
    }

    public void openPrivacyPage() {
        String privacyPage;
        // Without a user the default "USCN" is used; a user's market is taken as is, and any value
        // other than "USCN", null included, selects the "/CA" page. Example: market "USCN" gives
        // base + "/US_PrivateProtective.html?language=" + language mark + "&devicetype=android".
        String market = getMarketOrDefault("USCN");
        String marketType = "USCN".equals(market) ? "/US" : "/CA";
        String language = "?language=" + CommonUtils.getLanguageMark();
        String device = "&devicetype=android";
        privacyPage = UrlConfig.getStaticResourcesUrl() + marketType + "_PrivateProtective.html" + language + device;
        Bundle mBundle = new Bundle();
        mBundle.putString("fromwhere", privacyPage);
        mBundle.putString("title", getString(R.string.setting_0071));
        ActivityNavigator.startActivity(getContext(), WebShowActivity.class, mBundle);
    }

    public void pickImage() {
        Intent openAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbum, 101);
        SessionManager.getInstance().setReady(true);
    }

    public void playVideo(Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(url, "video/*");
        startActivity(intent);
    }

    public void applyStatusBarMargin(View titleLayout) {
        if (isActivityAttached(getActivity())) {
            int statusBarHeight = PhoneStateHelper.getStatusBarHeight(getActivity());
            // The cast requires titleLayout to sit in a CoordinatorLayout; in any other parent it
            // throws ClassCastException.
            CoordinatorLayout.LayoutParams cl = (CoordinatorLayout.LayoutParams) titleLayout.getLayoutParams();
            cl.topMargin = statusBarHeight;
            titleLayout.setLayoutParams(cl);
        }
    }

    public void applyStatusBarPadding(View titleLayout) {
        if (isActivityAttached(getActivity())) {
            int statusBarHeight = PhoneStateHelper.getStatusBarHeight(getActivity());
            // Sets all four paddings, so any existing padding on the other sides is dropped.
            titleLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    public void applyStatusBarHeight(View titleLayout) {
        if (isActivityAttached(getActivity())) {
            int statusBarHeight = PhoneStateHelper.getStatusBarHeight(getActivity());
            // Only LinearLayout and RelativeLayout parents are handled; the view gets the parent's
            // width and the status bar height. With any other parent it is left unchanged.
            if (titleLayout.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                titleLayout.setLayoutParams(cl);
            } else if (titleLayout.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams cl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                titleLayout.setLayoutParams(cl);
            }
        }
    }

    /**
     * Parameters are appended as they are, in this order: the session's areaId, the language mark,
     * deviceId, then the access token. Example: area 7, device "d1", token "t" give base +
     * "/SubscriptionService.html?areaId=7&language=<mark>&deviceId=d1&token=t".
     */
    public String buildSubscriptionUrl(String deviceId) {
        String url;
        String areaId = "areaId=" + SessionManager.getInstance().getAreaId();
        String language = "&language=" + CommonUtils.getLanguageMark();
        String did = "&deviceId=" + deviceId;
        String token = "&token=" + SessionManager.getInstance().getServerParams().getAccessToken();
        url = UrlConfig.getStaticResourcesUrl() + "/SubscriptionService.html?" + areaId + language + did + token;
        return url;
    }

    /**
     * Same URL without deviceId, using the given area instead of the session's.
     */
    public String buildSubscriptionUrlForArea(String areaId) {
        String url;
        String areaParam = "areaId=" + areaId;
        String language = "&language=" + CommonUtils.getLanguageMark();
        String token = "&token=" + SessionManager.getInstance().getServerParams().getAccessToken();
        url = UrlConfig.getStaticResourcesUrl() + "/SubscriptionService.html?" + areaParam + language + token;
        return url;
    }

    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * A null user or domain gives false; otherwise true only for domain exactly "beta".
     */
    public boolean isBetaUser() {
        User user = SessionManager.getInstance().getActionRequester().getUser();
        if (user == null || user.getDomain() == null) {
            return false;
        }
        return "beta".equals(SessionManager.getInstance().getActionRequester().getUser().getDomain());
    }

    /**
     * Returns "" when there is no user, the user's market is empty, or the session lookup throws.
     */
    public String getMarket() {
        String market = "";
        User user;
        try {
            user = SessionManager.getInstance().getActionRequester().getUser();
            if (user == null) {
                return "";
            }
            if (!TextUtils.isEmpty(user.getMarket())) {
                market = user.getMarket();
            }
        } catch (Exception e) {
        }
        return market;
    }

    /**
     * Unlike getMarket, a present user's market is returned even when null or empty, and
     * defaultMarket is ignored. Without a user an empty default becomes "USCN"; an exception also
     * gives "USCN".
     */
    public String getMarketOrDefault(String defaultMarket) {
        try {
            User user = SessionManager.getInstance().getActionRequester().getUser();
            if (user == null) {
                return TextUtils.isEmpty(defaultMarket) ? "USCN" : defaultMarket;
            } else {
                defaultMarket = user.getMarket();
            }
        } catch (Exception e) {
            return "USCN";
        }
        return defaultMarket;
    }

    /**
     * Replaces the first device whose OEM id equals deviceId, first in the session list and then
     * in the Paper copy. With no match both lists stay as they were but are still stored again. If
     * Paper holds no list, only the session is updated. deviceId must not be null.
     */
    public void updateDevice(String deviceId, IPCameraBo deviceUpdated) {
        List<IPCameraBo> deviceBoList = SessionManager.getInstance().getDefenseStore().getDeviceInfo().getIpcameraBos();
        for (int i = 0; i < deviceBoList.size(); i++) {
            if (deviceId.equals(deviceBoList.get(i).getOEMDeviceId())) {
                deviceBoList.set(i, deviceUpdated);
                break;
            }
        }
        SessionManager.getInstance().getDefenseStore().getDeviceInfo().getSecurityDeviceModule().setDevices(deviceBoList);

        List<IPCameraBo> deviceUpdatedBoList1 = (List<IPCameraBo>) readFromPaper("myDevicesList");
        if (deviceUpdatedBoList1 == null)
            return;
        for (int i = 0; i < deviceUpdatedBoList1.size(); i++) {
            if (deviceId.equals(deviceUpdatedBoList1.get(i).getOEMDeviceId())) {
                deviceUpdatedBoList1.set(i, deviceUpdated);
                break;
            }
        }
        writeToPaper("myDevicesList", deviceUpdatedBoList1);
    }

    @SuppressLint("NewApi")
    public void clearWebViewCookies() {
        // Needs an attached activity; below Lollipop nothing is cleared. flush writes the removal
        // to persistent storage, and any exception is ignored.
        if (getActivity() == null)
            return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The session copy changes at once, the Paper copy on a background thread.
     */
    public void saveDevices(List<IPCameraBo> deviceList) {
        SessionManager.getInstance().getDefenseStore().getDeviceInfo().getSecurityDeviceModule().setDevices(deviceList);
        writeToPaper("myDevicesList", deviceList);
    }

    /**
     * Runs on the calling thread. The unchecked cast means a wrong T shows up as a
     * ClassCastException at the caller's assignment, not here. Returns null when the book key is
     * empty, the key is absent or the read throws.
     */
    public <T> T readFromPaper(String key) {
        try {
            if (!TextUtils.isEmpty(getPaperBookKey())) {
                return (T) Paper.book(getPaperBookKey()).read(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Prefers the session's list; the Paper copy is read only when that is null or empty. Never
     * returns null: if both are missing a new empty list is returned, not attached to the session.
     */
    public List<IPCameraBo> getDeviceList() {
        List<IPCameraBo> cached = SessionManager.getInstance().getDefenseStore().getDeviceInfo().getIpcameraBos();
        if (cached == null || cached.size() == 0) {
            cached = (List<IPCameraBo>) readFromPaper("myDevicesList");
        }
        return cached == null ? new ArrayList<IPCameraBo>() : cached;
    }

    /**
     * Returns null unless the server-params account id and key2 are both non-empty; key1 is passed
     * through unchecked, and a lookup exception also gives null.
     */
    public List<IPCameraBo> getCachedDevices(String key1, String key2) {
        try {
            if (!TextUtils.isEmpty(SessionManager.getInstance().getServerParams().getAccountId()) && !TextUtils.isEmpty(key2)) {
                return DeviceCache.getDevices(key1, key2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares against the text form of getDeviceId(), so id 42 matches "42". Returns the first
     * match or null; deviceId must not be null.
     */
    public IPCameraBo findDeviceById(String deviceId) {
        List<IPCameraBo> cachedDevices = getDeviceList();
        for (int i = 0; cachedDevices != null && i < cachedDevices.size(); i++) {
            IPCameraBo device = cachedDevices.get(i);
            if (deviceId.equals(String.valueOf(device.getDeviceId()))) {
                return device;
            }
        }
        return null;
    }

    /**
     * Same search by OEM id; oemDeviceId must not be null.
     */
    public IPCameraBo findDeviceByOemId(String oemDeviceId) {
        List<IPCameraBo> cachedDevices = getDeviceList();
        for (int i = 0; cachedDevices != null && i < cachedDevices.size(); i++) {
            IPCameraBo device = cachedDevices.get(i);
            if (oemDeviceId.equals(device.getOEMDeviceId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Deletes on a background thread, with the same empty-key skip and ordering as writeToPaper.
     */
    public void removeFromPaper(final String key) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(getPaperBookKey())) {
                                Paper.book(getPaperBookKey()).delete(key);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }

    /**
     * Returns "" until onActivityCreated has set mActivity.
     */
    public String getResourceString(int sourceId) {
        if (mActivity != null) {
            return mActivity.getResources().getString(sourceId);
        } else {
            return "";
        }
    }
    /**
     * These methods mostly forward to the helpers above. getPreferencesManager keys preferences by
     * the session account id used for Paper, while getAccountPreferences uses the server-params
     * account id and may return null.
     */
    public String getStringRes(int sourceId) { return getResourceString(sourceId); }
    public String getStringById(int sourceId) { return getResourceString(sourceId); }
    public String getResString(int sourceId) { return getResourceString(sourceId); }
    public String readPaperBookKey() { return getPaperBookKey(); }
    public <T> T getCache(String key) { return readFromPaper(key); }
    public <T> T readPaperData(String key) { return readFromPaper(key); }
    public <T> void putCache(String key, T val) { writeToPaper(key, val); }
    public IPCameraBo getDeviceBo(String oemDeviceId) { return findDeviceByOemId(oemDeviceId); }
    public String getContactPhone() { return getServicePhone(); }
    public SharedPreferencesManager getPreferencesManager() { return SharedPreferencesManager.getInstance(getContext(), getPaperBookKey()); }
    public String getPreCode() { return getPaperBookKey(); }
    public String buildSubscribeUrl(String deviceId) { return buildSubscriptionUrl(deviceId); }
    public boolean isActivityAlive(Activity activity) { return isActivityAttached(activity); }
    public boolean isActivityAvailable(Activity activity) { return isActivityAttached(activity); }
    public void showLoading() { showActivityLoading(); }
    public void dismissLoading() { hideActivityLoading(); }
    public void finishPage() { finishActivity(); }
    public void goBack() { if (getActivity() != null) ((BaseActivity) getActivity()).closeTopFragment(); }
    public void popBack() { goBack(); }
    public void setStatusBarHeight(View statusView) { applyStatusBarHeight(statusView); }
    public void setStatusBarView(View statusView) { applyStatusBarHeight(statusView); }
    public void initStatusBar() { if (getActivity() != null) ActivityHelper.prepare(getActivity()); }

    /**
     * True when the activity's content is laid out under a transparent or translucent status bar.
     */
    public boolean isStatusBarTranslucent(Activity activity) {
        return activity != null && ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }

    @Override
    public void onAction(View v) {
        // Routes title bar actions into onClick, so subclasses handle both in one place.
        onClick(v);
    }

    /**
     * Builds a TipView on the view and dismisses it right after prepare.
     */
    public void dismissToast(View view) {
        TipView tipView = new TipView(view);
        tipView.prepare();
        tipView.dismiss();
    }

    /**
     * Book key for writeToPaper, readFromPaper and removeFromPaper; an empty account id turns
     * those calls into no-ops.
     */
    public String getPaperBookKey() {
        return SessionManager.getInstance().getAccountId();
    }

    /**
     * Returns the service phone number by region.
     */
    public String getServicePhone() {
        // Starts from the first number. A set market keeps it only for "USKR" or "CAKR", and any
        // other market switches to the second. Without a market, only the "language_korea"
        // language keeps it.
        boolean isSetService = !TextUtils.isEmpty(getMarket());
        String phone = "+1(555)010-0100";
        if (isSetService) {
            String countryCode = getMarket();
            switch (countryCode) {
                case "USKR":
                case "CAKR":
                    break;
                default:
                    phone = "+1(555)010-0200";
                    break;
            }
        } else {
            String language = CommonUtils.checkLanguage();
            if (!"language_korea".equals(language)) {
                phone = "+1(555)010-0200";
            }
        }
        return phone;
    }

    public SharedPreferencesManager getAppPreferences() {
        return SharedPreferencesManager.getInstance(getContext());
    }

    /**
     * Returns null when the server-params account id is empty or the lookup throws.
     */
    public SharedPreferencesManager getAccountPreferences() {
        SharedPreferencesManager manager;
        try {
            String accountId = SessionManager.getInstance().getServerParams().getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                return null;
            }
            manager =
                    SharedPreferencesManager.getInstance(getContext(), accountId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached through a weak reference. A new view is inflated only when no
        // root exists yet or the old one has been collected. A reused root is bound again, since
        // onDestroyView released its bindings.
        if (rootViewRef == null || rootViewRef.get() == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied here.
            View view = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, view);
            rootViewRef = new WeakReference<View>(view);
        } else {
            // Reuse the cached root view, detaching it from its previous parent first
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                // A view can have only one parent; adding it again without this detach throws
                // IllegalStateException.
                parent.removeView(rootViewRef.get());
            }
            unbinder = ButterKnife.bind(this, rootViewRef.get());
        }
        // A clickable root consumes touches, so they do not fall through to views of fragments
        // stacked beneath.
        rootViewRef.get().setClickable(true);
        return rootViewRef.get();
    }

    /**
     * True only for status "exchange_approved" or "exchange_closed"; a null device or status, or
     * any exception, gives false.
     */
    public boolean isExchangeFinished(IPCameraBo mIPCameraBo) {
        try {
            if (mIPCameraBo == null || mIPCameraBo.getStatus() == null)
                return false;
            return mIPCameraBo.getStatus().equals("exchange_approved")
                    || mIPCameraBo.getStatus().equals("exchange_closed");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Like isExchangeFinished, but also accepts "cancel_approved" and "cancel_closed".
     */
    public boolean isRequestFinished(IPCameraBo mIPCameraBo) {
        try {
            if (mIPCameraBo == null || mIPCameraBo.getStatus() == null)
                return false;
            return mIPCameraBo.getStatus().equals("exchange_approved")
                    || mIPCameraBo.getStatus().equals("exchange_closed")
                    || mIPCameraBo.getStatus().equals("cancel_approved")
                    || mIPCameraBo.getStatus().equals("cancel_closed");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root survives this and is bound again if the view is recreated.
        unbinder.unbind();
    }

    /**
     * Opens the fragment named in the Uri's fragment part (see buildUri) in the hosting activity,
     * with the query parameters as its arguments.
     */
    public void onPhotoTaken(Uri photoUri) {
        Bundle args = new Bundle();
        // Each query parameter becomes a String argument; getFragment() must be a fragment class
        // name, and the host must be a BaseActivity.
        for (String key : photoUri.getQueryParameterNames()) {
            args.putString(key, photoUri.getQueryParameter(key));
        }
        ((BaseActivity) getActivity()).addFragmentWithAnimation(Fragment.instantiate(getActivity(), photoUri.getFragment(), args));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialized stays true when the view is rebuilt from the cached root, so the hooks run
        // once per instance. mActivity and mContext are set first so init code can use
        // getResourceString; initListeners runs after the flag is set.
        if (!initialized) {
            mActivity = getActivity();
            mContext = mActivity;
            initParams();
            initDefaults();
            initViews();
            initialized = true;
            initListeners();
        }
    }

    public void checkAppVersion() {
        // Dispatches "check_app_version_action" to the session's config store; what follows
        // depends on its handlers.
        SessionManager.getInstance().getConfigStore().dispatchAction("check_app_version_action");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Marks the fragment as not in the foreground once state is saved, before onStop.
        resumed = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        resumed = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }

    public static final Uri buildUri(String action, String... params) {
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("params must be even number");
        }
        String pair = "";
        if (params.length != 0) {
            for (int i = 0; i < params.length; i++) {
                if (i % 2 == 0) {
                    pair += "&" + params[i];
                } else if (i % 2 == 1) {
                    pair += "=" + params[i];
                }
            }
            if (pair.length() > 1) {
                pair = pair.substring(1);
            }
        }
        return Uri.parse(String.format("content://com.peldevo.arm?%s#%s", pair, action));
    }

}
