/*
 * Collects the app's network endpoint strings: base hosts in the nested BaseURL interface,
 * relative endpoint paths that begin with "/", and a few complete URLs on outside hosts. The
 * BaseURL hosts carry no trailing slash, so concatenating a host and a relative path puts exactly
 * one slash at the join. Some paths are built during class initialization from the non-final
 * SERVER_VERSION_* fields. For example, ANNOUNCEMENT_PATH comes out as
 * /Aijia/AnnouncementAPI/V3.1, and CHECK_VERSION_URL extends it with /APP/CheckAppVersion. The
 * complete URLs, such as the maps and device-upgrade ones, already contain their own host.
 */
package com.peldevo.foundation;

public class NetConstant {
    /**
     * These version segments are not final, so they can be reassigned at run time.
     * ANNOUNCEMENT_PATH, DEV_HOST_POSTFIX, PRO_HOST_POSTFIX and OAUTH_PROVIDER_SCHEME copy them
     * once during class initialization, so a later assignment reaches only code that reads these
     * fields directly.
     */
    public static String SERVER_VERSION_NEW = "/V3.2";
    /**
     * Same value as SERVER_VERSION_NEW, so DEV_HOST_POSTFIX and PRO_HOST_POSTFIX both come out as
     * /Aijia/BusinessAPI/V3.2.
     */
    public static String SERVER_VERSION_DEV = "/V3.2";
    /**
     * Feeds ANNOUNCEMENT_PATH, which stays at /V3.1 while the business API segment is /V3.2.
     */
    public static String SERVER_VERSION_ANNOUNCEMENT = "/V3.1";

    /**
     * Holds the same /V3.1 value as SERVER_VERSION_ANNOUNCEMENT.
     */
    public static String SERVER_VERSION_QA = "/V3.1";

    //-------------------- host & Uri
    /** BaseUrl */
    public interface BaseURL {

        /**
         * Fields of an interface are implicitly public static final, so these hosts are fixed
         * constants, unlike the version strings above. The CHANGE_ pair hold hosts that differ
         * from the shared service and identity values below.
         */
        String CHANGE_HSAPI_HOST = "https://service-alt.example";
        String CHANGE_WEBACCOUNT_HOST = "https://identity-alt.example";
        String ANNOUNCEMENT = "https://service.example";

        /**
         * OAUTH, BUSINESS and STATICRESOURCES repeat the ANNOUNCEMENT host exactly, so all four
         * names currently give the same base URL.
         */
        String OAUTH = "https://service.example";
        String BUSINESS = "https://service.example";
        String STATICRESOURCES = "https://service.example";

        /**
         * USERIDENTITY, IOF_LOGIN and IOF share one host, which is separate from the service host
         * above.
         */
        String USERIDENTITY= "https://identity.example";
        String IOF_LOGIN= "https://identity.example";
        String IOF = "https://identity.example";

        /**
         * The OBLATIX pair sit on a domain of their own, with one host for the API and another for
         * the web side.
         */
        String OBLATIX_API= "https://iusopen.ezvizlife.com";
        String OBLATIX_WEB= "https://iusopenauth.ezvizlife.com";

    }

    /** 登录态：欧日（IOF） */
    public static final String GET_PERMISSION_URL = "/APP/GetOEMAccount";
    /** 未登录：欧日（IOF） */
    public static final String GET_PERMISSION         = "/NoLogin/GetPermissionList";

    //版本更新
    public static final String ANNOUNCEMENT_PATH               = "/Aijia/AnnouncementAPI" + SERVER_VERSION_ANNOUNCEMENT;
    /**
     * Built from ANNOUNCEMENT_PATH at class initialization, giving
     * /Aijia/AnnouncementAPI/V3.1/APP/CheckAppVersion. ANNOUNCEMENT below is composed the same
     * way.
     */
    public static final String CHECK_VERSION_URL               = ANNOUNCEMENT_PATH + "/APP/CheckAppVersion";
    /** 版本更新和公告 */
    public static final String ANNOUNCEMENT         = ANNOUNCEMENT_PATH + "/APP/Announcement";
    /** 获取语言列表(IOF) */
    public static final String GET_NOLOGIN_CLIENTCONFIGS         = "/NoLogin/GetClientConfigs";



    //-------------------- URI
    public static final String DEV_HOST_POSTFIX = "/Aijia/BusinessAPI" + SERVER_VERSION_DEV;
    /**
     * Equal to DEV_HOST_POSTFIX while both version fields hold /V3.2. Within this class, only
     * OAUTH_PROVIDER_SCHEME reuses it, by copying it.
     */
    public static final String PRO_HOST_POSTFIX = "/Aijia/BusinessAPI" + SERVER_VERSION_NEW;

