/*
 * Wraps a register response made of a code, a message, a success flag and a nested DataBean of
 * three strings. The outer and nested classes both implement Serializable, and both keep their
 * values only in fields read and written by plain accessors.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class RegisterCallBackBean implements Serializable {

    public DataBean Data;
    public int Code;
    public String Message;
    public boolean IsSuccess;

    public DataBean getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Named setSuccess to match the getter isSuccess, while the field itself is IsSuccess.
     */
    public void setSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Static nested, so a DataBean can exist and be serialized without an outer bean.
     */
    public static class DataBean implements Serializable {
        public String loginname;
        public String pwd;
        public String logintype;

        public String getLoginname() {
            return loginname;
        }

        public String getLogintype() {
            return logintype;
        }

        public String getPwd() {
            return pwd;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public void setLogintype(String logintype) {
            this.logintype = logintype;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }

}
