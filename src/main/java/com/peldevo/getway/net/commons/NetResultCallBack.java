/*
 * Receives the outcome of an asynchronous NetManager request as a filled ResponseBean.
 */
package com.peldevo.getway.net.commons;

public interface NetResultCallBack {

    void onSuccess(ResponseBean responseBean);
    void onFailure(ResponseBean responseBean);
}
