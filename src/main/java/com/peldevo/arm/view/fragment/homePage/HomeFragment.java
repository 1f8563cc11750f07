/*
 * Shows a home screen with one aggregate tab plus one event tab per camera device, backed by a
 * ViewPager and SmartTabLayout, along with a collapsing header for the current defense area. The
 * device list from getDeviceList() feeds three collections that rebuildPager keeps in step:
 * tabTitles, cameraBos and pagerItems. Event-bus actions arrive in handleEventSuccess and trigger
 * full rebuilds, tab renames, tab switches or changes to the drawer red dot. Clearing must come
 * before rebuildPager, because rebuildPager appends to the existing pagerItems. initViews either
 * starts the first-run drawer guide or shows the notification and Play services prompts, and the
 * app bar offset listener fades header icons as the bar collapses.
 */
package com.peldevo.arm.view.fragment.homePage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.ENineChooseAddressShowActivity;
import com.peldevo.arm.activity.ENineShowActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.adapter.EventPagerAdapter;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.operation.EventFragment;
import com.peldevo.arm.widget.NoAnimViewPager;
import com.peldevo.arm.widget.OpenNotificationDialog;
import com.peldevo.business.module.bo.BaseDeviceBo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.android.material.appbar.AppBarLayout;
import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.util.UIUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ConfigManager;
import unnamed.DialogBuilder;
import unnamed.Guide;
import unnamed.GuideBuilder;
import unnamed.GuideComponent;
import unnamed.NotificationHelper;
import unnamed.SessionManager;

public class HomeFragment extends BaseEventFragment {

