/*
 * Shows the current home's cameras as a vertical list of cards and keeps their unread counts up to
 * date. refreshCards refills the shared cards list from getDeviceList, appends one empty
 * IPCameraBo for the add card, redraws, and asks the defense-area store for per-device message
 * counts. The reply comes back as an EventSuccess in handleEventSuccess, which copies each count
 * onto the matching card and redraws again. A "get_devices" event runs refreshCards again. A click
 * inside a card either opens the live player or posts an event for the home pager. The adapter's
 * camera click first asks the host activity for the camera permission, and onPermissionResult then
 * opens the serial-number scanner.
 */
package com.peldevo.arm.view.fragment.homePage;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.DeviceSNScanActivity;
import com.peldevo.arm.activity.MediaPlayerActivity;
import com.peldevo.arm.adapter.CameraPagerPreAdapter;
import com.peldevo.arm.entity.UnreadMessage;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.AppActionConstant;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.PermissionResultListener;
import unnamed.SessionManager;

/**
 * The home screen's "All" tab: one card per camera of the current home with its latest picture,
 * battery, connection state and unread event count, then an "add device" card. A card's picture
 * opens the camera live; its event count switches the home pager to that camera's event tab.
 */
public class HomeCameraFragment extends BaseEventFragment implements PermissionResultListener, CameraPagerPreAdapter.OnCameraClickListener {

    public RecyclerView recyclerView;
    public CameraPagerPreAdapter adapter;
    /**
     * The cameras followed by one empty entry that the adapter draws as the "add device" card.
     */
    public List<IPCameraBo> cards = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_camera;
    }

    @Override
    public void initParams() {
        // getView() is only non-null once the fragment's view exists. The adapter is built over
        // the same cards list that refreshCards later changes in place.
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CameraPagerPreAdapter(cards, getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        refreshCards();
    }

    @Override
    public void initListeners() {
        adapter.setItemListener(this);
        // position indexes cards directly, so it covers the trailing add card too. A child click
        // on that card gets the empty IPCameraBo.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IPCameraBo device = cards.get(position);
                if (view.getId() == R.id.iv_device_icon) {
                    openCamera(device);
                } else if (view.getId() == R.id.redPointImageView) {
                    // HomeFragment moves its pager to the tab of this device id.
                    EventSuccess event = EventSuccess.newInstance();
                    event.setAction("switch_home_tab_device_action");
                    event.setData(device.getDeviceId());
                    event.postEvent();
                }
            }
        });
    }

    public final void refreshCards() {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // exact list object.
        cards.clear();
        cards.addAll(getDeviceList());
        // The empty entry is always last, after every device.
        cards.add(new IPCameraBo());
        // Redraws before the counts arrive, so the cards show whatever counts the fresh device
        // objects carry.
        adapter.refresh();
        Map<String, String> params = new HashMap<>();
        // The request is tagged with the same action constant that handleEventSuccess checks for
        // when the reply arrives.
        params.put("tag", AppActionConstant.GET_MESSAGECOUNT_BYDEVICEID_ACTION);
        SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().getMessageCountByDeviceId(params);
    }

    /**
     * A camera whose exchange has finished cannot play; the waiting tip is shown instead.
     */
    public final void openCamera(IPCameraBo device) {
        if (isExchangeFinished(device)) {
            showConfirmDialog(getResourceString(R.string.dialog_waiting_tips), null);
            return;
        }
        Bundle bundle = new Bundle();
        // The player screen gets the whole device as JSON under "deviceData".
        bundle.putString("deviceData", BeanParser.getBeanToJson(device));
        ActivityNavigator.startActivity(getContext(), MediaPlayerActivity.class, bundle);
    }

    @Override
    public void onCameraClick(int pos) {
        // getActivity() is null once the fragment is detached, so the click is dropped then. The
        // cast requires the host to be a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).checkPermissions(this, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            Bundle bundle = new Bundle();
            // The scanner is told it was opened from the camera flow.
            bundle.putString("channel", "camera");
            ActivityNavigator.startActivity(getContext(), DeviceSNScanActivity.class, bundle);
        } else {
            showAlertDialog(getString(R.string.permission_denied));
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        // The adapter != null test ignores events that arrive before initParams has built the
        // list.
        if ("get_devices".equals(eventSuccess.getAction()) && adapter != null) {
            refreshCards();
        } else if (AppActionConstant.GET_MESSAGECOUNT_BYDEVICEID_ACTION.equals(eventSuccess.getAction()) && adapter != null) {
            // Every card whose id matches an entry gets that count. Cards with no entry in the
            // reply keep the count they already had.
            for (UnreadMessage unread : (List<UnreadMessage>) eventSuccess.getData()) {
                for (IPCameraBo camera : cards) {
                    if (camera.getDeviceId() == unread.getDeviceId()) {
                        camera.setMsgCount(unread.getMessageCount());
                    }
                }
            }
            // Redraws once, after all counts are written.
            adapter.refresh();
        }
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
    }

    @Override
    public void onClick(View v) {
    }
}
