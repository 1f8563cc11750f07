/*
 * Drawer panel that shows the first defense area's name, tag and address, and lists every area
 * held by the session's defense store. Tapping a different list entry stores the chosen area id
 * and index in SessionManager, asks the host BaseActivity to refresh home data, then closes the
 * drawer through MainActivity. Success events rebuild the list from the store, and one event shows
 * a guide overlay around the placeholder layout. That overlay's dismissal writes a flag into the
 * account preferences that the event handler first clears.
 */
package com.peldevo.arm.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.adapter.AddressListAdapter;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;

import java.util.List;

import unnamed.GuideBuilder;
import unnamed.GuideStyle;
import unnamed.RecyclerViewHelper;
import unnamed.ScreenUtils;
import unnamed.SessionManager;

public class LeftDrawerFragment extends BaseEventFragment {

    @BindView(R.id.ll_root)
    public RelativeLayout llRoot;
    @BindView(R.id.placeholder_layout)
    public RelativeLayout placeholderLayout;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    
    @BindView(R.id.rv_area)
    public RecyclerView rvArea;
    
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    
    /**
     * Assigned in initParams; the event handlers and refreshAdapter rely on it existing.
     */
    public AddressListAdapter adapter;

    public LeftDrawerFragment() {
        // Required empty public constructor

    }

    /**
     * Arguments bundle is empty; the fragment reads all its data from SessionManager instead.
     */
    public static LeftDrawerFragment newInstance() {
        Bundle args = new Bundle();
        LeftDrawerFragment fragment = new LeftDrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        // Actions not listed here are ignored.
        switch (event.getAction()) {
            case "get_enine_defensearea_addresses_action":
                refreshAdapter();
                break;
            // Only replaces the data; the selected position set earlier is kept.
            case "update_defense_areaname_or_tag_action":
                adapter.setNewData(SessionManager.getInstance().getDefenseStore().getDefenseAreas());
                break;

            case "defense_default_area_info_action_":
                // Listed types refresh here and again after the inner switch; any other type
                // refreshes once.
                switch (event.getType()) {
                    case "bind_new_device":
                    case "area_error_74101":
                    case "notification_invite_user":
                    case "notification_remove_user":
                    case "quit_group":
                    case "back_To_Foreground":
                        refreshAdapter();
                        break;
                }
                refreshAdapter();
                break;
            case "guide_view_for_drawer_action":
                // Cleared before the guide is shown; the guide's onDismiss sets it back to true.
                getAccountPreferences().putData("close_left_drawer_is_from_guide", false);
                showGuide(placeholderLayout);
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {

    }

    /**
     * The host activity must be a BaseActivity, otherwise the cast throws ClassCastException.
     */
    public final void dismissDrawer() {
        ((BaseActivity) getActivity()).refreshHomeData();
    }

    public final void closeDrawer(){
        // Skipped when detached; when attached the host must be a MainActivity.
        if (isActivityAttached(getActivity()))
            ((MainActivity)getActivity()).closeLeftDrawer();
    }
    
    public final void loadDefenseArea(){
        // Only the first area is shown; a null or empty list leaves the three text views as they
        // were.
        List<DefenseArea> areas = SessionManager.getInstance().getDefenseStore().getDefenseAreas();
        if (areas != null && areas.size() > 0){
            DefenseArea area = areas.get(0);
            tvName.setText(area.getAreaName());
            // An empty or null tag hides the label instead of showing blank text.
            if (TextUtils.isEmpty(area.getTag())){
                tvTag.setVisibility(View.GONE);
            }else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(area.getTag());
            }
            // Emptiness is checked before trimming, so an address of only spaces is shown as an
            // empty string rather than the placeholder text.
            tvAddress.setText(TextUtils.isEmpty(area.getAFAddress().getAddressLine())?getStringRes(R.string.address_empty):area.getAFAddress().getAddressLine().trim());
        }
        
    }

    @SuppressLint("ResourceType")
    public void showGuide(View targetView) {
        // Corner radius and padding are given in dp and converted to pixels, so the highlight
        // scales with screen density.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView);
        builder.setAlpha(210);
        builder.setHighlightCorner(ScreenUtils.dpToPx(16f));
        builder.setEnterAnimation(R.anim.guide_enter_anim_);
        builder.setExitAnimation(R.anim.guide_exit_anim_);
        builder.setHighlightPadding(ScreenUtils.dpToPx(8f));

        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
                // The flag is only written when preferences are available.
                if (getAccountPreferences() != null)
                    getAccountPreferences().putData("close_left_drawer_is_from_guide",true );
            }

            @Override
            public void onShown() {
            }
        });

        GuideStyle style = new GuideStyle();

        builder.addComponent(style);

        // 展现
        builder.createGuide().show(getActivity());
    }
    
    /**
     * Reloads the list from the store and reapplies the session's current index as the selection.
     */
    public void refreshAdapter(){
        adapter.setNewData(SessionManager.getInstance().getDefenseStore().getDefenseAreas());
        adapter.setSelectedPosition(SessionManager.getInstance().getAreaIndex());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_left_drawer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                closeDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        loadDefenseArea();
    }

    @Override
    public void initListeners() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initParams() {
        // Pads the root so drawer content sits below the status bar.
        applyStatusBarPadding(llRoot);
        
        // The list starts with the session's saved area index highlighted.
        int pos = SessionManager.getInstance().getAreaIndex();
        adapter = new AddressListAdapter(SessionManager.getInstance().getDefenseStore().getDefenseAreas(),pos);
        RecyclerViewHelper.setup(getContext(), rvArea,
                false, adapter);
        rvArea.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // With one area or none, taps do nothing and the drawer stays open.
                if (adapter.getData().size() <= 1) {
                    return;//判断是否只有一个防区
                }
                LeftDrawerFragment.this.adapter.setSelectedPosition(position);
                // The area id is read from the store at the tapped position and stored as a
                // string.
                SessionManager.getInstance().setAreaId(String.valueOf(SessionManager.getInstance().getDefenseStore().getDefenseAreas().get(position).getAreaId()));

                // Home data is refreshed only when the index changes; tapping the already-selected
                // entry just closes the drawer.
                if (SessionManager.getInstance().getAreaIndex() != position) {
                    SessionManager.getInstance().setAreaIndex(position);
                    dismissDrawer();
                }
                closeDrawer();
            }
        });
    }

}
