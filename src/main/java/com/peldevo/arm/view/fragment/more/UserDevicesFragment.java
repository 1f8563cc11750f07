/*
 * Shows the current area's devices in a pull-to-refresh list under a collapsing header, with a
 * sort mode for reordering by drag and a scan button. A pull, or the timed auto-refresh in
 * initViews, asks the device repository for the area's devices under the action "get_devices".
 * Results come back as EventSuccess or EventFailure and are routed by action string. reloadDevices
 * then refills the one shared devices list that the adapter wraps. Drags reorder that list and
 * rebuild sortList, which the sort button sends when edit mode is left. initParams must run before
 * initViews, because it creates the adapter that initViews uses.
 */
package com.peldevo.arm.view.fragment.more;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.activity.CameraSettingActivity;
import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.DeviceSNScanActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.adapter.DeviceRecyclerAdapter;
import com.peldevo.arm.entity.DeviceSort;
import com.peldevo.arm.entity.IMetisDeviceInfo;
import com.peldevo.arm.utils.MyLinearLayoutManager;
import com.peldevo.arm.view.assembly.CustomTitlebar2;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.android.material.appbar.AppBarLayout;
import com.galrivio.logcontrolpanel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.AdapterActionListener;
import unnamed.ConfigManager;
import unnamed.DialogBuilder;
import unnamed.DialogManager;
import unnamed.PermissionResultListener;
import unnamed.EventLogger;
import unnamed.NetworkUtils;
import unnamed.Placement;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.TipPopup;

/**
 * onClick is the click listener for sortIv, scanIv and ivDrawer (see initListeners), and the
 * adapter calls onStartDrag through setCallback.
 */
public class UserDevicesFragment extends BaseEventFragment implements PermissionResultListener, AdapterActionListener, CustomTitlebar2.TitlebarClickListener {

