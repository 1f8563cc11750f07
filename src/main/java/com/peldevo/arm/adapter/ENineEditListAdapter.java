/*
 * Binds E911 address entries to editable list rows and forwards taps on each row's right icon to a
 * listener, along with the row position and area id. The listener is optional and can be set or
 * replaced at any time through setListener.
 */
package com.peldevo.arm.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.ENineAddressBean;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

import unnamed.PhoneNumberFormatter;

public class ENineEditListAdapter extends BaseQuickAdapter<ENineAddressBean.E911AddressBean, BaseViewHolder> {
    public ENineEditListAdapter(@Nullable List<ENineAddressBean.E911AddressBean> data) {
        super(R.layout.item_e_nine_edit_list, data);
    }


    @Override
    public void convert(BaseViewHolder helper, final ENineAddressBean.E911AddressBean item) {
        helper.setText(R.id.tvName, item.getAreaName());
        // An empty address line falls back to the no_address string; any other line is trimmed.
        helper.setText(R.id.tvAddress, TextUtils.isEmpty(item.getAddressInfo().getAddressLine()) ? mContext.getString(R.string.no_address) : item.getAddressInfo().getAddressLine().trim());
        // An empty DID gives empty text instead of being passed to the formatter.
        helper.setText(R.id.tvPhoneNumber, TextUtils.isEmpty(item.getAddressInfo().getDID()) ?
                "" : PhoneNumberFormatter.formatPhoneNumber(item.getAddressInfo().getDID()));
        helper.getView(R.id.ivRightIcon).setOnClickListener(v -> {
            if (null != listener) {
                // getAdapterPosition is read at tap time, so the reported position follows an item
                // that moved after binding.
                listener.onAddressClick(helper.getAdapterPosition(), item.getAreaId());
            }
        });
    }

    public OnAddressClickListener listener;

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener {
        void onAddressClick(int position, int areaId);
    }
}
