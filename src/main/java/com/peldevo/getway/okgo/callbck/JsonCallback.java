/*
 * Base callback for JSON requests. In onStart it adds app, language, platform and device headers
 * to each request, plus an optional Authorization token, and keeps the request tag in httpTag.
 * convertResponse hands the body to a JsonConvert built from the given Class or Type, or else from
 * the subclass's generic argument. onError sorts failures by HTTP code and exception type into
 * onFailed calls with a code, domain and message. It also reports most failures to
 * MetisEventReporter, labelled with httpTag and the server's LogID header, and turns certain
 * server error codes into app-wide EventFailure events.
 */
package com.peldevo.getway.okgo.callbck;

import android.text.TextUtils;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.DeviceUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.getway.net.commons.MiddleCallBack;
import com.peldevo.getway.okgo.basebean.BaseResponseBean;
import com.peldevo.getway.okgo.exception.MyException;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.lzy.okgo.exception.HttpException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Headers;
import okhttp3.Response;

import unnamed.ApiResponse2;
import unnamed.HttpHeaders;
import unnamed.MetisEventReporter;
import unnamed.NetworkUtils;
import unnamed.OkGoConfig;
import unnamed.Logger2;
import unnamed.Request;
import unnamed.SessionManager;

/**
 * 默认的数据解析泛型回调，既实现的接口，并将数据解析放入convertResponse的实现方法中
 * 回调方法依然在onSuccess和onError中回调，需要用户自己处理
 */
public abstract class JsonCallback<T> extends MiddleCallBack<T> {

    /**
     * When set, this explicit target type wins over clazz.
     */
    public Type type;
    public Class<T> clazz;
    /**
     * When false, onStart leaves out the Authorization header. The Type and Class constructors
     * leave it true.
     */
    public boolean includeHeaderParams=true;

    public JsonCallback() {
        includeHeaderParams=true;
    }

