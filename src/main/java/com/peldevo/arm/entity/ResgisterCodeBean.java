/*
 * Holds an error code, a message and a success flag, with no nested data.
 */
package com.peldevo.arm.entity;

public class ResgisterCodeBean {

    public int ErrorCode;
    public String Message;
    public boolean isSuccess;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * The accessors here are isIsSuccess and setIsSuccess, unlike LoginFastBean's isSuccess and
     * setSuccess for a field of the same name.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
