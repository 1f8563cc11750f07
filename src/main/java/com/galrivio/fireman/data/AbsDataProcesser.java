/*
 * Manages tokens for the concrete data processer. init stores the Context, starts a login
 * authentication and returns the DataProcesserImpl singleton. authen does nothing while the stored
 * expiry is still in the future. Otherwise it posts the client credentials to ConstantUrl.AUTHO
 * and, on success, saves the access token, the expiry time, the refresh token and the token type
 * in SharedPreferences. Every preference call uses mContext, so init must run before authen.
 */
package com.galrivio.fireman.data;

import android.content.Context;

import com.galrivio.fireman.FireMan;
import com.galrivio.fireman.constant.Constant;
import com.galrivio.fireman.constant.ConstantUrl;
import com.galrivio.fireman.data.http.FireManHttpListener;
import com.galrivio.fireman.data.http.FireManHttpUtils;
import com.galrivio.fireman.util.LogUtil;
import com.galrivio.fireman.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class AbsDataProcesser implements DataProcesser{


    public Context mContext;

    private String getRefreshToken(Context context){
        return SharedPreferencesUtil.getString(context,Constant.REFRESH_TOKEN,"");
    }

    /**
     * Returns 0 when no expiry is stored, so the first authen always sends a request.
     */
    private long getTokenRefreshTime() {
        return SharedPreferencesUtil.getLong(mContext, Constant.TOKEN_INVALID_TIME, 0L);
    }

    /**
     * Setting the stored expiry to zero makes the next authen send a request whatever the current
     * token is.
     */
    public void clearTokenRefreshTime() {
        SharedPreferencesUtil.putLong(mContext, Constant.TOKEN_INVALID_TIME, 0L);
    }


    /**
     * Requests a token unless the stored one is still valid.
     * HTTP Method：POST
     * @param isUserLogin
     */
    @Override
    public void authen(boolean isUserLogin){
        if (System.currentTimeMillis() < getTokenRefreshTime()) {
            return ;
        }

        Map<String,Object> requestMap = new HashMap<>();
        requestMap.put("client_id",FireMan.getInstance().getClient_id());
        requestMap.put("client_secret",FireMan.getInstance().getClient_secret());
        // When isUserLogin is true the grant type is user_login_in; when false it is
        // refresh_token, and the stored refresh token is added, which is "" if none was saved.
        requestMap.put("grant_type",isUserLogin ? "user_login_in":"refresh_token");
        requestMap.put("scopes","log_business_api");
        if(!isUserLogin){
            requestMap.put("refresh_token",getRefreshToken(mContext));
        }

        FireManHttpUtils.getInstance().doPost(ConstantUrl.AUTHO, new FireManHttpListener() {
            @Override
            public void onError(String errStr) {
                // Nothing is stored on error, so a later authen tries again once the old expiry
                // has passed.
                LogUtil.i("authen error : " + errStr);
            }

            @Override
            public void onSuccess(String successStr) {
                try {
                    JSONObject json = new JSONObject(successStr);

                    //获取 access_token
                    String access_token = json.optString("access_token");
                    SharedPreferencesUtil.putString(mContext, Constant.ACCESS_TOKEN,access_token);

                    // The stored expiry is an absolute time: with expires_in 3600 and
                    // currentTimeMillis 1,000,000 it becomes 1,003,600, and authen skips requests
                    // until the clock passes that value.
                    long invalid_period = json.optLong("expires_in");
                    invalid_period = System.currentTimeMillis() + invalid_period;

                    SharedPreferencesUtil.putLong(mContext,
                            Constant.TOKEN_INVALID_TIME, invalid_period);

                    String refresh_token = json.optString("refresh_token");
                    SharedPreferencesUtil.putString(mContext, Constant.REFRESH_TOKEN,refresh_token);

                    String token_type = json.optString("token_type");
                    SharedPreferencesUtil.putString(mContext, Constant.TOKEN_TYPE,token_type);

                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, so a malformed body stores
                    // nothing and the previous token values stay.
                    e.printStackTrace();
                }

            }
        }, requestMap,false);
    }



    @Override
    public DataProcesser init(Context context) {
        mContext = context;
        // Each init sends a user_login_in request unless the stored expiry is still in the future,
        // and it always returns the DataProcesserImpl singleton.
        authen(true);
        return DataProcesserImpl.getInstance();
    }
}
