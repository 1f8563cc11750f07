/*
 * Assigns the five views that SystemSettingFragment uses, namely the title bar, two item rows and
 * two switches, from its layout, and clears them on unbind. Each lookup fails at bind time if the
 * view is missing or is not of the listed type, and the error names the field. No listeners are
 * added here; the fragment attaches its own in initParams and initViews, so binding must come
 * first.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.arm.widget.widget.CommonItemView;

public class SystemSettingFragment_ViewBinding implements Unbinder {
  public SystemSettingFragment target;

  @UiThread
  public SystemSettingFragment_ViewBinding(SystemSettingFragment target, View source) {
    this.target = target;

    target.settingTitle = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.setting_title, "field 'settingTitle'", CustomTitlebar.class);
    target.civChangeLanguage = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.civ_change_language, "field 'civChangeLanguage'", CommonItemView.class);
    target.civWipeCache = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.civ_wipe_cache, "field 'civWipeCache'", CommonItemView.class);
    target.mSwitchHistorySound = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.mSwitch_history_sound, "field 'mSwitchHistorySound'", SwitchButton.class);
    target.mSwitchShakeCapture = Utils.findRequiredViewAsType(source, com.galrivio.logcontrolpanel.R.id.mSwitch_shake_capture, "field 'mSwitchShakeCapture'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingFragment target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a second unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingTitle = null;
    target.civChangeLanguage = null;
    target.civWipeCache = null;
    target.mSwitchHistorySound = null;
    target.mSwitchShakeCapture = null;
  }
}
