/*
 * Wires SettingFragment's views to its fields and its click handling. The constructor looks up
 * each required view in the inflated source by id and stores it in the fragment. For the clickable
 * views it also installs a debouncing listener that forwards to the fragment's single
 * onViewClicked method, which must tell the views apart by id. Every clickable view is also kept
 * in a field of this binder so that unbind can detach its listener later. The constructor must run
 * on the UI thread after the layout is inflated, and unbind may run only once; a second call
 * throws.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.SwitchButton;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which sets it to null
   * so that a repeated call can be detected.
   */
  public SettingFragment target;

  /**
   * Clickable views are held here as well as in the fragment, because unbind clears the fragment's
   * references first and still needs these to remove the listeners. actionViewOne and
   * actionViewTwo have no fragment field at all and exist only for that purpose.
   */
  public View focusScopeView;

  public View newsFocusScopeView;

  public View timeScopeView;

  public View newsTimeScopeView;

  public View aboutView;

  public View rlAboutView;

  public View helpView;

  public View testView;

  public View enineView;

  public View loginOutView;

  public View timezoneView;

  public View actionViewOne;

  public View actionViewTwo;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when source has no
    // view with this id. A layout missing any of these views therefore fails at bind time rather
    // than later on a null field.
    view = Utils.findRequiredView(source, 2131297646, "field 'tvFocusScope' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field description on a
    // mismatch. The same untyped view is then reused for the listener below.
    target.tvFocusScope = Utils.castView(view, 2131297646, "field 'tvFocusScope'", TextView.class);
    focusScopeView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap on this view reaches
    // onViewClicked once. Every listener in this constructor calls that same handler and passes
    // the clicked view, so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297261, "field 'rlNewsFocusScope' and method 'onViewClicked'");
    target.rlNewsFocusScope = Utils.castView(view, 2131297261, "field 'rlNewsFocusScope'", RelativeLayout.class);
    newsFocusScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297743, "field 'tvTimeScope' and method 'onViewClicked'");
    target.tvTimeScope = Utils.castView(view, 2131297743, "field 'tvTimeScope'", TextView.class);
    timeScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297262, "field 'rlNewsTimeScope' and method 'onViewClicked'");
    target.rlNewsTimeScope = Utils.castView(view, 2131297262, "field 'rlNewsTimeScope'", RelativeLayout.class);
    newsTimeScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views get no listener here, so they need no entry in unbind's listener cleanup.
    // findRequiredViewAsType combines the lookup and cast steps used above.
    target.switchPush = Utils.findRequiredViewAsType(source, 2131297475, "field 'switchPush'", SwitchButton.class);
    target.rlPushReceivePic = Utils.findRequiredViewAsType(source, 2131297269, "field 'rlPushReceivePic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131297597, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, 2131297597, "field 'tvAbout'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297235, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, 2131297235, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297255, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, 2131297255, "field 'rlHelp'", RelativeLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297278, "field 'rlTest' and method 'onViewClicked'");
    target.rlTest = Utils.castView(view, 2131297278, "field 'rlTest'", RelativeLayout.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297246, "field 'rlEnine' and method 'onViewClicked'");
    target.rlEnine = Utils.castView(view, 2131297246, "field 'rlEnine'", RelativeLayout.class);
    enineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297669, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, 2131297669, "field 'tvLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredView already returns a View, so viewLine is bound without any type check.
    target.viewLine = Utils.findRequiredView(source, 2131297796, "field 'viewLine'");
    target.mTvMode = Utils.findRequiredViewAsType(source, 2131297676, "field 'mTvMode'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, 2131297742, "field 'tvTimeZone'", TextView.class);
    view = Utils.findRequiredView(source, 2131297279, "field 'rlTimezone' and method 'onViewClicked'");
    target.rlTimezone = Utils.castView(view, 2131297279, "field 'rlTimezone'", RelativeLayout.class);
    timezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSecurity = Utils.findRequiredViewAsType(source, 2131297712, "field 'tvSecurity'", TextView.class);
    // Bound for clicks only: the description names just the method, and no fragment field receives
    // this view, so the binder's own field is its only reference here.
    view = Utils.findRequiredView(source, 2131297260, "method 'onViewClicked'");
    actionViewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297274, "method 'onViewClicked'");
    actionViewTwo = view;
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
    // The target is copied to a local and this.target is cleared before anything else. A second
    // unbind then hits the null check and throws instead of clearing twice.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seventeen fragment fields set in the constructor, so the fragment holds no views
    // once its view hierarchy goes away.
    target.tvFocusScope = null;
    target.rlNewsFocusScope = null;
    target.tvTimeScope = null;
    target.rlNewsTimeScope = null;
    target.switchPush = null;
    target.rlPushReceivePic = null;
    target.tvAbout = null;
    target.rlAbout = null;
    target.rlHelp = null;
    target.rlTest = null;
    target.rlEnine = null;
    target.tvLoginOut = null;
    target.viewLine = null;
    target.mTvMode = null;
    target.tvTimeZone = null;
    target.rlTimezone = null;
    target.tvSecurity = null;

    // Each of the thirteen clickable views loses its listener, which had captured the fragment, so
    // the view no longer references it. The field is then nulled so the binder keeps no views
    // either.
    focusScopeView.setOnClickListener(null);
    focusScopeView = null;
    newsFocusScopeView.setOnClickListener(null);
    newsFocusScopeView = null;
    timeScopeView.setOnClickListener(null);
    timeScopeView = null;
    newsTimeScopeView.setOnClickListener(null);
    newsTimeScopeView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    testView.setOnClickListener(null);
    testView = null;
    enineView.setOnClickListener(null);
    enineView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    timezoneView.setOnClickListener(null);
    timezoneView = null;
    actionViewOne.setOnClickListener(null);
    actionViewOne = null;
    actionViewTwo.setOnClickListener(null);
    actionViewTwo = null;
  }
}
