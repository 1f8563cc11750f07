/*
 * Wraps a request outcome as a numeric code, a message and extension data, with a getter and
 * setter for each.
 */
package com.peldevo.getway.entity;

public class BaseResult {

    /**
     * Code : 0//为0说明接口请求成功。其他为失败:错误代码
     * ExtensionData : {"DefaultObjectValue":{}}
     * Message : string
     */

    public int Code;
    /**
     * The field shares its type's name; Java permits this, and inside expressions the name means
     * the field.
     */
    public ExtensionData ExtensionData;
    public String Message;

    public int getCode() {
        return Code;
    }

    public ExtensionData getExtensionData() {
        return ExtensionData;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setExtensionData(ExtensionData ExtensionData) {
        this.ExtensionData = ExtensionData;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
