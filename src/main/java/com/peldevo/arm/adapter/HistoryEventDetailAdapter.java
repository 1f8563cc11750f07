/*
 * Binds history notification events into rows, each with an event picture, a location line, two
 * time fields and a strip of small icons. convert first checks expanded: when set, it only swaps
 * which of two containers is visible and binds nothing else. Otherwise it reads the event's
 * notification data, shows selection markers by comparing the event's id with selectedId, and
 * passes picture loading to loadPicture, which picks a load path from the picture type and cost
 * status. setSelectedId, setExpanded and updateEvent change the state that the next bind reads.
 */
package com.peldevo.arm.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.utils.glide.EZImageBean;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;

import java.util.List;

import unnamed.DataSource;
import unnamed.DensityUtils;
import unnamed.DeviceRepository;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader2;
import unnamed.ImageRequestOptions;
import unnamed.ImageTarget;

public class HistoryEventDetailAdapter extends BaseQuickAdapter<SocketEventBase,BaseViewHolder> {

    /**
     * Notification id of the highlighted event. The constructor stores an empty string for null,
     * so the equals checks in convert run against a non-null value.
     */
    public String selectedId;

    /**
     * When true, every row shows only the alternate container and skips all data binding.
     */
    public boolean expanded;

    public HistoryEventDetailAdapter(@Nullable List<SocketEventBase> data, String selectedId, boolean expanded) {
        super(2131493157, data);
        this.selectedId = selectedId == null ? "" : selectedId;
        this.expanded = expanded;
    }

    @Override
    public void convert(BaseViewHolder holder, SocketEventBase item) {
        if (expanded){
            holder.getView(2131297118).setVisibility(View.GONE);
            holder.getView(2131297164).setVisibility(View.VISIBLE);
        }else{
            holder.getView(2131297118).setVisibility(View.VISIBLE);
            holder.getView(2131297164).setVisibility(View.GONE);

            if (item.getNotificationData() == null){
                return;
            }

            HistoryNotificationDataBean notificationData = item.getNotificationData();

            if (item.getNotificationId().equals(selectedId)){
                holder.getAdapterPosition();
            }

            // With this view holder, setGone(id, true) shows the view and false hides it, so this
            // marker is visible only on the selected row.
            holder.setGone(2131296867,item.getNotificationId().equals(selectedId) ? true : false);

            if (notificationData == null){
                return;
            }

            // For any cost status other than 2 the marker is hidden again, so it shows only when
            // the row is selected and the status is 2.
            if (notificationData.getCostStatus() != 2){
                holder.setGone(2131296867,false);
            }

            // Hidden on every bind; each load listener in loadPicture hides it again once an image
            // is ready.
            holder.setGone(2131296864,false);

            // Second selection marker, shown for the selected row whatever the cost status.
            holder.setGone(2131297795, item.getNotificationId().equals(selectedId) ? true : false);

            if (!TextUtils.isEmpty(notificationData.getPicName())) {
                // 加载图片
                ImageView view = holder.getView(2131296851);

                loadPicture(item,holder,notificationData,view);

            } else {
                // 无图片时显示默认图片
                holder.setVisible(2131297159, true);
                // This is the same drawable that loadPicture uses as placeholder and error image,
                // so rows with and without a picture look alike until an image arrives.
                holder.setImageResource(2131296851, 2131558812);
            }


            String eventMessage = TextUtils.isEmpty(notificationData.getLocation()) ?
                    mContext.getString(2131755888) :
                    notificationData.getLocation();

            holder.setText(2131297672,eventMessage);


            if (!TextUtils.isEmpty(notificationData.getAlarmBeginLocalTime())){
                // Part 0 of the parsed local time fills the title view and part 1 fills the date
                // view.
                String[] times = DeviceRepository.parseUtcDateParts(notificationData.getAlarmBeginLocalTime());

                // With fewer than two parts both views are cleared, rather than keeping text from
                // the item this row showed before.
                if (times.length >= 2){
                    String date = times[1];
                    String title = times[0];
                    holder.setText(2131297674,date);
                    holder.setText(2131297673,title);
                }else{
                    holder.setText(2131297674,"");
                    holder.setText(2131297673,"");
                }

            }


            List<String> iconList = notificationData.getIconList();
            LinearLayout group = holder.getView(2131297426);
            // Icons are rebuilt on every bind. Clearing first drops icons left from the item
            // this row showed earlier, also when this item has none.
            group.removeAllViews();

            if (iconList != null && iconList.size() > 0){

                for (int i = 0; i < iconList.size(); i++) {
                    ImageView view = new ImageView(mContext);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each icon is 18 by 15 dp with a 6 dp end margin, converted to pixels for the
                    // screen density; three icons take 3 × (18 + 6) = 72 dp of width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(mContext, 18), DensityUtils.dpToPx(mContext, 15));  // 设置宽度和高度
                    lp.setMarginEnd(DensityUtils.dpToPx(mContext, 6));  // 设置右边距
                    view.setLayoutParams(lp);

                    GlideUtil.showEventsIcon(mContext, iconList.get(i), view);
                    group.addView(view);
                }

            }
        }

    }



