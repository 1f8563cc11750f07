/*
 * Describes one community type with its id, a display name, a resource id, a count and a selection
 * flag, and is Parcelable so it can travel through an Android Parcel. writeToParcel and the Parcel
 * constructor form a pair: the constructor must read the six values in exactly the order they were
 * written. CREATOR is the hook the platform calls to rebuild an instance or an array of them.
 */
package com.peldevo.getway.entity;

import android.os.Parcel;
import android.os.Parcelable;

// {"CommunityType":"string","CommunityTypeId":0}

public class AFCommunityTypesBean implements Parcelable {
    /**
     * CommunityType : string
     * CommunityTypeId : 0
     */

    public String CommunityType; //	描述订阅实体类型。
    public String name;
    public int resId;
    public static final Creator<AFCommunityTypesBean> CREATOR = new Creator<AFCommunityTypesBean>() {
        @Override
        public AFCommunityTypesBean createFromParcel(Parcel in) {
            return new AFCommunityTypesBean(in);
        }

        @Override
        public AFCommunityTypesBean[] newArray(int size) {
            return new AFCommunityTypesBean[size];
        }
    };
    public int count;
    public boolean IsSelect;
    public int CommunityTypeId;

    public String getCommunityType() {
        return CommunityType;
    }

    public int getCommunityTypeId() {
        return CommunityTypeId;
    }

    /**
     * Needed because the Parcel constructor exists; without it the class would have no no-argument
     * constructor.
     */
    public AFCommunityTypesBean() {

    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelect() {
        return IsSelect;
    }

    public void setCommunityType(String CommunityType) {
        this.CommunityType = CommunityType;
    }

    public void setCommunityTypeId(int CommunityTypeId) {
        this.CommunityTypeId = CommunityTypeId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parceled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CommunityType);
        dest.writeString(this.name);
        dest.writeInt(this.resId);
        dest.writeInt(this.count);
        dest.writeInt(this.CommunityTypeId);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.IsSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in write order: CommunityType, name, resId, count, CommunityTypeId, IsSelect;
     * reordering either side shifts every later value.
     */
    public AFCommunityTypesBean(Parcel in) {
        this.CommunityType = in.readString();
        this.name = in.readString();
        this.resId = in.readInt();
        this.count = in.readInt();
        this.CommunityTypeId = in.readInt();
        this.IsSelect = in.readByte() != 0;
    }


}
