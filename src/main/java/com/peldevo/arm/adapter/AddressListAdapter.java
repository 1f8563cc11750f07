/*
 * Binds defense-area rows that show a name, an optional tag and an address line, with one row
 * drawn as selected.
 */
package com.peldevo.arm.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.R;
import com.peldevo.getway.entity.DefenseArea;

import java.util.List;

/**
 * <p>
 * Summary:地址列表
 */
public class AddressListAdapter extends BaseQuickAdapter<DefenseArea, BaseViewHolder> {

    public int selectedPosition;

    public AddressListAdapter(@Nullable List<DefenseArea> data, int selectedPosition) {
        super(R.layout.item_address_list_layout, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, DefenseArea item) {
        // The selected index is compared with the adapter position, so callers must count
        // positions the same way.
        helper.itemView.setBackgroundResource(selectedPosition == helper.getAdapterPosition() ? R.drawable.shape_gray_3_stroke_bg : R.drawable.shape_gray_3_bg);
        helper.setText(R.id.address, item.getAreaName());
        // The argument is true only for a non-empty tag.
        helper.setGone(R.id.tag, !TextUtils.isEmpty(item.getTag()));
        helper.setText(R.id.tag, item.getTag());
        // A null or empty address line falls back to the not-set text, and any other line is
        // trimmed. getAFAddress must not return null.
        helper.setText(R.id.detail, TextUtils.isEmpty(item.getAFAddress().getAddressLine()) ? mContext.getResources().getString(R.string.not_set_home_detail) : item.getAFAddress().getAddressLine().trim());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind clears the old selection and draws the new one.
        notifyDataSetChanged();
    }
}
