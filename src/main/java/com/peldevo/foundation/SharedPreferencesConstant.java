/*
 * Collects the string keys, plus one file name, that the app uses with SharedPreferences, as the
 * section comment labels them. Each value is the exact stored key. A Java field can be renamed
 * freely, but changing a value leaves data saved under the old key out of reach of the new one.
 */
package com.peldevo.foundation;

public class SharedPreferencesConstant {

    //-----------------SharedPreferences SharedPreferences SharedPreferences-----------------
    public static final String USERINFO_FILENAME               = "userInfo_fileName";

    public static final String ACCOUNT_INFO_KEY               = "accountInfo_key";

    /********** 登陆信息相关**********/
    public static final String host       = "host";

    /**
     * These lower-case fields are named exactly like their values, so each field name doubles as
     * its stored key.
     */
    public static final String areaId       = "areaId";

    public static final String config       = "config";

    public static final String port       = "port";

    public static final String countryCode       = "countryCode";

    public static final String phone       = "phone";

    public static final String password       = "password";

    public static final String token       = "token";

    public static final String version       = "version";

    public static final String CLIENT_CONFIGS_TAG               = "client_configs_tag";

    /** 缓存上一个登录用户的账户 **/
    public static final String LOGIN_NAME               = "login_name";

    //权限列表 tag
    public static final String PERMISSION_LIST               = "permission_list";

    public static final String SecuritySwitch = "securitySwitch_switch";
    /**
     * The stored key is isfromsetting, which does not echo the field name.
     */
    public static final String SecurityCnterSetting= "isfromsetting";
    public static final String SET_UP_CLOSE_FROM = "set_up_close_from";
    /**
     * These three keys extend the SET_UP_CLOSE_FROM key text, but each is a separate entry, not a
     * sub-field of it.
     */
    public static final String SET_UP_CLOSE_FROM_SETTING = "set_up_close_from_setting";
    public static final String SET_UP_CLOSE_FROM_SCAN = "set_up_close_from_scan";
    public static final String SET_UP_CLOSE_FROM_SCAN_SETTING = "set_up_close_from_scan_setting";
    public static final String FingerprintSwitch = "fingerprint_switch";
    public static final String GestureSwitch = "gesture_switch";
    public static final String GesturePassword = "gesture_password";
    /** 四方通知消息授权 tag **/
    public static final String PERMISSION_NOTIFICATION = "permission_notification";
    public static final String GUIDE_TIPS_HOME_LEFT_DRAWER =
            "guide_tips_home_left_drawer";
    public static final String CLOSE_LEFT_DRAWER_IS_FROM_GUIDE =
            "close_left_drawer_is_from_guide";
    /** about out of service */
    public static final String ABOUT_OUT_OF_SERVICE_FROM_GUIDE =
            "about_out_of_service_from_guide";

    /** 上传照片时区分哪一个类型（用于更改头像和用户更改工程地址） */
    public static final String REFRESH_PIC_CAT =
            "refresh_pic_cat";

    /**  手机厂商 */
    public static final String    Manufacturer = "manufacturer";

    public static final String   DEVICE_OFFLINE_IMETIS = "device_offline_imetis";
    public static final String   HOME_TIPS_CLICK_TO_SKIP_LIVE = "home_tips_click_to_skip_live";
    public static final String   HOME_TIPS_CLICK_TO_SKIP_HISTORY = "home_tips_click_to_skip_history";
    public static final String   HOME_CAMERA_INIT_PERMISSION     = "home_camera_init_permission";
    public static final String   VOICE_INIT_PERMISSION = "voice_init_permission";
    /**
     * This key starts with a capital W, unlike the keys around it, and key lookups match case
     * exactly.
     */
    public static final String   WIFI_LIST_INIT_PERMISSION = "Wifi_list_init_permission";

    public static final String   SWITCH_SHAKE_CAPTURE = "switch_shake_capture";

    //imetis
    public static final String   IMETIS_TEST_RECORD = "imetis_test_record";

    //老版本的计划的提示状态
    public static final String   OLD_V1_PLAN_MSG_TIPS = "old_v1_plan_msg_tips";

    /**
     * NEW_V2_PLAN_MSG_TIPS, _TAG and _DIALOG are three separate keys that share one prefix. They
     * sit next to OLD_V1_PLAN_MSG_TIPS above.
     */
    public static final String   NEW_V2_PLAN_MSG_TIPS = "new_v2_plan_msg_tips";

    public static final String   NEW_V2_PLAN_MSG_TAG = "new_v2_plan_msg_tag";

    public static final String   NEW_V2_PLAN_MSG_DIALOG = "new_v2_plan_msg_dialog";

    /* 四方消息推送 */
    public static final String GOOGLE_GSM_NOTIFICATION                               = "google_gsm_notification";
    /** 四方消息推送（我的页面获取服务器是否支持四方推送显示红点） */
    public static final String GOOGLE_GSM_NOTIFICATION_MINE_SHOW_RED_ICON            = "google_gsm_notification_show_red_icon";

    //判断是否需要后台刷新地理围栏
    public static final String GEOFENCE_CHECK_FLAG      = "geofence_check_flag";

    /** 推送Token */
    public static final String PUSH_TOKEN = "fcm_token";

    /**
     * Kept apart from PUSH_TOKEN, whose key is fcm_token, so storing one token never overwrites
     * the other.
     */
    public static final String HMS_TOKEN = "hms_token";

}
