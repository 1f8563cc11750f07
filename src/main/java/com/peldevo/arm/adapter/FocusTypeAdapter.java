/*
 * Renders community incident types as icon tiles in two modes, picked by the source string given
 * to the constructor. The home screen shows report counts, plain icons and an add tile. The
 * focus-type dialog shows checked or unchecked icons based on each item's selection flag. All
 * three icon arrays share one index order: Traffic, Belongings, Security, Violence.
 */
package com.peldevo.arm.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.view.fragment.homePage.HomeFragment;
import com.peldevo.arm.widget.FocusTypeDialogFragment;
import com.peldevo.getway.entity.AFCommunityTypesBean;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

public class FocusTypeAdapter extends BaseQuickAdapter<AFCommunityTypesBean, BaseViewHolder> {
    public int[] homeIcons = new int[]{
            R.mipmap.icon_home_community_traffic,
            R.mipmap.icon_home_community_stolen,
            R.mipmap.icon_home_community_breakin,
            R.mipmap.icon_home_community_violence
    };
    public int[] unselectedIcons = new int[]{
            R.mipmap.icon_focus_type_traffic_uncheck,
            R.mipmap.icon_focus_type_stolen_uncheck,
            R.mipmap.icon_focus_type_breakin_uncheck,
            R.mipmap.icon_focus_type_violence_uncheck
    };

    public int[] selectedIcons = new int[]{
            R.mipmap.icon_focus_type_traffic_check,
            R.mipmap.icon_focus_type_stolen_check,
            R.mipmap.icon_focus_type_breakin_check,
            R.mipmap.icon_focus_type_violence_check
    };
    /**
     * Compared with the fully qualified class names of HomeFragment and FocusTypeDialogFragment;
     * any other value binds only the name and its color. It must not be null, since convert calls
     * equals on it.
     */
    public String source;

    public FocusTypeAdapter(int layoutResId, @Nullable List<AFCommunityTypesBean> data, String fromSource) {
        super(layoutResId, data);
        this.source = fromSource;
    }

    /**
     * Swaps the item at postion through the base adapter's setData, which replaces the entry and
     * refreshes that row.
     */
    public void replaceItem(int postion, AFCommunityTypesBean data) {
        this.setData(postion, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AFCommunityTypesBean item) {
        if (source.equals(HomeFragment.class.getName())) {
            // A count of 0 gives an empty, hidden badge; a count of 3, for example, shows the text
            // 3.
            helper.setText(R.id.tvReported, item.getCount() == 0 ? "" : item.getCount() + "");
            helper.setVisible(R.id.tvReported, item.getCount() == 0 ? false : true);
            // Type strings not listed here leave the icon as an earlier binding set it; the add
            // tile uses its own icon.
            switch (item.getCommunityType()) {
                case "Traffic":
                    helper.setImageResource(R.id.ivIcon, homeIcons[0]);
                    break;
                case "Belongings":
                    helper.setImageResource(R.id.ivIcon, homeIcons[1]);
                    break;
                case "Security":
                    helper.setImageResource(R.id.ivIcon, homeIcons[2]);
                    break;
                case "Violence":
                    helper.setImageResource(R.id.ivIcon, homeIcons[3]);
                    break;
                case "add":
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_community_add);
                    break;
            }
        } else if (source.equals(FocusTypeDialogFragment.class.getName())) {
            switch (item.getCommunityType()) {
                case "Traffic":
                    // The selection flag picks between the checked and unchecked icon at the same
                    // index.
                    helper.setImageResource(R.id.ivIcon, item.isSelect() ? selectedIcons[0] : unselectedIcons[0]);
                    break;
                case "Belongings":
                    helper.setImageResource(R.id.ivIcon, item.isSelect() ? selectedIcons[1] : unselectedIcons[1]);
                    break;
                case "Security":
                    helper.setImageResource(R.id.ivIcon, item.isSelect() ? selectedIcons[2] : unselectedIcons[2]);
                    break;
                case "Violence":
                    helper.setImageResource(R.id.ivIcon, item.isSelect() ? selectedIcons[3] : unselectedIcons[3]);
                    break;
            }
        }
        helper.setText(R.id.tvName, item.getName());
        // The last item and every dialog tile get grey text, and other home tiles get dark text.
        // With five items, for example, layout position 4 is grey.
        helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, mData.size() - 1 == helper.getLayoutPosition() || source.equals(FocusTypeDialogFragment.class.getName()) ? R.color.color999999 : R.color.colorFF333333));
    }
}
