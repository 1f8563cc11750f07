/*
 * Sends device and event-history requests for an area and reports each outcome only by posting an
 * EventSuccess or EventFailure tagged with the caller's action string. Each device call builds a
 * fresh DeviceAPIProvider, while history calls go through the EventProvider singleton and the
 * shared HistoryCallBack, which can also tag success with a type. Some replies are kept in the
 * DeviceRepository (configurations, E911 addresses and the current area's devices) so later
 * getters can read them. Several methods take the action from a "tag" entry in params and remove
 * it before sending, which changes the caller's map. getAllDeviceInfo writes devices for other
 * areas to Paper storage instead of posting.
 */
package com.peldevo.business.module.bo;

import com.peldevo.arm.entity.DeviceStatusInfoEntity;
import com.peldevo.arm.entity.DevicesContainerBean;
import com.peldevo.arm.entity.ENineAddressBean;
import com.peldevo.arm.entity.TranscodeBean;
import com.peldevo.arm.entity.UnreadMessage;
import com.peldevo.arm.entity.UpDateE911AddressBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.getway.entity.SingleDeviceInfo;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.DeviceAPIProvider;
import com.peldevo.getway.provider.EventProvider;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceRepository;
import unnamed.SessionManager;

public class DefenseAreaBo {
    /**
     * Held by reference: setEvents replaces the list object itself, and getEvents returns the live
     * list, so changes made by callers show up here.
     */
    public ArrayList<SocketEventBase> mEvents = new ArrayList<>();
    /**
     * Shared store filled by the success handlers below and read back through getIpcameraBos and
     * getSecurityDeviceModule.
     */
    public DeviceRepository mSecurityDeviceModule = new DeviceRepository();
    public double mLatitude;
    public double mLongitude;
    public int mZoneRadius;//虚拟防区半径
    /**
     * Returned as is by getTotalDelayTime; nothing in this class adds other delays to it.
     */
    public int delayTime;

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getTotalDelayTime() {
        return delayTime;
    }





    public ArrayList<SocketEventBase> getEvents() {
        return mEvents;
    }

    public void setEvents(ArrayList<SocketEventBase> events) {
        mEvents = events;
    }

    public String areaId;

    public void getGetDeviceConfigrations(final String action) {
        // Sends an empty parameter map. A null list is not stored, yet the success event is still
        // posted with null data, so listeners must allow for that.
        new DeviceAPIProvider().getGetDeviceConfigrations(new HashMap<String, String>(), new ModeCallBack<List<DeviceConfiguration>>() {
            @Override
            public void onFailed(int i, String s) {
                EventFailure eventFailure = new EventFailure();

                eventFailure.setErrorMsg(s);
                eventFailure.setCode(i);
                eventFailure.setAction(action);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(List<DeviceConfiguration> deviceConfigurations) {

                if (deviceConfigurations != null) {
                    mSecurityDeviceModule.setDeviceConfigurations(deviceConfigurations);
                }
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setData(deviceConfigurations);
                eventSuccess.setAction(action);
                eventSuccess.postEvent();
            }
        });


    }

    public void getE911DefenseAreaAddressList(final String action) {
        new DeviceAPIProvider().getE911DefenseAreaAddressList(new HashMap<String, String>(), new ModeCallBack<ENineAddressBean>() {
            @Override
            public void onFailed(int i, String s) {

                EventFailure eventFailure = new EventFailure();
                eventFailure.setErrorMsg(s);
                eventFailure.setCode(i);

                eventFailure.setAction(action);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(ENineAddressBean e9NineAddressBean) {
                if (e9NineAddressBean != null) {
                    // Only the address part of the bean is stored, while the event carries the
                    // whole bean.
                    mSecurityDeviceModule.setE911Addresses(e9NineAddressBean.getE911Address());
                }

                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setData(e9NineAddressBean);
                eventSuccess.setAction(action);
                eventSuccess.postEvent();
            }
        });


    }

    public void getVerifyDeviceInfo(String action, String deviceId, String oemDeviceId) {
        // The device info is handed to listeners only; unlike the calls above, it is not stored in
        // the repository.
        new DeviceAPIProvider().getVerifyDeviceInfo(deviceId, oemDeviceId, new ModeCallBack<SingleDeviceInfo>() {
            @Override
            public void onFailed(int code, String message) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setAction(action);
                eventFailure.setCode(code);
                eventFailure.setErrorMsg(message);
                eventFailure.postEvent();

            }

            @Override
            public void onSuccess(SingleDeviceInfo singleDeviceInfo) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(action);
                eventSuccess.setData(singleDeviceInfo);
                eventSuccess.postEvent();
            }
        });
    }

