/*
 * Models one push message as header fields plus a nested MsgInfo payload that holds image links,
 * identifiers and a VideoInfo reference. Every value sits in a public field with a plain getter
 * and setter, with no checks and no copying. The class does not implement Serializable.
 */
package com.peldevo.arm.entity;

public class PushInfo {

    /**
     * Type and level are Strings, not ints, so comparisons must use equals on text values.
     */
    public String msgType;
    public String msgAccountId;
    public String msgLevel;
    /**
     * The only int in the header; it reads 0 until set, which can't be told apart from a real 0
     * id.
     */
    public int msgAreaId;
    public String msgAreaName;
    public String title;
    public String alert;
    public String sound;
    /**
     * Null until set, and nothing here requires it, so check it before reading MsgInfo fields.
     */
    public MsgInfo msgInfo;

    public String getAlert() {
        return alert;
    }

    public String getMsgAccountId() {
        return msgAccountId;
    }

    public int getMsgAreaId() {
        return msgAreaId;
    }

    public String getMsgAreaName() {
        return msgAreaName;
    }

    public MsgInfo getMsgInfo() {
        return msgInfo;
    }

    public String getMsgLevel() {
        return msgLevel;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setMsgAccountId(String msgAccountId) {
        this.msgAccountId = msgAccountId;
    }

    public void setMsgAreaId(int msgAreaId) {
        this.msgAreaId = msgAreaId;
    }

    public void setMsgAreaName(String msgAreaName) {
        this.msgAreaName = msgAreaName;
    }

    public void setMsgInfo(MsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }


    public void setMsgLevel(String msgLevel) {
        this.msgLevel = msgLevel;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested class, so instances exist without an outer PushInfo and can be built on their
     * own.
     */
    public static class MsgInfo {
        public String imageUrl;
        public String imgCompressURL;
        public String imgSmallCompressURL;
        /**
         * An int, not a boolean; it reads 0 until set, and no allowed values are checked here.
         */
        public int isEncryption;
        public String notificationId;
        public String oemPin;
        /**
         * Held by reference only; this class neither creates nor inspects the VideoInfo.
         */
        public VideoInfo videoInfo;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImgCompressURL() {
            return imgCompressURL;
        }

        public String getImgSmallCompressURL() {
            return imgSmallCompressURL;
        }

        public int getIsEncryption() {
            return isEncryption;
        }

        public String getNotificationId() {
            return notificationId;
        }

        public String getOemPin() {
            return oemPin;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setNotificationId(String notificationId) {
            this.notificationId = notificationId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImgCompressURL(String imgCompressURL) {
            this.imgCompressURL = imgCompressURL;
        }

        public void setImgSmallCompressURL(String imgSmallCompressURL) {
            this.imgSmallCompressURL = imgSmallCompressURL;
        }

        public void setIsEncryption(int isEncryption) {
            this.isEncryption = isEncryption;
        }

        public void setOemPin(String oemPin) {
            this.oemPin = oemPin;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }
}