    /**
     * 静态资源 - 用于获取我的地址Standard地址 V3.1
     */
    public static final String STATICRESOURCES_POSTFIX         = "/Aijia.StaticResources.V3.1";
    //未登录：验证码与密码
    public static final String SEND_PIN_URL                    = "/NoLogin/SendAppPin";
    public static final String VALIDATION_PIN_URL              = "/NoLogin/ValidationPwdCode";
    public static final String SET_PASSWORD_URL                = "/NoLogin/SetAppLoginPassword";
    //用户信息
    public static final String GET_USERS_URL                   = "/APP/GetAppLoginInfoList";
    public static final String UPDATE_USERINFO_URL             = "/APP/UpdateAppLogin";
    public static final String UPDATE_APPLOGINNAME_URL         = "/APP/UpdateAppLoginName";
    /**
     * This is not the same endpoint as GET_MPFILE, which is /Nologin/GetUserFiles: plural, and
     * outside /APP/.
     */
    public static final String GET_USERFILE                    = "/APP/GetUserFile";
    public static final String SUBMITCMSACCOUNTINFO_URL        = "/APP/SubmitCMSAccountInfo";
    /** 获取家庭成员 */
    public static final String GET_GROUP_LIST         = "/APP/GetGroupList";
    //设备
    public static final String GET_DEVICES_URL                 = "/APP/GetDevices";
    public static final String GET_ORDER_DEVICE_URL            = "/APP/GetOrderDevices";
    public static final String UPDATE_DEVICEINFO_URL           = "/APP/UpdateAppDeviceInfo";
    /**
     * INIT_DEVICE_URL (/APP/InitDevice), INIT_DEVICES_URL (/APP/InitIPCDevice) and RESET_WIFI_URL
     * (/APP/InitializationDevice) are three different paths despite their similar names.
     */
    public static final String INIT_DEVICE_URL                 = "/APP/InitDevice";
    public static final String DELETE_DEVICE_URL               = "/APP/DeleteDevice";
    public static final String DEVICES_DEVICESORT_URL          = "/APP/DeviceSort";
    public static final String GET_VERIFYDEVICEINFO_URL        = "/APP/VerifyDeviceInfo";
    /** 添加摄像头 */
    public static final String ADD_DEVICE_URL               = "/APP/AttachDevice2Account";
    /** 获取用户邀请人信息 */
    public static final String GET_INVITEF_RIENDSLIST               = "/APP/GetInviteFriendsList";
    /** 搜索邀请人 */
    public static final String GET_INVITE_SEARCH_RRIENDSLIST               = "/APP/GetUserByLoginName";
    /** 同意邀请 */
    public static final String AGREE_INVITE               = "/APP/AgreeInvite";
    /** 邀请他人 */
    public static final String INVITE_FRIENDS               = "/APP/InviteFriends";
    //运动报警
    public static final String SET_DEVICEALARM_URL             = "/APP/SetDeviceSiren";
    /**
     * The start and stop alarm paths are not symmetric: StartAlarm versus StopAlarming. Neither
     * can be derived from the other by swapping a word.
     */
    public static final String START_ALARM_URL                 = "/APP/StartAlarm";
    public static final String STOP_AlARM_URL                  = "/APP/StopAlarming";
    //防区相关
    public static final String SET_DEFENSEMODEL_URL            = "/APP/SwitchArmMode";
    public static final String GET_DEFENSEAREALIST_INFO_URL    = "/APP/GetDefenseAreaListInfo";
    /**
     * Despite the DETAILS in its name, the path is /APP/GetAlarmingTimeLine.
     */
    public static final String GET_EVENTHISTORY_DETAILS_URL    = "/APP/GetAlarmingTimeLine";
    //pir和wifi
    /** wifi信号强度 */
    public static final String GET_DEVICEWIFI_URL              = "/APP/GetDeviceWifiInfo";
    /** 获取设备pir状态 */
    public static final String GET_PIR_URL                     = "/APP/GetDevicePIR";
    /**  设置设备pir*/
    public static final String SET_PIR_URL                     = "/APP/SetDevicePIR";
    /**
     * GET_MIRCSTATUS_URL and SET_VIDEOSOUND_URL form a get/set pair on the same resource:
     * /APP/GetMircStatus and /APP/SetMircStatus.
     */
    public static final String GET_MIRCSTATUS_URL              = "/APP/GetMircStatus";
    public static final String SET_VIDEOSOUND_URL              = "/APP/SetMircStatus";
    /**
     * The path updates the defense-area time zone rather than what the field name reads.
     * SYNC_TIME_ZONE_URL below is the device-level path /APP/SyncDeviceTimeZone.
     */
    public static final String UPDATE_ACCOUNT_CONFIGURE_URL    = "/APP/UpdateDefenseAreaTimeZone";
    public static final String SYNC_TIME_ZONE_URL              = "/APP/SyncDeviceTimeZone";

