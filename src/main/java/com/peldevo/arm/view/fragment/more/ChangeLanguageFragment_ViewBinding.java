/*
 * Fills the fifteen view fields of ChangeLanguageFragment, a text, a check icon and a row
 * container for each of the five language options, from the given source view, and clears them in
 * unbind. Each lookup throws if the id is missing or the view has another type, so the layout must
 * hold all fifteen. No click listeners are set here, because the fragment registers its rows
 * itself in initListeners. unbind may run once, and a second call throws.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;

public class ChangeLanguageFragment_ViewBinding implements Unbinder {
  /**
   * Target of the binding; unbind sets it to null and uses that to reject a repeated call.
   */
  public ChangeLanguageFragment fragment;

  @UiThread
  public ChangeLanguageFragment_ViewBinding(ChangeLanguageFragment fragment, View source) {
    this.fragment = fragment;

    // The ids match the @BindView annotations on the fragment's fields. The quoted description
    // names the field in the exception thrown when a lookup fails.
    fragment.tvFollowsystem = Utils.findRequiredViewAsType(source, R.id.tv_followsystem, "field 'tvFollowsystem'", TextView.class);
    fragment.ivFollowsystem = Utils.findRequiredViewAsType(source, R.id.iv_followsystem, "field 'ivFollowsystem'", ImageView.class);
    fragment.rlFollowsytem = Utils.findRequiredViewAsType(source, R.id.rl_followsytem, "field 'rlFollowsytem'", RelativeLayout.class);
    fragment.tvSimplifiedChinese = Utils.findRequiredViewAsType(source, R.id.tv_simplified_chinese, "field 'tvSimplifiedChinese'", TextView.class);
    fragment.ivSimplifiedChinese = Utils.findRequiredViewAsType(source, R.id.iv_simplified_chinese, "field 'ivSimplifiedChinese'", ImageView.class);
    fragment.rlSimplifiedChinese = Utils.findRequiredViewAsType(source, R.id.rl_simplified_chinese, "field 'rlSimplifiedChinese'", RelativeLayout.class);
    fragment.tvTraditionalChinese = Utils.findRequiredViewAsType(source, R.id.tv_traditional_chinese, "field 'tvTraditionalChinese'", TextView.class);
    fragment.ivTraditionalChinese = Utils.findRequiredViewAsType(source, R.id.iv_traditional_chinese, "field 'ivTraditionalChinese'", ImageView.class);
    fragment.rlTraditionalChinese = Utils.findRequiredViewAsType(source, R.id.rl_traditional_chinese, "field 'rlTraditionalChinese'", RelativeLayout.class);
    fragment.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    fragment.ivEnglish = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'ivEnglish'", ImageView.class);
    fragment.rlEnglish = Utils.findRequiredViewAsType(source, R.id.rl_english, "field 'rlEnglish'", RelativeLayout.class);
    fragment.tvKorea = Utils.findRequiredViewAsType(source, R.id.tv_korea, "field 'tvKorea'", TextView.class);
    fragment.ivKorea = Utils.findRequiredViewAsType(source, R.id.iv_korea, "field 'ivKorea'", ImageView.class);
    fragment.rlKorea = Utils.findRequiredViewAsType(source, R.id.rl_korea, "field 'rlKorea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and nulled before the views are cleared, so a second unbind reaches the
    // throw instead of running again.
    ChangeLanguageFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling every field stops the fragment from holding the views after they are released.
    fragment.tvFollowsystem = null;
    fragment.ivFollowsystem = null;
    fragment.rlFollowsytem = null;
    fragment.tvSimplifiedChinese = null;
    fragment.ivSimplifiedChinese = null;
    fragment.rlSimplifiedChinese = null;
    fragment.tvTraditionalChinese = null;
    fragment.ivTraditionalChinese = null;
    fragment.rlTraditionalChinese = null;
    fragment.tvEnglish = null;
    fragment.ivEnglish = null;
    fragment.rlEnglish = null;
    fragment.tvKorea = null;
    fragment.ivKorea = null;
    fragment.rlKorea = null;
  }
}
