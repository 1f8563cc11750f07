/*
 * Keeps the app's in-memory device state (camera lists, device configurations, E911 addresses) and
 * wraps DeviceAPIProvider calls whose results come back as events. Each DeviceAPIProvider call
 * gets a ModeCallBack that posts an EventSuccess or EventFailure carrying the caller's action
 * string, so callers match replies by action, not by a return value. initDevices rebuilds the
 * camera lists from server Device objects through addDevice and copyDeviceInfo. E911 addresses are
 * held in memory, saved per account in Paper under one key, and merged onto the areas in
 * SessionManager's defense store whenever they are set or updated. The trailing one-line methods
 * are other names that forward to these.
 */
package unnamed;

import android.os.Build;

import com.peldevo.arm.entity.DeviceOnOffLineBean;
import com.peldevo.arm.entity.ENineAddressBean.E911AddressBean;
import com.peldevo.arm.entity.IPCConfigBean;
import com.peldevo.arm.entity.SetWifiExchangedBean;
import com.peldevo.business.module.bo.BaseDeviceBo;
import com.peldevo.business.module.bo.GateWayBo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.CameraState;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.Device;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.getway.entity.NotificationPlanBean;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.DeviceAPIProvider;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.wificonfig.APWifiConfig;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DeviceRepository {
    /**
     * addDevice puts the same IPCameraBo objects into ipCameras and cameras. setIpCameras refills
     * only ipCameras, so after it runs the two lists can hold different objects.
     */
    public List<IPCameraBo> ipCameras = new ArrayList<>();
    public List<IPCameraBo> cameras = new ArrayList<>();
    public List<GateWayBo> gateways = new ArrayList<>();
    /**
     * setDeviceConfigurations refills this list in place, and getDeviceConfigurations hands out
     * this same object.
     */
    public List<DeviceConfiguration> deviceConfigurations = new ArrayList<>();
    /**
     * When this list is empty, getE911Addresses reads the saved copy instead. updateE911Address
     * points the field at a new list object.
     */
    public List<E911AddressBean> e911Addresses = new ArrayList<>();

    /**
     * Gets a start time in millis from dateStr, formats it as a UTC string, drops everything from
     * the first '.', and splits the rest on spaces. A formatted "A B.C" yields ["A", "B"]. The
     * formatted text must contain a '.', because otherwise substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String[] parseUtcDateParts(String dateStr) {
        long timeLong = CommonUtils.getStartTimeFromData(dateStr);
        String stampUtcTime = CommonUtils.getUTCTimeStrMonth(new Date(timeLong));
        int index = stampUtcTime.indexOf(".");
        stampUtcTime = stampUtcTime.substring(0, index);
        return stampUtcTime.split(" ");
    }

    public void setPushPlan(Map<String, Object> params) {
        // The "tag" entry becomes the event action. It is removed from the caller's map before the
        // map is sent, so the provider never sees it. A missing tag gives a null action.
        String action = (String) params.get("tag");
        params.remove("tag");
        new DeviceAPIProvider().setPushPlan(params, new ModeCallBack<List<NotificationPlanBean>>() {
            @Override
            public void onSuccess(List<NotificationPlanBean> data) {
                EventSuccess event = new EventSuccess();
                event.setData(data);
                // Subscribers tell replies apart by this action, so success and failure must both
                // carry the same one.
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    /**
     * Here the action is a separate argument, and params goes to the provider as given, without a
     * tag entry being removed.
     */
    public void syncTimeZone(Map<String, Object> params, String action) {
        new DeviceAPIProvider().syncTimeZone(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                EventSuccess event = new EventSuccess();
                event.setData(data);
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    /**
     * Cameras ("camera" and "outdoor_camera") are stored. The same object goes into both
     * ipCameras and cameras.
     */
    public final void addDevice(Device device) {
        // Only the two camera types are handled. Any other device type is skipped without error
        // and lands in no list.
        String type = device.getDeviceType();
        if ("camera".equals(type)) {
            // Indoor cameras take their picture name from getPicInfo() and also get stop duration
            // and stop time. Outdoor cameras use getPicUrl and get neither.
            IPCameraBo camera = new IPCameraBo();
            camera.setPicUrl(device.getPicInfo().getPicName());
            camera.setDeviceID(device.getDeviceId());
            camera.setStopDuration(device.getStopDuration());
            camera.setStopTime(device.getStopTime());
            // copyDeviceInfo runs after the type-specific setters. It sets deviceID again from the
            // same getter and also copies picInfo.
            copyDeviceInfo(device, camera);
            ipCameras.add(camera);
            cameras.add(camera);
        } else if ("outdoor_camera".equals(type)) {
            IPCameraBo camera = new IPCameraBo();
            camera.setPicUrl(device.getPicUrl());
            camera.setDeviceID(device.getDeviceId());
            copyDeviceInfo(device, camera);
            ipCameras.add(camera);
            cameras.add(camera);
        }
    }

    public void bindWifi(String action, String stringExtra) {
        DeviceAPIProvider apiProvider = new DeviceAPIProvider();
        // stringExtra goes to the provider as is. This provider reports failures through the
        // three-argument onFailed, which also carries an error domain.
        apiProvider.bindWifi(stringExtra, new ModeCallBack<SetWifiExchangedBean>() {
            @Override
            public void onSuccess(SetWifiExchangedBean data) {
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.setData(data);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorDomain, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setAction(action);
                // Two server codes are replaced with app-side codes, and every other code passes
                // through unchanged. resetWifi uses the same mapping, so keep the two in step.
                if (errorCode == 74999) {
                    event.setCode(13140);
                } else if (errorCode == 73999) {
                    event.setCode(13141);
                } else {
                    event.setCode(errorCode);
                }
                event.setErrorMsg(errorMsg);
                event.setErrorDomain(errorDomain);
                event.postEvent();
            }
        });
    }

    public void changeDeviceName(String action, String oemPin, String deviceID, String mOEMDeviceId, String oem, String type, String username) {
        // The provider takes the same values in a different order, with username second.
        new DeviceAPIProvider().changeDeviceName(oemPin, username, deviceID, mOEMDeviceId, oem, type, new ModeCallBack() {
            @Override
            public void onSuccess(Object data) {
                EventSuccess event = new EventSuccess();
                event.setData(data);
                event.setAction(action);
                // The success event also carries deviceID as its type and oemPin as extra data, so
                // a subscriber can match the reply to the renamed device.
                event.setType(deviceID);
                event.setExtraData(oemPin);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setAction(action);
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.postEvent();
            }
        });
    }

    public void startApConfigWifi(String oemDeviceId, String oemPin, String wifiSSID, String wifiPassword, String rName, String rPsd, APWifiConfig.APConfigCallback callback) {
        // Any AP Wi-Fi configuration still running in the SDK is stopped first, so the new attempt
        // does not run alongside an older one.
        EZGlobalSDK.getInstance().stopAPConfigWifiWithSsid();
        // On API level 29 (Android 10) and above the SDK gets false, and below it gets true; the
        // other arguments are the same. Both branches log the parameters with the Wi-Fi password
        // masked, and only the older branch also logs rName, with rPsd masked.
        if (Build.VERSION.SDK_INT >= 29) {
            AppLogger.error("调用startAPConfigWifiWithSsid手动接口连接", "wifiSSID：" + wifiSSID, "wifiPassword:***", "oemDeviceId:" + oemDeviceId, "OEMPin:" + oemPin);
            EZGlobalSDK.getInstance().startAPConfigWifiWithSsid(wifiSSID, wifiPassword, oemDeviceId, oemPin, rName, rPsd, false, callback);
        } else {
            AppLogger.error("调用startAPConfigWifiWithSsid自动接口连接", "wifiSSID：" + wifiSSID, "wifiPassword:***", "oemDeviceId:" + oemDeviceId, "OEMPin:" + oemPin, "rName:" + rName, "rPsd:***");
            EZGlobalSDK.getInstance().startAPConfigWifiWithSsid(wifiSSID, wifiPassword, oemDeviceId, oemPin, rName, rPsd, true, callback);
        }

    }

    public void deleteDevice(String action, String oemPin, String deviceID, String oem) {
        DeviceAPIProvider apiProvider = new DeviceAPIProvider();
        // The current session's server params go along with the delete request.
        apiProvider.deleteDevice(SessionManager.getInstance().getServerParams(), oemPin, deviceID, oem, new ModeCallBack() {
            @Override
            public void onSuccess(Object data) {
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.setData(data);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setAction(action);
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.postEvent();
            }
        });
    }

    public void deletePushPlan(Map<String, Object> params) {
        String action = (String) params.get("tag");
        params.remove("tag");
        new DeviceAPIProvider().deletePushPlan(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A successful delete posts an event with the action only and no data.
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    /**
     * Searches ipCameras only, in list order, and returns the first camera whose OEM device id
     * equals the argument, or null.
     */
    public IPCameraBo findCameraByOemDeviceId(String OEMDeviceId) {
        for (IPCameraBo ipCamera : ipCameras) {
            if (ipCamera.getOEMDeviceId().equals(OEMDeviceId)) {
                return ipCamera;
            }
        }
        return null;
    }

    public void getAlarmMode(String action, String oemId, String accountId) {
        DeviceAPIProvider apiProvider = new DeviceAPIProvider();
        // oemId and accountId reach the provider in the same order. The success event carries the
        // CameraState.
        apiProvider.getalarmMode(oemId, accountId, new ModeCallBack<CameraState>() {
            @Override
            public void onSuccess(CameraState data) {
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.setData(data);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setAction(action);
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.postEvent();
            }
        });

    }

    /**
     * Returns the field itself, so setDeviceConfigurations' in-place refill shows up through a
     * list obtained earlier.
     */
    public List<DeviceConfiguration> getDeviceConfigurations() {
        return deviceConfigurations;
    }

    public List<E911AddressBean> getE911Addresses() {
        List<E911AddressBean> list;
        // size() <= 0 matches only an empty list. A non-empty in-memory list is always returned
        // ahead of the saved one.
        if (e911Addresses.size() <= 0) {
            // fall back to the list persisted for the current account
            list = (List<E911AddressBean>) Paper.book(SessionManager.getInstance().getServerParams().getAccountId()).read("save_e911_address_info_list");
        } else {
            list = e911Addresses;
        }
        return list;
    }

    public void getIPCPushConfig(Map<String, String> mQueryParams, String action) {
        new DeviceAPIProvider().getIPCPushConfig(mQueryParams, new ModeCallBack<IPCConfigBean>() {
            @Override
            public void onSuccess(IPCConfigBean data) {
                EventSuccess event = new EventSuccess();
                // Only the push-config part of the reply is posted, not the whole IPCConfigBean.
                event.setData(data.getPushConfig());
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    public void getOnOffLinePushSettings(Map<String, String> params, String action) {
        new DeviceAPIProvider().getOnOffLinePushSettings(params, new ModeCallBack<DeviceOnOffLineBean>() {
            @Override
            public void onSuccess(DeviceOnOffLineBean data) {
                EventSuccess event = new EventSuccess();
                // The whole DeviceOnOffLineBean is posted as the event data.
                event.setData(data);
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    /**
     * The "tag" entry becomes the event action and is removed from the caller's map before
     * sending, as in setPushPlan.
     */
    public void getPushPlan(Map<String, String> params) {
        String action = params.get("tag");
        params.remove("tag");
        new DeviceAPIProvider().getPushPlan(params, new ModeCallBack<List<NotificationPlanBean>>() {
            @Override
            public void onSuccess(List<NotificationPlanBean> data) {
                EventSuccess success = new EventSuccess();
                success.setData(data);
                success.setAction(action);
                success.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    /**
     * Returns the field itself. setIpCameras refills it in place, so a reference taken here stays
     * current.
     */
    public List<IPCameraBo> getIpCameras() {
        return ipCameras;
    }

    public List<IPCameraBo> getCameras() {
        return cameras;
    }

    /**
     * Rebuilds the lists from scratch. gateways, ipCameras and cameras are emptied first, so
     * calling this twice with the same devices does not double them, while calling addDevice alone
     * appends.
     */
    public void initDevices(List<Device> mDevices) {
        String logMessage = "initDeviceInfo " + mDevices.size();
        if (!gateways.isEmpty()) {
            gateways.clear();
        }
        if (!ipCameras.isEmpty()) {
            ipCameras.clear();
        }
        if (!cameras.isEmpty()) {
            cameras.clear();
        }

        // Order of mDevices is kept. Because both lists start empty, each camera sits at the same
        // index in ipCameras and cameras.
        for (Device device : mDevices) {
            String deviceLogMessage = "for mDevices " + device.getDeviceType();
            addDevice(device);
        }

    }

    /**
     * Clears and refills the existing list rather than replacing it, so references from
     * getDeviceConfigurations stay valid.
     */
    public void setDeviceConfigurations(List<DeviceConfiguration> deviceConfigurations) {
        this.deviceConfigurations.clear();
        this.deviceConfigurations.addAll(deviceConfigurations);
    }

    public void setE911Addresses(List<E911AddressBean> e911Addresses) {
        // Copied first because the argument may be this.e911Addresses itself, as getE911Addresses
        // returns it. Without the copy, clear() would empty both before addAll.
        List<E911AddressBean> given = new ArrayList<>(e911Addresses);
        this.e911Addresses.clear();
        this.e911Addresses.addAll(given);
        // The new list is then merged onto the defense store's current areas, and that merge also
        // saves it to Paper.
        List<DefenseArea> defenseAreaList = SessionManager.getInstance().getDefenseStore().getDefenseAreas();
        mergeE911Addresses(defenseAreaList, this.e911Addresses);
    }

    /**
     * Copies the shared device fields onto any BaseDeviceBo. channelNo is stored as its
     * String.valueOf text, so 1 becomes "1".
     */
    public final void copyDeviceInfo(Device from, BaseDeviceBo to) {
        to.setPushConfig(from.getPushConfig());
        to.setDeviceName(from.getDeviceName());
        to.setConnectionState(from.getConnectionState());
        to.setDeviceDefence(from.getDeviceDefence());
        to.setOEM(from.getOEM());
        to.setDeviceID(from.getDeviceId());
        to.setAreaId(from.getAreaId());
        to.setDeviceType(from.getDeviceType());
        to.setOEMDeviceId(from.getOEMDeviceId());
        to.setLocation(from.getLocation());
        to.setChannelNo(String.valueOf(from.getChannelNo()));
        to.setOEMPin(from.getOEMPin());
        to.setDeviceVersion(from.getDeviceVersion());
        to.setNeedUpgrade(from.getNeedUpgrade());
        to.setPicInfo(from.getPicInfo());
        to.setDevicePassword(from.getDevicePassword());
        to.setStatus(from.getStatus());
        to.setModel(from.getModel());
        to.setBattryStatus(from.getBattryStatus());
        to.setChargeStatus(from.getChargeStatus());
        to.setCostStatus(from.getCostStatus());
        to.setPushPlanStatus(from.getPushPlanStatus());
        to.setPushPlanVersion(from.getPushPlanVersion());
        to.setMicStatus(from.getMicStatus());
        to.setAlarmSoundStatus(from.getAlarmSoundStatus());
        to.setPIRStatus(from.getPIRStatus());
    }

    public List<DefenseArea> mergeE911Addresses(List<DefenseArea> defenseAreas, List<E911AddressBean> e911Addresses) {
        // The list is saved under the current account's book before anything else, so even an
        // empty list is written. An empty list then returns defenseAreas without updating the
        // store.
        Paper.book(SessionManager.getInstance().getServerParams().getAccountId())
                .write("save_e911_address_info_list", e911Addresses);
        try {
            if (e911Addresses.size() == 0) {
                return defenseAreas;
            }

            // copy each matching E911 address onto its defense area
            for (int i = 0; i < defenseAreas.size(); i++) {
                for (int j = 0; j < e911Addresses.size(); j++) {
                    // Areas match by area id compared with ==. If several addresses share an id,
                    // the last one in e911Addresses sets the final values.
                    if (defenseAreas.get(i).getAreaId() == e911Addresses.get(j).getAreaId()) {
                        // An examine-info status of 3 wins and is copied as 3. Otherwise an
                        // address-info status of 3 becomes -1, and any other status is copied. For
                        // example, null examine info with address status 3 gives -1, and examine
                        // status 3 gives 3 whatever the address status.
                        if (e911Addresses.get(j).getExamineAddressInfo() != null && e911Addresses.get(j).getExamineAddressInfo().getAddressStatus() == 3) {
                            defenseAreas.get(i).getAFAddress().setAddressStatus(3);
                        } else {
                            if (e911Addresses.get(j).getAddressInfo().getAddressStatus() == 3) {
                                defenseAreas.get(i).getAFAddress().setAddressStatus(-1);
                            } else {
                                defenseAreas.get(i).getAFAddress().setAddressStatus(e911Addresses.get(j).getAddressInfo().getAddressStatus());
                            }
                        }
                        // The address line, DID and country code always come from getAddressInfo,
                        // even when the status came from the examine info.
                        defenseAreas.get(i).getAFAddress().setAddressLine(e911Addresses.get(j).getAddressInfo().getAddressLine());
                        defenseAreas.get(i).setTimeZoneInfo(e911Addresses.get(j).getTimeZoneInfo());
                        defenseAreas.get(i).getAFAddress().getPSTN().setDID(e911Addresses.get(j).getAddressInfo().getDID());
                        defenseAreas.get(i).getAFAddress().getPSTN().setCountryCode(e911Addresses.get(j).getAddressInfo().getCountryCode());
                        defenseAreas.get(i).setE911Valid(e911Addresses.get(j).isE911Valid());
                        defenseAreas.get(i).setE911InvalidReason(e911Addresses.get(j).getE911InvalidReason());
                    }
                }
            }
            // The store gets the list only after the whole loop finishes.
            SessionManager.getInstance().getDefenseStore().setDefenseAreas(defenseAreas);
            return defenseAreas;
        } catch (Exception e) {
            // Any exception skips setDefenseAreas and returns the store's current list instead of
            // defenseAreas.
            return SessionManager.getInstance().getDefenseStore().getDefenseAreas();
        }
    }

    public void resetWifi(String action, String oemPin) {
        // Works like bindWifi, except that the request takes only oemPin and the success data is a
        // String.
        new DeviceAPIProvider().resetWifi(oemPin, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.setData(data);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorDomain, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setAction(action);
                if (errorCode == 74999) {
                    event.setCode(13140);
                } else if (errorCode == 73999) {
                    event.setCode(13141);
                } else {
                    event.setCode(errorCode);
                }
                event.setErrorMsg(errorMsg);
                event.setErrorDomain(errorDomain);
                event.postEvent();
            }
        });
    }

    public void setAlarmMode(String action, String model, String oemId, String accountId) {
        DeviceAPIProvider apiProvider = new DeviceAPIProvider();
        // model, oemId and accountId reach the provider in that order. The success event carries
        // oemId as its type, so subscribers can match the reply to a camera.
        apiProvider.setalarmMode(model, oemId, accountId, new ModeCallBack() {
            @Override
            public void onSuccess(Object data) {
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.setData(data);
                event.setType(oemId);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setAction(action);
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.postEvent();
            }
        });
    }

    public void updateE911Address(E911AddressBean address) {
        // Rebuilds the list, putting the given address in place of every entry with the same area
        // id; if none matches, the address is not added. For example, stored areas [1, 2] and an
        // address for area 2 give [old 1, new 2], while an address for area 5 leaves the list
        // unchanged. An empty in-memory list means the saved list is the base.
        List<E911AddressBean> addressList = getE911Addresses();
        List<E911AddressBean> list = new ArrayList<>();
        for (int i = 0; i < addressList.size(); ++i) {
            if (addressList.get(i).getAreaId() == address.getAreaId()) {
                list.add(address);
            } else {
                list.add(addressList.get(i));
            }
        }
        // The field now points to a new list, so lists handed out earlier by getE911Addresses do
        // not show this change.
        e911Addresses = list;
        // Merging saves the new list to Paper and writes its values onto the defense store's
        // areas.
        mergeE911Addresses(SessionManager.getInstance().getDefenseStore().getDefenseAreas(), e911Addresses);
    }

    public void setIpCameras(List<IPCameraBo> ipCameras) {
        // Callers pass the list getIpCameras returned: copied before it is emptied.
        List<IPCameraBo> given = new ArrayList<>(ipCameras);
        this.ipCameras.clear();
        this.ipCameras.addAll(given);
    }

    public void setOnOffLinePushSettings(Map<String, Object> params, String action) {
        // Unlike the getter, params here takes Object values, and it is passed on as given.
        new DeviceAPIProvider().setOnOffLinePushSettings(params, new ModeCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                EventSuccess event = new EventSuccess();
                event.setData(data);
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                EventFailure event = new EventFailure();
                event.setCode(errorCode);
                event.setErrorMsg(errorMsg);
                event.setAction(action);
                event.postEvent();
            }
        });
    }

    /**
     * The camera whose device id reads as deviceId, or null.
     */
    public IPCameraBo getDeviceById(String deviceId) {
        for (IPCameraBo ipCamera : ipCameras) {
            // Whatever type getDeviceId returns, its String.valueOf text is compared, and the
            // first match in ipCameras wins.
            if (String.valueOf(ipCamera.getDeviceId()).equals(deviceId)) {
                return ipCamera;
            }
        }
        return null;
    }

    // Other names callers use for the members above.
    public static String[] splitDateTime(String dateStr) { return parseUtcDateParts(dateStr); }
    /**
     * body is passed to bindWifi as stringExtra.
     */
    public void bindDevice(String action, String body) { bindWifi(action, body); }
    /**
     * body is passed to resetWifi as oemPin.
     */
    public void resetDevice(String action, String body) { resetWifi(action, body); }
    public List<IPCameraBo> getIPCameraList() { return getIpCameras(); }
    public List<IPCameraBo> getCameraList() { return getCameras(); }
    /**
     * These three setters all forward to setIpCameras and leave cameras as it is.
     */
    public void setDevices(List<IPCameraBo> devices) { setIpCameras(devices); }
    public void setDeviceList(List<IPCameraBo> devices) { setIpCameras(devices); }
    public void updateIpcameraBos(List<IPCameraBo> devices) { setIpCameras(devices); }
    public List<E911AddressBean> getE911AddressList() { return getE911Addresses(); }
    public void saveE911Address(E911AddressBean address) { updateE911Address(address); }
    public void changeLocationName(String action, String oemPin, String deviceID, String mOEMDeviceId, String oem, String type, String username) { changeDeviceName(action, oemPin, deviceID, mOEMDeviceId, oem, type, username); }
    public void changeSensorLocationName(String action, String oemPin, String deviceID, String mOEMDeviceId, String oem, String type, String username) { changeDeviceName(action, oemPin, deviceID, mOEMDeviceId, oem, type, username); }
    public void getCameraMode(String action, String oemDeviceId, String oem) { getAlarmMode(action, oemDeviceId, oem); }
    public void setCameraMode(String action, String oemDeviceId, String type, String oem) { setAlarmMode(action, oemDeviceId, type, oem); }
    public void getCameraPushPlans(Map<String, String> params) { getPushPlan(params); }
    public void queryPushPlans(Map<String, String> params) { getPushPlan(params); }
    public void setCameraPushPlans(Map<String, Object> params) { setPushPlan(params); }
    public void updatePushPlans(Map<String, Object> params) { setPushPlan(params); }
    public void deleteCameraPushPlans(Map<String, Object> params) { deletePushPlan(params); }
    public void deletePushPlans(Map<String, Object> params) { deletePushPlan(params); }
    public void queryOnOffLinePushSettings(Map<String, String> params, String action) { getOnOffLinePushSettings(params, action); }
    public void updateOnOffLinePushSettings(Map<String, Object> params, String action) { setOnOffLinePushSettings(params, action); }
    /**
     * Fetches the IPC push config and posts its push-config part under action.
     */
    public void sendRequest(Map<String, String> params, String action) { getIPCPushConfig(params, action); }
    public void configureDevice(String oemDeviceId, String oemPin, String wifiSSID, String wifiPassword, String rName, String rPsd, APWifiConfig.APConfigCallback callback) { startApConfigWifi(oemDeviceId, oemPin, wifiSSID, wifiPassword, rName, rPsd, callback); }

}