    /** 退出家庭组 */
    public static final String QUIT_FAMILYGROUP               = "/APP/ExitFamilyGroup";
    /**
     * One of three separate firmware-related paths under /APP/, alongside GET_DEVICE_FIRMWARE_URL
     * and CHECK_FIRMWARE_UPDATE_URL.
     */
    public static final String UPDATE_DEVICEVERSION_URL        = "/APP/UpdateDeviceVersion";
    /** 硬件固件更新，检测版本 */
    public static final String GET_DEVICE_FIRMWARE_URL         = "/APP/GetDeviceNewestVersionInfo";
    /** 获取设备状态（充电状态，电量） */
    public static final String DEVICES_GET_DEVICESTATUS_URL    = "/APP/GetDeviceStatus";
    public static final String CONFIRM_ALARM                   = "/APP/ConfirmAlarm";
    /** 获取报警模式 */
    public static final String GET_ALARM_MODE                  = "/APP/GetDeviceSoundAlarmMode";
    /** 设置报警模式 */
    public static final String SET_ALARM_MODE                  = "/APP/SetDeviceSoundAlarmMode";
    public static final String ACTIVE_ALARM             = "/APP/ActiveAlarm";
    public static final String UPDATE_CAMERA_AREA              = "/APP/UpdateCameraArea";
    /** 获取地址列表 */
    public static final String GET_CAMERA_AREA                 = "/APP/GetCameraArea";
    /**
     * Notification history has four lookups: by message id here, unfiltered, by a single device
     * id, and by several device ids.
     */
    public static final String APP_GET_NOTIFICATION_HISTORY_DETAIL_BY_MSGID = "/APP/GetNotificationHistoryById";
    //获取消息。
    public static final String APP_GET_NOTIFICATION_HISTORY    = "/APP/GetNotificationHistory";
    //获取消息根据devicdid
    public static final String APP_GET_NOTIFICATION_HISTORY_BY_DEVICEID = "/APP/GetNotificationHistoryByDeviceId";
    /**
     * Differs from the single-device path above only by the trailing s in DeviceIds, so the two
     * are easy to swap by mistake.
     */
    public static final String APP_GET_NOTIFICATION_HISTORY_BY_DEVICEIDS = "/APP/GetNotificationHistoryByDeviceIds";
    public static final String GET_TWITTER_MESSAGE  = "/APP/GetTwitterMessageListByAccountId";
    /** 获取/重置设备消息数 */
    public static final String GET_MESSAGE_COUNT_BY_DEVICEID   = "/APP/GetMessageCountByDeviceId";
    public static final String RESET_MESSAGE_COUNT_BY_DEVICEID = "/APP/ResetMessageCountByDeviceId";

