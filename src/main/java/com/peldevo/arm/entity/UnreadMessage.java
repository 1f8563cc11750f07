/*
 * Pairs an int DeviceId with an int MessageCount; both read 0 until set, so a missing count looks
 * like zero unread.
 */
package com.peldevo.arm.entity;

public class UnreadMessage {

    public int DeviceId;
    public int MessageCount;

    public int getDeviceId() {
        return DeviceId;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setDeviceId(int DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }
}
