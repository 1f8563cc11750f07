/*
 * Binds DefenseTagFragment's title bar, tag input, suggestion list and label fields to views found
 * by id in the inflated layout, and nulls them on unbind. Once unbind has dropped its target, any
 * further unbind call throws.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.just.agentweb.R;

public class DefenseTagFragment_ViewBinding implements Unbinder {
  public DefenseTagFragment target;

  @UiThread
  public DefenseTagFragment_ViewBinding(DefenseTagFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing from the layout or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitlebar.class);
    target.tagEt = Utils.findRequiredViewAsType(source, R.id.tag_et, "field 'tagEt'", EditText.class);
    target.tagRecyclerview = Utils.findRequiredViewAsType(source, R.id.tag_recycle_view, "field 'tagRecyclerview'", RecyclerView.class);
    target.recommendTagTv = Utils.findRequiredViewAsType(source, R.id.recommend_tag_tv, "field 'recommendTagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefenseTagFragment target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tagEt = null;
    target.tagRecyclerview = null;
    target.recommendTagTv = null;
  }
}
