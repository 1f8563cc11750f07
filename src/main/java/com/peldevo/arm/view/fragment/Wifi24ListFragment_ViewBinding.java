/*
 * Binds the fragment's recyclerview field to the RecyclerView with this id inside the root view,
 * and unbind clears it again. unbind can run only once, because a second call finds target already
 * null and throws.
 */
package com.peldevo.arm.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Wifi24ListFragment_ViewBinding implements Unbinder {
    public Wifi24ListFragment target;

    @UiThread
    public Wifi24ListFragment_ViewBinding(Wifi24ListFragment wifi24ListFragment, View view) {
        this.target = wifi24ListFragment;
        // Fails with an exception if no view has this id or if that view is not a RecyclerView;
        // the description string names the field in the message.
        wifi24ListFragment.recyclerview = Utils.findRequiredViewAsType(view, 2131297211, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Wifi24ListFragment wifi24ListFragment = this.target;
        if (wifi24ListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        wifi24ListFragment.recyclerview = null;
    }
}
