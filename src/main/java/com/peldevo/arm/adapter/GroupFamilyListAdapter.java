/*
 * Binds group family entries to rows, loading each header image through GlideUtil with a default
 * group image and showing the area name and member count.
 */
package com.peldevo.arm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

import unnamed.ImageLoader2;

public class GroupFamilyListAdapter extends BaseQuickAdapter<GroupFamilyBean, BaseViewHolder> {
    public GroupFamilyListAdapter(@Nullable List<GroupFamilyBean> data) {
        super(R.layout.item_group_family, data);
    }


    @Override
    public void convert(BaseViewHolder helper, GroupFamilyBean item) {
        GlideUtil.loadImage(ImageLoader2.with(mContext), R.mipmap.default_groupsetting_img,item.getHeadimgurl(),(ImageView)helper.getView(R.id.ivHeader));
        helper.setText(R.id.tvFamilyName, item.getAreaName());
        // The count is turned into a string so setText treats it as text, not as a resource id.
        helper.setText(R.id.tvFamilyNumber, item.getMemberCount()+"");
    }
}
