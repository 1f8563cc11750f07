/*
 * Shows a horizontal strip of selectable mark cards inside a LinearLayout. setInitView inflates
 * the content, sets up a horizontal RecyclerView and binds a MarkAdapter over the given list. Each
 * card's icon is loaded from a disk cache by type and tinted by selection, with fixed fallback
 * images. Selection lives in the adapter's SparseBooleanArray, keyed by adapter position. A tap
 * toggles one card and reports all selected types through TabMarkCallback, while setCanClick and
 * reset clear selections; hasSavedDevices reads the account's stored device list with Paper.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.foundation.QuickClickCheckUtil;
import com.peldevo.getway.entity.TabMarkEntity;
import com.galrivio.logcontrolpanel.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.BitmapDiskCache;
import unnamed.ScreenUtils;
import unnamed.SessionManager;

/**
 * the history tab mark view
 */

public class HistoryMarkView extends LinearLayout {

    /**
     * Inflated by setInitView and inserted at index 0.
     */
    public View contentView;
    public RecyclerView recyclerView;
    public MarkAdapter adapter;
    /**
     * After setInitView this is the caller's own list, not a copy, and getSelectedTypes reads its
     * types by position.
     */
    public List<TabMarkEntity> tabMarkList = new ArrayList<>();
    /**
     * When false, convert disables every card and attaches no click listener.
     */
    public boolean canClick = true;
    /**
     * When false, taps are ignored even on enabled cards.
     */
    public boolean quickTouch = true;
    /**
     * Unlike the other constructors, this one skips setOrientation, so the layout keeps
     * LinearLayout's default horizontal orientation.
     */
    public HistoryMarkView(Context context) {
        super(context, null);
    }


    public HistoryMarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isCanClick() {
        return canClick;
    }

