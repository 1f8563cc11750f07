/*
 * Wraps a recorded EventBean into an IMetisEventBean for upload. It pairs the event with its index
 * name and with a BaseInfo snapshot of the app, the device and the current user.
 */
package com.galrivio.imetis.event.eventpkg;

import android.content.Context;

import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.entity.BaseInfo;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.entity.IMetisEventBean;
import com.galrivio.imetis.util.AppUtil;
import com.galrivio.imetis.util.DeviceUtil;

/**
 * @desc:  event 的具体微服务内容的实现
 */
public class IMethisEventPackage implements IIMethisEventPackage {
    @Override
    public IMetisEventBean createPackage(Context context, EventBean eventBean) {
        String indexName = eventBean.getEventIndex();
        // Every field is read again for each package, so values such as battery and network
        // reflect the moment of packaging, which can be later than the event's own timestamp.
        BaseInfo baseinfo = new BaseInfo();
        baseinfo.appId = AppUtil.getAppId();
        baseinfo.deviceId = DeviceUtil.getDeviceID(context);
        // A null user id from IMetis is stored as an empty string instead.
        if(IMetis.getInstance().getUserId() == null) {
            baseinfo.userId = "";
        } else {
            baseinfo.userId = IMetis.getInstance().getUserId();
        }
        baseinfo.deviceModel = DeviceUtil.getDeviceModel();
        baseinfo.deviceSubModel = DeviceUtil.getDeviceSubModel();
        baseinfo.appName = AppUtil.getAppName(context);
        baseinfo.battery = DeviceUtil.getBattery(context);
        baseinfo.systemVersion = DeviceUtil.getSystemVersion();
        baseinfo.networkStatus = DeviceUtil.getNetworkState(context);
        baseinfo.devicePlatform = DeviceUtil.getDevicePlatform();
        baseinfo.vendor = DeviceUtil.getVendor();
        baseinfo.appVersionName = AppUtil.getAppVersion(context);
        baseinfo.appVersionCode = AppUtil.getBuildVersion(context);

        IMetisEventBean eventPackage = new IMetisEventBean();
        eventPackage.baseInfo = baseinfo;
        // The index here is the event's own, which EventHelper has already replaced with the
        // default when it was empty.
        eventPackage.indexName = indexName;
        eventPackage.event = eventBean;

        return eventPackage;
    }
}
