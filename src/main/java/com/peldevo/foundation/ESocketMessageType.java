/*
 * Maps socket message type strings to enum constants and back. Each constant stores its wire text
 * in mType, getType parses text through an explicit switch with Null as fallback, and toString
 * returns the stored text. The constant list and the switch are kept in step by hand. getType is
 * the way from text to constant, since valueOf expects constant names.
 */
package com.peldevo.foundation;

import androidx.annotation.NonNull;

public enum ESocketMessageType {
    Notice_UI("notice_ui"),
    Defence_change("defence_change"),
    Alarming("alarming"),
    Alarming_delay("alarming_delay"),
    Error_defence_change("error_defence_change"),
    Cancel_alarm("cancel_alarm"),
    Error_cancel_alarm("error_cancel_alarm"),
    /**
     * Its text is empty, so toString yields "".
     */
    Arm_event_info(""),
    IPC_pic("ipc_pic"),

    GeofenceSetting("geofence_setting"),
    Active_alarm("active_alarm"),

    Camera("camera"),//人，宠物，普通移动侦测
    Camera_pir("camera_pir"),//PIR报警
    Water_flood("water_flood"),//水泡
    Curtain("curtain"),//窗帘
    Door_window("door_window"),//门磁
    Drop_AppLogin("drop_applogin"),//用户删除
    Create_Applogin("create_applogin"),//用户新增：
    Create_EmergencyContacts("create_EmergencyContacts"),//创建紧急联系人
    Drop_EmergencyContacts("drop_EmergencyContacts"),//删除紧急联系人
    Update_EmergencyContacts("update_EmergencyContacts"),//更新紧急联系人
    Change_Name("change_name"),//修改名字
    Motion("motion"),//PIR报警
    Siren("siren"),//警号报警
    PanicButton("panic_button"),//紧急报警
    OutdoorCamera("outdoor_camera"),//室外机移动侦测
    SmokeHeat("smoke_heat"),//热传感器
    ConfirmAlarm("confirm_alarm"),
    DeviceOffLine("device_offline"),
    DeviceOnLine("device_online"),

    DeviceActionNormal("device_action_normal"),
    DeviceActionException("device_action_exception"),

    DevicePowerLow("device_power_low"),
    DevicePowerNormal("device_power_normal"),
    BYPASSSETTING("bypass_setting"),
    /**
     * getType("undefined") has no case either; it reaches Null through the final return.
     */
    Null("undefined");

    ESocketMessageType(@NonNull String type) {
        this.mType = type;
    }

    /**
     * Matching is exact and case-sensitive, including the mixed-case EmergencyContacts strings.
     * Arm_event_info has no case, so its text comes back as Null; a new
     * constant needs a case here too. A null argument throws NullPointerException.
     */
    public static ESocketMessageType getType(String type) {
        switch (type) {
            case "notice_ui":
                return Notice_UI;
            case "defence_change":
                return Defence_change;
            case "alarming":
                return Alarming;
            case "alarming_delay":
                return Alarming_delay;
            case "error_defence_change":
                return Error_defence_change;
            case "cancel_alarm":
                return Cancel_alarm;
            case "error_cancel_alarm":
                return Error_cancel_alarm;
            case "ipc_pic":
                return IPC_pic;
            case "active_alarm":
                return Active_alarm;
            case "camera":
                return Camera;
            case "camera_pir":
                return Camera_pir;
            case "water_flood":
                return Water_flood;
            case "curtain":
                return Curtain;
            case "door_window":
                return Door_window;
            case "drop_applogin":
                return Drop_AppLogin;
            case "create_applogin":
                return Create_Applogin;
            case "create_EmergencyContacts":
                return Create_EmergencyContacts;
            case "drop_EmergencyContacts":
                return Drop_EmergencyContacts;
            case "update_EmergencyContacts":
                return Update_EmergencyContacts;
            case "change_name":
                return Change_Name;
            case "motion":
                return Motion;
            case "siren":
                return Siren;
            case "panic_button":
                return PanicButton;
            case "outdoor_camera":
                return OutdoorCamera;
            case "smoke_heat":
                return SmokeHeat;
            case "confirm_alarm":
                return ConfirmAlarm;
            case "device_offline":
                return DeviceOffLine;
            case "device_action_normal":
                return DeviceActionNormal;
            case "device_action_exception":
                return DeviceActionException;
            case "device_power_low":
                return DevicePowerLow;
            case "device_power_normal":
                return DevicePowerNormal;
            case "device_online":
                return DeviceOnLine;
            case "geofence_setting":
                return GeofenceSetting;
            case "bypass_setting":
                return BYPASSSETTING;
        }
        // Unknown text and a real "undefined" both arrive here, so callers cannot tell them apart.
        return Null;
    }

    /**
     * Public and non-final. Each constant is one shared instance, so assigning mType changes
     * toString for every user, while getType keeps matching the literal case strings.
     */
    public String mType;

    /**
     * Returns the wire text, so logging shows e.g. "door_window"; name() gives "Door_window", the
     * form valueOf expects.
     */
    @Override
    public String toString() {
        return mType;
    }
}
