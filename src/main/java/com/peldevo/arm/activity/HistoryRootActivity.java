/*
 * Deprecated host for HistoryRootFragment in the activity_history_root layout; it ignores
 * BaseActivity success and failure events.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.history.HistoryRootFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

@Deprecated
public class HistoryRootActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment takes no arguments, so this screen reads no intent extras.
        replaceFragment(HistoryRootFragment.newInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_root;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void handleFailure(EventFailure failure) {

    }

    @Override
    public void handleSuccess(EventSuccess success) {

    }

}
