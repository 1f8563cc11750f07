/*
 * Shows clips as rows with a duration label and a 1-based index, and highlights the selected clip
 * with a check image and selected view states. Selection is stored in each ClipBean and is changed
 * only by the caller. Tapping the use area reports the current adapter position to the
 * OnClipClickListener.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.ClipBean;
import com.peldevo.foundation.CommonUtils;
import com.galrivio.imetis.R;

import java.util.List;

public class ClipPageAdapter extends BaseQuickAdapter<ClipBean, BaseViewHolder> {

    public OnClipClickListener listener;
    public ClipPageAdapter(@Nullable List<ClipBean> data, Context context) {
        super(R.layout.item_subjoin, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, ClipBean data) {
        if(CommonUtils.isZh()){
            // The time is divided by 1000 and truncated, so 2500 shows "2秒" when CommonUtils.isZh
            // is true and "2s" otherwise.
            holder.setText(R.id.tv_item, (int) (data.getTime() / 1000) + "秒");
        }else {
            holder.setText(R.id.tv_item, (int) (data.getTime() / 1000) + "s");
        }

        // The index is the adapter position plus one, so the first row shows 1.
        holder.setText(R.id.tv_index, (holder.getAdapterPosition() + 1) + "");
        if(data.isSelect()){
            holder.getView(R.id.tv_item).setSelected(true);
            holder.getView(R.id.tv_index).setSelected(true);
            holder.getView(R.id.lay_use).setSelected(true);
            holder.setImageResource(R.id.iv_use,R.drawable.ic_notice_check);
        }else{
            holder.getView(R.id.tv_item).setSelected(false);
            holder.getView(R.id.tv_index).setSelected(false);
            holder.getView(R.id.lay_use).setSelected(false);
            holder.setImageResource(R.id.iv_use,R.drawable.ic_notice_uncheck);
        }

        holder.getView(R.id.lay_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The listener must be set before any tap; with none set, a tap throws
              // NullPointerException.
              listener.onClipClick(holder.getAdapterPosition());
            }
        });


    }

    public void setListener(OnClipClickListener listener) {
        this.listener = listener;
    }

    public interface OnClipClickListener{
        void onClipClick(int pos);
    }
}
