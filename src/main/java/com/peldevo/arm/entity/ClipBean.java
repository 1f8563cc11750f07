/*
 * Tracks one clip entry's picture-display flag, selection flag and timestamp, together with a
 * HistoryNotificationDataBean, and is Parcelable. Only time, isShowPic and isSelect go through the
 * Parcel. The history notification bean is not written, so it is null on any instance rebuilt
 * through CREATOR.
 */
package com.peldevo.arm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;

public class ClipBean implements Parcelable {
    public boolean isShowPic;
    public boolean isSelect;//是否选中
    public long time;//时间戳
    public HistoryNotificationDataBean  historyNotificationDataBean;

    public HistoryNotificationDataBean getHistoryNotificationDataBean() {
        return historyNotificationDataBean;
    }

    public void setHistoryNotificationDataBean(HistoryNotificationDataBean historyNotificationDataBean) {
        this.historyNotificationDataBean = historyNotificationDataBean;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public boolean isShowPic() {
        return this.isShowPic;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setShowPic(boolean isShowPic) {
        this.isShowPic = isShowPic;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.time);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true, so true round-trips as 1 and false as 0.
        parcel.writeByte((byte) (this.isShowPic ? 1 : 0));
        parcel.writeByte((byte) (this.isSelect ? 1 : 0));
    }

    /**
     * Used by Android to unparcel ClipBean objects; newArray gives a null-filled array of size i.
     */
    public static final Creator<ClipBean> CREATOR = new Creator<ClipBean>() {
        public ClipBean createFromParcel(Parcel parcel) {
            return new ClipBean(parcel);
        }

        public ClipBean[] newArray(int i) {
            return new ClipBean[i];
        }
    };

    /**
     * Private, so outside code rebuilds from a Parcel only through CREATOR; reads must follow the
     * write order exactly: the long first, then the isShowPic byte, then the isSelect byte.
     */
    private ClipBean(Parcel parcel) {
        this.time = parcel.readLong();
        this.isShowPic = parcel.readByte() != 0;
        this.isSelect = parcel.readByte() != 0;
    }


    /**
     * Public no-arg constructor; all flags start false, time starts at 0 and the history bean
     * starts null.
     */
    public ClipBean() {
    }

}
