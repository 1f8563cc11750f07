/*
 * Represents one news item that can be passed between Android components inside a Parcel.
 * writeToParcel writes nine strings and one int in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly the same order. Apart from that, the getters
 * and setters simply expose the public fields.
 */
package com.peldevo.getway.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsModel implements Parcelable {


    public String AccountName;
    public String Content;
    public String CreateTime;
    public String FileName;
    public int Id;
    public String NickName;
    public String PublishTime;
    public String Title;
    public String UpdateTime;
    public String ZipCode;

    /**
     * Reads the values in the same sequence that writeToParcel writes them: AccountName, Content,
     * CreateTime and FileName, then the int Id, then NickName through ZipCode. Adding, removing or
     * reordering a field in one method but not the other shifts every later read; for example,
     * swapping Title and UpdateTime here alone would put the update time into Title. This is the
     * only constructor, so an instance can be built only from a Parcel.
     */
    public NewsModel(Parcel in) {
        AccountName = in.readString();
        Content = in.readString();
        CreateTime = in.readString();
        FileName = in.readString();
        Id = in.readInt();
        NickName = in.readString();
        PublishTime = in.readString();
        Title = in.readString();
        UpdateTime = in.readString();
        ZipCode = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android uses it to rebuild an instance from a Parcel
     * and to allocate a typed array of the requested size.
     */
    public static final Creator<NewsModel> CREATOR = new Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel in) {
            return new NewsModel(in);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };

    public String getAccountName() {
        return AccountName;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFileName() {
        return FileName;
    }

    public int getId() {
        return Id;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getZipCode() {
        return ZipCode;
    }


    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AccountName);
        parcel.writeString(Content);
        parcel.writeString(CreateTime);
        parcel.writeString(FileName);
        parcel.writeInt(Id);
        parcel.writeString(NickName);
        parcel.writeString(PublishTime);
        parcel.writeString(Title);
        parcel.writeString(UpdateTime);
        parcel.writeString(ZipCode);
    }
}
