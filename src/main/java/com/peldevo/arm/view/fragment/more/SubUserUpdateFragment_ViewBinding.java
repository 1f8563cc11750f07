/*
 * Assigns each @BindView field of SubUserUpdateFragment from the inflated layout by resource id
 * and clears them again on unbind. The constructor must run before the fragment touches any of the
 * eleven view fields, and after unbind those fields are null.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.widget.widget.CommonItemView;

public class SubUserUpdateFragment_ViewBinding implements Unbinder {
  public SubUserUpdateFragment target;

  @UiThread
  public SubUserUpdateFragment_ViewBinding(SubUserUpdateFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297746, "field 'tvTitle'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, 2131296721, "field 'headIv'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, 2131296854, "field 'ivMore'", ImageView.class);
    target.civNickname = Utils.findRequiredViewAsType(source, 2131296491, "field 'civNickname'", CommonItemView.class);
    target.civChangePsw = Utils.findRequiredViewAsType(source, 2131296483, "field 'civChangePsw'", CommonItemView.class);
    target.civModifyE911 = Utils.findRequiredViewAsType(source, 2131296489, "field 'civModifyE911'", CommonItemView.class);
    target.civName = Utils.findRequiredViewAsType(source, 2131296490, "field 'civName'", CommonItemView.class);
    target.civEmail = Utils.findRequiredViewAsType(source, 2131296485, "field 'civEmail'", CommonItemView.class);
    target.civPhone = Utils.findRequiredViewAsType(source, 2131296492, "field 'civPhone'", CommonItemView.class);
    target.civAddress = Utils.findRequiredViewAsType(source, 2131296478, "field 'civAddress'", CommonItemView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, 2131297684, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubUserUpdateFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.headIv = null;
    target.ivMore = null;
    target.civNickname = null;
    target.civChangePsw = null;
    target.civModifyE911 = null;
    target.civName = null;
    target.civEmail = null;
    target.civPhone = null;
    target.civAddress = null;
    target.tvNotice = null;
  }
}