    public JsonCallback(boolean includeHeaderParams) {
        this.includeHeaderParams = includeHeaderParams;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static String TAG="JsonCallback";

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The target is resolved in this order: type, then clazz, then the first generic argument
        // of this object's direct superclass. For example, an anonymous new
        // JsonCallback<ResultResponseBean<User>>(){...} yields ResultResponseBean<User>. If the
        // superclass is not parameterized, the cast throws ClassCastException.
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动解析父类泛型的真实类型
                Type genType = getClass().getGenericSuperclass();
                // The resolved type is stored in the field, so later responses skip the
                // reflection.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return new JsonConvert<T>(clazz).convertResponse(response);
            }
        }
        JsonConvert<T> convert = new JsonConvert<T>(type);
        String print = "---->" + httpTag;
        return convert.convertResponse(response);
    }

    /**
     * Skips null or empty values, so no blank header is sent.
     */
    private void putHeaderParams(HttpHeaders httpHeaders, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            httpHeaders.put(key, value);
        }
    }

    /**
     * 请求网络开始前，UI线程
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        // The headers are rebuilt on every start, so the next request picks up the session's
        // current Authorization value.
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("User-Agent", CommonUtils.getUserAgent());
        httpHeaders.put("X-App-Build", String.valueOf(CommonUtils.getVersionFullName(BaseApplication.getInstance())));
        httpHeaders.put("X-App-Language", CommonUtils.getLanguageMark());
        httpHeaders.put("X-App-Platform", DeviceUtils.getDevicePlatform());
        httpHeaders.put("X-App-Device-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        if (includeHeaderParams){
            putHeaderParams(httpHeaders,"Authorization", SessionManager.getInstance().getServerParams().getAuthorization());
        }
        request.headers(httpHeaders);
        if (request.getTag() != null) {

            // For callbacks of this class the tag must be a String: any other non-null tag makes
            // this cast throw ClassCastException.
            httpTag = (String) request.getTag();

        }
    }


    public String httpTag = "";

    // LOG埋点
    private void setFireManLog(String logID, String errorCode, String errorMessage) {
        // Reporting is best effort, and any exception, including a null errorCode, is swallowed. A
        // 404 or 500 is reported as a fatal service event and anything else as an error-level
        // request event, each labelled httpTag(LogID:...).
        try {
            if (errorCode.equals("404") || errorCode.equals("500")) {
                MetisEventReporter.reportDeviceMessage(null, "event_service_abnormal_times", httpTag + "(LogID:" + logID + ")", EVENT_LEVEL.FATAL, null, errorCode, "" + errorMessage, false, false);
            } else {
                MetisEventReporter.reportDeviceEvent(null, "http_request_error_log", httpTag + "(LogID:" + logID + ")", EVENT_LEVEL.ERROR, null, errorCode, "" + errorMessage, false, false);
            }
            Logger2.d("LogID:" + logID, "from:" + httpTag, "errorCode:" + errorCode, "errorMsg:" + errorMessage);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(ApiResponse2<T> response) {
        super.onError(response);
        //响应的header
        Headers headers = response.headers();
        // Stays empty when the LogID header is missing or reading the headers throws.
        String logID = "";
        try {
            //拿到服务器返回的唯一码
            if (headers.values("LogID") != null && headers.values("LogID").size() > 0) {
                logID = headers.values("LogID").get(0);
                String print = "logId:" + logID;
            }
        } catch (Exception e) {

        }
        //请求失败，响应错误，数据解析错误等，都会回调该方法
        if (response.code() == 404) {
            // For 404 and 500 the caller gets a fixed generic message, while the report carries
            // the exception message.
            JsonCallback.this.onFailed(404, "", "Sorry, we've had a server error. Please try again");
            setFireManLog(logID, "404", "" + response.getException().getMessage());
        } else if (response.code() == 500) {
            JsonCallback.this.onFailed(500, "", "Sorry, we've had a server error. Please try again");
            setFireManLog(logID, "500", "" + response.getException().getMessage());
        }else if (response.code() == -1) {
            try {
                // With no network, the message comes from an app string resource instead of the
                // exception. If that throws, the catch falls back to the raw exception message.
                JsonCallback.this.onFailed(-1, "", NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()) ? response.getException().getMessage() : BaseApplication.getInstance().getString(2131755606));
                setFireManLog(logID, "-1", "" + response.getException().getMessage());

            } catch (Exception e) {
                JsonCallback.this.onFailed(-1, "", response.getException().getMessage());
                setFireManLog(logID, "-1", "" + response.getException().getMessage());
            }

        } else {
            // Other codes are classified by exception type, with onFailed codes -3 for a timeout
            // and -2 for a failed connection. An HttpException is passed to onFailed without a
            // report. An exception that matches none of the branches leads to no onFailed call.
            Throwable exception = response.getException();
            if (exception instanceof HttpException) { //HTTP异常
                JsonCallback.this.onFailed(response.code(), "", "Sorry, we've had a server error. Please try again");
            } else if (exception instanceof SocketTimeoutException) { //网络超时
                setFireManLog(logID, String.valueOf(response.code()), response.getException() != null ? response.getException().getMessage() : "socket time out exception");
                JsonCallback.this.onFailed(-3, "", response.getMessage());
            } else if (exception instanceof ConnectException) { //连接失败
                setFireManLog(logID, String.valueOf(response.code()), response.getMessage());
                JsonCallback.this.onFailed(-2, "", response.getMessage());
            } else if (exception instanceof SocketException) { //socket失败
                setFireManLog(logID, String.valueOf(response.code()), response.getMessage());
                JsonCallback.this.onFailed(response.code(), "", response.getMessage());
            } else if (exception instanceof MyException) { //服务器返回的Json错误
                // JsonConvert throws MyException when a reply's IsSuccess is false. The ErrorCode
                // of that reply chooses the action below.
                BaseResponseBean bean = ((MyException) response.getException()).getErrorBean();
                setFireManLog(logID, String.valueOf(bean.ErrorCode), bean.Message);
                switch (bean.ErrorCode) {
                    // The first 74016 while the session is not paused sets it paused and posts one
                    // need_refresh_token_action event instead of failing the call. Any later 74016
                    // while paused goes to onFailed. Nothing in this method clears the paused
                    // flag.
                    case 74016:
                        if (!SessionManager.getInstance().isPaused()) {
                            SessionManager.getInstance().setPaused(true);
                            EventFailure eventFailure = EventFailure.newInstance();
                            eventFailure.setAction("need_refresh_token_action");
                            eventFailure.setCode(bean.ErrorCode);
                            eventFailure.postEvent();
                        } else {
                            JsonCallback.this.onFailed(bean.ErrorCode, bean.ErrorDomain, bean.Message);
                        }
                        setFireManLog(logID, "74016", bean.Message);
                        break;
                    case 74015:
                        // Both 74015 and 74101 cancel every in-flight request before posting their
                        // event, and neither calls onFailed, so the caller's failure path does not
                        // run.
                        OkGoConfig.getInstance().cancelAll();
                        EventFailure tokenFailure = EventFailure.newInstance();
                        tokenFailure.setLatestDeviceInfo(bean.LatestDeviceInfo);
                        tokenFailure.setAction("author_failed_action");
                        tokenFailure.setCode(bean.ErrorCode);
                        tokenFailure.postEvent();
                        break;
                    case 74101://区域状态变更
                        OkGoConfig.getInstance().cancelAll();
                        EventFailure areaFailure = EventFailure.newInstance();
                        areaFailure.setAction("area_status_change_action");
                        areaFailure.setCode(bean.ErrorCode);
                        // The area id is attached only when ExtraInfo is present.
                        if (bean.ExtraInfo != null) {
                            areaFailure.setData(String.valueOf(bean.ExtraInfo.getAreaId()));
                        }
                        areaFailure.postEvent();
                        break;

                    // Any other code goes to onFailed. A missing domain arrives as the string
                    // "null", because "" + null gives "null".
                    default:
                        JsonCallback.this.onFailed(bean.ErrorCode, "" + bean.ErrorDomain, bean.Message);
                        break;
                }
            }

        }

    }

    @Override
    public abstract void onSuccess(ApiResponse2<T> response);
}
