/* Stand-in for Huawei HMS Push (not served): the error an upstream message send reports, with its code. */
package com.huawei.hms.push;

public class SendException extends Exception {
    final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
