/*
 * Describes one picture record with its id, name, name type, creation date and related
 * notification, as a serializable bean with direct field access and plain accessors. Its DeviceId
 * is an int and RelatedNotificationId a long, while SocketEventBase and
 * HistoryNotificationDataBean keep their ids as strings, so linking them needs a conversion.
 */
package com.peldevo.foundation.SocketEvent;

import java.io.Serializable;

public class SocketEventNotificationDataPicture implements Serializable {

    public String CreateDate;
    public int DeviceId;
    /**
     * IsEncryption and IsVideo are ints, not booleans; the class keeps whatever value is set and
     * applies no range check.
     */
    public int IsEncryption;
    public int IsVideo;
    public int PicId;
    public String PicName;
    public String PicNameType;
    public long RelatedNotificationId;

    public String getCreateDate() {
        return CreateDate;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public int getIsEncryption() {
        return IsEncryption;
    }

    public int getIsVideo() {
        return IsVideo;
    }

    public int getPicId() {
        return PicId;
    }

    public String getPicName() {
        return PicName;
    }

    public String getPicNameType() {
        return PicNameType;
    }

    public long getRelatedNotificationId() {
        return RelatedNotificationId;
    }


    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setDeviceId(int DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void setIsEncryption(int IsEncryption) {
        this.IsEncryption = IsEncryption;
    }

    public void setIsVideo(int IsVideo) {
        this.IsVideo = IsVideo;
    }

    public void setPicId(int PicId) {
        this.PicId = PicId;
    }

    public void setPicName(String PicName) {
        this.PicName = PicName;
    }

    public void setPicNameType(String PicNameType) {
        this.PicNameType = PicNameType;
    }

    public void setRelatedNotificationId(long RelatedNotificationId) {
        this.RelatedNotificationId = RelatedNotificationId;
    }

}
