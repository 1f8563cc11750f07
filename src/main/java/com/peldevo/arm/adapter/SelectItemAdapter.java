/*
 * Backs a single-choice list with BaseQuickAdapter. Each bound row compares its string to the held
 * selection, so moving the mark means changing that field and rebinding every row.
 */
package com.peldevo.arm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.R;

import java.util.List;

/**
 * Single-choice list of strings: each row shows its text and a mark on the selected one.
 */
public class SelectItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectedItem;

    public SelectItemAdapter(List<String> data, String selectedItem) {
        // Defaults to the time-zone row layout, which must contain tv_item_name and iv_selected.
        this(R.layout.item_select_time_zone, data, selectedItem);
    }

    public SelectItemAdapter(int layoutResId, List<String> data, String selectedItem) {
        super(layoutResId, data);
        this.selectedItem = selectedItem;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_name, item);
        // Compares with equals on the row's string, so a null selection marks no row and duplicate
        // strings are all marked.
        helper.setVisible(R.id.iv_selected, item.equals(selectedItem));
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    /** Moves the mark to the given item. */
    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }
}
