/*
 * Lists push notification categories, with each row showing a description, an icon loaded through
 * GlideUtil, and an on or off alarm image taken from isIsPush. Tapping a row reports its adapter
 * position and current push flag to the OnPushToggleListener. The adapter never changes the flag
 * itself, so the caller has to update the bean and rebind the row before the image changes.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.PushConfigBean;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.galrivio.imetis.R;

import java.util.List;

public class CameraPushAdapter extends BaseQuickAdapter<PushConfigBean.PushCategoryListBean, BaseViewHolder> {
    public OnPushToggleListener listener;
    public CameraPushAdapter(@Nullable List<PushConfigBean.PushCategoryListBean> data, Context context) {
        super(R.layout.item_camera_push_config, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final PushConfigBean.PushCategoryListBean data) {

        // An empty description or icon leaves that view with whatever it showed before, which in a
        // recycled row is the previous category's content.
        if (!TextUtils.isEmpty(data.getPushDes())) {
            holder.setText(R.id.tv_push_name, data.getPushDes());
        }
        if (!TextUtils.isEmpty(data.getIcon())) {
            GlideUtil.showEventsIcon(mContext, data.getIcon(), (ImageView) holder.getView(R.id.iv_push_icon));
        }
        holder.setImageResource(R.id.iv_push_status, data.isIsPush() ? R.drawable.ic_device_alarm_on : R.drawable.ic_device_alarm_off);

        holder.getView(R.id.lay_item_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(listener!=null){
                  // The flag passed is the state before the toggle, read from the bean at tap
                  // time.
                  listener.onPushToggled(holder.getAdapterPosition(),data.isIsPush());
              }
            }
        });

    }

    public void setListener(OnPushToggleListener listener) {
        this.listener = listener;
    }

    public interface OnPushToggleListener{
        void onPushToggled(int pos, boolean isPush);
    }
}
