/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): its client of the camera cloud.
 * The cloud's address is a setting, never a fixed host: the "OblatixHostUrl" entry of the app's default
 * preferences (the file named after the package, which the app's host-debug screen edits), read on every
 * call. Error codes 10000-10002 are this stand-in's own.
 */
package com.videogo.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.ApiResponse;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EzvizAPI {
    public static final String HOST_KEY = "OblatixHostUrl";
    /** The SDK is not initialised or the camera-cloud address is not set. */
    public static final int ERROR_NO_HOST = 10000;
    public static final int ERROR_NETWORK = 10001;
    public static final int ERROR_BAD_ANSWER = 10002;

    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private final OkHttpClient client = new OkHttpClient();

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    /** GETs url (a path on the camera cloud, or an absolute URL) and hands the answer to response.parse. */
    public Object get(String url, ApiResponse response) throws BaseException {
        String body;
        try (Response r = client.newCall(new Request.Builder().url(resolve(url)).build()).execute()) {
            body = r.body() == null ? "" : r.body().string();
            if (!r.isSuccessful()) {
                throw new BaseException("HTTP " + r.code() + " " + body, ERROR_NETWORK);
            }
        } catch (IOException e) {
            throw new BaseException(String.valueOf(e), ERROR_NETWORK);
        }
        try {
            return response.parse(body);
        } catch (JSONException e) {
            throw new BaseException("bad answer: " + body, ERROR_BAD_ANSWER);
        }
    }

    /** The camera cloud's address plus the path. */
    private String resolve(String url) throws BaseException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        EZGlobalSDK sdk = EZGlobalSDK.getInstance();
        if (sdk == null) {
            throw new BaseException("SDK not initialised", ERROR_NO_HOST);
        }
        Context context = sdk.getApplication();
        String host = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(HOST_KEY, "");
        if (TextUtils.isEmpty(host)) {
            throw new BaseException("camera cloud address (" + HOST_KEY + ") not set", ERROR_NO_HOST);
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + url;
    }
}
