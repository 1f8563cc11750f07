/*
 * A plain holder read through getters; selected is the only field with a setter, used to mark
 * which row is chosen.
 */
package com.peldevo.business.module.vo;

/**
 * A country row of the sign-in location list: name, calling code and whether it is the chosen one.
 */
public class CountryVo {
    public String name;
    public String code;
    public boolean selected;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
