/*
 * Shows date strings as calendar cells. Dates found in selectedDates get the blue background and
 * white text, and all others get the default background and grey text. setSelectedDates swaps the
 * list and redraws every cell.
 */
package com.peldevo.arm.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrivio.imetis.R;

import java.util.List;

public class DateChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public List<String> selectedDates;

    public DateChooseAdapter(List<String> datas, List<String> selectedDates) {
        super(R.layout.item_video_date, datas);
        this.selectedDates = selectedDates;
    }

    @Override
    public void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tvDate, item);
        // With a null selection list, styling is skipped and recycled cells keep their last style;
        // contains is a linear search, run twice per cell.
        if(selectedDates!=null) {
            helper.setBackgroundRes(R.id.tvDate, selectedDates.contains(item) ? R.drawable.calendar_default_blue_bg : R.drawable.calendar_default_bg);
            helper.setTextColor(R.id.tvDate, ContextCompat.getColor(mContext, selectedDates.contains(item) ? R.color.white : R.color.color999999));
        }
    }

    public void setSelectedDates(List<String> selectedDates) {
        this.selectedDates = selectedDates;
        notifyDataSetChanged();
    }
}