    /** 查询转码完成接口 */
    public static final String APP_GET_NOTIFICATION_HISTORY_VIDEO_TRANSCODING = "/APP/GetNotificationVideoTranscoding";
    public static final String APP_DEL_ITEM_HISTORY            = "/APP/DelNotification";
    /** 旁路 */
    public static final String APP_SET_BYPASS                    = "/APP/BypassDevice";
    //------------------Sub User---------
    public static final String ADD_CHILDACCOUNT_URL            = "/APP/CreateAppLogin";
    public static final String SUBUSER_FEEDBACK                = "/APP/SubUserFeedback";
    public static final String GET_CHANGE_STATUS_URL           = "/APP/GetDeviceChargeStatus";
    public static final String SET_STORAGE_MODE                = "/APP/SetStorageMode";
    /**
     * Read side of the lead-score config. SET_RECEIPT_LEAD_SCORE_CONFIG further down posts to
     * /APP/ReceiptLeadScore, not to a Set-prefixed path.
     */
    public static final String GET_LEAD_SCORE_CONFIG           = "/APP/GetLeadScoreConfig";
    /** 升级log文件上传 */
    public static final String SET_LOG_UPDATE_STATUS           = "/APP/SetAutoUploadLogConfiguration";
    /**
     * Read half of the auto-upload log configuration pair; the write half, SET_LOG_UPDATE_STATUS,
     * sits just above it.
     */
    public static final String GET_LOG_UPDATE_STATUS           = "/APP/GetAutoUploadLogConfiguration";
    public static final String GET_IN_APP_REMIND           = "/APP/GetInAppRemind";
    /** 绑定设备 */
    public static final String BIND_WIFI_URL                   = "/APP/BindDevice";
    public static final String INIT_DEVICES_URL                 = "/APP/InitIPCDevice";
    /** 检测固件更新版本 */
    public static final String CHECK_FIRMWARE_UPDATE_URL       = "/APP/CheckFirmWareUpdate";
    /** 检测固件更新版本log */
    public static final String FIRMWARE_UPDATE_LOG_URL         = "/APP/FirmWareUpdateLog";
    public static final String RESET_WIFI_URL                  = "/APP/InitializationDevice";
    /** 加/减防区地址 */
    public static final String SAVE_MY_ADDRESS_URL             = "/APP/EditAreaAddress";
    /** 删除子账号 */
    public static final String DEL_DEFENSE_AREA_SUBACCOUNT     = "/APP/KickOutAreaByAdmin";
    public static final String GET_PICTURE_TOKEN               = "/APP/GetPictureToken";
    /** 获取地理编码 */
    public static final String GOOGLE_GEO_HOST                 = "https://maps.googleapis.com/maps/api/geocode/json";
    /** GOOGLE自动补全地址 */
    public static final String GOOGLE_AUTO_LIST_HOST           = "https://maps.googleapis.com/maps/api/place/queryautocomplete/json";
    /** 获取推送计划列表 */
    public static final String GET_PUSH_PLAN                   = "/App/GetPushPlan";
    /** 删除推送计划 */
    public static final String DELETE_PUSH_PLAN                = "/App/DelPushPlan";
    /** 设置推送计划 */
    public static final String SET_PUSH_PLAN                   = "/App/SetPushPlan";
    /** 获取IPC告警推送信息 */
    public static final String GET_IPC_PUSH_URL                = "/APP/GetIPCPushConfig";
    /** 保存IPC告警推送信息 */
    public static final String OPERATION_IPC_PUSH_URL          = "/APP/SetIPCPushConfig";
    /** 问题反馈分类列表 */
    public static final String GET_PROBLEM_FEEDBACK_CATEGORYLIST = "/APP/GetProblemFeedbackCategoryList";
    /** 获取帮助中心视频列表 */
    public static final String GET_VIDEO_URL                   = "/APP/GetTutorialVideo";
		/** 获取登录初始化信息 */
    public static final String GET_APP_LOGIN_INIT_INFO         = "/APP/GetAppLoginInitInfo";
    /** 获取首页初始化信息 */
    public static final String GET_APP_HOMEPAGE_INFO           = "/APP/GetAppHomePageInfo";
    /** 获取登录版本更新信息  (IOF) */
    public static final String GET_APP_VERSION_URL             = "/APP/GetAppVersionInfo";
    /** 修改密码  (IOF) */
    public static final String UPDATE_PASSWORD                 = "/APP/UpdateAccountPwd";
    /** 获取地址信息 */
    public static final String GET_PERSON_ADDRESS                 = "/APP/GetAccountAddress";
    /** 上报Log */
    public static final String GET_HELP                       = "/APP/UploadLogInfo";
    /** 获取天气信息 */
    public static final String GET_PERSON_WEATHER                 = "/APP/GetWeather";
    /** 发送邮件 */
    public static final String SEND_EMAIL_TO = "/Pwd/SendResetPwdMail";
    /** 邮件跳转验证码 */
    public static final String VERIFICATION_CODE = "/Pwd/VerifyEmailCode";
    /** 获取登录用户的mp文件 */
    public static final String GET_MPFILE = "/Nologin/GetUserFiles";
    /** 邮件修改密码 */
    public static final String MODIFY_PWD = "/Pwd/ResetPwdByLoginName";
    /**
     * Despite the BANNER in its name, the path is /APP/GetQuickGuideList.
     */
    public static final String GET_BANNER_CONFIGRATIONS = "/APP/GetQuickGuideList";
    /** 获取设备配置列表 (IOF)*/
    public static final String GET_DEVICE_CONFIGRATIONS = "/APP/GetDeviceConfigrations";
    public static final String SET_ATHOME_STATUS = "/APP/SetAtHomeStatus";
    /** IHorn操作接口 （IOF） */
    public static final String SET_GATE_INNET = "/APP/IHornDeviceResetZigbee";
    /**
     * The path is /APP/SetPushNotificationEnable, a set call, even though the field name starts
     * with GET.
     */
    public static final String GET_NOTIFY_PERMISSION_TO_CRM = "/APP/SetPushNotificationEnable";
    /**
     * Has no /UserIdentity_v1 segment. GET_OAUTH_CODE below is this same path placed behind that
     * segment.
     */
    public static final String GET_TRUST_CODE_PATH = "/Login/GetTrustCode";
    public static final String SET_RECEIPT_LEAD_SCORE_CONFIG = "/APP/ReceiptLeadScore";//（IOF）
    /**
     * These two are web page paths rather than /APP/ API paths: /QuickSignup and /oAuthProvider.
     */
    public static final String WEB_REGISTER_URL = "/QuickSignup"; //（IOF）
    public static final String WEB_LOGIN_URL = "/oAuthProvider";//（IOF）
    /**
     * Equals /UserIdentity_v1 followed by CONNECT's path, so if the token path changes, both
     * constants need the same edit.
     */
    public static final String OAUTH_URL = "/UserIdentity_v1/connect/token";//（IOF）
    public static final String CONNECT = "/connect/token";//（IOF）
    /**
     * Copies PRO_HOST_POSTFIX at class initialization, so it reads /Aijia/BusinessAPI/V3.2. That
     * is an API path prefix, not a URI scheme such as https.
     */
    public static final String OAUTH_PROVIDER_SCHEME = PRO_HOST_POSTFIX;//（IOF）US
    public static final String SET_DEFENSE_GEOFENCE = "/APP/SetDefenseAreaGeofence";
    public static final String SET_DEFENSE_TAG = "/APP/ModifyDefenseAreaTag";
    public static final String UPDATE_DEVICE_TAG = "/APP/UpdateDeviceTag";
    public static final String LOGOUT_URL        = "/APP/LogOut";
    public static final String GET_OAUTH_CODE    = "/UserIdentity_v1/Login/GetTrustCode";
    /**
     * Read and write of defense-area addresses. The write path is /APP/SetDefenseAreaAddress,
     * which differs from SAVE_MY_ADDRESS_URL's /APP/EditAreaAddress.
     */
    public static final String GET_ENINE_DEFENSEAREA_ADDRESS_LIST    = "/APP/GetDefenseAreaAddressList";
    public static final String UPDATE_ENINE_DEFENSEAREA_ADDRESS    = "/APP/SetDefenseAreaAddress";

