/*
 * Shows chosen pictures where the last entry is an add button instead of a picture; image rows
 * carry a clickable view that the add row hides.
 */
package com.peldevo.arm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoader2;

public class PicChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public List<String> pictures;

    public PicChooseAdapter(@Nullable List<String> data) {
        super(2131493173, data);
        this.pictures = data;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        // 最后一项为添加按钮
        if (helper.getAdapterPosition() == pictures.size() - 1) {
            helper.setGone(2131296814, false);
            helper.setImageResource(2131296882, 2131559038);
            helper.setGone(2131297634, true);
        } else {
            helper.setGone(2131296814, true);
            helper.setGone(2131297634, false);
            ImageLoader2.with(helper.itemView.getContext()).load(item).into((ImageView) helper.getView(2131296882));
        }

        // Registered on every row, but the view is visible only on picture rows.
        helper.addOnClickListener(2131296814);


    }
}
