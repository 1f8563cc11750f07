/*
 * Butterknife binding for HelpAndHubSportFragment. The constructor fills the container and
 * titlebar fields from the root view, and a missing id or wrong view type fails through the
 * required-view lookup. unbind nulls both fields again.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.google.android.material.R;

public class HelpAndHubSportFragment_ViewBinding implements Unbinder {
    public HelpAndHubSportFragment target;

    @UiThread
    public HelpAndHubSportFragment_ViewBinding(HelpAndHubSportFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CustomTitlebar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpAndHubSportFragment target = this.target;
        // Target is nulled before the fields are cleared, so a second unbind call throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.titlebar = null;
    }
}
