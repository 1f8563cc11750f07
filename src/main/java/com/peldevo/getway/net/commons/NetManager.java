/*
 * Sends HTTP requests through one OkHttpClient shared by every subclass and leaves the reading of
 * each body to the subclass's parseResponse. Asynchronous calls build a Request (plain GET,
 * URL-encoded form, multipart upload or zip upload) and pass it to requestStart, which enqueues
 * it, fills a fresh ResponseBean and picks onSuccess or onFailure on the caller's
 * NetResultCallBack. getSerialBytes and postSerialRequest instead run on the calling thread and
 * return their result. Because the client and its CookiesManager are static, cookies set through
 * one subclass are sent by all of them until clearCookies empties the jar.
 */
package com.peldevo.getway.net.commons;

import android.text.TextUtils;

import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.getway.R;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求
 */

public abstract class NetManager implements NetService {

    /**
     * Connect timeout 20 s, read and write 30 s; the cookie jar set here is the object
     * clearCookies later casts back to CookiesManager.
     */
    public static OkHttpClient mOkHttpClient =
            new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .cookieJar(new CookiesManager())
                    .build();



    public static class TrustAllCerts implements  X509TrustManager{

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }


    /**
     * 创建使用系统默认证书校验的 SSLSocketFactory，失败时返回 null
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {}
        return ssfFactory;
    }



    /**
     * 由子类按各自服务器的格式解析返回的内容
     */

    public abstract void parseResponse(ResponseBean bean, String jsonStr);


