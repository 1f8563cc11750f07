/*
 * Holds named string and number constants that other code compares against or passes around; there
 * are no methods and no state beyond these fields. Most are compile-time constants, but several
 * String fields lack final and can be reassigned at runtime, after which every reader sees the new
 * value. Some values repeat under different names, so a comparison on the value alone cannot tell
 * those names apart.
 */
package com.peldevo.foundation;

/**
 * @描述: 基础常量
 */
public class BaseConstant {
    public static final String APP_UPDATE_DIALOG_SHOW = "app_update_dialog_show";//弹提示更新dialog
    public static final String APP_ANNOUNCEMENT_DIALOG_SHOW = "app_announcement_dialog_show";//显示公告dialog

    public static final String CURRENT_AREA_ID = "current_area_id";
    public static final String CURRENT_MARKET = "current_market";
    public static final String SELF_AREA_ID = "self_area_id";

    public static final String ResetPicBitmap = "ResetPicBitmap";
    public static final String scanQRpng = "scanQRpng";
    public static final String UserIdentity = "UserIdentity";
    public final static String VIDEO_SOURCE_WAIT = "video_source_wait";
    public final static String VIDEO_SOURCE_SUCCESS = "video_source_success";
    public final static String PLAYER_NORMAL = "player_normal";
    public final static String PLAYER_TALK = "player_talk";

    /**
     * These four values share the X-App- form. Changing a value changes what any comparison
     * against stored or received text matches, while renaming the constant does not.
     */
    public final static String BUILD_APP_ID = "X-App-Build";
    public final static String BUILD_APP_DEVICE_ID = "X-App-Device-Id";
    public final static String BUILD_APP_PLATFORM = "X-App-Platform";
    public final static String BUILD_NEW_LANGUAGE = "X-App-Language";

    //普通用户模式
    public static final String USER_MODEL_NORMAL = "normal";
    /**
     * "beta" is also the value of Type.TYPE_BETA, so the two cannot be told apart by text.
     */
    public static final String USER_MODEL_BETA = "beta";
    public static final String PUSH_INCLUDE_PIC = "push_include_pic";
    // 测试服环境
    public static final String SERVER_TEST = "test";
    // 开发服环境
    public static final String SERVER_DEV = "dev";
    // 正式服环境
    public static final String SERVER_NORAML = "normal";
    /**
     * SERVER_NORAML above shares "normal" with USER_MODEL_NORMAL, and SERVER_DEV shares "dev" with
     * Type.TYPE_DEV, so an equals check on one also matches the other.
     */
    public static final String ServerEnv = "ServerEnv";
    public static final String ACCESS_CLOUD = "Cloud";


    /**
     * These three fields and the two grant-type fields further down are not final. Any code can
     * overwrite them, and every later reader gets the new value, because they are not inlined as
     * compile-time constants.
     */
    public static String OAUTH_CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
    public static String OAUTH_CLIENT_SECRET = "YOUR_OAUTH_CLIENT_SECRET";
    public static String OAUTH_CLIENT_SCOPES = "ahc_business_api";
    public final static String NEWS_FOCUS_SCOPE = "news_focus_scope"; // 报警关注范围
    public final static String NEWS_TIMES_SCOPE = "news_times_scope"; // 报警时间范围

    public final static String MAP_NEWS_FOCUS_SCOPE = "map_news_focus_scope"; // 地图变焦时，关注范围
    public final static String MAP_NEWS_TIMES_SCOPE = "map_news_times_scope"; // 地图变焦时，时间范围

    public final static String FROM_ITEM = "from_item"; // 点击哪一项
    public final static String NEWS_ZIP_CODE = "news_zip_code";

    public final static String NOT_GALRIVIO_USER = "notGalriVioUser";
    public static String OAUTH_CLIENT_GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
    public static String OAUTH_CLIENT_GRANT_TYPE_USER_LOGIN_IN = "user_login_in";
    public static final String FEE_OUT_OF_SERVICE = "fee_out_of_service";
    public static final String SUBSCRIBE_OUT_OF_SERVICE = "subscribe_out_of_service";
    /**
     * Computed in int arithmetic before widening to long: 1000*60*60*24 = 86,400,000, below
     * Integer.MAX_VALUE (2,147,483,647), so it does not overflow. Adding a factor of 30 would give
     * 2,592,000,000 and overflow unless one operand were long.
     */
    public static final long ONE_DAY_TIME_IN_MILLS = 1000 * 60 * 60 * 24;
    // 2000年1月1日的时间戳
    public static final long TIME_IN_2000_YEAR = 946656000000L;

    public final static String CHECK_TF_TIMES = "Check_TF_TIMES";

    public final static String AnnounceAndCheckVersion = "announceAndCheckVersion";

    /**
     * These three codes are distinct static final ints, so they are compile-time constants that
     * can serve as switch case labels.
     */
    public final static int DEVICE_ARREARS = 1;
    public final static int DEVICE_SUBSCRIBE_OUT = 0;

    public final static int DEVICE_FEE = 2;

    public final static String SWITCH_VIDEO_ACCESS_MODE = "switch_video_access_mode";

    public static final String ACCESS_AUTO = "Auto";

    public static final String ACCESS_TF = "TF";
    public static final String IS_FIRST_LOADING = "isFirstLoading";
    public static final String TAG_HOME = "tag_home";
    public static final String TAG_DEVICE = "tag_device";
    public static final String TAG_EVENT = "tag_event";
    public static final String TAG_MINE = "tag_mine";

    public static final String CHANGE_DATA_ACCORDING_CURRENT_AREA_ID = "change_data_according_current_area_id";

