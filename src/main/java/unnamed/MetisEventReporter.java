/*
 * Wraps the IMetis logging client: initialize chooses production or test endpoints and
 * configureClient starts the client, after which the report methods can send events. Every report
 * overload ends in reportDeviceEventDetailed, which uses the log index, or
 * reportSetupEventDetailed, which uses the statistics index. Each of these sets the user id and
 * default index, fills an IMetisBean with device, time, setup, error and info data, flattens it
 * with buildPayload and passes it to dispatchEvent. The default index is state on the shared
 * IMetis instance, so each detailed method calls selectIndex right before dispatching.
 */
package unnamed;

import android.content.Context;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.entity.IMetisBean;
import com.peldevo.arm.entity.IMetisDeviceInfo;
import com.peldevo.arm.entity.IMetisError;
import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.entity.IMetisTimeInfo;
import com.peldevo.arm.entity.SetUpErrorBean;
import com.peldevo.arm.entity.SetUpInfo;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetisEventReporter {
    /**
     * 上报时间信息(事件、开机引导事件)
     *
     * @param eventName  事件名称，用于区分App中不同页面，例如 login_page_load 登陆页面加载完成，
     * @param eventId    事件id,用来聚合不同事件,用于提供给客户分析该日志来源/原因
     * @param values     事件的其他信息
     * @param level      事件level
     * @param isTimePref true 添加到统计（一个计时事件，需要进行start 和 end事件上报）
     *                   false 添加到日志，单纯记录事件
     * @param isStart    true 为起始点事件
     * @param isUpload   立即上传
     */
    public static void dispatchEvent(String eventName, String eventId, Map<String, Object> values, EVENT_LEVEL level, boolean isTimePref, boolean isStart, boolean isUpload) {
        // When isTimePref is false, isStart is ignored. With isTimePref and isStart both true,
        // only the event name is used; eventId, values, level and isUpload are dropped.
        if (isTimePref) {   // 上报统计
            if (isStart) {
                //记录时间事件的起始点,用于App内做输出日志信息
                recordTimeEventStart(eventName);
            } else {
                //记录时间事件结束点，并上传本次计时事件耗时，用于App内做输出日志信息
                recordTimeEventEnd(eventName, eventId, values, isUpload, level, null);
            }
        } else {//日志
            //按event name 记录事件
            //参数1(eventType):      String          事件类型，用于区分不同事件，例如 login_page_load 登陆页面加载完成，
            //参数2(eventId):        String          事件id,用来聚合不同事件,用于提供给客户分析该日志来源/原因
            //参数3(values):         Map<String,Object> 事件的其他信息
            //参数4(isUpload):       boolean         是否立即上报日志
            //参数5(event_level):    EVENT_LEVEL     事件的等级
            //参数6(tag):            String          预留参数暂时填null
            recordEvent(eventName, eventId, values, isUpload, level, null);
        }
    }

    /**
     * 生成IMetis payload信息
     */
    public static Map<String, Object> buildPayload(IMetisBean data) {
        // Each call gets a new map. A null bean gives back an empty map.
        Map<String, Object> map = new HashMap<>();
        map.clear();

        if (data != null) {
            JSONObject json;
            // timeInfo is nested under the device-info check, so time data is sent only alongside
            // device info.
            if (data.getiMetisDeviceInfo() != null) {
                // A key is added only when Gson conversion gives a non-null result. Otherwise the
                // key is left out.
                if ((json = GsonUtil.GsonObject(data.getiMetisDeviceInfo())) != null) {
                    map.put("deviceInfo", json);
                }
                if (data.getTimeInfo() != null) {
                    if ((json = GsonUtil.GsonObject(data.getTimeInfo())) != null) {
                        map.put("timeInfo", json);
                    }
                }

            }
            if (data.getDevicesInfo() != null) {
                JSONArray jsonArray;
                if ((jsonArray = GsonUtil.GsonArray(data.getDevicesInfo())) != null) {
                    map.put("devices", jsonArray);
                }
            }
            if (data.getSetup() != null) {
                if ((json = GsonUtil.GsonObject(data.getSetup())) != null) {
                    map.put("setup", json);
                }
            }
            if (data.getiMetisError() != null) {
                if ((json = GsonUtil.GsonObject(data.getiMetisError())) != null) {
                    map.put("error", json);
                }
            }

            try {
                // isAdmin is included only when a current user exists. Any exception from this
                // lookup is swallowed and just leaves isAdmin out.
                if (SessionManager.getInstance().getActionRequester().getCurrentUser() != null) {
                    map.put("isAdmin", data.isAdmin());
                }
            } catch (Exception e) {
            }

            if (data.getInfoMsg() != null) {
                if ((json = GsonUtil.GsonObject(data.getInfoMsg())) != null) {
                    map.put("infoMsg", json);
                }
            }
        }

        return map;
    }

    public static void initialize(Context context, boolean isProxy) {
        // The proxy flag goes on the shared instance before configureClient builds and starts it.
        IMetis.getInstance().setEnableProxy(isProxy);
        // The hosts follow the app's host settings (UserIdentity, APPHostUrl) once they are set.
        SharedPreferencesManager hosts = SharedPreferencesManager.getInstance(context);
        // Production uses the V3.1 log paths and turns client log printing off. Other builds use
        // the V1 paths with printing on. In both cases, host values stored in preferences replace
        // the built-in defaults.
        if (BuildEnvironment.isProduction()) {
            String authHost = (String) hosts.getData("UserIdentity", "https://auth.example");
            String logHost = (String) hosts.getData("APPHostUrl", "https://logs.example");
            configureClient(context, "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET",
                    authHost + "/UserIdentity_v1/connect/token",
                    logHost + "/LogCore/LogCenterAPI/V3.1/demo/app/logAsync",
                    logHost + "/LogCore/LogCenterAPI/V3.1/demo/app/logBatchAsync", false);
        } else {
            String authHost = (String) hosts.getData("UserIdentity", "http://203.0.113.10");
            String logHost = (String) hosts.getData("APPHostUrl", "http://203.0.113.10");
            configureClient(context, "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET",
                    authHost + "/Demo.Identity.V11/connect/token",
                    logHost + "/LogCore/LogCenterAPI/V1/demo/app/logAsync",
                    logHost + "/LogCore/LogCenterAPI/V1/demo/app/logBatchAsync", true);
        }
    }


    /**
     * 配置客户端参数，以便于他可以进行正常的上报
     */
    public static void configureClient(Context context, String clientId, String clientSecret, String authoUrl, String singleLogUrl, String moreLogUrl, boolean isEnableLog) {
        // This flag is static, so it applies globally and is set before the instance is built.
        IMetis.setLogEnable(isEnableLog); //是否打印日志
        // create(context) has to come first in the chain, and start() last, once the URLs and
        // credentials are set.
        IMetis.getInstance()
                .create(context)

                .setAutomaticAuth(true)// 是否使用iMetis自己提供的授权服务来进行授权：设置为true，使用iMetis提供的授权服务，请设置setAuthoUrl或者 setMoreLogUrl。 设置为false 不使用iMetis提供的授权服务，请使用方法setAccess_token 设置授权内容

                .setAuthoUrl(authoUrl)// 授权接口

                .setSingleLogUrl(singleLogUrl)// 单条日志上报接口
                .setMoreLogUrl(moreLogUrl)// 多条日志上报接口
                .setClient_id(clientId)
                .setClient_secret(clientSecret)
                .start();// 启动iMetis的日志上报服务
    }

    /**
     * 创建Setup步骤信息
     */
    public static SetUpInfo createSetUpInfo(boolean isSuc, int stepIndex, int stepId, String stepTitle, String stepDesc) {
        // The success path passes code 0 and empty strings. These are unused because the error
        // bean is only built on failure.
        return createSetUpInfoWithError(isSuc, stepIndex, stepId, stepTitle, stepDesc, 0, "", "");
    }

    /**
     * 创建Setup步骤信息，失败时附带错误信息
     */
    public static SetUpInfo createSetUpInfoWithError(boolean isSuc, int stepIndex, int stepId, String stepTitle, String stepDesc, int code, String description, String originalError) {
        // isBind is 0 only when the stored source equals FROM_MODIFY. Any other value, including
        // the empty default, gives 1.
        String from = (String) SharedPreferencesManager.getInstance(BaseApplication.getInstance()).getData("SETUP_FROM", "");
        SetUpInfo info = new SetUpInfo();
        info.setIsBind(from.equals("FROM_MODIFY") ? 0 : 1);
        info.setStepId(stepId);
        info.setStepIndex(stepIndex);
        info.setStepTitle(stepTitle);
        info.setStepDesc(stepDesc);
        info.setSuc(isSuc ? 1 : 0);
        // A failed step carries a SetUpErrorBean with the given code, description and original
        // error. A successful step has no error set.
        if (!isSuc) {
            SetUpErrorBean error = new SetUpErrorBean();
            error.setCode(code);
            error.setDescription(description);
            error.setOriginalError(originalError);
            info.setError(error);
        }

        return info;
    }

    /**
     * 按event name 记录事件
     *
     * @param eventType   事件类型，用于区分不同事件，例如 login_page_load 登陆页面加载完成，
     * @param eventId     事件id,用来聚合不同事件,用于提供给客户分析该日志来源/原因
     * @param values      事件的其他信息
     * @param isUpload    是否立即上报日志
     * @param event_level 事件的等级
     * @param tag         预留参数暂时填null
     */
    public static void recordEvent(String eventType, String eventId, Map<String, Object> values, boolean isUpload, EVENT_LEVEL event_level, String tag) {
        // This and the two timed-event methods below pass their arguments unchanged to the IMetis
        // static methods.
        IMetis.recordEvent(eventType, eventId, values, isUpload, event_level, tag);
    }

    /**
     * 记录时间事件的起始点,用于App内做输出日志信息
     * eventTimeName: String  时间事件，用于区分不同 事件，例如 login_page_load 登陆页面加载时间，
     */
    public static void recordTimeEventStart(String eventTimeName) {
        IMetis.recordTimeEventStart(eventTimeName);
    }

    /**
     * 记录时间事件结束点，并上传本次计时事件耗时，用于App内做输出日志信息
     *
     * @param eventTimeName 时间事件，用于区分不同 事件，例如 login_page_load 登陆页面加载时间，
     * @param eventId       事件id,用来聚合不同事件,用于提供给客户分析该日志来源/原因
     * @param values        事件的其他信息
     * @param isUpload      是否立即上报日志
     * @param event_level   事件的等级
     * @param tag           预留参数暂时填null
     */
    public static void recordTimeEventEnd(String eventTimeName, String eventId, Map<String, Object> values, boolean isUpload, EVENT_LEVEL event_level, String tag) {
        IMetis.recordTimeEventEnd(eventTimeName, eventId, values, isUpload, event_level, tag);
    }

    public static void setUserId(String userId) {
        // The id is set on the shared instance, so it applies to the events reported after it.
        IMetis.getInstance().setUserId(userId);
    }

    public static void selectIndex(boolean isSetup) {
        // true selects the statistics index and false the log index. Each has a production and a
        // development variant. For example, reportDeviceEventDetailed calls selectIndex(false), so
        // a production build writes to the log pro index.
        if (isSetup) {
            //统计的默认索引
            if (BuildEnvironment.isProduction()) {
                IMetis.getInstance().setDefaultIndex("aijia_appandroid_statistics_pro");
            } else {
                IMetis.getInstance().setDefaultIndex("aijia_appandroid_statistics_dev");
            }
        } else {
            //日志的默认索引
            if (BuildEnvironment.isProduction()) {
                IMetis.getInstance().setDefaultIndex("aijia_appandroid_log_pro");
            } else {
                IMetis.getInstance().setDefaultIndex("aijia_appandroid_log_dev");
            }
        }

    }

    /**
     * 设备日志，或者埋点上报
     */
    public static void reportDeviceEvent(IPCameraBo device, String handle, String error_description,
                                         EVENT_LEVEL event_level, IMetisInfoMsg iMetisInfoMsg, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        reportDeviceEventDetailed(device, handle, error_description, event_level, iMetisInfoMsg, errorCode, errorMsg, isTimePref, isStart, true);
    }

    /**
     * 设备日志，或者埋点上报
     */
    public static void reportDeviceEventDetailed(IPCameraBo device, String handle, String error_description, EVENT_LEVEL event_level, IMetisInfoMsg iMetisInfoMsg, String errorCode, String errorMsg, boolean isTimePref, boolean isStart, boolean isUpload) {
        //设置log account id
        if (SessionManager.getInstance().getServerParams().getAccountId() != null) {
            // The id is set only when the account id is non-null. Otherwise whatever id was set
            // earlier stays on the instance.
            setUserId(SessionManager.getInstance().getServerParams().getAccountId());
        }
        // Device events always go to the log index.
        selectIndex(false);
        if (isStart) {//起始点事件，用于向metis注册统计的起始信息
            // A start event carries no payload and a null level, and it forces timed mode. The
            // caller's isTimePref, device and error data are ignored here.
            dispatchEvent(handle, "", null, null, true, true, isUpload);
        } else {
            IMetisBean data = new IMetisBean();
            // The admin flag is always set on the bean, but buildPayload only emits it when a
            // current user exists.
            data.setAdmin(ConfigManager.getInstance().isAdmin());
            // The device info object is always created, but it is attached only for a non-null
            // device. String concatenation turns the version into text.
            IMetisDeviceInfo deviceInfo = new IMetisDeviceInfo();
            if (device != null) {
                deviceInfo.setOemDeviceId(device.getOEMDeviceId());
                deviceInfo.setOem(device.getOEM());
                deviceInfo.setDeviceMode(device.getModel());
                deviceInfo.setFirmware(device.getDeviceVersion() + "");
                data.setiMetisDeviceInfo(deviceInfo);
            }

            //判断是否发生错误信息
            if (EVENT_LEVEL.ERROR.equals(event_level)) {
                IMetisError error = new IMetisError();
                error.setCode(errorCode);
                error.setDescription(errorMsg);
                data.setiMetisError(error);
            }
            // The bean is then flattened and dispatched with error_description as the event id and
            // isStart false.
            if (iMetisInfoMsg != null) {
                data.setInfoMsg(iMetisInfoMsg);
            }
            /**时间事件的结束点或者普通的事件*/
            dispatchEvent(handle, error_description, buildPayload(data), event_level, isTimePref, false, isUpload);
        }
    }

    /**
     * 记录配置时间轴，根据时间轴+设备信息，方便排查问题
     */
    public static void recordSetupTimeline(SetUpInfo setupInfo, IPCameraBo device) {
        // The timeline is an untimed INFO event at the statistics index. reportSetupEvent always
        // uploads it immediately.
        reportSetupEvent(setupInfo, device, "event_setup_progress", "记录Setup时间轴", EVENT_LEVEL.INFO, "", "", false, false);
    }

    /**
     * 设备日志，或者埋点上报
     */
    public static void reportSetupEventDetailed(SetUpInfo setupInfo, IPCameraBo device, String handle, String error_description, EVENT_LEVEL event_level, IMetisInfoMsg iMetisInfoMsg, String errorCode, String errorMsg, boolean isTimePref, boolean isStart, boolean isUpload, List<IMetisDeviceInfo> iMetisDeviceInfos) {
        //设置log account id
        if (SessionManager.getInstance().getServerParams().getAccountId() != null) {
            setUserId(SessionManager.getInstance().getServerParams().getAccountId());
        }
        // Setup and device-error events go to the statistics index.
        selectIndex(true);
        if (isStart) {//起始点事件，用于向metis注册统计的起始信息
            dispatchEvent(handle, "", null, null, true, true, isUpload);
        } else {
            IMetisBean data = new IMetisBean();
            data.setAdmin(ConfigManager.getInstance().isAdmin());
            IMetisDeviceInfo deviceInfo = new IMetisDeviceInfo();
            if (device != null) {
                deviceInfo.setOemDeviceId(device.getOEMDeviceId());
                deviceInfo.setOem(device.getOEM());
                deviceInfo.setDeviceMode(device.getModel());
                deviceInfo.setFirmware(device.getDeviceVersion() + "");
                data.setiMetisDeviceInfo(deviceInfo);

                // Time info is built only when a device is present, which matches buildPayload,
                // since it reads timeInfo only beside device info. The UTC string gets a literal
                // +0000 suffix.
                String utcTime = CommonUtils.getZeroUTC(new Date(System.currentTimeMillis())) + "+0000";
                String deviceTime = CommonUtils.getDeviceTime(new Date(System.currentTimeMillis()));
                String localTime = CommonUtils.formatUTC(CommonUtils.string2Long(deviceTime));
                // The offset is replaced with +0000 and the local digits are kept: "12:30:00+0800"
                // becomes "12:30:00+0000". A string without "+" is cut at its last "-", so
                // "12:30:00-0500" becomes "12:30:00+0000".
                if (localTime.contains("+")) {
                    localTime = localTime.substring(0, localTime.indexOf("+")) + "+0000";
                } else {
                    localTime = localTime.substring(0, localTime.lastIndexOf("-")) + "+0000";
                }
                IMetisTimeInfo iMetisTimeInfo = new IMetisTimeInfo();
                iMetisTimeInfo.setUtc(utcTime);
                iMetisTimeInfo.setLocal(localTime);
                data.setTimeInfo(iMetisTimeInfo);
            }
            // The device list and the setup info are attached only when non-null. buildPayload
            // sends them under "devices" and "setup".
            if (iMetisDeviceInfos != null) {
                data.setDevicesInfo(iMetisDeviceInfos);
            }
            if (setupInfo != null) {
                data.setSetup(setupInfo);
            }

            //判断是否发生错误信息
            if (EVENT_LEVEL.ERROR.equals(event_level)) {
                IMetisError error = new IMetisError();
                error.setCode(errorCode);
                error.setDescription(errorMsg);
                data.setiMetisError(error);
            }
            if (iMetisInfoMsg != null) {
                data.setInfoMsg(iMetisInfoMsg);
            }
            /**时间事件的结束点或者普通的事件*/
            dispatchEvent(handle, error_description, buildPayload(data), event_level, isTimePref, false, isUpload);
        }
    }

    /**
     * 设备日志，或者埋点上报
     */
    public static void reportSetupEvent(SetUpInfo setupInfo, IPCameraBo device, String handle, String error_description,
                                        EVENT_LEVEL event_level, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        // There is no info message or device list, and the event is always uploaded immediately.
        reportSetupEventDetailed(setupInfo, device, handle, error_description, event_level, null, errorCode, errorMsg, isTimePref, isStart, true, null);
    }


    /**
     * 上报配置的中间状态
     */
    public static void reportDeviceMessage(IPCameraBo device, String handle, String error_description,
                                           EVENT_LEVEL event_level, IMetisInfoMsg iMetisInfoMsg, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        // Same as reportDeviceError, plus an info message and no setup info. The event is sent to
        // the statistics index.
        reportSetupEventDetailed(null, device, handle, error_description, event_level, iMetisInfoMsg, errorCode, errorMsg, isTimePref, isStart, true, null);
    }

    /**
     * 设备错误日志上报
     */
    public static void reportDeviceError(IPCameraBo device, String handle, String error_description,
                                         EVENT_LEVEL event_level, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        // No setup info, info message or device list is sent, and the event is uploaded
        // immediately.
        reportSetupEventDetailed(null, device, handle, error_description, event_level, null, errorCode, errorMsg, isTimePref, isStart, true, null);
    }

    /**
     * 设备错误日志上报
     */
    public static void reportDeviceErrorSync(IPCameraBo device, String handle, String error_description,
                                             EVENT_LEVEL event_level, String errorCode, String errorMsg, boolean isTimePref, boolean isStart, boolean isAsync) {
        // isAsync is passed straight through as the isUpload flag.
        reportSetupEventDetailed(null, device, handle, error_description, event_level, null, errorCode, errorMsg, isTimePref, isStart, isAsync, null);
    }

    /**
     * Both report overloads and reportEvent reach reportSetupEventDetailed and the statistics
     * index. The reportDeviceEvent overloads reach the log index instead.
     */
    public static void report(IPCameraBo device, String handle, String error_description,
                              EVENT_LEVEL event_level, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        reportDeviceError(device, handle, error_description, event_level, errorCode, errorMsg, isTimePref, isStart);
    }

    public static void report(IPCameraBo device, String handle, String error_description,
                              EVENT_LEVEL event_level, IMetisInfoMsg iMetisInfoMsg, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        reportDeviceMessage(device, handle, error_description, event_level, iMetisInfoMsg, errorCode, errorMsg, isTimePref, isStart);
    }

    /**
     * Same as the other reportDeviceEvent overload with no info message, and the event is uploaded
     * immediately.
     */
    public static void reportDeviceEvent(IPCameraBo device, String handle, String error_description,
                                         EVENT_LEVEL event_level, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        reportDeviceEventDetailed(device, handle, error_description, event_level, null, errorCode, errorMsg, isTimePref, isStart, true);
    }

    public static void reportEvent(IPCameraBo device, String handle, String error_description,
                                   EVENT_LEVEL event_level, String errorCode, String errorMsg, boolean isTimePref, boolean isStart) {
        reportDeviceError(device, handle, error_description, event_level, errorCode, errorMsg, isTimePref, isStart);
    }

    public static void reportDeviceList(String handle, String error_description, List<IMetisDeviceInfo> iMetisDeviceInfos) {
        // The device list is sent as an untimed INFO event with no single device, so no device or
        // time info is sent.
        reportSetupEventDetailed(null, null, handle, error_description, EVENT_LEVEL.INFO, null, "", "", false, false, true, iMetisDeviceInfos);
    }
}
