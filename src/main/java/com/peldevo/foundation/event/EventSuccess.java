/*
 * Carries the outcome of a successful operation on the default EventBus, with an action label,
 * code, type, string extra, two boolean flags and an untyped data payload. Instances start blank
 * from newInstance, so unset flags read false and the code reads 0.
 */
package com.peldevo.foundation.event;

public class EventSuccess extends BaseEvent {

    public String action;
    public int code;
    public Object data;
    public String extraData;
    public boolean isBooleanExtra;
    public boolean isBooleanAnOtherExtra;
    public String type;


    public static EventSuccess newInstance() {
        return new EventSuccess();
    }

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public <T> T getData() {
        // Same unchecked cast as in EventFailure: T is whatever the caller assigns to, and a
        // mismatch surfaces as ClassCastException there.
        return (T) data;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getType() {
        return type;
    }

    public boolean isBooleanAnOtherExtra() {
        return isBooleanAnOtherExtra;
    }

    public boolean isBooleanExtra() {
        return isBooleanExtra;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBooleanAnOtherExtra(boolean booleanAnOtherExtra) {
        isBooleanAnOtherExtra = booleanAnOtherExtra;
    }

    public void setBooleanExtra(boolean booleanExtra) {
        isBooleanExtra = booleanExtra;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setType(String type) {
        this.type = type;
    }
}
