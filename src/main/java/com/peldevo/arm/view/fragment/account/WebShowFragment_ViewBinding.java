/*
 * Fills WebShowFragment's container and title bar fields from the inflated layout, and clears them
 * again in unbind. Neither view gets a listener here.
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

public class WebShowFragment_ViewBinding implements Unbinder {
    public WebShowFragment target;

    /**
     * Throws if either required view is missing from the layout or has another type.
     */
    @UiThread
    public WebShowFragment_ViewBinding(WebShowFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, 2131297538, "field 'titlebar'", CustomTitlebar.class);
    }

    /**
     * Nulls both fragment fields. A second call throws because target is already cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        WebShowFragment _target = target;
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        _target.container = null;
        _target.titlebar = null;
    }
}
