/*
 * Wires PirDialog's views: the constructor looks up each view by id in source, casts it to the
 * field's type, stores it on the target, and keeps the two clickable views so unbind can detach
 * their listeners. Call unbind once, when the dialog's views go away; a second call throws,
 * because the first clears target.
 */
package com.peldevo.arm.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

/**
 * Binder for PirDialog: assigns the three level boxes, the close icon and the next button, and routes
 * both clicks to onViewClicked. unbind reverses every assignment.
 */
public class PirDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  public PirDialog target;

  /**
   * Kept here because unbind clears the target's own field, and the listener still has to be
   * removed from this view.
   */
  public View closeView;

  public View nextView;

  @UiThread
  public PirDialog_ViewBinding(final PirDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type; the quoted text names
    // the field in that error.
    target.cbStatus01 = Utils.findRequiredViewAsType(source, R.id.cb_status01, "field 'cbStatus01'", CheckBox.class);
    target.cbStatus02 = Utils.findRequiredViewAsType(source, R.id.cb_status02, "field 'cbStatus02'", CheckBox.class);
    target.cbStatus03 = Utils.findRequiredViewAsType(source, R.id.cb_status03, "field 'cbStatus03'", CheckBox.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PirDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the exception above.
    this.target = null;

    target.cbStatus01 = null;
    target.cbStatus02 = null;
    target.cbStatus03 = null;
    target.tv_close = null;
    target.tvNext = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
