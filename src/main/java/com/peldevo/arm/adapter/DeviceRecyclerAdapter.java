/*
 * Binds camera entries to device list rows and lets each row's drag handle start a reorder drag
 * through an external listener. Each bind fills the name and cached thumbnail, then the battery,
 * admin, offline, push, mic, speaker and migration indicators from the item. The edit-mode flag is
 * shared by all rows, and setEditMode rebinds the whole list so each row reads the new value.
 */
package com.peldevo.arm.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.business.module.bo.IPCameraBo;
import com.galrivio.logcontrolpanel.R;

import java.util.List;

import unnamed.AdapterActionListener;
import unnamed.AppPaths;
import unnamed.BitmapDiskCache;
import unnamed.ConfigManager;
import unnamed.DensityUtils;
import unnamed.NotificationHelper;

public class DeviceRecyclerAdapter extends BaseQuickAdapter<IPCameraBo, BaseViewHolder> {

    /**
     * Must be set through setCallback before any row is touched, because the drag handle calls it
     * directly.
     */
    public AdapterActionListener callback;
    public boolean editMode = false;//是否是编辑模式，

    public DeviceRecyclerAdapter(@Nullable List<IPCameraBo> data) {
        super(R.layout.item_device_layout, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, IPCameraBo item) {
        // Exceptions during binding are printed and swallowed, so a bad item leaves its row only
        // partly bound. A battery status that is not a number, for example, stops binding before
        // the offline and migration views are set.
        try {
            bindCameraInfo(holder, item);
            updateStatusViews(holder, item);
            holder.getView(R.id.dragHandle).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only the initial press starts the drag; returning false leaves the event
                    // unconsumed for other handlers.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        callback.onStartDrag(holder);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindCameraInfo(BaseViewHolder holder, IPCameraBo item) {

        String type = item.getDeviceType();
        // 65535 marks no match. c becomes 0 only when equals confirms the exact string camera, so
        // any other type leaves the name and thumbnail untouched.
        char c = 65535;
        switch (type.hashCode()) {
            case -1367751899:
                if (type.equals("camera")) {
                    c = 0;
                    break;
                }
        }
        switch (c) {
            case 0:
                holder.setText(R.id.cameraName, DensityUtils.getOrDefault(item.getLocation(),
                        mContext.getString(R.string.camera)));
                // The cache key is the model plus DefaultPicBitmap; on a cache miss the image view
                // keeps what it showed before.
                Bitmap bitmap = BitmapDiskCache.getBitmap(AppPaths.imageCacheDir, item.getModel() + "DefaultPicBitmap");
                if (bitmap != null) {
                    holder.setImageBitmap(R.id.imageViewThumbnail, bitmap);
                }
                break;
        }
    }

    public void setCallback(AdapterActionListener callback) {
        this.callback = callback;
    }

    public final void updateStatusViews(BaseViewHolder holder, IPCameraBo item) {
        // C3W rows skip the cost and battery indicators entirely; a missing battery status shows
        // pic_home_9.
        if (!item.getModel().equals("C3W")) {
            holder.getView(R.id.iv_cost_status).setVisibility(item.getCostStatus() == 2 ? View.GONE : View.VISIBLE);
            if (item.getBattryStatus() == null) {
                holder.setImageResource(R.id.imageView_battery, R.mipmap.pic_home_9);
            } else {
                // The parsed percentage maps by range to one icon each: 0–5, 6–20, 21–40, 41–60,
                // 61–95 and 96–100. For example, 75 lands in 61–95 and shows power_st_85; values
                // below 0 or above 100 leave the icon unchanged.
                if (Integer.parseInt(item.getBattryStatus()) >= 0 && Integer.parseInt(item.getBattryStatus()) <= 5) {
                    holder.setImageResource(R.id.imageView_battery, R.mipmap.power_st_0);
                } else if (Integer.parseInt(item.getBattryStatus()) > 5 && Integer.parseInt(item.getBattryStatus()) <= 20) {
                    holder.setImageResource(R.id.imageView_battery, R.mipmap.power_st_15);
                } else if (Integer.parseInt(item.getBattryStatus()) > 20 && Integer.parseInt(item.getBattryStatus()) <= 40) {
                    holder.setImageResource(R.id.imageView_battery, R.mipmap.power_st_35);
                } else if (Integer.parseInt(item.getBattryStatus()) > 40 && Integer.parseInt(item.getBattryStatus()) <= 60) {
                    holder.setImageResource(R.id.imageView_battery, R.mipmap.power_st_50);
                } else if (Integer.parseInt(item.getBattryStatus()) > 60 && Integer.parseInt(item.getBattryStatus()) <= 95) {
                    holder.setImageResource(R.id.imageView_battery, R.mipmap.power_st_85);
                } else if (Integer.parseInt(item.getBattryStatus()) > 95 && Integer.parseInt(item.getBattryStatus()) <= 100) {
                    holder.setImageResource(R.id.imageView_battery, R.mipmap.power_st_100);
                }
            }
        }
        // Only admins get these two views set. Edit mode shows the indicator and hides the upgrade
        // marker; otherwise the marker shows when getNeedUpgrade is 1.
        if (ConfigManager.getInstance().isAdmin()) {
            if (editMode)
            {
                holder.getView(R.id.tvIndicator).setVisibility(View.VISIBLE);
                holder.setVisible(R.id.venus_config, false);
            }
            else
            {
                holder.getView(R.id.tvIndicator).setVisibility(View.GONE);
                holder.setVisible(R.id.venus_config, item.getNeedUpgrade() == 1);
            }
        }

        // The offline overlay hides only when the connection state is null or online and the
        // status is inuse. A device that is online with any other status still shows it.
        if ((null == item.getConnectionState() || item.getConnectionState().equals("online")) &&
                item.getStatus().equals("inuse")) {
            holder.setVisible(R.id.cameraOfflineView, false);
        } else {
            holder.setVisible(R.id.cameraOfflineView, true);
        }
        if (item.getPushConfig() != null)
            holder.setGone(R.id.cameraMuteView, !item.getPushConfig().isIsEnable() || !NotificationHelper.areNotificationsEnabled(mContext));
        holder.setGone(R.id.cameraInactiveView, item.getPushPlanStatus().equals("enable"));
        holder.getView(R.id.cameraNoMicView).setVisibility(item.getMicStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.cameraNoSpeakerView).setVisibility(item.getAlarmSoundStatus() == 0 ? View.VISIBLE : View.GONE);
        // Reset first, because a recycled row may still carry the 0.49 alpha from an earlier
        // cancel-state binding.
        holder.getView(R.id.imageViewThumbnail).setAlpha(1f);
        if(item.getStatus()!=null){
            // Both the cancel and exchange states hide the battery area and offline overlay behind
            // a progress message. Only the cancel states also swap the battery image and dim the
            // thumbnail, and the dimming applies on API 21 and later.
            if("cancel_approved".equals(item.getStatus()) || "cancel_closed".equals(item.getStatus())){
                holder.setVisible(R.id.venus_migration_txt,true);
                holder.setVisible(R.id.battery_layout,false);
                holder.setVisible(R.id.cameraOfflineView, false);
                ImageView cameraView = (ImageView)holder.getView(R.id.imageView_battery);
                cameraView.setImageResource(R.mipmap.bg_item_venus_official_location_error);
                if (Build.VERSION.SDK_INT >= 21) {
                    holder.getView(R.id.imageViewThumbnail).setAlpha(0.49f);
                }
                String str = mContext.getResources().getString(R.string.venus_migration_progress);
                holder.setText(R.id.venus_migration_txt,str);
            }else if("exchange_approved".equals(item.getStatus())|| "exchange_closed".equals(item.getStatus())){
                holder.setVisible(R.id.venus_migration_txt,true);
                holder.setVisible(R.id.battery_layout,false);
                holder.setVisible(R.id.cameraOfflineView, false);
                String str = mContext.getResources().getString(R.string.venus_exchange_progress);
                holder.setText(R.id.venus_migration_txt,str);
            }else{
                // Restores the views hidden by the migration branches; a null status leaves all of
                // them as they were.
                holder.setVisible(R.id.venus_migration_txt,false);
                holder.setVisible(R.id.battery_layout,true);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

}
