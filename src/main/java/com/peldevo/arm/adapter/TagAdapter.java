/*
 * Binds strings to chips. When a list of flags is attached, each chip shows the flag at its own
 * layout position as its selected state.
 */
package com.peldevo.arm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.R;

import java.util.List;

/**
 * Tags as chips. Once selection states are set (one per tag), tags can be selected and unselected
 * and show it; without them the tags only show their text.
 */
public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<Boolean> selectedStates;

    public TagAdapter(List<String> data) {
        super(R.layout.item_tag, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
        int position = helper.getLayoutPosition();
        // The size check keeps a shorter flag list from throwing: with 5 tags and 3 flags, tags 3
        // and 4 show as unselected.
        helper.getView(R.id.tv_tag).setSelected(isSelectable() && position < selectedStates.size() && selectedStates.get(position));
    }

    public boolean isSelectable() {
        return selectedStates != null;
    }

    public List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    /**
     * Rebinds every row because any chip's state may differ under the new list.
     */
    public void setSelectedStates(List<Boolean> selectedStates) {
        this.selectedStates = selectedStates;
        notifyDataSetChanged();
    }

    /**
     * Flips one flag in the attached list and rebinds only that row; flags must have been set
     * first.
     */
    public void toggleSelection(int position) {
        selectedStates.set(position, !selectedStates.get(position));
        notifyItemChanged(position);
    }
}
