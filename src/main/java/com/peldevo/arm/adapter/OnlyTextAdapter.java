/*
 * Shows strings as selectable text items: each row gets its text, a fixed background and a
 * selected state read from selectedStates by adapter position.
 */
package com.peldevo.arm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OnlyTextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Must be set before binding, with one entry for every position, or the lookup in convert
     * throws.
     */
    public List<Boolean> selectedStates;

    @Override
    public void convert(final BaseViewHolder helper, final String item) {
        helper.setText(2131296546, item);

        helper.setBackgroundRes(2131296546,2131231086);

        helper.getView(2131296546).setSelected(selectedStates.get(helper.getAdapterPosition()));
    }

    protected OnlyTextAdapter() {
        super(0);
    }
}
