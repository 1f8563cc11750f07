/*
 * Binds history notification events into a list grouped under date headers, with click, long click
 * and per-position selection. In edit mode a row only swaps two containers. Otherwise convert
 * fills the picture, location, time fields and icons, and shows the header only where the date
 * part differs from the row above. The first row's date part is reported through
 * ItemActionListener.onDateChanged. Clicks go to the same listener, and selectedPositions, changed
 * through setItemSelected, sets each row's background.
 */
package com.peldevo.arm.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.just.agentweb.R;

import java.util.List;

import unnamed.DeviceRepository;
import unnamed.DensityUtils;

public class HistoryTabAdapter extends BaseQuickAdapter<SocketEventBase,BaseViewHolder> {

    /**
     * When true, rows show only the alternate container and get no data, click handlers or
     * background.
     */
    public boolean editMode;

    /**
     * Row callbacks; each call is skipped while no listener is set.
     */
    public interface ItemActionListener{
        void onItemLongClick(int position,String id);

        void onItemClick(int position);

        void onDateChanged(String date);
    }

    /**
     * Keyed by adapter position, not event id; positions never put read as false, which gives the
     * white background.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public ItemActionListener listener;


    public HistoryTabAdapter(@Nullable List<SocketEventBase> data,boolean editMode) {
        super(2131493177, data);
        this.editMode = editMode;
    }

    @Override
    public void convert(BaseViewHolder holder, SocketEventBase item) {

        if (editMode){
            holder.getView(2131297118).setVisibility(View.GONE);
            holder.getView(2131297164).setVisibility(View.VISIBLE);
        }else{
            holder.getView(2131297118).setVisibility(View.VISIBLE);
            holder.getView(2131297164).setVisibility(View.GONE);

            // A row without notification data is reset field by field and loses its click
            // handlers, because the recycled holder may still hold the previous item's content and
            // callbacks.
            if (item.getNotificationData() == null){
                holder.setText(2131297672,"");
                holder.setText(2131297674,"");
                holder.setText(2131297673,"");
                holder.setText(2131297748,"");
                holder.setImageBitmap(2131296851, null);
                ((LinearLayout) holder.getView(2131297426)).removeAllViews();
                holder.getView(2131297118).setOnLongClickListener(null);
                holder.getView(2131297118).setOnClickListener(null);
                holder.itemView.setBackgroundResource(selectedPositions.get(holder.getAdapterPosition()) ?
                        com.galrivio.logcontrolpanel.R.color.item_click_color : R.color.white);
                return;
            }

                HistoryNotificationDataBean notificationData = null;

                // An exception while reading the data is printed and treated like null, which ends
                // the bind early.
                try {
                    notificationData = item.getNotificationData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (notificationData == null){
                    return;
                }

                if (!TextUtils.isEmpty(notificationData.getPicName())) {
                    // 加载图片

                    GlideUtil.showEventsPicture(mContext, notificationData, holder.getView(2131296851));
                } else {
                    // Clearing the image keeps a recycled row from showing the previous event's
                    // picture.
                    holder.setImageBitmap(2131296851, null);
                }

                String eventMessage = TextUtils.isEmpty(notificationData.getLocation()) ?
                        mContext.getString(2131755888) :
                        notificationData.getLocation();

                holder.setText(2131297672,eventMessage);


                if (!TextUtils.isEmpty(notificationData.getAlarmBeginLocalTime())){
                    String[] times = DeviceRepository.parseUtcDateParts(notificationData.getAlarmBeginLocalTime());

                    if (times.length >= 2){
                        String date = times[1];
                        String title = times[0];
                        holder.setText(2131297674,date);
                        holder.setText(2131297673,title);

                        holder.setText(2131297748,title);

                        // getAdapterPosition returns -1 while the holder has no position; then
                        // neither branch runs and the header keeps its previous visibility.
                        if (holder.getAdapterPosition() == 0){

                            if (listener != null){
                                // Only position 0 reports, so the listener gets the date part at
                                // the top of the list each time that row is bound.
                                listener.onDateChanged(title);
                            }

                            holder.getView(2131297748).setVisibility(View.VISIBLE);

                        }else if (holder.getAdapterPosition() > 0){

                            // The header shows unless the row above has the same part 0. Example:
                            // parts A, A, B show headers on rows 0 and 2 and hide it on row 1. A
                            // row above with no data or no time counts as different.
                            HistoryNotificationDataBean previousData = getData().get(holder.getAdapterPosition() - 1).getNotificationData();
                            String previousLocalTime = previousData == null ? null : previousData.getAlarmBeginLocalTime();
                            String[] previousTimes = TextUtils.isEmpty(previousLocalTime) ? new String[0] : DeviceRepository.parseUtcDateParts(previousLocalTime);

                            boolean sameTitle = previousTimes.length > 0 && title.equals(previousTimes[0]);

                            if (!sameTitle){
                                holder.getView(2131297748).setVisibility(View.VISIBLE);
                            }else{
                                // 与上一条同一天时隐藏
                                holder.getView(2131297748).setVisibility(View.GONE);
                            }

                        }

                    }

                }else{
                    holder.setText(2131297674,"");
                    holder.setText(2131297673,"");
                }


                List<String> iconList = notificationData.getIconList();

                LinearLayout group = holder.getView(2131297426);
                group.removeAllViews();

                if (iconList != null && iconList.size() > 0){

                    for (int i = 0; i < iconList.size(); i++) {
                        ImageView view = new ImageView(mContext);
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext, 18), DensityUtils.dpToPx(mContext, 15));  // 设置宽度和高度
                        lp.setMarginEnd(DensityUtils.dpToPx(mContext, 6));  // 设置右边距
                        view.setLayoutParams(lp);

                        GlideUtil.showEventsIcon(mContext, iconList.get(i), view);
                        group.addView(view);
                    }

                }

            // Listeners are replaced on each bind so they capture the current item. The long click
            // returns true, which consumes the press so no plain click follows.
            holder.getView(2131297118).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null){
                        // The id is captured from the item bound now; the position is read when
                        // the press happens.
                        listener.onItemLongClick(holder.getAdapterPosition(),item.getNotificationId());
                    }
                    return true;
                }
            });

            holder.getView(2131297118).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

            boolean isSelected = selectedPositions.get(holder.getAdapterPosition());

            if (!isSelected){
                holder.itemView.setBackgroundResource(R.color.white);
            }else{
                holder.itemView.setBackgroundResource(com.galrivio.logcontrolpanel.R.color.item_click_color);
            }
        }

    }


    /**
     * Records the flag for one position, then rebinds every row so each background follows
     * selectedPositions.
     */
    public void setItemSelected(boolean selected,int position) {
        selectedPositions.put(position, selected);
        notifyDataSetChanged();
    }

    /**
     * Returns null while no listener is set.
     */
    public static ItemActionListener getListener(HistoryTabAdapter adapter) {
        return adapter.listener;
    }

    /**
     * The mode is set before setNewData replaces the list and rebinds, so that rebind already uses
     * the new mode.
     */
    public void refreshData(List<SocketEventBase> notifications,boolean editMode){
        this.editMode = editMode;

        setNewData(notifications);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