    @BindView(R.id.tv_title)
    public TextView titleTv;
    @BindView(R.id.iv_drawer)
    public ImageView ivDrawer;
    @BindView(R.id.iv_drawer_point)
    public ImageView ivDrawerPoint;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.ll_middle)
    public LinearLayout llMiddle;
    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.tv_area_name)
    public TextView tvAreaName;
    @BindView(R.id.top_layout_title)
    public RelativeLayout topLayoutTitle;
    @BindView(R.id.sort_iv)
    public ImageView sortIv;
    @BindView(R.id.scan_iv)
    public ImageView scanIv;
    @BindView(R.id.swipe_refresh)
    public SmartRefreshLayout swipeRefresh;
    /**
     * This is the one list instance the adapter wraps. refreshDevices clears and refills it in
     * place and drags swap its entries directly, so it must never be reassigned.
     */
    public List<IPCameraBo> devices = new ArrayList<IPCameraBo>();
    public RecyclerView recyclerView;
    public DeviceRecyclerAdapter adapter = null;
    /**
     * True only while sort mode is on. It blocks item clicks and gates onStartDrag, and only the
     * sort_iv branch of onClick changes it.
     */
    public boolean editMode = false;
    /**
     * clearView refills this after each drag with one entry per device. If it is empty when edit
     * mode is left, the server request is skipped.
     */
    public List<DeviceSort> sortList = new ArrayList<>();
    public ItemTouchHelper itemTouchHelper;
    /**
     * Store keyed by the Paper book key. It holds the "record_user_devices" flag, which keeps the
     * device report to a single send.
     */
    public SharedPreferencesManager prefs;

    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;

    @BindView(R.id.coordinator_root)
    public CoordinatorLayout coordinatorRoot;

    /**
     * Inflated once in initParams and given to the adapter whenever the list turns out empty.
     */
    public View emptyView;
    public boolean tipsShown;

    /**
     * Created on first use in showDialog and reused after that. Click handlers check isShowing on
     * it so that a second dialog is not stacked on a visible one.
     */
    public DialogBuilder dialog;

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (editMode) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onPermissionResult(boolean isAuthorize) {
        if (isAuthorize) {
            Bundle bundle = new Bundle();
            bundle.putString("channel", "camera");
            ActivityNavigator.startActivity(getContext(), DeviceSNScanActivity.class, bundle);
        } else {
            showAlertDialog(getString(R.string.permission_denied));
        }
    }

    @Override
    public void initParams() {
        this.applyStatusBarMargin(this.topLayoutTitle);
        this.applyStatusBarMargin(this.appbarLayout);


        this.swipeRefresh.setRefreshHeader(new smartRefreshHeader(getContext()));

        View header = View.inflate(getContext(), R.layout.fragment_user_device_empty, null);
        header.findViewById(R.id.quick_guid_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (null != activity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromwhere", "quick_guide");
                    ActivityNavigator.startActivity(getActivity(), CommonHelpWebActivity.class, bundle);
                }

            }
        });
        emptyView = header;

        sharedPreferencesManager = getAppPreferences();
        prefs = SharedPreferencesManager.getInstance(getContext(), getPaperBookKey());
        // The list is looked up on the host activity, not on this fragment's view, so the fragment
        // must be attached when this runs.
        recyclerView = getActivity().findViewById(R.id.rv_camera);
        RelativeLayout topLayoutTitle = getActivity().findViewById(2131297289);
        setupRecycler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_devices;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        switch (eventFailure.getAction()) {
            // A failed fetch only stops the spinner, so the list already on screen stays as it is.
            case "get_devices":
                swipeRefresh.finishRefresh();
                return;
            case "devices_sort":
                // Restores the order from getDeviceList, which drops the order dragged locally,
                // and takes the adapter out of edit mode before the network toast appears.
                refreshDevices();
                adapter.setEditMode(false);

                showActivityLoading();
                ToastUtils.showToast(getStringRes(R.string.network_not_available));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        switch (eventSuccess.getAction()) {
            case "update_defense_areaname_or_tag_action":
                refreshAreaInfo();
                break;
            case "refactor_home_view_and_data_action":
                // Any exception while rebuilding is swallowed, so the spinner below is still
                // stopped.
                try {
                    refreshAreaInfo();
                    refreshDevices();
                    if (devices.size() == 0) {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.setEditMode(false);
                    }
                } catch (Exception e) {
                }
                if (null != swipeRefresh) {
                    swipeRefresh.finishRefresh();
                }
                break;
            case "get_devices":
                // Passes true so the pull-to-refresh spinner is closed as well.
                reloadDevices(true);

                // Report the user's device list only once
                if ((Boolean) prefs.getData("record_user_devices", true)) {
                    // The flag defaults to true and is cleared before the report goes out, so a
                    // new store reports on its first successful load and not again.
                    prefs.putData("record_user_devices", false);
                    reportDevicesInfo();
                }
                break;
            case "firmware_upgrade_successfully_action":
                reloadDevices(false);
                break;
            case "devices_sort":
                // The server accepted the order, so the reordered list is saved and broadcast to
                // the home tabs as "change_home_tab_sort_action".
                saveDevices(devices);

                EventSuccess event = EventSuccess.newInstance();
                event.setAction("change_home_tab_sort_action");
                event.setData(devices);
                event.postEvent();
                break;
            case "drawer_red_point_action":
                // The tip is updated only when the red point is not already showing.
                if (null != ivDrawerPoint && ivDrawerPoint.getVisibility() != View.VISIBLE) {
                    updateDefenseTip(ivDrawerPoint);
                }
                break;
            case "click_left_drawer_action":
                if (null != ivDrawerPoint) {
                    hideDefenseTip(ivDrawerPoint);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The one builder is set up again on every call. build() runs before the message and padding
     * are applied, and the OK button only dismisses.
     */
    public final void showDialog(String content) {
        if (null == dialog) {
            dialog = new DialogBuilder(getActivity());
        }
        dialog.setTitle("");
        dialog.setContentBackground(com.just.agentweb.R.color.white);
        dialog.setButtonTextColor(R.color.global_color);
        dialog.setCancelable(true);
        dialog.build();
        dialog.setMessage(content);
        dialog.setMessagePadding(30, 30);
        dialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Refills the shared list in place and writes a snapshot under "myDevicesList". It does not
     * notify the adapter, so callers do that. The sort button is shown only when ConfigManager
     * allows sorting and there are at least two devices; with one device it is GONE.
     */
    public final void refreshDevices() {
        this.devices.clear();
        this.devices.addAll(getDeviceList());
        Paper.book(getPaperBookKey()).write("myDevicesList", this.devices);
        if (!ConfigManager.getInstance().canSortDevices() || this.devices.size() <= 1) {
            sortIv.setVisibility(View.GONE);
        } else {
            sortIv.setVisibility(View.VISIBLE);
            sortIv.setImageResource(R.mipmap.btn_sort);
        }
    }

    /**
     * Reads the selected area through the session's area index; get(index) throws if that index is
     * outside the area list.
     */
    public final void refreshAreaInfo() {
        int index = SessionManager.getInstance().getAreaIndex();
        DefenseArea entity1 = SessionManager.getInstance().getDefenseStore().getDefenseAreas().get(index);
        tvAreaName.setText(entity1.getAreaName());
        // The tag shows only when both the tag and the address line are non-empty.
        if (TextUtils.isEmpty(entity1.getTag()) || TextUtils.isEmpty(entity1.getAFAddress().getAddressLine()))
            tvTag.setVisibility(View.GONE);
        else {
            tvTag.setVisibility(View.VISIBLE);
            // Tags of 10 or more characters are cut, because the test is >= 10. A 12-character tag
            // and a 10-character tag both become their first 10 characters plus "...".
            String text = entity1.getTag().length() >= 10 ? entity1.getTag().substring(0, 10) + "..." : entity1.getTag();
            tvTag.setText(text);
        }
    }

    public final void setupAppBarListener() {
        titleTv.setAlpha(0);

        // i is the bar's vertical offset, and alphaBdHeight is the collapsed fraction. For
        // example, with a scroll range of 400 and |i| = 200, the fraction is 0.5.
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            int mTopToolbarHeight = topLayoutTitle.getHeight();
            int appBarLayoutHeight = appBarLayout.getTotalScrollRange();
            int abs = Math.abs(i);
            float alphaBdHeight = abs * 1.0f / appBarLayoutHeight;

            // For the first 70 px everything stays opaque. After that the drawer fades 1.25 times
            // faster than the background: at a fraction of 0.5 the drawer is at 0.375 and the
            // background at 0.5, and the drawer reaches 0 at 80% collapse.
            if (Math.abs(i) < 70) {
                ivDrawer.setAlpha(1.0f);
                ivDrawerPoint.setAlpha(1.0f);
                ivBg.setAlpha(1.0f);

            } else {
                ivDrawer.setAlpha(1 - alphaBdHeight * 1.25f);
                ivDrawerPoint.setAlpha(1 - alphaBdHeight * 1.25f);
                ivBg.setAlpha(1 - alphaBdHeight);
            }
            // The drawer is hidden only when the bar is fully collapsed.
            if (Math.abs(i) == appBarLayoutHeight) {
                ivDrawer.setVisibility(View.GONE);
            } else {
                ivDrawer.setVisibility(View.VISIBLE);
            }

            // The threshold is the scroll range minus the toolbar height plus 44dp. Past it the
            // title is fully shown and the middle block is hidden.
            if (Math.abs(i) > appBarLayoutHeight - mTopToolbarHeight + ScreenUtils.dpToPx(44.0f)) {
                topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                llMiddle.setAlpha(0);
                titleTv.setAlpha(1);
            } else {
                if (Math.abs(i) < 70) {
                    titleTv.setAlpha(0);
                    topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    // In the range between, the bar turns white, the title fades in with the
                    // collapsed fraction, and this ivBg alpha replaces the value set above.
                    topLayoutTitle.setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
                    ivBg.setAlpha(0.2f - alphaBdHeight);
                    titleTv.setAlpha(alphaBdHeight);
                }
                llMiddle.setAlpha(1);
            }
        });

    }

    public final void setupRecycler() {
        // The adapter wraps the same devices instance that refreshDevices and onMove change.
        this.adapter = new DeviceRecyclerAdapter(this.devices);

        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnItemTouchListener(itemClickListener);

        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setCallback(this);

        swipeRefresh.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Fetches the devices of the session's current area under "get_devices", and the
                // result arrives in handleEventSuccess or handleEventFailure. With no context or
                // no network, the spinner is closed as failed at once.
                if (null != getContext() && NetworkUtils.isNetworkAvailable(getContext())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("areaId", SessionManager.getInstance().getAreaId());
                    SessionManager.getInstance().getDefenseStore().getDeviceRepository().getAllDeviceInfo(map, "get_devices");
                } else {
                    swipeRefresh.finishRefresh(false);
                }

            }
        });
    }

    /**
     * Allows only vertical drags and no swipe. Long-press dragging is off, so drags come only from
     * onStartDrag.
     */
    public ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }


        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {

            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves the item by swapping neighbours step by step so the items between shift one
            // place. From 1 to 3, swap(1,2) then swap(2,3) puts the item at 3 and moves the old 2
            // and 3 to 1 and 2.
            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(devices, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(devices, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setPressed(true);
                viewHolder.itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.colorF8F8F8));
            }
        }


        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            viewHolder.itemView.setPressed(false);
            if (getActivity() != null) {

                viewHolder.itemView.setBackgroundResource(R.drawable.item_bg);

            }

            // A full notify is done only when the list is idle and not in layout, because
            // RecyclerView throws if its data is changed while it is computing a layout.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }

            // Rebuild the order that is sent to the server when sorting ends
            sortList.clear();
            if (devices.size() > 0)
                for (int i = 0; i < devices.size(); i++) {
                    DeviceSort deviceSort = new DeviceSort();
                    deviceSort.setOem(devices.get(i).getOEM());
                    deviceSort.setOemDeviceId(devices.get(i).getOEMDeviceId());
                    // The sort value is the zero-based position after the drop.
                    deviceSort.setSort(i);
                    sortList.add(deviceSort);
                }
        }
    };


    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        // Reads getDeviceList again instead of devices, and picks the action from the item's
        // status. For "inuse", only camera and outdoor_camera types open their settings. For
        // wait_add and wait_init, openCameraSettings is used. For cancel and exchange statuses, a
        // notice appears unless a dialog is already showing. Any other status does nothing.
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<IPCameraBo> list = getDeviceList();
            if (null == list || list.size() <= 0)
                return;

            if (list.get(position) == null)
                return;

            if (editMode) {
                return;
            }

            if (list.get(position).getStatus().equals("inuse")) {
                if (list.get(position).getDeviceType().equals("camera") || list.get(position).getDeviceType().equals("outdoor_camera")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("camerainfo", BeanParser.getBeanToJson(list.get(position)));
                    ActivityNavigator.startActivity(getContext(), CameraSettingActivity.class, bundle);
                }
            } else if (list.get(position).getStatus().equals("wait_add") || list.get(position).getStatus().equals("wait_init")) {
                openCameraSettings(position);

            } else if (list.get(position).getStatus().equals("cancel_approved") || list.get(position).getStatus().equals("cancel_closed")) {
                if (dialog == null || !dialog.isShowing()) {
                    showDialog(getStringRes(R.string.service_status_cancel));
                }
            } else if (list.get(position).getStatus().equals("exchange_approved") || list.get(position).getStatus().equals("exchange_closed")) {
                if (dialog == null || !dialog.isShowing()) {
                    showDialog(getStringRes(R.string.service_status_exchange));
                }
            }


        }
    };


    public final void openCameraSettings(int position) {
        // Sets SETUP_FROM to FROM_MODIFY in the default preferences before opening settings; the
        // "inuse" path does not set this. The item here is taken from the devices field at the
        // same position.
        SharedPreferencesManager.getInstance(getContext()).putData("SETUP_FROM", "FROM_MODIFY");
        Bundle bundle = new Bundle();
        bundle.putString("camerainfo", BeanParser.getBeanToJson(devices.get(position)));
        ActivityNavigator.startActivity(getContext(), CameraSettingActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                closeActivity();
                break;
            case R.id.iv_drawer:
                // Opens the host's left drawer, then posts "click_left_drawer_action", which this
                // fragment also receives to hide the red point.
                if (isActivityAttached(getActivity())) {
                    ((MainActivity) getActivity()).openLeftDrawer();
                    postDrawerEvent();
                }
                break;
            case R.id.sort_iv:
                if (!editMode) {

                    // Entering sort mode disables pull-to-refresh so the pull cannot clash with
                    // dragging, and the icon switches to done.
                    editMode = true;
                    adapter.setEditMode(editMode);

                    swipeRefresh.setEnabled(false);
                    sortIv.setVisibility(View.VISIBLE);
                    sortIv.setImageResource(R.mipmap.btn_done);
                } else {
                    // Leaving sort mode restores refresh and the sort icon. If any drag was
                    // recorded, it sends sortList under "devices_sort"; success and failure are
                    // handled in the event methods.
                    editMode = false;
                    adapter.setEditMode(editMode);

                    swipeRefresh.setEnabled(true);
                    sortIv.setVisibility(View.VISIBLE);
                    sortIv.setImageResource(R.mipmap.btn_sort);

                    if (sortList.size() == 0) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("deviceSorts", sortList);

                    SessionManager.getInstance().getDefenseStore().getDeviceRepository().deviceSort(map, "devices_sort");
                }
                break;
            case R.id.scan_iv:
                // The tip popup appears only the first time for each login name. Every later tap
                // asks for the camera permission, and the result arrives in onPermissionResult.
                boolean isTip = (boolean) sharedPreferencesManager.getData("UserDevicesFragmentTipsToast" + SessionManager.getInstance().getLoginName(), true);
                tipsShown = isTip;
                if (isTip) {
                    sharedPreferencesManager.putData("UserDevicesFragmentTipsToast" + SessionManager.getInstance().getLoginName(), false);

                    TipPopup popup = new TipPopup(getActivity());
                    popup.setAnchorView(scanIv);
                    popup.setDirection(Placement.TipDirection.BOTTOM);
                    popup.setText(getStringRes(R.string.redeemCode_info));
                    popup.show();
                } else {
                    ((BaseActivity) getActivity()).checkPermissions(this, Manifest.permission.CAMERA);
                }
                break;
            default:
                break;
        }
    }

    public final void reportDevicesInfo() {
        // Builds one entry per device with its id, OEM, model and firmware version, and logs them
        // all as one analytics event.
        List<IMetisDeviceInfo> list = new ArrayList<>();
        list.clear();
        if (null != devices) {
            for (int i = 0; i < devices.size(); i++) {
                IMetisDeviceInfo mBody = new IMetisDeviceInfo();
                mBody.setOemDeviceId(devices.get(i).getOEMDeviceId());
                mBody.setOem(devices.get(i).getOEM());
                mBody.setDeviceMode(devices.get(i).getModel());
                mBody.setFirmware(devices.get(i).getDeviceVersion());
                list.add(mBody);
            }
            EventLogger.logEvent("event_all_devices_info_times", "该用户的所有设备信息", list);
        }
    }

    public final void showScanTipOnce() {
        // While the tip is pending for this login, a click on scanIv is posted so it runs after
        // layout. onClick then anchors the popup to a measured view and clears the flag, so the
        // first visit shows the tip and does not ask for permission.
        tipsShown = (boolean) sharedPreferencesManager.getData("UserDevicesFragmentTipsToast" + SessionManager.getInstance().getLoginName(), true);
        if (tipsShown) {
            scanIv.post(new Runnable() {
                @Override
                public void run() {
                    scanIv.performClick();
                }
            });
        }
    }

    public final void postDrawerEvent() {
        EventSuccess event = EventSuccess.newInstance();
        event.setAction("click_left_drawer_action");
        event.postEvent();
    }

    public final void reloadDevices(boolean isRefresh) {
        // Shared by onStart, by "get_devices" and by firmware upgrades. Only the refresh case
        // closes the spinner, and showActivityLoading runs every time.
        refreshDevices();
        if (devices.size() == 0) {
            adapter.setEmptyView(emptyView);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEditMode(false);
        }

        if (isRefresh)
            swipeRefresh.finishRefresh();
        showActivityLoading();
    }

    @Override
    public void initListeners() {
        this.sortIv.setOnClickListener(this);
        this.scanIv.setOnClickListener(this);
        this.ivDrawer.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        refreshDevices();
        if (devices.size() == 0) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setEditMode(false);
        }
        // After 350 ms this triggers the refresh listener from setupRecycler, which starts the
        // network fetch.
        this.swipeRefresh.autoRefresh(350);
        this.scanIv.setVisibility(View.VISIBLE);
        showScanTipOnce();
        setupAppBarListener();

        if (null != ivDrawerPoint) {
            updateDefenseTip(ivDrawerPoint);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending dialogs are dismissed only when sharedPreferencesManager was set, which happens
        // in initParams.
        if (sharedPreferencesManager != null) {
            DialogManager.getInstance().dismissAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the area header on every resume so that name or tag changes made elsewhere
        // show up.
        refreshAreaInfo();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads the list on each start without touching the refresh spinner.
        reloadDevices(false);
    }
}
