/*
 * Reports the auto-upload flag that was read, or a failure message.
 */
package com.galrivio.fireman.data.outcallback;

public interface OnGetAutoConfigCallBack {

    void getAutoConfigSuccess(boolean isAutoUpload);

    void getAutoConfigError(String failMsg);
}
