/*
 * Shows banner guide images in a list and gives the first two positions a fixed half width and
 * side alignment.
 */
package com.peldevo.arm.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.BannerBean;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.util.UIUtils;

import java.util.List;

public class GuideAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {
    public GuideAdapter(@Nullable List<BannerBean> data) {
        super(R.layout.item_banner_guide, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BannerBean item) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getView(R.id.ivBanner).getLayoutParams();
        // Positions 0 and 1 each get half of the screen width minus 35dp, aligned left and right.
        // For example, at 1080 px wide where 35dp is 105 px, each gets 487 px. Later positions
        // keep their params unchanged.
        switch (helper.getLayoutPosition()) {
            case 0:
                params.width = (UIUtils.getWidthPixels() - UIUtils.dp2px(35)) / 2;
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                helper.getView(R.id.ivBanner).setLayoutParams(params);
                break;
            case 1:
                params.width = (UIUtils.getWidthPixels() - UIUtils.dp2px(35)) / 2;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                helper.getView(R.id.ivBanner).setLayoutParams(params);
                break;
        }
        GlideUtil.showBannerImageView(mContext,item.getBackground(),(ImageView)helper.getView(R.id.ivBanner));
        // Registers the banner view so taps reach the adapter's child click listener.
        helper.addOnClickListener(R.id.ivBanner);
    }
}
