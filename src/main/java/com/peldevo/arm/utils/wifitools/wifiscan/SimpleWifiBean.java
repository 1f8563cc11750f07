/*
 * Carries one Wi-Fi network's SSID, BSSID and capabilities string as a Parcelable, so it can be
 * passed between components. writeToParcel and the Parcel constructor must handle the three
 * strings in the same order.
 */
package com.peldevo.arm.utils.wifitools.wifiscan;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleWifiBean implements Parcelable {

    public String ssid;
    public String bssid;
    public String capabilities;

    public SimpleWifiBean() {}

    public String getCapabilities() {
        return capabilities;
    }

    public String getSsid() {
        return ssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    //-----------parcel----------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order ssid, bssid, capabilities is the order the Parcel constructor reads them
        // back in, so reordering either side swaps field values.
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(capabilities);
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    public SimpleWifiBean(Parcel in) {
        ssid = in.readString();
        bssid = in.readString();
        capabilities = in.readString();
    }

    /**
     * The Parcelable machinery uses this static CREATOR field to unparcel instances and to
     * allocate typed arrays.
     */
    public static final Creator<SimpleWifiBean> CREATOR = new Creator<SimpleWifiBean>() {

        @Override
        public SimpleWifiBean createFromParcel(Parcel source) {
            return new SimpleWifiBean(source);
        }

        @Override
        public SimpleWifiBean[] newArray(int size) {
            return new SimpleWifiBean[size];
        }
    };
}
