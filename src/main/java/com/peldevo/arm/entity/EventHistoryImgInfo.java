/*
 * Groups two integer ids, named for a normal and a pressed resource, with a text string. The
 * constructor sets all three at once, and the setters can change each one later.
 */
package com.peldevo.arm.entity;

public class EventHistoryImgInfo {
    public int mResId;
    public int mResIdPress;
    public String mTextInfo;

    /**
     * Arguments go in the order resId, resIdPress, textInfo; swapping the two ints still compiles
     * because both are int, so check call sites by position.
     */
    public EventHistoryImgInfo(int resId,int resIdPress,String textInfo){
        mTextInfo = textInfo;
        mResId = resId;
        mResIdPress = resIdPress;
    }

    public int getmResId() {
        return mResId;
    }

    public int getmResIdPress() {
        return mResIdPress;
    }

    public String getmTextInfo() {
        return mTextInfo;
    }

    public void setmResId(int mResId) {
        this.mResId = mResId;
    }

    public void setmResIdPress(int mResIdPress) {
        this.mResIdPress = mResIdPress;
    }

    public void setmTextInfo(String mTextInfo) {
        this.mTextInfo = mTextInfo;
    }
}
