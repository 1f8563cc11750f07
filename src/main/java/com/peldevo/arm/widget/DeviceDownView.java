/*
 * A drop-down panel that lists the account's cameras in a two-column grid for multi-selection.
 * setDropDownMenu fills the single FrameLayout with a dimming mask and the menu, loads the given
 * list after dropping cancelled devices, and wires the confirm button. toggleMenu shows the panel
 * below a top margin and hideMenu hides it, and both report through DropDownCallback. loadDevices
 * and hasSavedDevices read the current account's stored device list from Paper. The inner adapter
 * keeps selections by position against the shared selectedDevices list.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.R;
import com.peldevo.business.module.bo.IPCameraBo;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SessionManager;

public class DeviceDownView extends LinearLayout {

    /**
     * Dimming colour for the mask, replaced by the backgroundColor attribute when the layout sets
     * it.
     */
    public int backgroundColor = 0x88888888;
    public FrameLayout container;
    public View menuView;
    public View maskView;

    /**
     * Shared with TabDeviceAdapter: its constructor and loadDevices both replace this list, and
     * getSelectedDevices maps selected positions back through it.
     */
    public List<IPCameraBo> selectedDevices = new ArrayList<>();
    public DropDownCallback callback;
    public TabDeviceAdapter adapter;

    public DeviceDownView(Context context) {
        this(context, null);
    }

    public DeviceDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        // Attributes come from the CalendarDownView styleable, and the TypedArray is recycled
        // right after the single read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarDownView);
        backgroundColor = ta.getColor(R.styleable.CalendarDownView_backgroundColor, backgroundColor);
        ta.recycle();
        container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The container is the first child; the mask and menu are added to it later, not to this
        // layout directly.
        this.addView(container, 0);

    }

    /**
     * Collects the device ids of the given cameras.
     */
    public static int[] getDeviceIds(List<IPCameraBo> list) {
        // Each device id goes through Integer.valueOf and is unboxed into the array in list order;
        // an empty list gives an empty array.
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            idList.add(Integer.valueOf(list.get(i).getDeviceId()));
        }
        int[] ids = new int[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            ids[i] = idList.get(i);
            String s = "---===>" + ids[i];
        }
        return ids;
    }

    /**
     * 动态设置topMargin
     *
     * @param topMargin
     */
    public void setTopMargin(int topMargin) {
        // The cast requires CoordinatorLayout.LayoutParams, so this view must sit directly in a
        // CoordinatorLayout or it throws.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) this.getLayoutParams();
        params.topMargin = topMargin;
        this.setLayoutParams(params);
    }

    /**
     * Does nothing until setDropDownMenu has created the menu and mask. If the container is
     * visible it hides; otherwise diff becomes the top margin, menu and mask appear with their in
     * animations, and then onShow fires.
     */
    public void toggleMenu(int diff) {
        if (container != null && menuView != null && maskView != null) {
            if (container.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                setTopMargin(diff);
                container.setVisibility(VISIBLE);

                menuView.setVisibility(VISIBLE);
                menuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.down_menu_in));

                maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.down_mask_in));
                maskView.setVisibility(VISIBLE);

                if (callback != null) {
                    callback.onShow();
                }
            }
        }
    }

    public boolean isMenuShowing() {
        return container != null && container.getVisibility() == VISIBLE;
    }

    public void hideMenu() {
        if (container != null && menuView != null && maskView != null) {

            menuView.setVisibility(GONE);
            menuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.down_menu_out));

            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.down_mask_out));
            maskView.setVisibility(GONE);

            if (callback != null) {
                callback.onHide();
            }
            // The container stays visible for 250 ms after menu and mask are gone. During that
            // window isMenuShowing still returns true, and a toggleMenu call hides again instead
            // of reopening.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (container != null) {
                        container.setVisibility(GONE);
                    }
                }
            }, 250);
        }
    }

    public void resetSelection() {
        if (adapter != null) {
            adapter.clearAll();
        }
    }

    /**
     * Short aliases for the methods above. isFilterEnabled reports whether any devices are stored,
     * not whether any are selected.
     */
    public void collapse() { hideMenu(); }

    public boolean isFilterEnabled() { return hasSavedDevices(); }

    public boolean isShowing() { return isMenuShowing(); }

    public void refreshDevices() { loadDevices(); }

    public void reset() { resetSelection(); }

    public void show(int diff) { toggleMenu(diff); }

    public void setDeviceDropCallBack(DropDownCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates menuView, maskView and adapter, so it must run before toggleMenu, loadDevices or
     * resetSelection have any effect. Calling it twice adds a second mask and menu to the
     * container.
     */
    public void setDropDownMenu(List<IPCameraBo> list) {
        menuView = LayoutInflater.from(getContext()).inflate(R.layout.layout_device_delete, null);
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(backgroundColor);
        // The mask goes at index 0 and the menu at index 1, so the menu draws above the full-size
        // mask.
        container.addView(maskView, 0);
        menuView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        container.addView(menuView, 1);
        container.setVisibility(GONE);
        maskView.setVisibility(GONE);
        menuView.setVisibility(GONE);

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        // The empty listener makes the menu clickable, so taps on its blank areas are consumed
        // instead of reaching the mask underneath and closing the panel.
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        selectedDevices.clear();

        selectedDevices = filterActive(list);
        RecyclerView recyclerView = menuView.findViewById(R.id.recycler_view);

        // Two columns with vertical scrolling turned off, so the grid lays out every item rather
        // than scrolling inside the panel.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new TabDeviceAdapter(selectedDevices);
        adapter.bindToRecyclerView(recyclerView);

        if (selectedDevices == null) {
            View empty = View.inflate(getContext(), R.layout.empty_state_customer_inspection, null);
            adapter.setEmptyView(empty);
            empty.findViewById(R.id.lsu_holder).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDevices();
                }
            });

        }

        TextView confirm = menuView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection goes to onConfirm and the panel closes only when a callback is
                // set. With nothing selected, onEmptySelection is called instead and the panel
                // stays open.
                if (adapter == null) return;
                if (adapter.getSelectedDevices() == null) return;
                if (adapter.getSelectedDevices().size() > 0) {
                    if (callback != null) {
                        callback.onConfirm(adapter.getSelectedDevices());
                        hideMenu();
                    }
                } else {
                    if (callback != null) callback.onEmptySelection();
                }
            }
        });

    }

    public boolean hasSavedDevices() {

        // Reads the raw stored list before any status filtering. A store holding only cancelled
        // devices therefore returns true here while loadDevices shows the empty view.
        List<IPCameraBo> list = (List<IPCameraBo>) Paper.book(SessionManager.getInstance().getAccountId()).read("myDevicesList");

        return list != null && list.size() > 0;
    }

    public void loadDevices() {

        // Needs the adapter from setDropDownMenu. The filtered list replaces selectedDevices and
        // the adapter's data, and on an empty result tapping lsu_holder in the empty view retries
        // this method. Selection flags are keyed by position and are not cleared here, so a
        // position selected before the reload stays selected.
        List<IPCameraBo> list = (List<IPCameraBo>) Paper.book(SessionManager.getInstance().getAccountId()).read("myDevicesList");

        list = filterActive(list);
        selectedDevices = list;
        if (list != null && list.size() > 0) {
            adapter.setNewData(selectedDevices);
        } else {
            View empty = View.inflate(getContext(), R.layout.empty_state_customer_inspection, null);
            adapter.setEmptyView(empty);
            adapter.setNewData(selectedDevices);
            empty.findViewById(R.id.lsu_holder).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDevices();
                }
            });

        }
    }

    /**
     * Never returns null: a null list gives an empty list. Entries with a null status or the
     * status "cancel_approved" or "cancel_closed" are dropped, so statuses [null, "cancel_closed",
     * "x"] keep only the third.
     */
    public final List<IPCameraBo> filterActive(List<IPCameraBo> list) {
        List<IPCameraBo> filterList = new ArrayList<>();
        filterList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() == null) continue;
                if (!list.get(i).getStatus().equals("cancel_approved")
                    && !list.get(i).getStatus().equals("cancel_closed"))
                filterList.add(list.get(i));
            }

        }

        return filterList;
    }


    public class TabDeviceAdapter extends BaseQuickAdapter<IPCameraBo, BaseViewHolder> {
        /**
         * Selection flags keyed by adapter position; a position that was never set reads as false.
         */
        public SparseBooleanArray selectedStates = new SparseBooleanArray();


        public TabDeviceAdapter(@Nullable List<IPCameraBo> data) {
            super(R.layout.item_rent_in_landlord_choose_camera, data);
            // Points the outer selectedDevices at this adapter's data, so getSelectedDevices
            // indexes the same list the grid shows.
            selectedDevices = data;

        }

        /**
         * Returns True if the item at specified position is selected, False otherwise.
         *
         * @param position The item position in data-set.
         * @return True if the item is selected, False otherwise.
         */
        public final boolean isPositionSelected(int position) {
            return selectedStates.get(position);
        }

        /**
         * Sets the item at the specified position selected or not.
         *
         * @param position The Position of the item.
         * @param selected True to select the item, False otherwise.
         */
        public final void setPositionSelected(int position, boolean selected) {
            selectedStates.put(position, selected);
        }

        /**
         * Clear the selection status for all items
         */
        public void clearAll() {
            selectedStates.clear();
            // notifyDataSetChanged rebinds every item, so each label's selected state is redrawn
            // from the now empty flags.
            notifyDataSetChanged();
        }

        @Override
        public void convert(final BaseViewHolder helper, IPCameraBo item) {
            // The position is captured at bind time. The click toggles that position's flag and
            // the label's selected state together, keeping the label and getSelectedDevices in
            // agreement.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_text, "" + item.getLocation());
            helper.getView(R.id.tv_text).setSelected(isPositionSelected(position));
            helper.getView(R.id.tv_text).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPositionSelected(position)) {
                        setPositionSelected(position, false);
                        helper.getView(R.id.tv_text).setSelected(false);
                    } else {
                        setPositionSelected(position, true);
                        helper.getView(R.id.tv_text).setSelected(true);
                    }
                }
            });
        }

        public List<IPCameraBo> getSelectedDevices() {

            // Walks selectedDevices in order and keeps each entry whose position is flagged: flags
            // at 0 and 2 over four devices return the first and third. A null list gives an empty
            // result.
            List<IPCameraBo> selectedList = new ArrayList<>();
            selectedList.clear();
            if (selectedDevices != null) {
                for (int i = 0; i < selectedDevices.size(); i++) {
                    if (isPositionSelected(i)) selectedList.add(selectedDevices.get(i));
                }

                for (int i = 0; i < selectedList.size(); i++) {
                    String s = "--->" + selectedList.get(i).getLocation();
                }
            }
            return selectedList;
        }
    }


    public interface DropDownCallback {
        void onEmptySelection();

        void onHide();

        void onConfirm(List<IPCameraBo> list);

        void onShow();
    }


}
