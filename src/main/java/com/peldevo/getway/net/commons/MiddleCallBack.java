/*
 * Abstract BaseCallBack whose subclasses must convert the Response and handle the ApiResponse2
 * result, while the failure hooks default to doing nothing.
 */
package com.peldevo.getway.net.commons;

import okhttp3.Response;

import unnamed.ApiResponse2;
import unnamed.BaseCallBack;

public abstract class MiddleCallBack<T> extends BaseCallBack<T> {

    @Override
    public abstract T convertResponse(Response response) throws Throwable;

    @Override
    public abstract void onSuccess(ApiResponse2<T> data);


    public void onFailed(int code, String msg) {
    }


    /**
     * Passes error in the place of msg, so onFailed(500, "a", "b") becomes onFailed(500, "b") and
     * msg is dropped.
     */
    public void onFailed(int code, String msg,String error) {
        onFailed(code, error);
    }



}
