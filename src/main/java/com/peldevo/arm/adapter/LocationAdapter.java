/*
 * Shows a list of plain strings, one per row, each set as the text of a single view.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public LocationAdapter(@Nullable List<String> data) {
        super(2131493293,data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
       helper.setText(2131297740,item);
    }
}
