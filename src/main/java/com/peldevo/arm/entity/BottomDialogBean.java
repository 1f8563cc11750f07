/*
 * Describes one bottom-dialog item by id, name, color id and text size, and can be passed through
 * Android Parcels. writeToParcel and the Parcel constructor must handle the four fields in the
 * same order (int, String, int, int), because a Parcel is read back strictly in the order it was
 * written.
 */
package com.peldevo.arm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BottomDialogBean implements Parcelable {

    public int itemId;
    public String itemName;
    public int itemColorId;
    public int textSize;

    public int getItemColorId() {
        return this.itemColorId;
    }

    public int getItemId() {
        return this.itemId;
    }

    public String getItemName() {
        return this.itemName;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setItemColorId(int itemColorId) {
        this.itemColorId = itemColorId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract for the Parcel constructor below; a new field must be
     * appended at the same position in both places, or every later read shifts onto the wrong
     * value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.itemId);
        parcel.writeString(this.itemName);
        parcel.writeInt(this.itemColorId);
        parcel.writeInt(this.textSize);
    }

    /**
     * Android calls CREATOR to rebuild instances and arrays when unparcelling; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<BottomDialogBean> CREATOR = new Creator<BottomDialogBean>() {
        public BottomDialogBean createFromParcel(Parcel parcel) {
            return new BottomDialogBean(parcel);
        }

        public BottomDialogBean[] newArray(int size) {
            return new BottomDialogBean[size];
        }
    };

    public BottomDialogBean(Parcel parcel) {
        this.itemId = parcel.readInt();
        this.itemName = parcel.readString();
        this.itemColorId = parcel.readInt();
        this.textSize = parcel.readInt();
    }

    /**
     * No-arg constructor for building items by hand; the ints stay zero and the name stays null
     * until set.
     */
    public BottomDialogBean() {
    }
}
