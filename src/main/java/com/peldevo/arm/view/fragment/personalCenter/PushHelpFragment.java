/*
 * Shows a push-notification help page. The first two characters of its content text are drawn as a
 * status icon, and the title-bar back arrow closes the host activity.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.galrivio.imetis.R;

public class PushHelpFragment extends BaseFragment {
    /**
     * Uses an empty arguments bundle; the page needs no parameters.
     */
    public static PushHelpFragment newInstance() {
        Bundle bundle = new Bundle();
        PushHelpFragment fragment = new PushHelpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_help;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams() {

        // The layout must already be inflated; without a view the method returns and changes
        // nothing.
        if (this.getView() == null)
            return;

        TextView tv = (TextView) this.getView().findViewById(R.id.content);
        CustomTitlebar titlebar = (CustomTitlebar) this.getView().findViewById(R.id.custom_title);

        // The content text must have at least two characters, or setSpan throws. The span draws
        // push_status_off in place of characters 0 and 1, aligned to the text baseline (alignment
        // constant 1).
        SpannableString ss = new SpannableString(tv.getText());
        ImageSpan imageSpan = new ImageSpan(this.getContext(), R.mipmap.push_status_off, 1);
        ss.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);

        // The back arrow finishes the host activity rather than popping a back stack.
        titlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void initListeners() {

    }
}
