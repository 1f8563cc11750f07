/*
 * Connects the fragment's @BindView fields to views in its inflated layout and releases them
 * again. The constructor looks up each of the eight ids in the source view and assigns the result
 * to the matching field. unbind nulls those same fields and works only once per binding.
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

import com.just.agentweb.R;

public class SetDeiceLocalNameFragment_ViewBinding implements Unbinder {
  public SetDeiceLocalNameFragment target;

  @UiThread
  public SetDeiceLocalNameFragment_ViewBinding(SetDeiceLocalNameFragment target, View source) {
    this.target = target;

    target.toRightTv = Utils.findRequiredViewAsType(source, R.id.to_right_iv, "field 'toRightTv'", ImageView.class);
    target.toNextLayout = Utils.findRequiredViewAsType(source, R.id.to_next_layout, "field 'toNextLayout'", RelativeLayout.class);
    target.rvLocatoin = Utils.findRequiredViewAsType(source, R.id.rv_locatoin, "field 'rvLocatoin'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.input_layout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'input_layout'", RelativeLayout.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDeiceLocalNameFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
