/*
 * Binds each host entry to a row showing its name and host URL, with no click handling of its own.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.HostEntity;

import java.util.List;

public class HostAdapter extends BaseQuickAdapter<HostEntity, BaseViewHolder> {
    public HostAdapter(@Nullable List<HostEntity> data) {
        super(2131493166,data);
    }

    @Override
    public void convert(BaseViewHolder holder, HostEntity item) {
        // Both texts are rewritten on every bind, so a recycled row never keeps another host's
        // text.
        holder.setText(2131297679,item.getName());
        holder.setText(2131297656,item.getHostUrl());
    }
}
