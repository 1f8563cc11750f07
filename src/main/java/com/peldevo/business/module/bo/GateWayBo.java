/*
 * Groups the sensors attached to a gateway into one list per sensor kind. The add methods append
 * to these lists, and each get...Device method scans its own list for a matching DeviceId and
 * returns the first hit or null. A separate mDevices list holds raw Device entries that are set
 * and read as a whole. The getters hand out the live lists, so changes made by callers affect the
 * gateway's own state.
 */
package com.peldevo.business.module.bo;

import com.peldevo.getway.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class GateWayBo extends BaseNetworkDeviceBo {
    /**
     * Each typed list starts empty and is filled only through its add method or through the live
     * list returned by its getter.
     */
    public List<RemoteBo> mRemoteBos = new ArrayList<>();
    public List<FireBo> mFireBos = new ArrayList<>();
    public List<PirBo> mPirBos = new ArrayList<>();
    public List<DoorWindowSensorBo> mDoorWindowSensorBos = new ArrayList<>();
    public List<TelecontroltBo> mTelecontroltBos = new ArrayList<>();
    public List<WaterFloorBo> mWaterFloorBos = new ArrayList<>();
    public List<CallHelpBo> mCallHelpBos = new ArrayList<>();
    public List<CurtainBo> mCurtainBos = new ArrayList<>();
    public List<AlertorBo> mAlertorBos = new ArrayList<>();
    /**
     * Raw Device entries, set as a whole by setSimpleAllSensor; nothing here copies between this
     * list and the typed lists.
     */
    public List<Device> mDevices = new ArrayList<>();

    public void setSimpleAllSensor(List<Device> devices) {
        // Stores the given list by reference, not a copy; passing null makes getSimpleAllSensor
        // return null.
        mDevices = devices;
    }

    public List<Device> getSimpleAllSensor() {
        return mDevices;
    }


    public List<AlertorBo> getAlertorBos() {
        return mAlertorBos;
    }

    public List<CallHelpBo> getCallHelpBos() {
        return mCallHelpBos;
    }

    public List<CurtainBo> getCurtainBos() {
        return mCurtainBos;
    }

    public List<WaterFloorBo> getWaterFloorBos() {
        return mWaterFloorBos;
    }

    public List<TelecontroltBo> getTelecontroltBos() {
        return mTelecontroltBos;
    }

    public List<DoorWindowSensorBo> getDoorWindowSensorBos() {
        return mDoorWindowSensorBos;
    }

    public List<PirBo> getPirBos() {
        return mPirBos;
    }

    public List<FireBo> getFireBos() {
        return mFireBos;
    }

    public List<RemoteBo> getRemoteBos() {
        return mRemoteBos;
    }

    /**
     * Does nothing, as in the base.
     */
    public void initDevice() {
    }

    public void addRemoteBo(RemoteBo remoteBo) {
        // There is no duplicate check, so adding a second entry with the same DeviceId keeps both,
        // and the lookup below returns the one added first.
        mRemoteBos.add(remoteBo);
    }

    public void addFireBo(FireBo fireBo) {
        mFireBos.add(fireBo);
    }

    public void addPirBo(PirBo pirBo) {
        mPirBos.add(pirBo);
    }

    public void addDoorWindowSensorBo(DoorWindowSensorBo doorWindowSensorBo) {
        mDoorWindowSensorBos.add(doorWindowSensorBo);
    }

    public void addTelecontroltBo(TelecontroltBo telecontroltBo) {
        mTelecontroltBos.add(telecontroltBo);
    }

    public void addWaterFloorBo(WaterFloorBo waterFloorBo) {
        mWaterFloorBos.add(waterFloorBo);
    }

    public void addCallHelpBo(CallHelpBo callHelpBo) {
        mCallHelpBos.add(callHelpBo);
    }

    public void addCurtainBo(CurtainBo curtainBo) {
        mCurtainBos.add(curtainBo);
    }

    public void addAlertorBo(AlertorBo alertorBo) {
        mAlertorBos.add(alertorBo);
    }

    /**
     * <获取设备单个烟火雾传感器>
     *
     * @param deviceId
     * @return
     */
    public FireBo getFireDevice(int deviceId) {
        // Linear scan on DeviceId. For example, with FireBos of ids 3 and 8, getFireDevice(8)
        // returns the second and getFireDevice(5) returns null, so callers must check for null.
        for (FireBo fireBo : mFireBos) {
            if (fireBo.getDeviceId() == deviceId) {
                return fireBo;
            }
        }
        return null;
    }

    /**
     * <获取单个遥控器传感对象>
     *
     * @param deviceId
     * @return
     */
    public RemoteBo getRemoteDevice(int deviceId) {
        for (RemoteBo remoteBo : mRemoteBos) {
            if (remoteBo.getDeviceId() == deviceId) {
                return remoteBo;
            }
        }
        return null;
    }

    /**
     * <获取单个红外线传感器>
     *
     * @param deviceId
     * @return
     */
    public PirBo getPirBoDevice(int deviceId) {
        for (PirBo pirBo : mPirBos) {
            if (pirBo.getDeviceId() == deviceId) {
                return pirBo;
            }
        }
        return null;
    }

    /**
     * <获取单个磁力传感器对象>
     *
     * @param deviceId
     * @return
     */
    public DoorWindowSensorBo getMagnetometerSensorBoDevice(int deviceId) {
        // Searches the door and window sensor list, using the same DeviceId comparison as the
        // other lookups.
        for (DoorWindowSensorBo doorWindowSensorBo : mDoorWindowSensorBos) {
            if (doorWindowSensorBo.getDeviceId() == deviceId) {
                return doorWindowSensorBo;
            }
        }
        return null;
    }

    /**
     * <获取单个遥控器传感对象>
     *
     * @param deviceId
     * @return
     */
    public TelecontroltBo getTelecontroltBoDevice(int deviceId) {
        // Searches mTelecontroltBos only, while getRemoteDevice searches mRemoteBos, so an id
        // found by one is not found by the other.
        for (TelecontroltBo telecontroltBo : mTelecontroltBos) {
            if (telecontroltBo.getDeviceId() == deviceId) {
                return telecontroltBo;
            }
        }
        return null;
    }

    /**
     * <获取单个水浸传感器>
     *
     * @param deviceId
     * @return
     */
    public WaterFloorBo getWaterFloorBoDevice(int deviceId) {
        // Each lookup searches only its own list, and its cost grows with that list's size; the
        // other kinds' lists are not searched.
        for (WaterFloorBo waterFloorBo : mWaterFloorBos) {
            if (waterFloorBo.getDeviceId() == deviceId) {
                return waterFloorBo;
            }
        }
        return null;
    }

    /**
     * <获取单个呼叫传感器对象>
     *
     * @param deviceId
     * @return
     */
    public CallHelpBo getCallHelpBoDevice(int deviceId) {
        for (CallHelpBo callHelpBo : mCallHelpBos) {
            if (callHelpBo.getDeviceId() == deviceId) {
                return callHelpBo;
            }
        }
        return null;
    }

    /**
     * <获取单个帘幕传感器对象>
     *
     * @param deviceId
     * @return
     */
    public CurtainBo getCurtainBoDevice(int deviceId) {
        for (CurtainBo curtainBo : mCurtainBos) {
            if (curtainBo.getDeviceId() == deviceId) {
                return curtainBo;
            }
        }
        return null;
    }

    /**
     * <获取单个电子传感器对象>
     *
     * @param deviceId
     * @return
     */
    public AlertorBo getAlertorBoDevice(int deviceId) {
        // The same first-match scan; an empty list returns null at once.
        for (AlertorBo alertorBo : mAlertorBos) {
            if (alertorBo.getDeviceId() == deviceId) {
                return alertorBo;
            }
        }
        return null;
    }
}
