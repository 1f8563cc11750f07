/*
 * Binds group entries to rows with an avatar loaded through GlideUtil using a fixed placeholder,
 * an area name and a member count.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.utils.glide.GlideUtil;

import java.util.List;

import unnamed.ImageLoader2;

public class MineGroupFamilyAdapter extends BaseQuickAdapter<GroupFamilyBean,BaseViewHolder> {


    public MineGroupFamilyAdapter(@Nullable List<GroupFamilyBean> data) {
        super(2131493170,data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupFamilyBean item) {
        GlideUtil.loadImage(ImageLoader2.with(mContext), 2131558404, item.getHeadimgurl(), helper.getView(2131296802));

        helper.setText(2131297112,item.getAreaName());
        // Concatenating with an empty string passes text, so a numeric count is not taken by the
        // overload that expects a string resource id.
        helper.setText(2131297129,""+item.getMemberCount());
    }
}
