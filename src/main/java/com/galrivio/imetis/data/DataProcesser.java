/*
 * Contract for the event pipeline: init, authentication, single-event posting, token-refresh
 * callback registration, and start and stop of periodic batch uploads.
 */
package com.galrivio.imetis.data;

import android.content.Context;

import com.galrivio.imetis.entity.EventBean;

public interface DataProcesser {


    DataProcesser init(Context application);

    /**
     * 鉴权（获取access_token或者使用refresh_token刷新access_token）
     */
    void authen(boolean modelLogin);

    void postIm(EventBean eventBean);

    void refreshToken(RefreshTokenCallBack at);


    void start();

    void stop();
    
}