    public void getDeviceStatusInfo(Map<String, String> params, final String action) {
        // Params are passed through unchanged, and the status list goes to listeners only. The
        // failure event carries the code but not the message.
        new DeviceAPIProvider().getDeviceStatusInfo(params, new ModeCallBack<List<DeviceStatusInfoEntity>>() {
            @Override
            public void onFailed(int code, String message) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setAction(action);
                eventFailure.setCode(code);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(List<DeviceStatusInfoEntity> deviceStatusInfoEntities) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(action);
                eventSuccess.setData(deviceStatusInfoEntities);
                eventSuccess.postEvent();

            }
        });
    }

    public void ResetMessageCountByDeviceId(Map<String, String> params) {
        // The action travels inside params under "tag" and is removed before sending, so the
        // caller's map is changed and the request does not include it.
        final String action = params.get("tag");
        params.remove("tag");
        // This is the same map object, not a copy, so the deviceId read on success comes from the
        // map after "tag" was removed.
        final Map<String, String> resetMessage = params;
        new DeviceAPIProvider().ResetMessageCountByDeviceId(resetMessage, new ModeCallBack<String>() {
            @Override
            public void onFailed(int i, String s) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setAction(action);
                eventFailure.setCode(i);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(String s) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(action);
                // The success data is the deviceId from the request map, not the reply; for
                // example, params {tag: "reset", deviceId: "42"} sends {deviceId: "42"} and posts
                // action "reset" with data "42".
                eventSuccess.setData(resetMessage.get("deviceId"));
                eventSuccess.postEvent();
            }
        });
    }

    public void getMessageCountByDeviceId(Map<String, String> params) {
        // As in the reset call, "tag" is removed from params before sending; the unread counts go
        // to listeners only and are not stored.
        final String action = params.get("tag");
        params.remove("tag");
        new DeviceAPIProvider().GetMessageCountByDeviceId(params, new ModeCallBack<List<UnreadMessage>>() {
            @Override
            public void onFailed(int i, String s) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setAction(action);
                eventFailure.setCode(i);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(List<UnreadMessage> unreadMessages) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(action);
                eventSuccess.setData(unreadMessages);
                eventSuccess.postEvent();
            }
        });
    }

    public void upDateE911DefenseAreaAddress(Map<String, Object> params, final String action) {
        new DeviceAPIProvider().upDateE911DefenseAreaAddress(params, new ModeCallBack<UpDateE911AddressBean>() {
            @Override
            public void onFailed(int i, String s) {
                EventFailure eventFailure = new EventFailure();
                eventFailure.setAction(action);
                eventFailure.setCode(i);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(UpDateE911AddressBean UpDateE911AddressBean) {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction(action);
                // Only the suggested address is posted, so the response must be non-null for this
                // line to run.
                eventSuccess.setData(UpDateE911AddressBean.getSuggestAddress());
                eventSuccess.postEvent();
            }
        });
    }

    public void deviceSort(Map<String, Object> params, final String action) {
        new DeviceAPIProvider().deviceSort(params, new ModeCallBack<String>() {
            @Override
            public void onFailed(int i, String s) {
                // Uses the newInstance factories instead of constructors; the failure carries code
                // and message, and the success carries the reply string.
                EventFailure eventFailure = EventFailure.newInstance();
                eventFailure.setAction(action);
                eventFailure.setCode(i);
                eventFailure.setErrorMsg(s);
                eventFailure.postEvent();
            }

            @Override
            public void onSuccess(String s) {
                EventSuccess eventSuccess = EventSuccess.newInstance();
                eventSuccess.setAction(action);
                eventSuccess.setData(s);
                eventSuccess.postEvent();
            }
        });
    }


    /**
     * The response may belong to an area the user has since left. Events are posted only when the
     * request's areaId equals the current area; getAreaId must be non-null.
     */
    public void getAllDeviceInfo(final Map<String, String> params, final String tag) {
        new DeviceAPIProvider().getDeviceInfo(params, new ModeCallBack<DevicesContainerBean>() {
            @Override
            public void onFailed(int i, String s) {
                if (SessionManager.getInstance().getAreaId().equals(params.get("areaId"))) {
                    EventFailure eventFailure = new EventFailure();
                    eventFailure.setAction(tag);
                    eventFailure.setCode(i);
                    eventFailure.postEvent();
                }
            }

            @Override
            public void onSuccess(DevicesContainerBean devicesContainerBean) {

                // A null container or device list ends the handler with no event at all, so a
                // listener waiting on this tag gets neither success nor failure.
                if (devicesContainerBean != null && devicesContainerBean.getDevices() != null) {
                    if (SessionManager.getInstance().getAreaId().equals(params.get("areaId"))) {
                        // Only the current area's response replaces the in-memory devices.
                        mSecurityDeviceModule.initDevices(devicesContainerBean.getDevices());
                        // The success event carries no data; listeners read the new devices from
                        // the repository.
                        EventSuccess eventSuccess = new EventSuccess();
                        eventSuccess.setAction(tag);
                        eventSuccess.postEvent();
                    } else {
                        // Devices of a non-current area are cached per account and area
                        DeviceRepository otherAreaDevices = new DeviceRepository();
                        otherAreaDevices.initDevices(devicesContainerBean.getDevices());
                        try {
                            // With no current user nothing is written, so the other area's devices
                            // are not cached.
                            if (SessionManager.getInstance().getActionRequester().getCurrentUser() != null) {
                                // The book name is the account id followed by the area id as text;
                                // for example, account "7" and area "3" give book "73". Only the
                                // cameras from the temporary repository are written, under the key
                                // "myDevicesList". No event is posted for another area, and a
                                // write error is printed and dropped.
                                Paper.book(SessionManager.getInstance().getActionRequester().getCurrentUser().getAccountId()
                                        + params.get("areaId"))
                                        .write("myDevicesList", otherAreaDevices.getCameras());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public int getZoneRadius() {
        return mZoneRadius;
    }

    public void setZoneRadius(int zoneRadius) {
        mZoneRadius = zoneRadius;
    }

    /**
     * Delegates to the repository, so the result reflects the last initDevices call for the current area.
     */
    public List<IPCameraBo> getIpcameraBos() {
        return mSecurityDeviceModule.getIpCameras();
    }

    /**
     * Returns the live repository, so changes made through it affect what getIpcameraBos returns.
     */
    public DeviceRepository getSecurityDeviceModule() {
        return mSecurityDeviceModule;
    }

    /**
     * Event history of the devices in params "deviceIds", for the history tab.
     */
    public void getHistoryList(Map<String, String> params, String action) {
        EventProvider.getSingleton().getNotificationEventHistoryByDeviceIds(params, new HistoryCallBack(action, null));
    }

    /**
     * Event history of one camera's card; the event's type is params "type" (the device id).
     */
    public void queryHistory(Map<String, String> params, String action) {
        EventProvider.getSingleton().getNotificationEventHistory(params, new HistoryCallBack(action, params.get("type")));
    }

    /**
     * Event history of one device, paged by params "orderType"; the event's type is params "type".
     */
    public void requestHistory(Map<String, String> params, String action) {
        EventProvider.getSingleton().getNotificationEventHistoryByDeviceId(params, new HistoryCallBack(action, params.get("type")));
    }

    public void deleteNotifications(Map<String, Object> params, String action) {
        // Deletion results are posted through the same callback with no type, so listeners tell
        // them apart only by action.
        EventProvider.getSingleton().delHistoryItem(params, new HistoryCallBack(action, null));
    }

    /**
     * One event by params "notificationId"; "tag" is taken out of params and becomes the action.
     */
    public void searchNotificationDetails(Map<String, String> params) {
        // remove returns the tag's value and takes it out of the map in one step; with no "tag"
        // entry the action is null.
        String action = params.remove("tag");
        EventProvider.getSingleton().getNotificationEventHistoryDetailByMsgId(params, new HistoryCallBack(action, null));
    }

    /**
     * Clips of an event's video; "tag" is taken out of params and becomes the action, and the event
     * carries the list of clips.
     */
    public void transcodeVideo(Map<String, String> params) {
        final String action = params.remove("tag");
        // The anonymous subclass casts the reply to TranscodeBean and forwards only its file list;
        // a null reply is forwarded as null, and the base class still posts the event.
        EventProvider.getSingleton().getNotificationEventHistoryVideoTranscoding(params, new HistoryCallBack(action, null) {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response == null ? null : ((TranscodeBean) response).getFileList());
            }
        });
    }

    /**
     * Posts the answer as an EventSuccess with the data and type, or an EventFailure.
     */
    public static class HistoryCallBack extends ModeCallBack<Object> {
        /**
         * Becomes the action on both success and failure events, so the caller's listener can
         * match either one.
         */
        public final String action;
        /**
         * Null for the list, delete, detail and transcode calls; for queryHistory and
         * requestHistory it is params "type".
         */
        public final String type;

        public HistoryCallBack(String action, String type) {
            this.action = action;
            this.type = type;
        }

        @Override
        public void onSuccess(Object response) {
            // A new event is posted on each call, with the response passed as data unchanged,
            // whatever its type.
            EventSuccess eventSuccess = new EventSuccess();
            eventSuccess.setAction(action);
            eventSuccess.setType(type);
            eventSuccess.setData(response);
            eventSuccess.postEvent();
        }

        @Override
        public void onFailed(int code, String msg) {
            EventFailure eventFailure = new EventFailure();
            eventFailure.setAction(action);
            eventFailure.setCode(code);
            eventFailure.setErrorMsg(msg);
            eventFailure.postEvent();
        }
    }

}