    /**
     * Title of the aggregate tab. collectTabKeys always puts it first, and rebuildPager maps it to
     * HomeCameraFragment rather than a device page.
     */
    public String allTabTitle;
    @BindView(R.id.coordinator_root)
    public CoordinatorLayout coordinatorRoot;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.iv_drawer)
    public ImageView ivDrawer;
    @BindView(R.id.tv_area_name)
    public TextView tvAreaName;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.iv_911)
    public ImageView ivE911;
    @BindView(R.id.iv_911_top)
    public ImageView ivTopE911;
    @BindView(R.id.tab_events_recycler)
    public SmartTabLayout tabEvents;
    @BindView(R.id.vp_event)
    public NoAnimViewPager vpEvent;
    @BindView(R.id.iv_drawer_point)
    public ImageView ivDrawerPoint;
    @BindView(R.id.top_layout_title)
    public RelativeLayout topLayoutTitle;
    @BindView(R.id.ll_middle)
    public LinearLayout llMiddle;
    @BindView(R.id.iv_sign_bkg)
    public ImageView ivBg;
    @BindView(R.id.ll_tab_container)
    public LinearLayout llTab;


    /**
     * Page keys rather than display text: allTabTitle followed by each distinct OEM device id, as
     * produced by collectTabKeys.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Created lazily by rebuildPager and appended to on every rebuild. Page 0 is the aggregate
     * tab, and the following pages hold the devices in list order.
     */
    public FragmentPagerItems pagerItems;
    public EventPagerAdapter adapter;
    /**
     * Devices keyed by OEM id in insertion order. A duplicate id replaces the stored value but
     * keeps its first position.
     */
    public LinkedHashMap<String, IPCameraBo> cameraBos = new LinkedHashMap<>();
    /**
     * Index of the last selected page. The page listener uses it to shrink the previous tab, and
     * rebuildPager uses it to decide whether tab 0 gets its highlighted styling.
     */
    public int currentPage;
    /**
     * Host activity preferences, assigned in showNotificationPrompts; they hold the two prompt
     * flags, while the drawer guide flag lives in getAccountPreferences.
     */
    public SharedPreferencesManager prefs;

    /**
     * Set in initParams so the first "get_devices" event that reaches the rebuild check forces one
     * full rebuild, after which it is cleared.
     */
    public boolean pendingRefresh;
    /**
     * Enlarges the newly selected tab to 18 and shrinks the previous one to 16, and only then
     * records the new position, so the old index is still available for the shrink.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // The null checks skip the resize when no tab view exists at that index.
            if (tabEvents.getTabAt(position) != null) {
                ((TextView) tabEvents.getTabAt(position)).setTextSize(18);
            }

            if (tabEvents.getTabAt(currentPage) != null) {
                ((TextView) tabEvents.getTabAt(currentPage)).setTextSize(16);
            }
            currentPage = position;
            // Tab 0 shows the up icon and device count while it is selected, and the down icon
            // otherwise.
            if (position == 0) {
                updateFirstTab();
            } else {
                ((TextView) tabEvents.getTabAt(0)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.tunnel_down), null, null, null);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    @Override
    public void initParams() {
        // Must be set before the first "get_devices" event so that event forces a rebuild even
        // when the counts and locations already match.
        pendingRefresh = true;
        applyStatusBarMargin(topLayoutTitle);
        applyStatusBarMargin(appbarLayout);
        // Builds the pager before the offset listener is bound; both need the bound views.
        rebuildPager();
        bindAppBarOffset();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any pager build, so collectTabKeys can place the aggregate title
        // first.
        allTabTitle = getString(R.string.all);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_event;
    }

    @Override
    public void onDestroyView() {
        // Drops the delayed notification-dialog runnable, so it cannot show a dialog after the
        // view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        // Events without an action are ignored; every other event is routed by its action string.
        if (TextUtils.isEmpty(eventSuccess.getAction())) {
            return;
        }
        List<IPCameraBo> deviceList;
        switch (eventSuccess.getAction()) {
            case "refactor_home_view_and_data_action":
                // Full refresh: the header first, then all three collections are cleared and the
                // pager is rebuilt.
                updateDefenseAreaView();
                resetAndRebuild();
                break;
            case "change_sensor_location_name":
                // The event type carries the device id as a string, and extraData carries the new
                // name. The old name is looked up in the defense store; if no device matches, old
                // stays empty and no tab is renamed.
                List<IPCameraBo> defenseItems = SessionManager.getInstance().getDefenseStore().getDeviceInfo().getIpcameraBos();
                String old = "";
                for (int i = 0; i < defenseItems.size(); i++) {
                    IPCameraBo defenseItem = defenseItems.get(i);
                    if (eventSuccess.getType().equals(String.valueOf(defenseItem.getDeviceId()))) {
                        old = defenseItem.getLocation();
                        break;
                    }
                }
                String newLocation = eventSuccess.getExtraData();
                updateTabTitle(newLocation, old);
                break;
            case "change_home_tab_sort_action":
                // Only pagerItems needs clearing here, because rebuildPager replaces tabTitles and
                // cameraBos itself. Rebuilding after saveDevices makes the tab order follow the
                // newly sorted list.
                pagerItems.clear();
                List<IPCameraBo> cameraBos = (List<IPCameraBo>) eventSuccess.getData();
                saveDevices(cameraBos);
                rebuildPager();
                // With no devices, the loading indicator is hidden here directly.
                if (this.cameraBos.size() == 0) {
                    hideActivityLoading();
                }
                break;
            case "drawer_red_point_action":
                // Does nothing when the dot view is unbound or already visible; otherwise
                // updateDefenseTip decides the dot's state.
                if (ivDrawerPoint == null) {
                    return;
                }
                if (ivDrawerPoint.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    updateDefenseTip(ivDrawerPoint);
                }

                break;
            case "click_left_drawer_action":
                // Posted by postLeftDrawerClickEvent whenever the drawer is opened from this
                // fragment, so opening the drawer hides the red dot.
                if (ivDrawerPoint == null) {
                    return;
                }
                hideDefenseTip(ivDrawerPoint);
                break;
            case "update_defense_areaname_or_tag_action":
                updateDefenseAreaView();
                break;
            case "switch_home_tab_device_action":
                // The data must be a boxed Integer, or the cast throws. Page i + 1 is used because
                // page 0 is the aggregate tab; for example, the device at list index 2 selects
                // page 3. With no match, the page stays as it is.
                int deviceId = (int) eventSuccess.getData();
                deviceList = getDeviceList();
                for (int i = 0; i < deviceList.size(); i++) {
                    IPCameraBo bean = deviceList.get(i);
                    if (deviceId == bean.getDeviceId()) {
                        vpEvent.setCurrentItem(i + 1);
                        break;
                    }
                }
                break;

            case "get_devices":
                // Reconciles the tabs with the current device list, and returns early when the
                // list is empty.
                deviceList = getDeviceList();
                if (deviceList == null || deviceList.size() < 1) {
                    return;
                }

                // Tab count minus device count is normally 1, for the aggregate tab plus one tab
                // per device. Example: 3 tabs and 3 devices give 0, so the else branch runs; the
                // map holds 2 devices against 3 in the list, which triggers a rebuild.
                if (getTabTitles().size() - deviceList.size() >= 1) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        String did = deviceList.get(i).getOEMDeviceId();
                        BaseDeviceBo deviceBo = this.cameraBos.get(did);
                        if (deviceBo == null) {
                            continue;
                        }
                        // Stored locations that differ are pushed to the visible tab text before
                        // any rebuild check.
                        if (!deviceBo.getLocation().equals(deviceList.get(i).getLocation())) {
                            updateTabTitle(deviceList.get(i).getLocation(), deviceBo.getLocation());
                        }
                    }
                    // Rebuild when devices were removed, a refresh is pending or the locations differ
                    if (this.cameraBos.size() > deviceList.size() || pendingRefresh || !compareLocations(this.cameraBos, deviceList)) {
                        pendingRefresh = false;
                        resetAndRebuild();

                    }
                } else if (this.cameraBos.size() < deviceList.size()) {
                    resetAndRebuild();
                }
                break;
            case "notify_after_guide_action":
                // Posted to the UI thread because showNotificationPrompts creates dialogs. Skipped
                // while detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(this::showNotificationPrompts);
                }
                break;
            case "defense_is_changed_refresh_911":

                break;
        }
    }


    /**
     * Never returns null; null or empty input gives an empty map. Example: devices with ids A, B,
     * A give keys A, B, with A holding the second device.
     */
    public final LinkedHashMap<String, IPCameraBo> buildCameraMap(List<IPCameraBo> deviceBos) {
        LinkedHashMap<String, IPCameraBo> map = new LinkedHashMap<>();
        if (deviceBos != null && deviceBos.size() > 0) {
            for (IPCameraBo bo : deviceBos) {
                map.put(bo.getOEMDeviceId(), bo);
            }
        }
        return map;
    }

    /**
     * A true result stops the caller from rebuilding. It returns true for null, empty or
     * different-size inputs and whenever an exception is thrown; otherwise it returns
     * CommonUtils.compare of the two location lists.
     */
    public final boolean compareLocations(LinkedHashMap<String, IPCameraBo> map, List<IPCameraBo> list) {
        if (map == null || list == null) {
            return true;
        }
        try {
            if (map.size() <= 0) {
                return true;
            }

            if (list.size() <= 0) {
                return true;
            }

            if (map.size() != list.size()) {
                return true;
            }


            List<String> localLocationLists = new ArrayList<>();
            List<String> netLocationLists = new ArrayList<>();

            localLocationLists.clear();
            netLocationLists.clear();
            // Both lists are built in iteration order, map insertion order versus list order, so
            // the comparison sees positions as well as names.
            for (Map.Entry<String, IPCameraBo> entry : map.entrySet()) {
                localLocationLists.add(entry.getValue().getLocation());
            }

            for (IPCameraBo bo : list) {
                netLocationLists.add(bo.getLocation());
            }
            return CommonUtils.compare(localLocationLists, netLocationLists);
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Returns the display titles of the pages (the aggregate title, then locations or the unknown
     * string), not device ids. pagerItems must already exist, so rebuildPager has to run first.
     */
    public final List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pagerItems.size(); i++) {
            titles.add(this.pagerItems.get(i).getTitle().toString());
        }
        return titles;
    }

    /**
     * Returns allTabTitle followed by each distinct OEM id from the device list, in first-seen
     * order. Example: devices A, B, A give [all, A, B].
     */
    public final List<String> collectTabKeys() {
        List<String> newTitles = new ArrayList<>();
        List<IPCameraBo> deviceBos = getDeviceList();
        HashMap<String, IPCameraBo> map = buildCameraMap(deviceBos);
        newTitles.add(allTabTitle);
        for (HashMap.Entry<String, IPCameraBo> entry : map.entrySet()) {
            newTitles.add(entry.getKey());
        }
        return newTitles;
    }


    /**
     * The area index from SessionManager must be within the defense area list, or get throws. The
     * tag is hidden when either the tag or the area's address line is empty.
     */
    public final void updateDefenseAreaView() {
        int index = SessionManager.getInstance().getAreaIndex();
        DefenseArea defenseArea = SessionManager.getInstance().getDefenseStore().getDefenseAreas().get(index);
        tvAreaName.setText(defenseArea.getAreaName());
        if (TextUtils.isEmpty(defenseArea.getTag()) || TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            String str;
            // Tags of 10 or more characters are cut to 10 characters plus "..."; for example,
            // "FrontGarden1" becomes "FrontGarde...". A tag of exactly 10 characters also gains
            // the dots.
            if (defenseArea.getTag().length() >= 10) {
                str = defenseArea.getTag().substring(0, 10) + "...";
            } else {
                str = defenseArea.getTag();
            }
            tvTag.setText(str);

        }
    }

    /**
     * Replaces tab 0's text with the device page count: pagerItems.size() - 1 leaves out the
     * aggregate page, so 4 items show "(3)". Adds the up icon with a 4 dp gap.
     */
    public final void updateFirstTab() {
        ((TextView) tabEvents.getTabAt(0)).setText(String.format("(%d)", this.pagerItems.size() - 1));
        ((TextView) tabEvents.getTabAt(0)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.tunnel_up), null, null, null);
        ((TextView) tabEvents.getTabAt(0)).setCompoundDrawablePadding(UIUtils.dp2px(4));
    }

    /**
     * Handles the 911 icons and the drawer icon.
     */
    @OnClick({R.id.iv_911, R.id.iv_911_top, R.id.iv_drawer})
    public void onViewClicked(View view) {
        SessionManager sessionManager = SessionManager.getInstance();
        switch (view.getId()) {
            case R.id.iv_e911:
            case 2131296828:
                // With more than one defense area, the address chooser opens. Otherwise, with
                // subscription enabled and at least one device, the subscription page for the
                // current area opens; failing that, ENineShowActivity opens with the area id.
                int sz = SessionManager.getInstance().getDefenseStore().getDefenseAreas().size();
                if (sz > 1) {
                    ActivityNavigator.startActivity(getActivity(), ENineChooseAddressShowActivity.class);
                } else {
                    if (ConfigManager.getInstance().isSubscriptionEnabled()) {
                        if (getDeviceList().size() > 0) {
                            openSubscribeService(buildSubscriptionUrlForArea(sessionManager.getAreaId()));
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    // getAreaId must be a decimal integer string; Integer.parseInt throws
                    // otherwise.
                    bundle.putInt("areaId", Integer.parseInt(sessionManager.getAreaId()));
                    ActivityNavigator.startActivityWithExtras(getActivity(), ENineShowActivity.class, bundle);
                }
                break;
            case R.id.iv_drawer:
                // The guide flag is false on the first tap, so that tap records the flag and shows
                // the guide; the guide's dismissal opens the drawer. Later taps open the drawer
                // directly.
                if ((boolean) getAccountPreferences().getData("guide_tips_home_left_drawer", false)) {
                    // The drawer is MainActivity's; the older main screen (SlidingMainActivity) has none.
                    if (isActivityAttached((getActivity())) && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).openLeftDrawer();
                        // The posted action comes back to handleEventSuccess here and hides the
                        // red dot.
                        postLeftDrawerClickEvent();
                    }
                } else {
                    getAccountPreferences().putData("guide_tips_home_left_drawer", true);
                    showGuideTips();
                }
                break;
        }
    }

    /**
     * Clearing first matters: rebuildPager appends to the existing pagerItems, so without the
     * clear the old pages would remain ahead of the new ones.
     */
    public final void resetAndRebuild() {
        pagerItems.clear();
        tabTitles.clear();
        cameraBos.clear();
        rebuildPager();
    }

    /**
     * Posts the action that this fragment's own handler answers by hiding the drawer red dot.
     */
    public final void postLeftDrawerClickEvent() {
        EventSuccess eventSuccess = EventSuccess.newInstance();
        eventSuccess.setAction("click_left_drawer_action");
        eventSuccess.postEvent();
    }

    /**
     * Builds pages only while the activity is attached. Exceptions are caught and printed, so a
     * failure partway through can leave the pager partly built.
     */
    public final void rebuildPager() {
        try {
            if (isActivityAttached((getActivity()))) {
                if (pagerItems == null) {
                    pagerItems = new FragmentPagerItems(getContext());
                }
                // Keys and the map come from the same device list, so every device key finds its
                // entry in cameraBos. Empty keys are skipped below.
                tabTitles = collectTabKeys();
                int mTabSize = tabTitles.size();
                cameraBos = buildCameraMap(getDeviceList());

                if (TextUtils.isEmpty(allTabTitle)) {
                    allTabTitle = getString(R.string.all);
                }
                String key, tv_namestr;
                for (int i = 0; i < tabTitles.size(); i++) {
                    key = tabTitles.get(i);
                    if (!TextUtils.isEmpty(key)) {
                        if (key.equals(allTabTitle)) {
                            pagerItems.add(FragmentPagerItem.of(key, HomeCameraFragment.class));
                        } else {
                            if (cameraBos.containsKey(key)) {
                                Bundle mBundle = new Bundle();
                                IPCameraBo deviceBo = cameraBos.get(key);
                                // Each device page receives its device serialized as JSON under
                                // "from_item". The title is the device location, or the unknown
                                // string when the location is empty.
                                mBundle.putString("from_item", GsonUtil.GsonString(deviceBo));
                                tv_namestr = TextUtils.isEmpty(cameraBos.get(key).getLocation()) ? getString(R.string.unknown)
                                        : cameraBos.get(key).getLocation();
                                pagerItems.add(FragmentPagerItem.of(tv_namestr, EventFragment.class, mBundle));
                            }
                        }
                    }
                }
                // A new adapter is made on every rebuild over the shared pagerItems.
                adapter = new EventPagerAdapter(getChildFragmentManager(), pagerItems);
                vpEvent.setAdapter(adapter);
                // The limit equals the number of keys, so every page stays created while it is off
                // screen.
                vpEvent.setOffscreenPageLimit(mTabSize);
                tabEvents.setViewPager(vpEvent);
                // The page listener is attached after setViewPager, so the initial page gets its
                // enlarged text and count here.
                if (currentPage == 0) {
                    ((TextView) tabEvents.getTabAt(0)).setTextSize(18);
                    updateFirstTab();
                }
                // Removing before adding keeps repeated rebuilds from stacking the same listener.
                vpEvent.removeOnPageChangeListener(pageChangeListener);
                vpEvent.addOnPageChangeListener(pageChangeListener);
            }
            // With only the aggregate page, the tab strip is hidden.
            if (pagerItems.size() == 1) {
                llTab.setVisibility(View.GONE);
            } else {
                llTab.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for the delayed notification dialog, and cleared in onDestroyView.
     */
    public Handler handler = new Handler();

    /**
     * Two independent prompts. The first, shown when system notifications are off and this prompt
     * was never shown, posts an OpenNotificationDialog after 2000 ms. The second offers Play
     * services when the CommonUtils device check fails, Play services is unavailable and the
     * prompt was never answered.
     */
    public final void showNotificationPrompts() {
        if (getActivity() == null) {
            return;
        }
        // The host activity must be a BaseActivity, or this cast throws.
        prefs = ((BaseActivity) getActivity()).getPreferences();
        if (!NotificationHelper.isNotificationEnabled(getActivity())) {
            boolean permissionNotification = (boolean) prefs.getData("permission_notification", false);
            if (!permissionNotification) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OpenNotificationDialog openNotificationDialog = new OpenNotificationDialog();
                        openNotificationDialog.show(getChildFragmentManager(), OpenNotificationDialog.class.getName());
                        // The flag is written inside the runnable, so if the callback is removed
                        // before it runs, the prompt is tried again on a later call.
                        prefs.putData("permission_notification", true);
                    }
                }, 2000);
            }
        }
        if (!CommonUtils.checkDeviceHuawei() && !LocationUtils.isGooglePlayServiceAvailable(getContext())
                && !(boolean) prefs.getData("google_gsm_notification", false)) {
            DialogBuilder dialog = new DialogBuilder(getContext());
            dialog.setIcon(2131558935);
            dialog.setContent(getStringRes(R.string.google_gsm_content));
            dialog.setTitle(getStringRes(R.string.download_google_gsm));
            // Both buttons record the flag, so the dialog appears only until it is answered once.
            dialog.setNegativeButton(getStringRes(R.string.cancel), v -> {
                prefs.putData("google_gsm_notification", true);
                dialog.dismiss();
            });
            dialog.setPositiveButton(getStringRes(R.string.download), v -> {
                prefs.putData("google_gsm_notification", true);
                dialog.dismiss();


                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromwhere", "google_play");
                    ActivityNavigator.startActivityWithExtras(getContext(), CommonHelpWebActivity.class, bundle);
                }
            });
            // Back and outside touches cannot close the dialog, so it only closes through a
            // button, which records the flag.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed.
     * scale = |offset| / range, from 0 to 1.
     */
    public final void bindAppBarOffset() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int topHeight = topLayoutTitle.getHeight();
                int scrollRange = appBarLayout.getTotalScrollRange();
                int offset = Math.abs(verticalOffset);
                Float scale = offset * 1.0f / scrollRange;
                String log = "verticalOffset: " + verticalOffset + ";" +
                        "scrollRange: " + scrollRange + ";" +
                        "offset: " + offset + ";" +
                        "topHeight: " + topHeight + ";" +
                        "scale: " + scale;
                // The icons fade 1.25 times faster and reach zero alpha at scale 0.8. Example:
                // range 400 and offset -200 give scale 0.5, icon alpha 0.375 and background alpha
                // 0.5.
                ivDrawer.setAlpha(1 - scale * 1.25f);
                ivDrawerPoint.setAlpha(1 - scale * 1.25f);
                ivTopE911.setAlpha(1 - scale * 1.25f);
                ivBg.setAlpha(1 - scale);
                // Only when fully collapsed do the drawer and top 911 icons give way to the ivE911
                // icon.
                if (offset == scrollRange) {
                    ivDrawer.setVisibility(View.GONE);
                    ivE911.setVisibility(View.VISIBLE);
                    ivTopE911.setVisibility(View.GONE);
                } else {
                    ivDrawer.setVisibility(View.VISIBLE);
                    ivE911.setVisibility(View.GONE);
                    ivTopE911.setVisibility(View.VISIBLE);
                }
                // Example: range 400 and title height 100; past offset 300 the title bar turns
                // transparent and the middle block is hidden. From 1 to 300 the bar is colored and
                // the middle block shows, and at 0 the bar is transparent.
                if (offset > scrollRange - topHeight) {
                    topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    llMiddle.setAlpha(0);
                } else {
                    if (offset == 0) {
                        topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {

                        topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.colorFBFBFB));
                        // Overrides the background alpha set above while the bar is partly
                        // scrolled.
                        ivBg.setAlpha(0.2f - scale);

                    }
                    llMiddle.setAlpha(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Highlights the drawer icon under a 210-alpha overlay with 10 padding. When the guide is
     * dismissed, the drawer opens through openLeftDrawerWithGuard(true) and the click action is
     * posted, which hides the red dot.
     */
    @SuppressLint("ResourceType")
    public void showGuideTips() {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ivDrawer);
        builder.setAlpha(210);
        builder.setHighlightShape(1);
        builder.setEnterAnimation(R.anim.anim_guidview);
        builder.setPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (isActivityAttached((getActivity())) && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openLeftDrawerWithGuard(true);
                    postLeftDrawerClickEvent();
                }
            }
        });
        builder.addComponent(new GuideComponent());
        Guide guide = builder.createGuide();
        guide.setCheckLocation(false);
        guide.show(getActivity());

    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {

    }


    /**
     * Renames the first tab whose current title equals oldLocation. Tab 0 is never renamed because
     * of the index >= 1 check, and with shared locations only the first match changes. Only the
     * tab view text changes; the pagerItems title stays, so getTabTitles keeps returning the old
     * name.
     */
    public final void updateTabTitle(String newLocation, String oldLocation) {
        int index = -1;
        for (int i = 0, size = getTabTitles().size(); i < size; i++) {
            if (getTabTitles().get(i).equals(oldLocation)) {
                index = i;
                break;
            }
        }
        if (index >= 1) {
            ((TextView) tabEvents.getTabAt(index)).setText(newLocation);
        }
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initViews() {
        // Sends the group list and in-app reminder requests, then refreshes the header and the red
        // dot.
        SessionManager.getInstance().getActionRequester().request("get_group_list_action", new HashMap<>());
        SessionManager.getInstance().getActionRequester().requestWithoutParams("get_in_app_remind_action");
        updateDefenseAreaView();
        if (null != ivDrawerPoint) {
            updateDefenseTip(ivDrawerPoint);
        }
        // The notification prompts run here only once the guide flag is set.
        if ((boolean) getAccountPreferences().getData("guide_tips_home_left_drawer", false)) {
            showNotificationPrompts();

        } else {
            // On first run, the delayed click goes through onViewClicked's drawer case, which sets
            // the guide flag and shows the guide.
            ivDrawer.postDelayed(() -> ivDrawer.performClick(), 1000);
        }
    }
}
