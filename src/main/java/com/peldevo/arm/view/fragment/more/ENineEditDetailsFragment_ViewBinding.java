/*
 * Binds the fragment's view fields to views in an inflated layout and later clears them. The
 * constructor looks up each view by resource id in the source view, casts it to the field's type
 * and stores it on the target fragment. unbind drops the target and nulls every field the
 * constructor set, so the fragment holds no views after its own view is gone. The constructor runs
 * first, and unbind may succeed only once per binding object.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.galrivio.logcontrolpanel.R;

public class ENineEditDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until the first unbind, which sets
   * it to null to mark the bindings as cleared.
   */
  public ENineEditDetailsFragment target;

  @UiThread
  public ENineEditDetailsFragment_ViewBinding(ENineEditDetailsFragment target, View source) {
    this.target = target;

    // Each lookup is required. Butter Knife's findRequiredViewAsType throws if the id is missing
    // from source or the view is not of the given class, and puts the quoted field name in that
    // error. A layout lacking any of these ids therefore fails here instead of leaving a null
    // field.
    target.mCustomTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mCustomTitleBar'", CustomTitlebar.class);
    target.address1Label = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_01, "field 'address1Label'", TextView.class);
    target.address2Label = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_02, "field 'address2Label'", TextView.class);
    target.stateLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_03, "field 'stateLabel'", TextView.class);
    target.cityLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_04, "field 'cityLabel'", TextView.class);
    target.zipcodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_05, "field 'zipcodeLabel'", TextView.class);
    target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_07, "field 'phoneLabel'", TextView.class);
    target.confirmPhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_msg_08, "field 'confirmPhoneLabel'", TextView.class);
    target.etAddress01 = Utils.findRequiredViewAsType(source, R.id.et_defense_address_area, "field 'etAddress01'", EditText.class);
    target.etAddress02 = Utils.findRequiredViewAsType(source, R.id.et_defense_address_apt, "field 'etAddress02'", EditText.class);
    // Field names and layout ids don't match one to one, for example layoutProvince and
    // tvProvince. The id alone decides which view a field gets, so renaming an id in the layout
    // means changing it here.
    target.layoutProvince = Utils.findRequiredViewAsType(source, R.id.add_shop_used_device_type_layout, "field 'layoutProvince'", RelativeLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.add_shop_province_city_name_tv, "field 'tvProvince'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_defense_address_city, "field 'etCity'", EditText.class);
    target.etZipcode01 = Utils.findRequiredViewAsType(source, R.id.et_defense_address_zipcode01, "field 'etZipcode01'", EditText.class);
    target.etZipcode02 = Utils.findRequiredViewAsType(source, R.id.et_defense_address_zipcode02, "field 'etZipcode02'", EditText.class);
    target.rlShowPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rl_show_phone_layout, "field 'rlShowPhoneLayout'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_defense_address_phone, "field 'etPhone'", EditText.class);
    target.ivTips01 = Utils.findRequiredViewAsType(source, R.id.iv_tips_01, "field 'ivTips01'", ImageView.class);
    target.rlEditPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rl_edit_phone_layout, "field 'rlEditPhoneLayout'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.rlPhoneConfirmLayout = Utils.findRequiredViewAsType(source, R.id.rl_phone_confirm_layout, "field 'rlPhoneConfirmLayout'", RelativeLayout.class);
    target.etPhoneConfirm = Utils.findRequiredViewAsType(source, R.id.et_phone_confirm, "field 'etPhoneConfirm'", EditText.class);
    target.logCb = Utils.findRequiredViewAsType(source, R.id.log_cb, "field 'logCb'", CheckBox.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    target.commitLayout = Utils.findRequiredViewAsType(source, R.id.btn_common_layout, "field 'commitLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing means a second unbind call hits
    // the null check and throws instead of running twice.
    ENineEditDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments: a field bound there but not cleared
    // here would keep its view referenced after unbind.
    target.mCustomTitleBar = null;
    target.address1Label = null;
    target.address2Label = null;
    target.stateLabel = null;
    target.cityLabel = null;
    target.zipcodeLabel = null;
    target.phoneLabel = null;
    target.confirmPhoneLabel = null;
    target.etAddress01 = null;
    target.etAddress02 = null;
    target.layoutProvince = null;
    target.tvProvince = null;
    target.etCity = null;
    target.etZipcode01 = null;
    target.etZipcode02 = null;
    target.rlShowPhoneLayout = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.ivTips01 = null;
    target.rlEditPhoneLayout = null;
    target.ivTips = null;
    target.rlPhoneConfirmLayout = null;
    target.etPhoneConfirm = null;
    target.logCb = null;
    target.tvServiceDesc = null;
    target.commitLayout = null;
  }
}
