/*
 * Carries an unparsed JSON string and an int type. The accessors drop the m prefix, so getJsonData
 * and setJsonData reach mJsonData.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class NotifyClickParams implements Serializable {
    public String mJsonData;
    public int type;

    public NotifyClickParams() {

    }

    public String getJsonData() {
        return mJsonData;
    }

    public int getType() {
        return type;
    }

    public void setJsonData(String mJsonData) {
        this.mJsonData = mJsonData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
