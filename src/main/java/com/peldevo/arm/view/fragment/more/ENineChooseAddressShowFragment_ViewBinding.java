/*
 * Binds ENineChooseAddressShowFragment's title bar and address list fields to views found by id,
 * and nulls them on unbind; a repeated unbind throws.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.just.agentweb.R;

public class ENineChooseAddressShowFragment_ViewBinding implements Unbinder {
  public ENineChooseAddressShowFragment target;

  @UiThread
  public ENineChooseAddressShowFragment_ViewBinding(ENineChooseAddressShowFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an error naming the field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", CustomTitlebar.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ENineChooseAddressShowFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvAddress = null;
  }
}