    /**
     * Any call clears selections and rebinds, so convert reapplies the enabled state and
     * listeners.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        resetSelection();
    }


    /**
     * Each call adds a new content view at index 0, in front of any added before, and replaces the
     * adapter.
     */
    public void setInitView(List<TabMarkEntity> list) {
        setVisibility(VISIBLE);
        contentView = LayoutInflater.from(getContext()).inflate(2131493139, null);
        contentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setPadding(ScreenUtils.dpToPx(5.0F), 0, ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(9.0F));
        addView(contentView, 0);

        recyclerView = contentView.findViewById(R.id.rv_mark_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // clear() empties the list held so far, which after an earlier call is the previous
        // caller's list; passing that same list again empties it before it is bound.
        tabMarkList.clear();
        tabMarkList = list;
        adapter = new MarkAdapter(tabMarkList);
        // bindToRecyclerView attaches the adapter to the RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
    }

    public TabMarkCallback tabMarkCallBack;

    public void setQuickTouch(boolean quickTouch) {
        this.quickTouch = quickTouch;
    }

    public void setTabMarkCallBack(TabMarkCallback tabMarkCallBack) {
        this.tabMarkCallBack = tabMarkCallBack;
    }

    public interface TabMarkCallback {
         /**
          * Receives the types of every selected mark, in list order, after each toggle.
          */
         void onTabMarkChanged(List<String > list);
    }

    /**
     * Hiding uses INVISIBLE, so the view keeps its space in the layout.
     */
    public void setVisiable(boolean isVisiable) {
         if (isVisiable){
             setVisibility(VISIBLE);
         }else {
             setVisibility(INVISIBLE);
         }
    }

    public class MarkAdapter extends BaseQuickAdapter<TabMarkEntity, BaseViewHolder> {
        /**
         * Maps adapter position to selection; positions never set read as false.
         */
        public SparseBooleanArray selectedStates = new SparseBooleanArray();

        public MarkAdapter(@Nullable List<TabMarkEntity> data) {
            super(2131493309, data);
            HistoryMarkView.this.tabMarkList = data;
        }

        /**
         * Writes false for keys 0 up to the current entry count, then rebinds every item so
         * convert redraws selection, icons and listeners.
         */
        public void clearSelections() {
            for (int  i = 0; i < selectedStates.size(); i++) {
                selectedStates.put(i, false);
            }
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder helper, TabMarkEntity item) {
            // The position read at bind time is captured by the click listener below.
            int index = helper.getAdapterPosition();
            helper.getView(R.id.card_mark).setSelected(isItemSelected(index));
            helper.getView(R.id.card_mark).setEnabled(canClick);

            // A cached bitmap is tinted with true for an unselected card and false for a selected
            // one; with no cached bitmap, each state has its own fallback image.
            Bitmap bitmap = BitmapDiskCache.load(AppPaths.bitmapDir, item.getType());

            if (isItemSelected(index)) {
                if (bitmap!=null) {
                    helper.setImageBitmap(R.id.iv_mark_logo, BitmapDiskCache.tint(bitmap, false));
                }else {
                    helper.setImageResource(R.id.iv_mark_logo, 2131558544);
                }
            } else {
                if (bitmap!=null) {
                    helper.setImageBitmap(R.id.iv_mark_logo, BitmapDiskCache.tint(bitmap, true));
                }else {
                    helper.setImageResource(R.id.iv_mark_logo, 2131558543);
                }
            }
            if (canClick){
                helper.getView(R.id.card_mark).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is dropped when isFastClick returns false or when quickTouch is
                        // off.
                        if (!QuickClickCheckUtil.isFastClick()) return;
                        if (!quickTouch) return;
                        // The tap toggles the stored state and updates this card's view and icon
                        // directly, without rebinding the list.
                        Bitmap bitmap = BitmapDiskCache.load(AppPaths.bitmapDir, item.getType());
                        if (isItemSelected(index)){
                            setItemSelected(index, false);
                            helper.getView(R.id.card_mark).setSelected(false);
                            if (bitmap!=null) {
                                helper.setImageBitmap(R.id.iv_mark_logo, BitmapDiskCache.tint(bitmap, true));
                            }else {
                                helper.setImageResource(R.id.iv_mark_logo, 2131558543);
                            }
                        }else {
                            setItemSelected(index, true);
                            helper.getView(R.id.card_mark).setSelected(true);
                            if (bitmap!=null) {
                                helper.setImageBitmap(R.id.iv_mark_logo, BitmapDiskCache.tint(bitmap, false));
                            }else {
                                helper.setImageResource(R.id.iv_mark_logo, 2131558544);
                            }
                        }
                        if (tabMarkCallBack !=null){
                            tabMarkCallBack.onTabMarkChanged(getSelectedTypes());
                        }

                    }
                });
            }

        }

        /**
         * Walks list positions in order, so types [a, b, c] with positions 0 and 2 selected give
         * [a, c]. Selections past the list end are ignored, and a null list gives an empty result.
         */
        public List<String> getSelectedTypes() {
            List<String> list = new ArrayList<>();
            list.clear();
            if (tabMarkList != null) {
                for (int i = 0; i < tabMarkList.size(); i++) {
                    if (isItemSelected(i)) {
                        list.add(tabMarkList.get(i).getType());
                    }
                }

            }
            return list;
        }


        public final boolean isItemSelected(int position) {
            return selectedStates.get(position);
        }


        public final void setItemSelected(int position, boolean selected) {
            selectedStates.put(position, selected);
        }
    }
    public void resetSelection() {
        if (adapter != null)
            adapter.clearSelections();
    }
    /**
     * Reads the list saved under myDevicesList in the Paper book named by the current account id;
     * returns true only when it exists and is not empty.
     */
    public boolean hasSavedDevices(){
        List localDevices = Paper.book(SessionManager.getInstance().getAccountId()).read("myDevicesList");
        if (localDevices!=null&&localDevices.size()>0){
            return true;
        }
        return  false;
    }
    public boolean isMarkEnabled() { return hasSavedDevices(); }

    /**
     * True while some mark is selected.
     */
    public boolean isMarkExpanded() { return adapter != null && !adapter.getSelectedTypes().isEmpty(); }

    public void reset() { resetSelection(); }

    public static String[] toRecognitionTypes(List<String> collection) { return toStringArray(collection); }

    /**
     * The input is copied into a new ArrayList before the array is filled, so a null argument
     * throws NullPointerException.
     */
    public static String[] toStringArray(List<String> collection) {
        List<String> strings = new ArrayList<>(collection);
        String[] array = new String[strings.size()];
        for(int i = 0 ;i<strings.size();i++)
        {
            array[i] = strings.get(i);
        }
        return array;

    }
}
