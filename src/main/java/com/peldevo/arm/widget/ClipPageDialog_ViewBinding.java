/*
 * Binds ClipPageDialog's close view and RecyclerView by id and routes debounced close clicks to
 * its onViewClicked. unbind clears those fields and the listener, and throws if it is called a
 * second time.
 */
package com.peldevo.arm.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

public class ClipPageDialog_ViewBinding implements Unbinder {
  public ClipPageDialog target;

  public View viewTvClose;

  @UiThread
  public ClipPageDialog_ViewBinding(final ClipPageDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", ImageView.class);
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipPageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail the check above.
    this.target = null;

    target.tv_close = null;
    target.recyclerview = null;

    // The listener is detached through the saved view because target.tv_close was already set to
    // null.
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
