/*
 * Binds history alarm events to rows showing a picture, the location, split date and time parts,
 * and a strip of event-type icons. A shared emptyState flag turns every row into an empty
 * placeholder instead. updateEvents sets the flag before handing the new list to the base adapter,
 * so the rebind reads the new value, and setHistoryData forwards to it.
 */
package com.peldevo.arm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

import unnamed.DeviceRepository;
import unnamed.DensityUtils;

public class HistoryEventAdapter extends BaseQuickAdapter<SocketEventBase, BaseViewHolder> {

    public boolean emptyState;

    public HistoryEventAdapter(@Nullable List<SocketEventBase> data , boolean emptyState) {
        super(R.layout.item_history_event, data);
        this.emptyState = emptyState;
    }

    @Override
    public void convert(BaseViewHolder helper, SocketEventBase item) {

        if (emptyState){
            helper.getView(R.id.llEventContent).setVisibility(View.GONE);
            helper.getView(R.id.tvHistoryEventEmpty).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.llEventContent).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvHistoryEventEmpty).setVisibility(View.GONE);


            // getNotificationData() may throw while parsing
            HistoryNotificationDataBean bean = null;
            try {
                // Null or unreadable notification data returns before any content view is set, so
                // a recycled row keeps the picture, texts and icons of its earlier event.
                if (item.getNotificationData()==null) return;
                bean = item.getNotificationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean == null) return;

            // With no picture name the image is cleared, so a recycled row does not show an
            // earlier event's picture.
            if (!TextUtils.isEmpty(bean.getPicName())) {
                GlideUtil.showEventsPicture(mContext, bean, (ImageView) helper.getView(R.id.ivImage));
            } else {
                ((ImageView) helper.getView(R.id.ivImage)).setImageDrawable(null);
            }

            // An empty location falls back to the localized home label.
            helper.setText(R.id.tvLocation, TextUtils.isEmpty(bean.getLocation()) ? mContext.getString(R.string.home) : bean.getLocation());
            if (!TextUtils.isEmpty(bean.getAlarmBeginLocalTime())) {
                // The local begin time is split into parts: part 0 goes to tvYear and part 1 to
                // tvHour. Fewer than two parts leave both texts unchanged.
                String[] times = DeviceRepository.parseUtcDateParts(bean.getAlarmBeginLocalTime());
                if (times.length >= 2) {
                    helper.setText(R.id.tvHour, times[1]);
                    helper.setText(R.id.tvYear, times[0]);
                }
            }else {
                helper.setText(R.id.tvHour, "");
                helper.setText(R.id.tvYear, "");
            }
            List<String> strings = bean.getIconList();
            LinearLayout linearLayout = helper.getView(R.id.linearLayoutEventType);
            // Views from an earlier binding are removed first so icons do not pile up on recycled
            // rows.
            linearLayout.removeAllViews();
            // A null or empty icon list returns after the icon strip is cleared.
            if (strings==null||strings.size()<=0) return;;
            for (int i = 0; i < strings.size(); i++) {

                // Each icon gets a new 18 by 15 dp center-cropped ImageView with a 6 dp end
                // margin, loaded by GlideUtil from the icon string.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext,18),DensityUtils.dp2px(mContext,15));
                lp.setMarginEnd(DensityUtils.dp2px(mContext,6));
                imageView.setLayoutParams(lp);
                GlideUtil.showEventsIcon(mContext, strings.get(i), imageView);
                linearLayout.addView(imageView);
            }
        }
    }

    public void updateEvents(List<SocketEventBase> data , boolean emptyState) {
        this.emptyState = emptyState;
        setNewData(data);
    }
    public void setHistoryData(List<SocketEventBase> data, boolean emptyState) { updateEvents(data, emptyState); }
}
