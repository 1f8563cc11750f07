/*
 * Exception whose message is the JSON text itself; getErrorBean parses that same text again
 * through Convert.fromJson on every call.
 */
package com.peldevo.getway.okgo.exception;

import com.peldevo.getway.okgo.basebean.BaseResponseBean;
import com.peldevo.getway.okgo.callbck.Convert;

/**
 * Thrown by JsonConvert for an envelope with IsSuccess false; carries that envelope as JSON so
 * JsonCallback.onError can read its ErrorCode, Message and extra info back.
 */
public class MyException extends Exception {

    private final String json;

    public MyException(String json) {
        super(json);
        this.json = json;
    }

    public BaseResponseBean getErrorBean() {
        return Convert.fromJson(json, BaseResponseBean.class);
    }
}
