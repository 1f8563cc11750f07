/*
 * OkHttp interceptor that lengthens the connect timeout for a few endpoints, chosen by substring
 * match on the full request URL. Every other request proceeds with the client's own settings.
 */
package com.peldevo.getway.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：接口超时时间
 */

public class DynamicTimeoutInterceptor implements Interceptor {
    public static final int TIME_OUT_15S = 15 * 1000;
    public static final int TIME_OUT_20S = 20 * 1000;


    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // contains matches anywhere in the URL, query string included, so any URL holding one of
        // these paths gets the longer timeout.
        boolean isToken = url.contains("/UserIdentity_v1/connect/token");
        boolean isLogin = url.contains("/APP/GetAppLoginInitInfo");
        boolean isLong = url.contains("/APP/InitializationDevice") || url.contains("/APP/BindDevice")  ;
        // Token and login calls get 20000 ms, and device initialization or bind calls get 15000
        // ms. Only the connect timeout changes; read and write timeouts stay as configured.
        if (isToken) {
            return chain.withConnectTimeout(TIME_OUT_20S, TimeUnit.MILLISECONDS)
                    .proceed(request);
        } else if (isLogin) {
            return chain.withConnectTimeout(TIME_OUT_20S, TimeUnit.MILLISECONDS)
                    .proceed(request);
        } else if (isLong) {
            return chain.withConnectTimeout(TIME_OUT_15S, TimeUnit.MILLISECONDS)
                    .proceed(request);
        }
        return chain.proceed(request);
    }
}
