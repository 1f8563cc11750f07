/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): the error detail of a failed call. */
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
