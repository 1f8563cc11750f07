/*
 * Shows each string of the list as a tag label in an item_defense_tag row, with no click handling
 * in this class.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrivio.imetis.R;

import java.util.List;

public class DefenseTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DefenseTagAdapter(@Nullable List<String> data) {
        super(R.layout.item_defense_tag, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_defence_tag, item);
    }
}
