/*
 * Hosts ENineEditDetailsFragment and passes it the string extra defense_list_data from the
 * launching intent.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.ENineEditDetailsFragment;

public class ENineEditDetailsActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry extras; a missing key gives the fragment null content.
        String content = getIntent().getExtras().getString("defense_list_data");
        replaceFragment(ENineEditDetailsFragment.newInstance(content));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

}
