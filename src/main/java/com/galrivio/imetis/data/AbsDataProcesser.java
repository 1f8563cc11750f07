/*
 * Handles OAuth-style token requests shared by the event processors. authen posts client
 * credentials to ConstantUrl.AUTHO, using either a login grant or the stored refresh token. On
 * success it stores the access token, refresh token, token type and an expiry time in
 * SharedPreferencesUtil. ImetisHttpHeaderFactory later reads those values to build the
 * Authorization header. The stored expiry time gates further requests: authen does nothing until
 * it passes, and clearTokenRefreshTime resets it to 0 to force a new request. mContext must be set
 * by init before authen runs, because every stored value is read and written through it.
 */
package com.galrivio.imetis.data;

import android.content.Context;

import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.constant.ConstantUrl;
import com.galrivio.imetis.data.http.ImetisHttpListener;
import com.galrivio.imetis.data.http.ImetisHttpUtils;
import com.galrivio.imetis.util.LogUtil;
import com.galrivio.imetis.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galrivio.imetis.constant.Constant.ACCESS_TOKEN;
import static com.galrivio.imetis.constant.Constant.REFRESH_TOKEN;
import static com.galrivio.imetis.constant.Constant.TOKEN_INVALID_TIME;
import static com.galrivio.imetis.constant.Constant.TOKEN_TYPE;

public abstract class AbsDataProcesser implements DataProcesser {

    /**
     * Set by init; every preference read and write below depends on it being non-null.
     */
    public Context mContext;

    @Override
    public void authen(boolean modelLogin) {

        long tokenRefreshTime = getTokenRefreshTime();
        long currentTime = System.currentTimeMillis();
        // The stored expiry defaults to 0, so the first call, or a call after
        // clearTokenRefreshTime, always reaches the request; while the expiry is in the future the
        // call returns without any network traffic.
        if (currentTime < tokenRefreshTime) return;

        Map<String, Object> paramsMaps = new HashMap<>();
        paramsMaps.put("client_id", IMetis.getInstance().getClient_id());
        paramsMaps.put("client_secret", IMetis.getInstance().getClient_secret());
        //通过refresh_token来请求access_token
        paramsMaps.put("grant_type", modelLogin ? "user_login_in" : "refresh_token");
        paramsMaps.put("scopes", "log_business_api");
        // A login grant sends no refresh token; a refresh grant sends the stored one, or an empty
        // string if none was ever saved.
        if (!modelLogin) {
            String refreshToken = getRefreshToken(mContext);
            paramsMaps.put("refresh_token", refreshToken);
        }
        ImetisHttpUtils.getInstance().doPost(ConstantUrl.AUTHO, new ImetisHttpListener() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String accessToken = jsonObject.optString(ACCESS_TOKEN);
                    SharedPreferencesUtil.putString(mContext, ACCESS_TOKEN, accessToken);

                    // The expiry is the current millisecond time plus expires_in as returned; for
                    // example, at 1000 ms with expires_in 3600 the stored value is 4600. optLong
                    // yields 0 when the field is missing, which leaves the token already expired.
                    long expiresTimes = jsonObject.optLong("expires_in");
                    SharedPreferencesUtil.putLong(mContext, TOKEN_INVALID_TIME, System.currentTimeMillis()+expiresTimes);

                    String refreshToken = jsonObject.optString(REFRESH_TOKEN);
                    SharedPreferencesUtil.putString(mContext, REFRESH_TOKEN, refreshToken);

                    String tokenType = jsonObject.optString(TOKEN_TYPE);
                    SharedPreferencesUtil.putString(mContext, TOKEN_TYPE, tokenType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(String e) {
                LogUtil.i("authen error : " + e);
            }
        }, paramsMaps, false);

    }




    /**
     * Returns an empty string when no refresh token has been stored yet.
     */
    private String getRefreshToken(Context context) {
        return SharedPreferencesUtil.getString(context, REFRESH_TOKEN, "");
    }


    /**
     * Reads the same key as TOKEN_INVALID_TIME, defaulting to 0 so that a missing value counts as
     * expired.
     */
    private long getTokenRefreshTime() {
        return SharedPreferencesUtil.getLong(mContext, "token_invalid_time", 0);
    }

    /**
     * Forces the next authen call to send a request, whatever expiry was stored.
     */
    public void clearTokenRefreshTime(){
        SharedPreferencesUtil.putLong(mContext, TOKEN_INVALID_TIME, 0);
    }


    /**
     * Stores the context and, in automatic-auth mode, starts a login-grant request. It returns the
     * shared DataProcesserImpl singleton rather than this object, so callers should use the
     * returned instance.
     */
    @Override
    public DataProcesser init(Context application) {
        this.mContext = application;
        if (IMetis.getInstance().isAutomaticAuth()) {
            authen(true);
        }
        return DataProcesserImpl.getInstance();
    }


}
