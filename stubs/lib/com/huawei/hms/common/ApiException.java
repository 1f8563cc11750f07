/* Stand-in for Huawei HMS (com.huawei.hms.common, not served): an HMS call's failure with its status code. */
package com.huawei.hms.common;

public class ApiException extends Exception {
    final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
