/*
 * Describes one file entry with six fields and carries it across component boundaries through an
 * Android Parcel, while also being Java-serializable as part of a notification. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, since a Parcel holds values by
 * position, not by name. CREATOR rebuilds instances from that stream.
 */
package com.peldevo.foundation.SocketEvent;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * File entry passed between components as a Parcelable, or serialized with the notification
 * that lists it.
 */
public class ITalkFile implements Parcelable, Serializable {

    public String FileName;
    public String FileId;
    public String VideoType;
    public int VideoDuration;
    public String PicName;
    public String startTime;

    /**
     * Reads FileName, FileId, VideoType, VideoDuration, PicName and startTime in that order; any
     * mismatch with writeToParcel shifts every later value into the wrong field.
     */
    public ITalkFile(Parcel in) {
        FileName = in.readString();
        FileId = in.readString();
        VideoType = in.readString();
        VideoDuration = in.readInt();
        PicName = in.readString();
        startTime = in.readString();
    }

    public static final Creator<ITalkFile> CREATOR = new Creator<ITalkFile>() {
        @Override
        public ITalkFile createFromParcel(Parcel in) {
            return new ITalkFile(in);
        }

        @Override
        public ITalkFile[] newArray(int size) {
            return new ITalkFile[size];
        }
    };

    public String getFileId() {
        return FileId;
    }

    public String getFileName() {
        return FileName;
    }

    public String getPicName() {
        return PicName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getVideoDuration() {
        return VideoDuration;
    }

    public String getVideoType() {
        return VideoType;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setPicName(String PicName) {
        this.PicName = PicName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVideoDuration(int VideoDuration) {
        this.VideoDuration = VideoDuration;
    }

    public void setVideoType(String VideoType) {
        this.VideoType = VideoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Creator<ITalkFile> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FileName);
        dest.writeString(FileId);
        dest.writeString(VideoType);
        dest.writeInt(VideoDuration);
        dest.writeString(PicName);
        dest.writeString(startTime);
    }
}
