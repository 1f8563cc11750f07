/*
 * Shows one banner image per item, loaded by GlideUtil from the item's background value into the
 * row's image view.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.BannerBean;
import com.peldevo.arm.utils.glide.GlideUtil;

import java.util.List;

public class MineGuideAdapter extends BaseQuickAdapter<BannerBean,BaseViewHolder> {


    public MineGuideAdapter(@Nullable List<BannerBean> data) {
        super(2131493171,data);
    }

    @Override
    public void convert(BaseViewHolder helper, BannerBean item) {
        GlideUtil.showBannerImageView(mContext,item.getBackground(),helper.getView(2131296805));
    }
}