    /**
     * Tags a new ResponseBean with requestCode so callers sharing one callback can tell replies
     * apart, then enqueues the call; OkHttp runs both callback methods on its own worker thread,
     * not the Android main thread.
     */
    private void requestStart(final Request request, final int requestCode, final NetResultCallBack callBack) {

        final ResponseBean bean = new ResponseBean();
        bean.setTag(requestCode);

        final long requestTime = System.currentTimeMillis();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            public long responseTime = 0;
            public long intervalTime = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                responseTime = System.currentTimeMillis();
                intervalTime = responseTime - requestTime;

                // Any IOException, such as a timeout or an unknown host, is reported as code -1
                // with the localized network-error text.
                bean.setIsSuccess(false);
                bean.setErrorCode(NetCodeManager.NET_REQUEST_ERROR_CODE);
                bean.setMessage(AppContext.instance().getResources().getString(R.string.net_request_error));
                callBack.onFailure(bean);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                responseTime = System.currentTimeMillis();
                intervalTime = responseTime - requestTime;

                // A body can be read only once, so the whole text is taken here and reused for
                // parsing and for the key checks below.
                String jsonStr = response.body().string();
                CommonUtils.showLargeLog(jsonStr, "hnf");
                // parseResponse runs before the key check, so the subclass's values are already in
                // the bean whichever branch follows.
                parseResponse(bean, jsonStr);
                // A plain substring test: if any of the four key names appears anywhere in the
                // text, even inside a value, the parsed flags decide the outcome; the HTTP status
                // code is not consulted.
                if (jsonStr.contains("Data")||jsonStr.contains("IsSuccess")||jsonStr.contains("Message")||jsonStr.contains("ErrorCode")){
                    // Failure needs both isSuccess false and a nonzero code:
                    // {"IsSuccess":false,"ErrorCode":0} still reaches onSuccess, while
                    // {"IsSuccess":false,"ErrorCode":5} reaches onFailure.
                    if (!bean.isSuccess()&&bean.getErrorCode()!=0){
                        // Code 79 is broadcast as an EventFailure with action author_failed_action
                        // and the bean's Data as its message; the caller's callback is not invoked
                        // in this case.
                        if (bean.getErrorCode()==79){
                            EventFailure eventFailure = EventFailure.newInstance();
                            eventFailure.setErrorMsg(bean.getData());
                            eventFailure.setAction("author_failed_action");
                            eventFailure.setCode(bean.getErrorCode());
                            eventFailure.postEvent();
                        }else {
                            callBack.onFailure(bean);
                        }
                    }else {
                        callBack.onSuccess(bean);
                    }
                }else {
                    // A body holding none of the key names, such as plain text, is passed on whole
                    // as Data and counted as success.
                    bean.setData(jsonStr);
                    callBack.onSuccess(bean);
                }


            }
        });

    }


    @Override
    public void getRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        getRequest(url, -1, params, callBack);
    }

    /**
     * get 请求
     */
    private void getRequest(final String url, final int requestCode, Map<String, String> params, NetResultCallBack callBack) {
        // buildgetRequest uses only the URL, so params never reach the request; any query string
        // must already be part of url. Calls through the public overload carry request code -1.
        Request buildgetRequest = buildgetRequest(url, params, null);
        requestStart(buildgetRequest, requestCode, callBack);
    }



    /**
     * 同步请求，返回 byte[]，失败时返回 null
     */

    @Override
    public byte[] getSerialBytes(String url, Map<String, String> params) {
        // Blocks the calling thread, and Android rejects network work on the main thread; params
        // are ignored, the GET goes to url as given.
        byte[] bt =null;
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // Only a 2xx reply yields bytes; any other status, or an IOException, returns null.
            if (response.isSuccessful()){
                bt = response.body().bytes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bt;
    }

    @Override
    public void postRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        // Requests default to code -1, but a params map holding a tagCode key is tagged 500500,
        // and tagCode itself is still sent as a form field. params must not be null, since
        // containsKey is called on it.
        int requestCode = -1;
        if (params.containsKey("tagCode")){
            requestCode = 500500;
        }

        postRequest(url, requestCode, params, callBack);
    }


    @Override
    public ResponseBean postSerialRequest(String url, Map<String, String> params) {
        String log = "url "+url+" params "+params;
        // Runs synchronously on the calling thread with a URL-encoded form body built from params.
        Request request = buildPostRequest(url, params, null);
        ResponseBean bean = new ResponseBean();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()){
                String jsonStr = response.body().string();
                // Replaces each six-character escape, a backslash followed by u0026, with a
                // literal ampersand before the subclass parses the text.
                jsonStr = jsonStr.replace("\\u0026","&");
                CommonUtils.showLargeLog(jsonStr, "hnf");
                parseResponse(bean, jsonStr);
            }else {
                // A non-2xx reply skips parseResponse: errorCode becomes the HTTP status, for
                // example 404, message its reason phrase, and isSuccess stays false.
                bean.setErrorCode(response.code());
                bean.setMessage(response.message());
                String errorLog = "Message "+response.message();
            }
        } catch (UnknownHostException e){
            // I/O errors are reported the same way as on the asynchronous path: code -1 with the
            // localized network-error text.
            bean.setErrorCode(-1);
            bean.setMessage(AppContext.instance().getResources().getString(R.string.net_request_error));
            String errorLog = "服务器请求请求失败 "+e.getMessage();
        }catch (IOException e) {
            bean.setErrorCode(-1);
            bean.setMessage(AppContext.instance().getResources().getString(R.string.net_request_error));
            String errorLog = "服务器请求请求失败 "+e.getMessage();
        }
        return bean;
    }

    @Override
    public void postZipRequest(String url, Map<String, String> params, NetResultCallBack callBack) {
        postZipRequest(url, -1, params, callBack);
    }

    @Override
    public void uploadRequest(final String url, List<String> filePaths, Map<String, String> params, final NetResultCallBack callBack) {
        uploadRequest(url, -1, filePaths, params, callBack);
    }

    @Override
    public void postRequest(final String url, final int requestCode, Map<String, String> params, final NetResultCallBack callBack) {
        String log = "url "+url+" params "+params;
        // No file list is passed, so the body is a URL-encoded form; the result goes through
        // requestStart like every asynchronous call.
        Request postRequest = buildPostRequest(url, params, null);
        requestStart(postRequest, requestCode, callBack);
    }

    public void postZipRequest(String url, int requestCode, Map<String, String> params, NetResultCallBack callBack) {
        // Only a params entry named filePaths selects a multipart body, and its single string
        // becomes a one-element list, so at most one file is attached; without that key the body
        // is a plain form.
        Request request = buildPostZipRequest(url, params, params.containsKey("filePaths") ? Arrays.asList(params.get("filePaths")) : null);
        requestStart(request, requestCode, callBack);
    }

    @Override
    public void uploadRequest(String url, int requestCode, List<String> filePaths, Map<String, String> params, NetResultCallBack callBack) {

        String log = "url "+url+" params "+params;

        // Passing filePaths, even an empty list, makes buildPostRequest produce a multipart body
        // instead of a form.
        Request postRequest = buildPostRequest(url, params, filePaths);
        requestStart(postRequest, requestCode, callBack);
    }

    /**
     * 创建post 请求
     */
    private Request buildPostRequest(String url, Map<String, String> params, List<String> filePaths) {
        // A non-null filePaths selects a multipart form: every param becomes a text part, then
        // each non-empty path whose file exists is added as an image/jpeg part, and other paths
        // are skipped without notice.
        RequestBody requestBody = null;
        if (filePaths != null) {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                Set<String> set = params.keySet();
                if (set.size()> 0){
                    for (String key : set) {
                        requestBodyBuilder.addFormDataPart(key, params.get(key));
                    }
                }
            }

            for (String filePath : filePaths) {
                String log = "filePath " + filePath;
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                if (file.exists()){
                    RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    // The file name serves as both the part's field name and its filename, so two
                    // files with the same name give two parts under the same field name.
                    requestBodyBuilder.addFormDataPart(file.getName(), file.getName(), body);
                }
            }
            requestBody = requestBodyBuilder.build();

        } else {
            // Without files the body is URL-encoded, and entries whose value is null are left out.
            FormBody.Builder formBody = new FormBody.Builder();
            if (params != null) {
                Set<String> set = params.keySet();
                if (set.size()> 0){
                    for (String key : set) {
                        String value = params.get(key);
                        if (value == null) {
                            continue;
                        }
                        formBody.add(key, value);
                    }

                }

            }
            requestBody = formBody.build();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);

        return builder.build();
    }

    /**
     * 压缩上传
     *
     * @param url   链接
     * @param params     参数
     * @param filePaths  文件路径
     */
    private Request buildPostZipRequest(String url, Map<String, String> params, List<String> filePaths) {
        // Same layout as buildPostRequest with two differences: the multipart branch does not send
        // the filePaths entry as a text part, and the form branch drops empty as well as null
        // values, so {a="", b="1"} sends only b=1.
        RequestBody requestBody = null;
        if (filePaths != null) {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                Set<String> set = params.keySet();
                if (set.size()> 0){
                    for (String key : set) {
                        if (key.equals("filePaths")){
                            continue;
                        }
                        requestBodyBuilder.addFormDataPart(key, params.get(key));
                    }

                }

            }


            for (String filePath : filePaths) {
                String log = "filePath " + filePath;
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                if (file.exists()){
                    RequestBody body = RequestBody.create(MediaType.parse("zip"), file);
                    requestBodyBuilder.addFormDataPart(file.getName(), file.getName(), body);
                }
            }
            requestBody = requestBodyBuilder.build();

        } else {
            FormBody.Builder formBody = new FormBody.Builder();
            if (params != null) {
                Set<String> set = params.keySet();
                if (set.size()> 0){
                    for (String key : set) {
                        String value = params.get(key);
                        if (TextUtils.isEmpty(value))
                            continue;
                        formBody.add(key, value);
                    }
                }
            }
            requestBody = formBody.build();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);

        return builder.build();
    }

    /**
     * 创建get 请求
     */

    private Request buildgetRequest(String url, Map<String, String> params, List<String> filePaths){
        // Request.Builder defaults to GET, so the request carries no body.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        return builder.build();
    }


    /**
     * 清空 cookies
     */
    public void clearCookies(){
        // The cast holds because mOkHttpClient is built with a CookiesManager; as the client is
        // static, this empties the cookies used by every manager, not just this one.
        CookiesManager clearCookiesManager = (CookiesManager) mOkHttpClient.cookieJar();
        clearCookiesManager.clearCookies();
    }

}
