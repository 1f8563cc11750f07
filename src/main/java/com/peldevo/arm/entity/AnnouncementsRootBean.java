/*
 * Wraps a list of AnnouncementBean items from the getway entity package. The getter returns the
 * stored list reference itself and the field stays null until set.
 */
package com.peldevo.arm.entity;

import com.peldevo.getway.entity.AnnouncementBean;

import java.util.List;

public class AnnouncementsRootBean {

    public List<AnnouncementBean> Announcements;

    public List<AnnouncementBean> getAnnouncements() {
        return Announcements;
    }

    public void setAnnouncements(List<AnnouncementBean> announcements) {
        Announcements = announcements;
    }

}
