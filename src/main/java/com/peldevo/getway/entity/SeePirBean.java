/*
 * Holds a description and a sensitivity value. Sensitivity is kept as a String, so no numeric
 * range is checked here.
 */
package com.peldevo.getway.entity;


public class SeePirBean {
    public String Desc;
    public String Sensitivity;

    public String getDesc() {
        return Desc;
    }

    public String getSensitivity() {
        return Sensitivity;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setSensitivity(String Sensitivity) {
        this.Sensitivity = Sensitivity;
    }
}
