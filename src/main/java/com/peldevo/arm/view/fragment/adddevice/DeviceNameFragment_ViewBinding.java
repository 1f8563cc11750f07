/*
 * Connects DeviceNameFragment's eight @BindView fields to views found under the inflated root.
 * Each lookup uses ButterKnife's findRequiredViewAsType, which throws when an id is missing or its
 * view has another type. unbind resets the same eight fields to null and forgets the target.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

public class DeviceNameFragment_ViewBinding implements Unbinder {
  public DeviceNameFragment target;

  @UiThread
  public DeviceNameFragment_ViewBinding(DeviceNameFragment target, View source) {
    // The target is kept so that unbind can clear this same fragment's fields later.
    this.target = target;

    target.toRightTv = Utils.findRequiredViewAsType(source, R.id.to_right_tv, "field 'toRightTv'", ImageView.class);
    target.toNextLayout = Utils.findRequiredViewAsType(source, R.id.to_next_layout, "field 'toNextLayout'", RelativeLayout.class);
    target.rvLocatoin = Utils.findRequiredViewAsType(source, R.id.rv_locatoin, "field 'rvLocatoin'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.input_layout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'input_layout'", RelativeLayout.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNameFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so callbacks that still fire have to check
    // them first, as showKeyboard does.
    target.toRightTv = null;
    target.toNextLayout = null;
    target.rvLocatoin = null;
    target.tvNext = null;
    target.etLocation = null;
    target.rootView = null;
    target.input_layout = null;
    target.nestedscrollview = null;
  }
}
