/*
 * Reports the auto-upload flag after it was changed, or a failure message.
 */
package com.galrivio.fireman.data.outcallback;

public interface OnSetAutoConfigCallBack {

    void setAutoConfigSuccess(boolean isAutoUpload);

    void setAutoConfigError(String failMsg);
}
