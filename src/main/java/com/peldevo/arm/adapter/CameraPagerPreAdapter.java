/*
 * Binds a list of IP camera records into pager cards, with the item at the last index of
 * cameraList drawn as an "add device" card instead of a device card. For each device card, convert
 * sets a battery icon from a percentage string, a charging indicator, a one-time animated tip,
 * overlays chosen by status, the location text and a preview picture. The picture path runs
 * through loadCapturePicture or loadDevicePicture, and loadPictureUrl falls back to
 * loadDevicePicture when ConfigUtils.isValid rejects the computed URL. Shared state lives in two
 * preference stores, one app-wide and one per account, plus an in-memory map of hashed capture
 * paths. Taps on the add card go to the OnCameraClickListener set through setItemListener.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.peldevo.arm.utils.glide.EZImageBean;
import com.peldevo.arm.widget.RedPointImageView;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.SocketEvent.SocketEventNotificationDataPicture;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.R;

import java.util.HashMap;
import java.util.List;

import unnamed.ConfigUtils;
import unnamed.ImageLoader2;
import unnamed.ImageRequestOptions;
import unnamed.Md5Util;
import unnamed.SessionManager;

public class CameraPagerPreAdapter extends BaseQuickAdapter<IPCameraBo,BaseViewHolder> {
    /**
     * appSp is the app-wide store and userSp the store keyed by the account id read in the
     * constructor; per-device keys are built by prefixing the OEM device id.
     */
    public SharedPreferencesManager appSp,userSp;
    /**
     * Held separately from the base adapter's data so convert can compare its size with the holder
     * position.
     */
    public List<IPCameraBo> cameraList;
    public String userId;
    public OnCameraClickListener clickListener;
    /**
     * Maps device id concatenated with a capture timestamp to the MD5 string built in
     * loadCapturePicture, so later binds of the same capture reuse it; this class only puts and
     * gets entries.
     */
    public HashMap<String,String> picturePathCache = new HashMap<>();
    /**
     * The account id is read once here and userSp is bound to it, so both stay fixed for the life
     * of this adapter.
     */
    public CameraPagerPreAdapter(List<IPCameraBo> cameraList, Context context) {
        super(R.layout.item_home_pre, cameraList);
        this.cameraList = cameraList;
        appSp = SharedPreferencesManager.getInstance(context);
        userId = SessionManager.getInstance().getAccountId();
        userSp = SharedPreferencesManager.getInstance(context, userId);

    }
    @Override
    public void convert(final BaseViewHolder holder, IPCameraBo data) {
        try{
            // With three entries, position 2 gets only the add layout and positions 0 and 1 get
            // device layouts. Any exception during binding is caught below and printed, so a
            // malformed field leaves the card partly bound instead of failing the list.
            if(cameraList.size() == holder.getAdapterPosition()+1){
                holder.setVisible(R.id.lay_item_add,true);
                holder.setVisible(R.id.lay_item_dev,false);
            }else {
                holder.setVisible(R.id.lay_item_dev,true);
                holder.setVisible(R.id.lay_item_add,false);

                // The string is parsed as a whole percent: 0–5 gives battery_0, 6–20 battery_1,
                // 21–40 battery_2, 41–60 battery_3, 61–95 battery_4 and 96–100 battery_5, so "50"
                // shows battery_3. Values outside 0–100 match no branch and keep the recycled
                // icon, and a non-numeric string throws into the outer catch, which skips the rest
                // of this card.
                if (data.getBattryStatus()!=null) {
                    if (Integer.parseInt(data.getBattryStatus()) >= 0 && Integer.parseInt(data.getBattryStatus()) <= 5) {
                        holder.setImageResource(R.id.battery_status, R.drawable.battery_0);
                    } else if (Integer.parseInt(data.getBattryStatus()) > 5 && Integer.parseInt(data.getBattryStatus()) <= 20) {
                        holder.setImageResource(R.id.battery_status, R.drawable.battery_1);
                    } else if (Integer.parseInt(data.getBattryStatus()) > 20 && Integer.parseInt(data.getBattryStatus()) <= 40) {
                        holder.setImageResource(R.id.battery_status, R.drawable.battery_2);
                    } else if (Integer.parseInt(data.getBattryStatus()) > 40 && Integer.parseInt(data.getBattryStatus()) <= 60) {
                        holder.setImageResource(R.id.battery_status, R.drawable.battery_3);
                    } else if (Integer.parseInt(data.getBattryStatus()) > 60 && Integer.parseInt(data.getBattryStatus()) <= 95) {
                        holder.setImageResource(R.id.battery_status, R.drawable.battery_4);
                    } else if (Integer.parseInt(data.getBattryStatus()) > 95 && Integer.parseInt(data.getBattryStatus()) <= 100) {
                        holder.setImageResource(R.id.battery_status, R.drawable.battery_5);
                    }
                }else{
                    holder.setImageResource(R.id.battery_status, R.drawable.battery_unknow);
                }

                if(data.getChargeStatus()!=null) {

                    // In this holder, setGone(id, true) makes the view visible, so "1" shows the
                    // charging indicator while "0", "-1" or null hide it; any other value leaves
                    // it as it was.
                    switch (data.getChargeStatus()) {
                        case "0":
                        case "-1":
                            holder.setGone(R.id.eqc_item_charging_status, false);
                            break;
                        case "1":
                            holder.setGone(R.id.eqc_item_charging_status, true);
                            break;
                    }
                }else{
                    holder.setGone(R.id.eqc_item_charging_status, false);
                }

                // The flag defaults to true and is written false as soon as it is read true, so
                // the fade-in plays only for the first device card bound while the app store still
                // holds no value.
                boolean isHomeTips =(boolean) appSp.getData("home_tips_click_to_skip_history", true);
                holder.setVisible(R.id.tv_tips, isHomeTips);
                if (isHomeTips) {
                    appSp.putData("home_tips_click_to_skip_history", false);
                    YoYo.with(Techniques.FadeInLeft)
                            .duration(1000)
                            .playOn(holder.getView(R.id.tv_tips));
                }


                // Posted on every bind, whether or not the tip was shown, and hides the tip 4000
                // ms later.
                holder.getView(R.id.tv_tips).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.setVisible(R.id.tv_tips,false);
                    }
                }, 4 * 1000);


                ((RedPointImageView)holder.getView(R.id.redPointImageView)).setTvCount(data.getMsgCount());
                // "inuse" shows the name-set icon and disabled background and shows the offline
                // label only when the connection state is not "online". Wait states show the
                // offline label, cancel and exchange states show the progress bar with a failure
                // text, and anything else, including an empty status, shows the offline label.
                // lay_item_disable_bg is set only in three branches, so the other branches keep
                // the recycled value.
                if(!TextUtils.isEmpty(data.getStatus())) {
                    if (data.getStatus().equals("inuse")) {
                        /** 已经添加成功 */
                        holder.setVisible(R.id.iv_device_name_set, true);
                        holder.setVisible(R.id.lay_item_disable_bg, true);
                        holder.setVisible(R.id.progressBar1, false);
                        // A null connection state throws here and is absorbed by the outer catch,
                        // leaving the rest of the card unbound.
                        if(data.getConnectionState().equals("online")){
                            holder.setVisible(R.id.tv_device_offline, false);
                            // Written on every bind while the device is online, under the OEM id
                            // plus a fixed suffix in the per-account store.
                            userSp.putData(data.getOEMDeviceId()+"device_offline_imetis",true);
                        }else {
                            holder.setVisible(R.id.tv_device_offline, true);

                        }
                    } else if (data.getStatus().equals("wait_add") || data.getStatus().equals("wait_init")) {
                        /** 正在添加中 */
                        holder.setVisible(R.id.iv_device_name_set, false);
                        holder.setVisible(R.id.tv_device_offline, true);
                        holder.setVisible(R.id.progressBar1, false);
                    } else if (data.getStatus().equals("cancel_approved") || data.getStatus().equals("cancel_closed")) {
                        /** 取消添加 */
                        holder.setVisible(R.id.tv_device_offline, false);
                        holder.setVisible(R.id.iv_device_name_set, false);
                        holder.setVisible(R.id.lay_item_disable_bg, false);
                        holder.setVisible(R.id.progressBar1, true);
                        holder.setText(R.id.tv_progressBar_status, mContext.getResources().getString(R.string.add_failure));


                    }else if (data.getStatus().equals("exchange_approved") || data.getStatus().equals("exchange_closed")) {
                        holder.setVisible(R.id.tv_device_offline, false);
                        holder.setVisible(R.id.iv_device_name_set, false);
                        holder.setVisible(R.id.lay_item_disable_bg, false);
                        holder.setVisible(R.id.progressBar1, true);
                        holder.setText(R.id.tv_progressBar_status, mContext.getResources().getString(R.string.exchange_failure));

                    }else {
                        holder.setVisible(R.id.iv_device_name_set, false);
                        holder.setVisible(R.id.tv_device_offline, true);
                        holder.setVisible(R.id.progressBar1, false);
                    }
                }else{
                    holder.setVisible(R.id.iv_device_name_set, false);
                    holder.setVisible(R.id.tv_device_offline, true);
                    holder.setVisible(R.id.progressBar1, false);
                }
                // These child views report through the base adapter's child-click callback, so
                // taps on them are handled by whoever sets that callback on the adapter.
                holder.addOnClickListener(R.id.redPointImageView);
                holder.addOnClickListener(R.id.iv_device_icon);

                // A null or empty location falls back to the default_location string.
                holder.setText(R.id.tv_device_location, TextUtils.isEmpty(data.getLocation())?mContext.getString(R.string.default_location):data.getLocation());
                SocketEventNotificationDataPicture pInfo = data.getPicInfo();
                if (pInfo!=null) {
                    // The app store is read under the OEM id plus the picture name, and the stored
                    // value is compared with that same name. A match tries the capture path, and
                    // anything else loads the picture named in pInfo directly. When pInfo is null
                    // no picture load is started and the icon keeps its previous image.
                    String previousPicName = (String) appSp.getData(data.getOEMDeviceId() + pInfo.getPicName(), "");
                    if (previousPicName.equals(pInfo.getPicName())) {
                        loadCapturePicture(holder,data,pInfo);
                    } else {
                        loadDevicePicture(holder,data,pInfo);
                    }
                }
            }

            // Set on every bind, including device cards where this layout is hidden; the position
            // is read at click time, so it stays current after items move.
            holder.getView(R.id.lay_item_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onCameraClick(holder.getAdapterPosition());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void refresh(){
        notifyDataSetChanged();
    }

    // Uses a cached capture path when the last capture is newer than the device picture
    public final void loadCapturePicture(BaseViewHolder holder, IPCameraBo data, SocketEventNotificationDataPicture pInfo){
        // Both times come from the per-account store under "capture" and "device" suffixes and
        // default to 0. A capture path is used only when the capture time is strictly later:
        // capture 1700 against device 1600 uses the capture, while equal times take the empty-URL
        // branch.
        long pictureTime = (long) userSp.getData( data.getOEMDeviceId() + "capture", 0L);
        long latestPictureTime =  (long) userSp.getData( data.getOEMDeviceId() + "device", 0L);
        String gifAddress = picturePathCache.get(data.getOEMDeviceId() + pictureTime);
        if(pictureTime>latestPictureTime) {
            if(TextUtils.isEmpty(gifAddress)) {
                String timestamp = holder.getLayoutPosition() + "";
                // The path is the MD5 of account id, device id, a fixed tag and the capture time,
                // and it is cached under device id plus time so later binds of the same capture
                // skip the hash.
                String encrypt = Md5Util.md5(userId + data.getOEMDeviceId() + "refresh_pic_cat" + pictureTime);
                picturePathCache.put(data.getOEMDeviceId() + pictureTime,encrypt);
                loadPictureUrl(encrypt,holder,data,pInfo);
            }else{
                loadPictureUrl(picturePathCache.get(data.getOEMDeviceId() + pictureTime),holder,data,pInfo);
            }
        }else {
            // loadPictureUrl loads the device picture whenever ConfigUtils.isValid rejects its
            // argument.
            loadPictureUrl("",holder,data,pInfo);
        }
    }

    /**
     * Encrypted pictures are wrapped with the device's OEM pin in an EZImageBean for the loader;
     * otherwise the picture name is loaded as a plain URL. The flag is read from data.getPicInfo()
     * while the name comes from pInfo, and these are the same object in each call that starts from
     * convert. The current drawable serves as placeholder and error image, so a failed load leaves
     * the previous picture showing.
     */
    public final void loadDevicePicture(BaseViewHolder holder, IPCameraBo data, SocketEventNotificationDataPicture pInfo){
        ImageView iv = holder.getView(R.id.iv_device_icon);
        // Only the value 1 selects the encrypted path; every other value loads the name as a plain
        // URL.
        if(data.getPicInfo().getIsEncryption()==1) {
            EZImageBean ezImageBean = new EZImageBean();
            ezImageBean.setPassword(data.getOEMPin());
            ezImageBean.setUrl(pInfo.getPicName());
            ImageLoader2.with(mContext).load(ezImageBean).apply(new ImageRequestOptions().placeholder(iv.getDrawable()).error(iv.getDrawable())).into(iv);
        }else{
            String mUrl = pInfo.getPicName();
            ImageLoader2.with(mContext).load(mUrl).apply(new ImageRequestOptions().placeholder(iv.getDrawable()).error(iv.getDrawable())).into(iv);

        }
    }

    /**
     * Loads url into the device icon when ConfigUtils.isValid accepts it, otherwise defers to
     * loadDevicePicture; exceptions from either path are caught and printed so binding continues.
     */
    public final void loadPictureUrl(String url, BaseViewHolder holder, IPCameraBo data, SocketEventNotificationDataPicture pInfo){
        try {
            if (ConfigUtils.isValid(url)) {
                ImageView iv = holder.getView(R.id.iv_device_icon);
                ImageLoader2.with(mContext)
                        .load(url)
                        .apply(new ImageRequestOptions().placeholder(iv.getDrawable()).error(iv.getDrawable()))
                        .into(iv);
            } else {
                loadDevicePicture(holder,data,pInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the list used for the add-card position check is replaced before the redraw; the items
     * handed to convert come from the base adapter's own data list, which this method does not
     * touch.
     */
    public void setCameraList(List<IPCameraBo> cameraList) {
        this.cameraList = cameraList;
        notifyDataSetChanged();
    }

    public void setItemListener(OnCameraClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position of the tapped add card at the moment of the tap.
     */
    public interface OnCameraClickListener{
        void onCameraClick(int pos);
    }
}
