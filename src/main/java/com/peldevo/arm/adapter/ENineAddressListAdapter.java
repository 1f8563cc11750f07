/*
 * Binds defense areas to address list rows, showing the name, an optional tag, the address line, a
 * formatted phone number and a safety icon. Every view is set on each bind, including both
 * branches of the maintenance check, so recycled rows carry nothing from an earlier item.
 */
package com.peldevo.arm.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.getway.entity.DefenseArea;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

import unnamed.ConfigManager;
import unnamed.PhoneNumberFormatter;

public class ENineAddressListAdapter extends BaseQuickAdapter<DefenseArea, BaseViewHolder> {
    public ENineAddressListAdapter(@Nullable List<DefenseArea> data) {
        super(R.layout.item_e_nine_address_list, data);
    }


    @Override
    public void convert(BaseViewHolder helper, DefenseArea item) {
        helper.setText(R.id.tvName, item.getAreaName());
        // setGone treats its flag as visibility, so the tag shows only when it is non-empty.
        helper.setGone(R.id.tvTag, !TextUtils.isEmpty(item.getTag()));
        helper.setText(R.id.tvTag, item.getTag());
        helper.setText(R.id.tvAddress, TextUtils.isEmpty(item.getAFAddress().getAddressLine()) ? mContext.getString(R.string.no_address) : item.getAFAddress().getAddressLine().trim());
        // The valid icon needs both an admin-level user and a valid E911 flag; if either fails,
        // the invalid icon shows.
        helper.setImageResource(R.id.ivRightIcon, ConfigManager.getInstance().isAdminLevel(item.getUserLevel()) && item.isE911Valid() ? R.mipmap.icon_safety_valid : R.mipmap.icon_safety_invalid);
        helper.setText(R.id.tvPhoneNumber, TextUtils.isEmpty(item.getAFAddress().getPSTN().getDID()) ?
                "" : PhoneNumberFormatter.formatPhoneNumber(item.getAFAddress().getPSTN().getDID()));
        // Address status 3 shows both the alert icon and the maintaining label; any other status
        // hides both.
        if(item.getAFAddress().getAddressStatus() == 3){
            helper.getView(R.id.pic_alert).setVisibility(View.VISIBLE);
            helper.getView(R.id.maintaining).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.pic_alert).setVisibility(View.GONE);
            helper.getView(R.id.maintaining).setVisibility(View.GONE);
        }
    }
}
