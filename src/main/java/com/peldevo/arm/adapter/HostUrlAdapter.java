/*
 * Binds each host entry to a row with a check box that mirrors the entry's chosen flag and a label
 * with its host URL.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.HostEntity;

import java.util.List;

public class HostUrlAdapter extends BaseQuickAdapter<HostEntity, BaseViewHolder> {
    public HostUrlAdapter(@Nullable List<HostEntity> data) {
        super(2131493167,data);
    }

    @Override
    public void convert(BaseViewHolder holder, HostEntity item) {
        // The check state comes from the entity on each bind, so a change made only on screen is
        // replaced at the next rebind.
        holder.setChecked(2131296462,item.isChoosed());
        holder.setText(2131297753,item.getHostUrl());
    }
}
