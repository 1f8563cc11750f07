/*
 * Lets the user pick the calling code for a phone number from a list and saves the choice.
 * initViews builds one row per code and checks the one stored in preferences. onItemClick keeps a
 * single row selected and records its code and name. The confirm button writes both to preferences
 * and closes the top fragment. initParams must run before initListeners and initViews, since it
 * finds the list and button they use.
 */
package com.peldevo.arm.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
import com.peldevo.arm.adapter.CountryAdapter;
import com.peldevo.arm.adapter.recyclerview.MultiItemTypeAdapter;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.business.module.vo.CountryVo;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountryCodePicker;
import unnamed.ToastUtils;

/**
 * 选择手机号归属地界面
 */
public class LoginSimLocationFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    public RecyclerView countryRecyclerView;
    public Button confirmButton;
    public CountryAdapter countryAdapter;
    public List<CountryVo> countryList = new ArrayList<>();
    public SharedPreferencesManager preferences;
    /**
     * Both start as the stored choice, with "1" and a resource string as fallbacks, then follow
     * each row tap; they are saved only on confirm.
     */
    public String countryCode;
    public String countryName;

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Every row is cleared before the tapped one is checked, so at most one row is checked;
        // notifyDataSetChanged redraws all rows.
        for (CountryVo countryVo : countryAdapter.getData()) {
            countryVo.setSelected(false);
        }
        countryAdapter.getData().get(position).setSelected(true);
        countryAdapter.notifyDataSetChanged();
        countryCode = countryAdapter.getData().get(position).getCode();

        countryName = countryAdapter.getData().get(position).getName();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case 2131296410:
                // An empty code shows a prompt instead of saving; countryCodeSelected records that
                // a choice was made.
                if (!TextUtils.isEmpty(countryCode)) {
                    preferences.putData("countryCodeKey", countryCode);
                    preferences.putData("countryCodeName", countryName);
                    preferences.putData("countryCodeSelected", true);
                    ((BaseActivity) getActivity()).closeTopFragment();
                } else {
                    ToastUtils.showMessage("请选择手机号码归属地");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493091;
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initParams() {
        countryRecyclerView = getActivity().findViewById(2131296533);
        // Views are found in the activity, not in this fragment's own view, so the activity must
        // be showing a layout with these ids.
        confirmButton = getActivity().findViewById(2131296410);
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initViews() {

        preferences = SharedPreferencesManager.getInstance(getContext());
        countryCode = (String) preferences.getData("countryCodeKey", "1");
        countryName = (String) preferences.getData("countryCodeName", getString(2131755167));

        // One row per covered calling code, named in the same order; the code in effect starts
        // checked.
        String[] names = getResources().getStringArray(R.array.country_names);
        // names is indexed in step with CODES, so the array needs at least as many entries; a
        // stored code not in CODES leaves every row unchecked.
        for (int i = 0; i < CountryCodePicker.CODES.length; i++) {
            CountryVo country = new CountryVo();
            country.code = CountryCodePicker.CODES[i];
            country.name = names[i];
            country.selected = country.code.equals(countryCode);
            countryList.add(country);
        }
        countryAdapter = new CountryAdapter(getActivity(), 2131493153, countryList, true);
        countryAdapter.setOnItemClickListener(this);
        countryRecyclerView.setAdapter(countryAdapter);
    }
}
