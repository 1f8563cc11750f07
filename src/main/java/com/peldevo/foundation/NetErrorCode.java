package com.peldevo.foundation;

/**
 * These are server result codes held as compile-time int constants, so their values are inlined
 * into every class that uses them and changing one means rebuilding those classes. The values are
 * not sorted, so search by number before adding one.
 */
public class NetErrorCode {

    /* These are the  error code*/
    public static final int ADDRESS_VERIFICATION_FAILED = 74301;//地址不合法

    public static final int BIND_OTHER_AREA_FAILED = 74305;//绑定其他地址

    public static final int GET_TIMEZONE_ADDRESS_FAILED = 74304;//获取时区地址失败

    public static final int CODE_899ACCOUNT_CANNOT_LOGIN = 74133;//第三方账户不能被登录
    public static final int CODE_ACCOUNT_BE_LOCKED = 74134;//账户被锁
    public static final int CODE_ACCOUNT_NEED_BE_TRUST_LOGIN = 74135;//账户需要登录验证
    public static final int CODE_ACCOUNT_TRUST_CODE_ERROR = 74136;//邮箱验证码错误
    public static final int CODE_ACCOUNT_TRUST_CODE_INVALID = 74140;//邮箱验证码过期
    /**
     * 74013 to 74019 form the oauth group.
     */
    public static final int CODE_ACCOUNT_HAS_NO_DEVICES  = 74013;//Oauth 账号没有设备
    public static final int CODE_GET_REDIS_FAILED        = 74014;//获取redis 失败
    public static final int CODE_SAME_ACCOUNT_LOGIN      = 74015;//oauth 同一账号登录
    public static final int CODE_OAUTH_AUTHENTICATION_FAILURE = 74016;//oauth 账号不合法

    public static final int CODE_OAUTH_PARAMETER_FAILED = 74017;//oauth 参数错误

    public static final int CODE_OAUTH_USER_PASSWORD_ERROR = 74018; //账号密码不匹配

    public static final int CODE_OAUTH_ACCOUNT_USER_ERROR = 74019;


    public static final int CODE_PICTURE_FORMAT_FAILED = 74004;//文件格式验证失败

    public static final int CODE_IMAGE_SIZE_LIMIT      = 74005;//图片大小限制


    public static final int CODE_IMAGE_UPDATE_FAILED        = 74006;//图片更新失败
    public static final int CODE_DATA_EXCEPTION             = 74007;
    public static final int CODE_REDIS_EXCEPTION            = 74008;

    public static final int CODE_EMAIL_FAILED                = 74009;
    public static final int CODE_SEND_DATA_MESSAGE_FAILED    = 74010;

    public static final int CODE_EMAIL_VERIFICATION_FAILED   = 74011;
    public static final int CODE_INVITE_YOURSELF          = 74012;//不能邀请自己

    public static final int HISTORY_RECORDS_NO_EXIST = 73997;//历史记录不存在

    public static final int SUB_ACCOUNT_NO_ACCESS_CODE = 74122;//子账户没有权限

    public static final int DEVICE_LOCALNAME_CANNOT_THE_SAME = 74124;//设备本地名称相同

    public static final int CODE_INVITED_REJECTED = 74126;

    public static final int CODE_REQUEST_ERROR = 74002;//请求错误
    /**
     * Both 74999 and the OEM code 73999 mean a system exception. Checking only one misses the
     * other environment.
     */
    public static final int CODE_SYSTEM_EXCEPTION = 74999;//系统异常
    public static final int CODE_SYSTEM_EXCEPTION_OEM = 73999;//系统异常 OEM环境

    /** The user already added rare order devices */
    public static final int CODE_USER_ALREADY_ADDED_AREA = 73225;

    /** The user already added the current rare order device */
    public static final int CODE_CURRENT_DEVICE_BIND = 73401;
    //Invalid parameter 无效参数请重新输入
    public static final int CODE_INVALID_PARAMETER = 74998;//参数错误
    //Already invalid 重置密码已过期请重新申请
    public static final int CODE_ALREADY_INVALID    = 74205;//密码重置链接已过期

    /**
     * The order here is reversed: 74138 is the count limit and 74137 the frequency limit.
     */
    public static final int CODE_SEND_OVER_LIMIT_COUNT    = 74138;//验证码发送次数过多
    public static final int CODE_TRUST_SEND_TOO_FRENQUENT = 74137;//验证码发送太频繁

    /**
     * 73402 to 73406 are device operation failures, next to 73401 for a device already bound.
     */
    public static final int CODE_ADD_FAILED = 73402;//Add failed try again 添加失败重试
    public static final int CODE_UPDATESTATUS_FAILED = 73403;//update status failed 更新状态失败
    public static final int CODE_DELETE_DEVICE_FAILED = 73404;//delete the device failed  删除设备失败
    public static final int CODE_CHANGE_NAME_FAILED   = 73405;//change name failed try again 更换名字失败，再次尝试
    public static final int CODE_AUTO_UPLOAD_FAILED   = 73406;

    /**
     * 74997 is also CODE_FEEDBACK_OVER_LIMIT. A received 74997 matches both names, and a switch
     * cannot list both as case labels.
     */
    public static final int CODE_No_Data = 74997;//No data  没有数据
    public static final int CODE_DEVICES_OFFLINE = 74103;//Devices offline 设备断开连接
    public static final int CODE_DEFAULT_AREA_ID_CHANGED = 74111;//地址id改变
    public static final int CODE_NO_PERMISSION_ACCESS_DEFENSE = 74101;//No access to the security 没有接入防区


    //Get the use of information failed 获取使用信息失败
    public static final int CODE_GET_USE_INFORMATION = 74102;
    //Modify the password failure 密码重置失败，请再次尝试
    public static final int CODE_MODIFY_PSW_FAILURE = 74109;
    //该用户不能被邀请
    public static final int CODE_MATER_CANNOT_BE_INVITED = 74110;
    //Original password not match 输入的旧密码不匹配密码更改失败
    public static final int CODE_ORIGINAL_PSW_NOT_MATCH = 74113;

    //FEED BACK OVER LIMIT
    public static final int CODE_FEEDBACK_OVER_LIMIT = 74997;
    //FEED BACK EMPTY ACCOUNT
    public static final int CODE_FEEDBACK_EMPTY_ACCOUNT = 74996;

    public static final int CODE_SUBUSER_CANNOT_INVITE_OTHER = 74226;
    public static final int CODE_SAVE_VERIDYCODE_FAILED = 74139;

}
