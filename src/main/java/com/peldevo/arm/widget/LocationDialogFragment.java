/*
 * Bottom sheet for naming a device's location, either by tapping one of four preset labels in a
 * two-column grid or by typing a name. The picked or typed text is kept in location, and the next
 * button passes it, with the device's ids, to changeSensorLocationName under the action
 * "change_sensor_location_name". EventBus results for that action arrive on the main thread. On
 * success the name is stored in the account's Paper book, the dialog closes and FormatDialog may
 * open; on failure a toast is shown. The "from" argument sets the button label and decides whether
 * FormatDialog follows.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.adapter.LocationAdapter;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SessionManager;
import unnamed.ToastUtils;

public class LocationDialogFragment extends DialogFragment {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.et_location)
    public EditText etLocation;
    @BindView(R.id.rv_locatoin)
    public RecyclerView rvLocatoin;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_view)
    public TextView tvView;

    /**
     * Read from the "dbdevice" argument; its ids go into the rename call, so the next button needs
     * it to be present.
     */
    public Device device;
    public Unbinder binding;
    /**
     * "setting" relabels the next button and suppresses FormatDialog, and an empty or missing
     * value also suppresses it; any other value lets FormatDialog open after close or success.
     */
    public String from;
    /**
     * Grid position last tapped, or -1 if none yet.
     */
    public int selectedIndex = -1;
    public LocationAdapter adapter;
    /**
     * Name to submit; while it is empty, the next button does nothing.
     */
    public String location = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the success and failure handlers receive results; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // Frameless full-screen style; onResume then pins the window to the bottom at full width
        // with no padding.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullscreen);
        if (getArguments() != null) {
            device = (Device) getArguments().getSerializable("dbdevice");
            from = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_fullscreen, null);
        binding = ButterKnife.bind(this, view);
        // Called after binding because it uses the bound RecyclerView and next button.
        setupLocationList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.iv_close, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing still offers FormatDialog when the rules on from allow it.
                dismiss();
                showFormatDialog();
                break;
            case R.id.tv_next:
                // Nothing is passed on until a preset is tapped or non-blank text is typed.
                if (TextUtils.isEmpty(location)) {
                    return;
                }
                // The same location string fills both name arguments; the result arrives later
                // through eventSuccess or eventFailure.
                SessionManager.getInstance().getDefenseStore().getService().getSecurityDeviceModule().changeSensorLocationName("change_sensor_location_name", location, String.valueOf(device.getDeviceId()), device.getOEM(), device.getOEMDeviceId(), device.getDeviceType(), location);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All spaces are removed, not just trimmed: "living room" becomes "livingroom",
                // and "   " counts as empty, which resets the button and clears location.
                if (s.toString().replaceAll(" ", "").length() > 0) {
                    // Typed text takes over from any grid pick, so the highlighted preset is
                    // unmarked.
                    if (selectedIndex != -1) {
                        location = "";
                        adapter.getViewByPosition(selectedIndex, R.id.tv_location).setSelected(false);
                    }
                    tvNext.setBackgroundResource(R.drawable.bg_setting_edittext);
                    location = s.toString().replaceAll(" ","");
                } else {
                    tvNext.setBackgroundResource(R.drawable.btn_next_default);
                    location = "";
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSuccess(EventSuccess event) {
        // Only results for the rename action are handled; other EventSuccess posts are ignored.
        if (event.getAction().equals("change_sensor_location_name")) {
            // Stores the submitted name under "camera_location" in the book named by the account
            // id.
            Paper.book(SessionManager.getInstance().getAccountId()).write("camera_location", location);
            dismiss();
            showFormatDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFailure(EventFailure event) {
        if (event.getAction().equals("change_sensor_location_name")) {
            ToastUtils.showToast("添加位置失败，请重试");
        }
    }

    public final void setupLocationList() {
        ArrayList<String> locations = new ArrayList<>();
        // The same four preset labels as the add-camera location step.
        locations.add(getString(R.string.pop_localtion_bedroom));
        locations.add(getString(R.string.pop_localtion_livingroom));
        locations.add(getString(R.string.pop_localtion_corrdoor));
        locations.add(getString(R.string.pop_localtion_bathroom));
        // Two columns, so the four presets fill two rows.
        rvLocatoin.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new LocationAdapter(locations);
        // bindToRecyclerView gives the adapter the RecyclerView that getViewByPosition looks rows
        // up in.
        adapter.bindToRecyclerView(rvLocatoin);
        rvLocatoin.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The previous preset is unhighlighted before the tapped one is highlighted, so at
                // most one label looks selected. The tapped label becomes location and switches
                // the next button to its active background.
                if (selectedIndex != -1) {
                    LocationDialogFragment.this.adapter.getViewByPosition(selectedIndex, R.id.tv_location).setSelected(false);
                }
                LocationDialogFragment.this.adapter.getViewByPosition(position, R.id.tv_location).setSelected(true);
                selectedIndex = position;
                location = LocationDialogFragment.this.adapter.getItem(position);
                tvNext.setBackgroundResource(R.drawable.bg_setting_edittext);
            }
        });
        // In settings, the button shows a confirm label instead of next.
        if (!TextUtils.isEmpty(from) && from.equals("setting")) {
            tvNext.setText("确定");
        }
    }

    public final void showFormatDialog() {
        // FormatDialog opens only when from is set and is not "setting"; it receives the device
        // and the "location" tag.
        if (TextUtils.isEmpty(from) || from.equals("setting")) {
            return;
        }
        FormatDialog formatDialog = FormatDialog.newInstance(device, "location");
        formatDialog.show(getActivity().getSupportFragmentManager(), "format");
    }
}
