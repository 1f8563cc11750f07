/*
 * A dialog fragment that only holds the format, notice and next TextViews, which
 * FormatSDFragment_ViewBinding assigns and clears.
 */
package com.peldevo.arm.widget;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.galrivio.logcontrolpanel.R;

public class FormatSDFragment extends DialogFragment {
    @BindView(R.id.tv_format)
    public TextView tvFormat;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.tv_next)
    public TextView tvNext;
}
