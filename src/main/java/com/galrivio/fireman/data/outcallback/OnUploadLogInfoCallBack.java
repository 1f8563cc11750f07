/*
 * Reports the outcome of a log upload as a flag or a failure message.
 */
package com.galrivio.fireman.data.outcallback;

public interface OnUploadLogInfoCallBack {

    void unloadLogInfoSuccess(boolean success);

    void unloadLogInfoError(String failMsg);
}
