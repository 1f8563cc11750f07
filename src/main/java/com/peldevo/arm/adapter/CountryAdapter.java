/*
 * Lists countries by name with a "+"-prefixed dialing code. When showSelection is on, the selected
 * country swaps its code for a right-hand check image, and the divider under the last row is
 * hidden. INVISIBLE is used instead of GONE, so both views keep their space in the layout.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.arm.adapter.recyclerview.CommonAdapter;
import com.peldevo.arm.adapter.recyclerview.base.ViewHolder;
import com.peldevo.business.module.vo.CountryVo;
import com.galrivio.imetis.R;

import java.util.List;

public class CountryAdapter extends CommonAdapter<CountryVo> {

    public boolean showSelection;

    public CountryAdapter(Context context, int layoutId, List<CountryVo> datas, boolean showSelection) {
        super(context, layoutId, datas);
        this.showSelection = showSelection;
    }

    @Override
    public void convert(ViewHolder viewHolder, final CountryVo o, int pos) {
        TextView ctry = (TextView) viewHolder.getView(R.id.tv_country);
        TextView code = (TextView) viewHolder.getView(R.id.tv_code);
        View item_divider = viewHolder.getView(R.id.item_divider);
        ctry.setText(o.getName());
        code.setText("+" + o.getCode());
        if (showSelection) {
            ImageView ivRight = (ImageView) viewHolder.getView(R.id.iv_right);
            if (o.isSelected()) {
                code.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else {
                code.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
            }
            // With ten countries, pos 9 hides the divider. When showSelection is false, neither
            // the divider nor the check image is touched.
            if (datas.size() - 1 == pos) {
                item_divider.setVisibility(View.GONE);
            } else {
                item_divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
