/*
 * Connects MineFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id in the source view and assigns it to the fragment's public
 * fields. For the thirteen ids in onViewClicked's annotation, it also keeps the view in a field
 * and installs a debouncing listener that forwards the tap. unbind reverses both steps: it clears
 * the fragment's view fields and detaches every stored listener. It may be called only once per
 * binding.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.widget.CustomNestedScrollView;
import com.peldevo.arm.widget.widget.CommonItemView;
import com.galrivio.logcontrolpanel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public MineFragment target;

  /**
   * Views that carry a click listener, kept so unbind can detach them. The more_tv and
   * system_setting_llt views have no field in the fragment and are held only here.
   */
  public View rlProfileView;
  public View pushSetView;
  public View enineView;
  public View contactUsView;
  public View helpView;
  public View feedbackView;
  public View aboutView;
  public View betaView;
  public View loginOutView;
  public View groupScanAllView;
  public View titleView;
  public View moreView;
  public View systemSettingView;

  /**
   * Runs on the UI thread after the layout has been inflated. Every lookup is required, so a
   * missing id makes ButterKnife throw, with the quoted description naming the field and method in
   * the message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so that one reference can serve the fragment field, the
    // stored field and the listener.
    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // Clickable views are fetched untyped first, then cast for the fragment field, while the raw
    // view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_profile, "field 'rlProfile' and method 'onViewClicked'");
    // The cast throws if the view with this id is not a RelativeLayout.
    target.rlProfile = Utils.castView(view, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
    rlProfileView = view;
    // Every listener passes the tapped view to the single onViewClicked, which switches on its id.
    // The debouncing base class drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_push_set, "field 'civPushSet' and method 'onViewClicked'");
    target.civPushSet = Utils.castView(view, R.id.civ_push_set, "field 'civPushSet'", CommonItemView.class);
    pushSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // civPush is bound to a field but has no click handler.
    target.civPush = Utils.findRequiredViewAsType(source, R.id.civ_push, "field 'civPush'", CommonItemView.class);
    view = Utils.findRequiredView(source, R.id.civ_enine, "field 'civEnine' and method 'onViewClicked'");
    target.civEnine = Utils.castView(view, R.id.civ_enine, "field 'civEnine'", CommonItemView.class);
    enineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_contact_us, "field 'civContactUs' and method 'onViewClicked'");
    target.civContactUs = Utils.castView(view, R.id.civ_contact_us, "field 'civContactUs'", CommonItemView.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_help, "field 'civHelp' and method 'onViewClicked'");
    target.civHelp = Utils.castView(view, R.id.civ_help, "field 'civHelp'", CommonItemView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_feedback, "field 'civFeedback' and method 'onViewClicked'");
    target.civFeedback = Utils.castView(view, R.id.civ_feedback, "field 'civFeedback'", CommonItemView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_about, "field 'civAbout' and method 'onViewClicked'");
    target.civAbout = Utils.castView(view, R.id.civ_about, "field 'civAbout'", CommonItemView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_beta, "field 'civBeta' and method 'onViewClicked'");
    target.civBeta = Utils.castView(view, R.id.civ_beta, "field 'civBeta'", CommonItemView.class);
    betaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.quickGuideLl = Utils.findRequiredViewAsType(source, R.id.quick_guide_ll, "field 'quickGuideLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.group_scan_all_tv, "field 'groupScanAllTv' and method 'onViewClicked'");
    target.groupScanAllTv = Utils.castView(view, R.id.group_scan_all_tv, "field 'groupScanAllTv'", TextView.class);
    groupScanAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", CustomNestedScrollView.class);
    target.guideRecyclerview = Utils.findRequiredViewAsType(source, R.id.guide_recyclerview, "field 'guideRecyclerview'", RecyclerView.class);
    target.groupRecyclerview = Utils.findRequiredViewAsType(source, R.id.group_recyclerview, "field 'groupRecyclerview'", RecyclerView.class);
    // more_tv has no fragment field; only its tap is wired, and onViewClicked takes no action for
    // it.
    view = Utils.findRequiredView(source, R.id.more_tv, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // system_setting_llt is also wired for taps only; onViewClicked opens SystemSettingActivity
    // for it.
    view = Utils.findRequiredView(source, R.id.system_setting_llt, "method 'onViewClicked'");
    systemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Called when the fragment's view goes away, so that the fragment does not keep views from a
   * destroyed layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as released even if a later step fails.
    this.target = null;

    // Nulls the fragment's view fields, so any later use of them in the fragment fails with a
    // NullPointerException rather than touching a dead layout.
    target.viewStatusBar = null;
    target.rlProfile = null;
    target.ivAvatar = null;
    target.ivType = null;
    target.tvName = null;
    target.civPushSet = null;
    target.civPush = null;
    target.civEnine = null;
    target.civContactUs = null;
    target.civHelp = null;
    target.civFeedback = null;
    target.civAbout = null;
    target.civBeta = null;
    target.tvLoginOut = null;
    target.quickGuideLl = null;
    target.groupScanAllTv = null;
    target.statusLayout = null;
    target.titleTv = null;
    target.nestedScrollview = null;
    target.guideRecyclerview = null;
    target.groupRecyclerview = null;

    // Each anonymous listener captured the fragment, so listeners are removed before the stored
    // views are dropped.
    rlProfileView.setOnClickListener(null);
    rlProfileView = null;
    pushSetView.setOnClickListener(null);
    pushSetView = null;
    enineView.setOnClickListener(null);
    enineView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    betaView.setOnClickListener(null);
    betaView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    groupScanAllView.setOnClickListener(null);
    groupScanAllView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    systemSettingView.setOnClickListener(null);
    systemSettingView = null;
  }
}
