/*
 * Connects the five fields of PushPermissionActionFragment to views in its layout and routes
 * clicks on the four item rows to the fragment's onViewClicked. Each clickable view is kept in its
 * own field so that unbind can remove its listener. unbind clears the fragment fields, the
 * listeners and those references, and it can run only once.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.widget.widget.CommonItemView;

public class PushPermissionActionFragment_ViewBinding implements Unbinder {
  public PushPermissionActionFragment target;

  public View pushTypeView;

  public View pushView;

  public View backView;

  public View autoView;

  @UiThread
  public PushPermissionActionFragment_ViewBinding(final PushPermissionActionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each clickable row is looked up once, cast to CommonItemView for the field, and kept for
    // unbind; the description names both the field and the method, so an error for a missing view
    // reports both.
    view = Utils.findRequiredView(source, com.galrivio.logcontrolpanel.R.id.civ_push_type, "field 'civPushType' and method 'onViewClicked'");
    target.civPushType = Utils.castView(view, com.galrivio.logcontrolpanel.R.id.civ_push_type, "field 'civPushType'", CommonItemView.class);
    pushTypeView = view;
    // DebouncingOnClickListener ignores further taps until its posted re-enable runs, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.galrivio.logcontrolpanel.R.id.civ_push, "field 'civPush' and method 'onViewClicked'");
    target.civPush = Utils.castView(view, com.galrivio.logcontrolpanel.R.id.civ_push, "field 'civPush'", CommonItemView.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.galrivio.logcontrolpanel.R.id.civ_back, "field 'civBack' and method 'onViewClicked'");
    target.civBack = Utils.castView(view, com.galrivio.logcontrolpanel.R.id.civ_back, "field 'civBack'", CommonItemView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.galrivio.logcontrolpanel.R.id.civ_auto, "field 'civAuto' and method 'onViewClicked'");
    target.civAuto = Utils.castView(view, com.galrivio.logcontrolpanel.R.id.civ_auto, "field 'civAuto'", CommonItemView.class);
    autoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description text is bound only as a field and gets no listener.
    target.tvAutoDesc = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.tv_auto_desc, "field 'tvAutoDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushPermissionActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPushType = null;
    target.civPush = null;
    target.civBack = null;
    target.civAuto = null;
    target.tvAutoDesc = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released fragment.
    pushTypeView.setOnClickListener(null);
    pushTypeView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    backView.setOnClickListener(null);
    backView = null;
    autoView.setOnClickListener(null);
    autoView = null;
  }
}
