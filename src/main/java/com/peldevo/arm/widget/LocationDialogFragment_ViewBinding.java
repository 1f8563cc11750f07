/*
 * Connects a LocationDialogFragment to the views of its inflated layout and later disconnects it.
 * The constructor finds each required view by id under source, casts it to the field's type and
 * stores it on target. The close and next views also get a debouncing click listener that calls
 * target.onViewClicked. Those two views are kept in this object so that unbind can remove their
 * listeners after the target's fields are cleared. Construction must happen first, and unbind may
 * run only once.
 */
package com.peldevo.arm.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

public class LocationDialogFragment_ViewBinding implements Unbinder {
  public LocationDialogFragment target;

  public View ivCloseView;

  public View tvNextView;

  @UiThread
  public LocationDialogFragment_ViewBinding(final LocationDialogFragment target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error raised when the id is missing from source, so a
    // layout without iv_close fails here.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.rvLocatoin = Utils.findRequiredViewAsType(source, R.id.rv_locatoin, "field 'rvLocatoin'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvNext = null;
    target.etLocation = null;
    target.tvView = null;
    target.rvLocatoin = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