    /**
     * Picks the request from picNameType. "ezvizurl" loads the URL directly unless the cost status
     * is 2, in which case the URL and the OEM PIN go together in an EZImageBean. "filename" loads
     * a non-empty name as given. Any other type starts no load and leaves the view as it is. Each
     * request shares one placeholder and error drawable.
     */
    public final void loadPicture(SocketEventBase item,BaseViewHolder holder, HistoryNotificationDataBean item2, ImageView view) {
        boolean isNormalPic = item2.getPicNameType().equals("ezvizurl");

        if (isNormalPic){

            String url = item2.getPicName();

            if (item2.getCostStatus() != 2){

                ImageLoader2.with(mContext)
                        .load(url)
                        .apply(new ImageRequestOptions()
                                .placeholder(2131558812)
                                .error(2131558812))
                        .addListener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.setGone(2131296864,false);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })

                        .into(view);

            }else{

                // The loader receives this bean as its model instead of the plain URL string, so
                // the PIN travels with the request.
                EZImageBean bean = new EZImageBean();
                bean.setUrl(url);
                bean.setPassword(item2.getOEMPin());
                ImageLoader2.with(mContext)
                        .load(bean)
                        .apply(new ImageRequestOptions()
                                .placeholder(2131558812)
                                .error(2131558812))
                        .addListener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.setGone(2131296864,false);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })

                        .into(view);
            }


        }else{
            boolean isExpiredPic = item2.getPicNameType().equals("filename");

            if (isExpiredPic){

                String url = item2.getPicName();

                if (TextUtils.isEmpty(url)){
                    return;
                }

                ImageLoader2.with(mContext)
                        .load(url)
                        .apply(new ImageRequestOptions()
                                .placeholder(2131558812)
                                .error(2131558812))
                        .addListener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.setGone(2131296864,false);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })

                        .into(view);
            }
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * Stores the id and rebinds only the row at position; other rows keep the marker state they
     * were bound with until they are rebound. Unlike the constructor, a null id is stored as
     * given.
     */
    public void setSelectedId(int position,String selectedId) {
        this.selectedId = selectedId;
        notifyItemChanged(position);
    }

    /**
     * Only stores the flag; rows already on screen keep their layout until something triggers a
     * rebind.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Replaces the first item whose notification id equals b's id and then rebinds every row. If
     * nothing matches, the list stays unchanged. b and its id must be non-null.
     */
    public void updateEvent(SocketEventBase b){
        for (int i = 0; i < mData.size(); i++) {
            SocketEventBase event = mData.get(i);

            if (b.getNotificationId().equals(event.getNotificationId())){
                mData.set(i,b);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
