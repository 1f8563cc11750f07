/*
 * Forms the envelope of one socket notification: identifiers, category, type, level and sequence
 * number sit beside a nested HistoryNotificationDataBean that holds the payload. Fields are
 * public, and the getters and setters read and write them directly with no validation. Java
 * serialization of an envelope carries its payload along, so the payload's own contents must be
 * serializable too.
 */
package com.peldevo.foundation.SocketEvent;

import java.io.Serializable;

/**
 *  消息 Bean 基类
 */
public class SocketEventBase implements Serializable {

    public String Category;

    /**
     * May be null when no payload was set, so callers reading its fields must check first.
     */
    public HistoryNotificationDataBean NotificationData;

    public String NotificationGroupId;

    public String NotificationId;

    public String NotificationLevel;

    /**
     * A primitive int, so an unset sequence reads 0 rather than null.
     */
    public int NotificationSeq;

    public String NotificationType;

    public String getCategory() {
        return Category;
    }

    public HistoryNotificationDataBean getNotificationData() {
        return NotificationData;
    }

    public String getNotificationGroupId() {
        return NotificationGroupId;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public String getNotificationLevel() {
        return NotificationLevel;
    }

    public int getNotificationSeq() {
        return NotificationSeq;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public void setNotificationData(HistoryNotificationDataBean NotificationData) {
        this.NotificationData = NotificationData;
    }

    public void setNotificationGroupId(String NotificationGroupId) {
        this.NotificationGroupId = NotificationGroupId;
    }

    public void setNotificationId(String NotificationId) {
        this.NotificationId = NotificationId;
    }

    public void setNotificationLevel(String NotificationLevel) {
        this.NotificationLevel = NotificationLevel;
    }

    public void setNotificationSeq(int NotificationSeq) {
        this.NotificationSeq = NotificationSeq;
    }

    public void setNotificationType(String NotificationType) {
        this.NotificationType = NotificationType;
    }
}