    public static final String DefaultPicBitmap = "DefaultPicBitmap";
    public static final String HDPicBitmap = "HDPicBitmap";


    /**
     * Each SWITCH_ value is its constant name in lower case. Keep every value unique, since two
     * keys with the same text would be indistinguishable wherever they are compared.
     */
    public static final String SWITCH_CHANGE_HOST = "switch_change_host";
    public static final String SWITCH_FILTER_TF = "switch_filter_tf";
    public static final String SWITCH_PUSH_HUAWEI = "switch_push_huawei";
    public static final String SWITCH_PUSH_HMS_CHECKED = "switch_push_hms_checked";
    public static final String SWITCH_PUSH_FCM = "switch_push_fcm";
    public static final String SWITCH_DEVICE_STATUS = "switch_device_status";
    public static final String SWITCH_LOG_PANEL = "switch_log_panel";
    public static final String SWITCH_DEL_DEVICE = "switch_del_device";
    public static final String SWITCH_HUBSPORT = "switch_hubsport";
    public static final String SWITCH_HISTORY_SOUNDE = "switch_history_sounde";
    public static final String SWITCH_FILTER_AI = "switch_filter_ai";
    public static final String SWITCH_CHARGE_DISPLAY = "switch_charge_display";
    public static final String SWITCH_CAPTURE_PACKAGE = "switch_capture_package";

    public static final String LANGUAGE_SIMPLIFIED_CHINESE = "language_simplified_chinese";
    public static final String LANGUAGE_TRADITIONAL_CHINESE = "language_traditional_chinese";
    public static final String LANGUAGE_ENGLISH = "language_english";
    public static final String LANGUAGE_KOREA = "language_korea";

    public static final String TIMEZONE_DEVICE = "timezone_device";
    public static final String TIMEZONE_PHONE = "timezone_phone";


    public static final String CONSUMER_HOTLINE_USA = "+1(555)010-0100";
    public static final String CONSUMER_HOTLINE_KOREA = "+1(555)010-0199";
    public static final String SEARCH_TYPE_VIDEOS = "videos";
    public static final String SEARCH_TYPE_AI_VIDEOS = "AIVideos";

    public static final String CACHE_TAG_SEARCH = "cache_tag_search";

    /**
     * Same text as MarketValue.MARKET_USCN, so either constant matches the same input.
     */
    public static final String MARKET_USCN = "USCN";
    public static final String C3W = "C3W";
    public static final String C3A = "C3A";
    /**
     * CAMERA_WAIT_INIT, CAMERA_WAIT_ADD and CAMERA_INUSE form one set and the two CONNECTIONSTATE
     * values another; within each set the values are distinct.
     */
    public static final String CAMERA_WAIT_INIT = "wait_init";
    public static final String CAMERA_WAIT_ADD = "wait_add";
    public static final String CAMERA_INUSE = "inuse";
    public static final String CAMERA_CONNECTIONSTATE_OFFLINE = "offline";
    public static final String CAMERA_CONNECTIONSTATE_ONLINE = "online";


    //市场状态
    public interface MarketValue {
        /**
         * Fields declared in an interface are implicitly public static final, so these need no
         * modifiers. The interface declares no methods and only groups constants.
         */
        String MARKET_USCN = "USCN";
        String MARKET_CACN = "CACN";
        String MARKET_CAKR = "CAKR";
        String MARKET_USKR = "USKR";
    }

    /**
     * Like MarketValue, this interface only groups two constant strings and has nothing to
     * implement.
     */
    public interface BuildType {
        String TYPE_DEBUG = "debug";
        String TYPE_RELEASE = "release";
    }

    /**
     * TYPE_DEV repeats the "dev" of SERVER_DEV and TYPE_BETA repeats the "beta" of
     * USER_MODEL_BETA. TYPE_PRO matches no other value in this class.
     */
    public interface Type {
        String TYPE_DEV = "dev";
        String TYPE_BETA = "beta";
        String TYPE_PRO = "pro";

    }

    /**
     * Four of these keys end in HostUrl, as APPHost and OblatixHost further down do, while
     * HOST_MANAGER and IDENTIFYKEY use plain lower-case values.
     */
    public static final String StaticResourcesHost = "StaticResourcesHostUrl";
    public static final String OAuthHost = "OAuthHostUrl";
    public static final String iOFLoginHost = "iOFLoginHostUrl";
    public static final String HOST_MANAGER = "host_manager";
    public static final String IDENTIFYKEY = "identifykey";
    public static final String iOFHost = "iOFHostUrl";

    /**
     * INVITED holds "partake", not "invited", so match it through the constant and not through its
     * name.
     */
    public final static String INVITE = "invite";
    public final static String INVITED = "partake";

    public final static int SQUARE_COUNT = 9;
    public static final String HISTORY_OPEN_INTERVAL = "openinterval";
    public static final String HISTORY_CLOSE_INTERVAL = "closeinterval";
    public static final String HISTORY_LEFT_CLOSED_INTERVAL = "leftclosedinterval";
    public static final String HISTORY_RIGHT_CLOSED_INTERVAL = "rightclosedinterval";

    /**
     * The CANCEL_ and EXCHANGE_ pairs share their suffixes but differ in prefix, so all four
     * values are unique.
     */
    public static final String CANCEL_APPROVED = "cancel_approved"; // 被同意
    public static final String CANCEL_CLOSED = "cancel_closed"; // 被关闭
    public static final String EXCHANGE_APPROVED = "exchange_approved"; // 被同意
    public static final String EXCHANGE_CLOSED = "exchange_closed"; // 被关闭

    public static final String APPHost = "APPHostUrl";

    public static final String OblatixHost = "OblatixHostUrl";
}
