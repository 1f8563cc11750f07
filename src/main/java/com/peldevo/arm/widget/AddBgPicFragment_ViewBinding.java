/*
 * Wires AddBgPicFragment to its inflated view. The constructor finds the three required views,
 * casts and stores them in the fragment's fields, and gives each one a debouncing click listener
 * that forwards to onViewClicked. It keeps its own reference to each view so unbind can detach the
 * listeners and clear every reference, and unbind works only once.
 */
package com.peldevo.arm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBgPicFragment_ViewBinding implements Unbinder {
  public AddBgPicFragment target;

  public View viewIvClose;

  public View viewTvCamera;

  public View viewTvAlbum;

  @UiThread
  public AddBgPicFragment_ViewBinding(final AddBgPicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, 2131296814, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, 2131296814, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap cannot dismiss twice or start two permission checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297617, "field 'tvCamera' and method 'onViewClicked'");
    target.tvCamera = Utils.castView(view, 2131297617, "field 'tvCamera'", TextView.class);
    viewTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297609, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, 2131297609, "field 'tvAlbum'", TextView.class);
    viewTvAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBgPicFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvCamera = null;
    target.tvAlbum = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
    viewTvAlbum.setOnClickListener(null);
    viewTvAlbum = null;
  }
}
