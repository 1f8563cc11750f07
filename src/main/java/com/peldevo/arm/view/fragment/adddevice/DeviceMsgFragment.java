/*
 * Shows a device's details for the add-device flow: its OEM device id, area name and address, a
 * cached model picture, and a next button. newInstance packs the caller's strings into the
 * arguments. initParams reads them back, parses the deviceInfo JSON into a Device and labels the
 * button. initViews then fills the area labels and picture from that Device. The next button opens
 * either the local-name screen or the camera settings, depending on the fromwhere value.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.CameraSettingActivity;
import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.SetDeviceLocalNameActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.CustomTitlebar1;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.Device;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import unnamed.AppPaths;
import unnamed.SessionManager;
import unnamed.Logger2;
import unnamed.ActivityNavigator;
import unnamed.BitmapDiskCache;

public class DeviceMsgFragment extends BaseEventFragment implements CustomTitlebar1.ClickListener {

    /**
     * Every value goes into the arguments Bundle under a fixed key, and initParams reads it back
     * by the same key, so a renamed key must change in both places.
     */
    public static DeviceMsgFragment newInstance(String value, String key, String model, String resultMsg, String cameraInfo, String clickIndex, String areaName, String areaAddress) {
        Bundle bundle = new Bundle();
        bundle.putString("fromwhere", value);
        bundle.putString("channel", key);
        bundle.putString("devicemodel", model);
        bundle.putString("deviceInfo", resultMsg);
        bundle.putString("camerainfo", cameraInfo);
        bundle.putString("clickindex", clickIndex);
        bundle.putString("bundle_areaname", areaName);
        bundle.putString("bundle_areaaddress", areaAddress);
        DeviceMsgFragment fragment = new DeviceMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.defencesAddressTv)
    public TextView defencesAddressTv;

    @BindView(R.id.defencesNameTv)
    public TextView defencesNameTv;

    @BindView(R.id.deivcePicType)
    public ImageView deivcePicType;

    @BindView(R.id.deviceSnTv)
    public TextView deviceSnTv;

    @BindView(R.id.knowMoreTv)
    public TextView knowMoreTv;

    public String fromWhere;

    @BindView(R.id.to_next)
    public TextView toNext;

    @BindView(R.id.to_next_layout)
    public RelativeLayout toNextLayout;

    public String deviceInfo;

    public String cameraInfo;

    public Device device;

    public String areaName = "";
    public String areaAddress = "";

    /**
     * Passes the raw deviceInfo JSON string on rather than the parsed Device, together with a
     * fixed fromwhere of "setup".
     */
    public final void openLocalNameSetting() {
        Bundle bundle = new Bundle();
        bundle.putString("fromwhere", "setup");
        bundle.putString("deviceInfo", deviceInfo);
        ActivityNavigator.startActivity(getContext(), SetDeviceLocalNameActivity.class, bundle);
    }

    /**
     * The camera settings screen gets cameraInfo exactly as it arrived in the arguments, plus a
     * from tag naming this entry point.
     */
    public final void openCameraSetting() {
        Bundle bundle = new Bundle();
        bundle.putString("camerainfo", cameraInfo);
        bundle.putString("from", "ByScanToSetting");
        ActivityNavigator.startActivity(getContext(), CameraSettingActivity.class, bundle);
    }


    @Override
    public void handleEventFailure(EventFailure event) {

    }

    @Override
    public void handleEventSuccess(EventSuccess event) {

    }

    /**
     * Both the title bar (through setAction) and the fragment's own views report here, which is
     * why iv_left is handled alongside the layout buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.knowMoreTv:
                // Checking getActivity first keeps the help page from being started after the
                // fragment has detached from its host.
                if (getActivity() != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("fromwhere", "e911");
                    ActivityNavigator.startActivity(getContext(), CommonHelpWebActivity.class, bundle1);
                }
                break;
            case R.id.iv_left:
                closeActivity();
                break;
            case R.id.to_next_layout:
                // Only "1" and "2" lead anywhere, the same values initParams uses to pick the
                // button text; for any other value the button does nothing.
                if (fromWhere.equals("1")) {
                    openLocalNameSetting();
                } else if (fromWhere.equals("2")) {
                    openCameraSetting();
                }
                break;
        }
    }

    @Override
    public void initViews() {
        // A non-empty area name from the arguments wins. Otherwise the area is looked up in the
        // defense store by the device's area id turned into a string, and the label keeps its
        // layout text if no area is found. This needs device already parsed by initParams.
        if (TextUtils.isEmpty(areaName)) {
            DefenseArea defenseArea = SessionManager.getInstance().getDefenseStore().getDefenseArea("" + device.getAreaId());
            if (defenseArea != null) {
                defencesNameTv.setText(TextUtils.isEmpty(defenseArea.getAreaName()) ? "" : defenseArea.getAreaName());
            }
        } else {
            defencesNameTv.setText(areaName);
        }
        if (TextUtils.isEmpty(areaAddress)) {
            DefenseArea defenseArea = SessionManager.getInstance().getDefenseStore().getDefenseArea("" + device.getAreaId());
            if (defenseArea != null) {
                // A blank address line falls back to the address_null_prompt string, and any other
                // line is shown trimmed.
                defencesAddressTv.setText(TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine()) ? getString(R.string.address_null_prompt) : defenseArea.getAFAddress().getAddressLine().trim());
            }
        } else {
            defencesAddressTv.setText(areaAddress);
        }
        // The cache key is the model followed by a fixed suffix, so model "X1" reads
        // "X1DefaultPicBitmap". A cache miss leaves the image from the layout.
        Bitmap bitmap = BitmapDiskCache.getBitmap(AppPaths.cacheDir, device.getModel() + "DefaultPicBitmap");
        if (deivcePicType != null && bitmap != null) {
            deivcePicType.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initListeners() {
        // Title bar clicks arrive through setAction in initDefaults, so only these two views need
        // listeners here.
        toNextLayout.setOnClickListener(this);
        knowMoreTv.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // The title bar belongs to the host activity, so the activity's layout must contain
        // header_layout.
        CustomTitlebar titlebar = getActivity().findViewById(R.id.header_layout);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setTilte(getString(R.string.add_device));
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        SharedPreferencesManager.getInstance(getContext());
        fromWhere = getArguments().getString("fromwhere");
        getArguments().getString("channel");
        getArguments().getString("devicemodel");
        deviceInfo = getArguments().getString("deviceInfo");
        // The field copy of the Device parsed here is the one initViews reads.
        device = BeanParser.getBeanFromJson(deviceInfo, Device.class);
        cameraInfo = getArguments().getString("camerainfo");
        getArguments().getString("clickindex");
        areaName = getArguments().getString("bundle_areaname");
        areaAddress = getArguments().getString("bundle_areaaddress");
        // This local Device, parsed a second time by another helper, shadows the field for the
        // rest of the method.
        Device device = GsonUtil.jsonToBean(deviceInfo, Device.class);
        deviceSnTv.setText(": " + device.getOEMDeviceId());

        // The button text follows the same fromWhere cases that onClick acts on.
        if (fromWhere.equals("1")) {
            toNext.setText(getStringRes(R.string.next));
        } else if (fromWhere.equals("2")) {
            toNext.setText(getStringRes(R.string.button_setting));
        }
        Logger2.error("用户进入扫描结果页", "OemDeivceId:" + device.getOEMDeviceId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_msg;
    }
}
