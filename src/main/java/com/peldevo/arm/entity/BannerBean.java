/*
 * Describes one banner with integer ID and Sort values plus title, description, background and
 * link strings. It is Serializable, and every field is public, so callers can bypass the
 * accessors.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public int ID;
    public String Title;
    public String Description;
    public String Background;
    /**
     * Sort starts at zero; nothing in this class orders banners by it, so any ordering is left to
     * the caller.
     */
    public int Sort;
    public String Link;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getBackground() {
        return Background;
    }

    public void setBackground(String Background) {
        this.Background = Background;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }
}
