package com.peldevo.getway.entity;

/**
 * Plain holder for a status, a format rate, an index and a name, with getters and setters that
 * drop the m prefix.
 */
public class StoreStatus {

    /**
     * The fields are public, so they can be set directly as well as through the setters; both
     * paths write the same field.
     */
    public int mStatus;
    public int mFormatRate;
    public int mIndex;
    public String mName;

    public int getFormatRate() {
        return mFormatRate;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setFormatRate(int formatRate) {
        mFormatRate = formatRate;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