    /**
     * Get/set pair for online/offline push settings, separate from the GET/SET/DELETE_PUSH_PLAN
     * paths under /App/.
     */
    public static final String GET_ON_OFF_LINE_PUSH_PLAN = "/APP/GetOnOffLinePushSettings";
    public static final String SET_ON_OFF_LINE_PUSH_PLAN = "/APP/SetOnOffLinePushSettings";

    //社区
    public static final String SET_COMMUNITY_TYPE    = "/APP/SetCommunityType";

    /**
     * A relative path on the app backend. MIRROR_OVERTURN below is instead a full URL on an
     * outside host.
     */
    public static final String MIRROR_FILP = "/APP/MirrorFlip";

    /**
     * 跳转萤石云加厂商接口地址
     */
    public static final String DEVICE_UPGRADE             = "https://open.ys7.com/api/lapp/device/upgrade";
    /**
     * These are full URLs and are used without a BaseURL host. DEVICE_UPGRADE_STATUS is
     * DEVICE_UPGRADE with /status appended.
     */
    public static final String DEVICE_UPGRADE_STATUS      = "https://open.ys7.com/api/lapp/device/upgrade/status";
    public static final String DEVICE_VERSION             = "https://open.ys7.com/api/lapp/device/version/info";
    //灯光
    public static final String LIGHT_STATUS =  "https://open.ys7.com/api/lapp/device/light/switch/status";
    /**
     * Shares the .../light/switch prefix with LIGHT_STATUS, ending in /set instead of /status.
     */
    public static final String LIGHT_SETTING             = "https://open.ys7.com/api/lapp/device/light/switch/set";
    //镜像翻转
    public static final String MIRROR_OVERTURN             = "https://open.ys7.com/api/lapp/device/ptz/mirror";

}
