/*
 * Pairs a push type string with a checked flag that reads false until setChecked is called.
 */
package com.peldevo.arm.entity;

public class PushServiceEntity {
    public String pushType;
    public boolean isChecked;

    public String getPushType() {
        return pushType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
