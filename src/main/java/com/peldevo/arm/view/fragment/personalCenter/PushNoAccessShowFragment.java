/*
 * Shows a notice that push access is unavailable, with an underlined help link. Tapping the link
 * opens CommonHelpWebActivity with a source tag of google_play. The fragment is its own click
 * listener, registered on the link in initParams.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.galrivio.imetis.R;

import unnamed.ActivityNavigator;

public class PushNoAccessShowFragment extends BaseFragment{

    @BindView(R.id.tv_help)
    public TextView tvHelp;

    /**
     * Uses an empty arguments bundle; the page needs no parameters.
     */
    public static PushNoAccessShowFragment newInstance() {
        Bundle bundle = new Bundle();
        PushNoAccessShowFragment fragment = new PushNoAccessShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_push_status;
    }

    @Override
    public void onClick(View view) {
        // Reacts only to the help link, and only while the fragment is attached to an activity.
        if (view.getId() == R.id.tv_help){
            if (getActivity() != null){
                Bundle bundle = new Bundle();
                bundle.putString("fromwhere", "google_play");
                ActivityNavigator.startWithBundle(getContext(), CommonHelpWebActivity.class, bundle);
            }
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams() {
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        tvHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHelp.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }
}
