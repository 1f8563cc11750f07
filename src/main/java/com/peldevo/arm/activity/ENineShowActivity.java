/*
 * Hosts ENineShowNewFragment in its own activity_en_show layout and passes it an integer area id
 * read from the intent.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.more.ENineShowNewFragment;

public class ENineShowActivity extends BaseMiddleActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 0 when no areaId extra is present, as when ENineDebugActivity starts this
        // screen.
        int po = getIntent().getIntExtra("areaId", 0);
        replaceFragment(ENineShowNewFragment.newInstance(po));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_en_show;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

}
