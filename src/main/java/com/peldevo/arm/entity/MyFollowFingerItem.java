/*
 * PopupItem data for one menu entry; the -1 defaults on colour and icon mean no custom colour and
 * no icon.
 */
package com.peldevo.arm.entity;

import unnamed.PopupItem;

/**
 * An entry of the long-press action popup: id, text and text colour (-1: default), no icon.
 */
public class MyFollowFingerItem implements PopupItem {
    public Long id;
    public String item;
    public int intColorId = -1;
    /**
     * Has a getter but no setter, so it stays at -1.
     */
    public int itemResId = -1;

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public void setIntColorId(int intColorId) {
        this.intColorId = intColorId;
    }

    public int getIntColorId() {
        return intColorId;
    }

    public int getItemResId() {
        return itemResId;
    }
}
