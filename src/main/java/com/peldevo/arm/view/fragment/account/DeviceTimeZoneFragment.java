/*
 * Lets the user choose between two time zone sources, device and phone, and stores the choice per
 * account under "device_timezone_config" plus the login name. onCreate reads the stored choice,
 * which defaults to "timezone_device", and clears the "refresh_event_history" flag. A tap on an
 * entry other than the current one sets that flag, stores the new choice and redraws the list so
 * the marker moves.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.adapter.SelectTimeZoneAdapter;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerViewHelper;
import unnamed.SessionManager;

public class DeviceTimeZoneFragment extends BaseFragment {
    public SelectTimeZoneAdapter timeZoneAdapter;
    public RecyclerView recyclerView;
    public List<String> timeZones = new ArrayList<>();
    /**
     * Replaced in onCreate by the stored choice; convert compares rows against it.
     */
    public String selectedTimeZone = "";
    public SharedPreferencesManager preferences;
    /**
     * Starts at -1, so the first tap on any row is handled, even on the row already selected; e.g.
     * with "timezone_phone" stored, tapping position 1 stores it again but leaves the refresh flag
     * false.
     */
    public int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return 2131493054;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = SharedPreferencesManager.getInstance(getContext());
        selectedTimeZone = (String) preferences.getData(
                "device_timezone_config" + SessionManager.getInstance().getLoginName(), "timezone_device");
        // Reset on each visit, so the flag is true only when the choice changed during this visit.
        preferences.putData("refresh_event_history", false);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDefaults() {
        CustomTitlebar titleBar = (CustomTitlebar) getActivity().findViewById(2131297446);
        titleBar.setAction(this);
    }

    @Override
    public void initParams() {
        recyclerView = (RecyclerView) getView().findViewById(2131297299);

        // The add order fixes the positions: device is 0 and phone is 1.
        timeZones.add("timezone_device");
        timeZones.add("timezone_phone");

        timeZoneAdapter = new SelectTimeZoneAdapter(2131493149, timeZones, selectedTimeZone) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                switch (item) {
                    case "timezone_device": {

                    }
                    break;

                    case "timezone_phone": {

                    }
                    break;
                }

                // Reads selectedTimeZone at bind time, so after notifyDataSetChanged only the row
                // equal to the current choice shows this view.
                helper.setVisible(2131296812, selectedTimeZone.equals(item));
            }
        };

        RecyclerViewHelper.setup(getContext(), recyclerView, false, timeZoneAdapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores repeated taps on the row chosen last in this visit.
                if (selectedIndex == position) {
                    return;
                }

                if (!selectedTimeZone.equals(timeZones.get(position))) {
                    preferences.putData("refresh_event_history", true);
                }

                selectedTimeZone = timeZones.get(position);
                timeZoneAdapter.notifyDataSetChanged();
                selectedIndex = position;
                // Including the login name keeps a separate choice for each account on the same
                // device.
                preferences.putData("device_timezone_config" +
                        SessionManager.getInstance().getLoginName(), selectedTimeZone);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Returns through SlidingMainActivity.goBack, so the host activity must be a
            // SlidingMainActivity or the cast throws.
            case 2131296844: {
                ((SlidingMainActivity) getActivity()).goBack();
            }
            break;
        }
    }

    @Override
    public void initListeners() {

    }
}
