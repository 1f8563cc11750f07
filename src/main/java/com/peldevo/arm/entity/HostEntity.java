/*
 * Plain holder for one host setting, with public fields and bean accessors; choosed marks the
 * selected entry.
 */
package com.peldevo.arm.entity;

/**
 * A server host in the debug host list: its setting name, URL and whether it is the chosen one.
 */
public class HostEntity {
    public String name;
    public String hostUrl;
    /**
     * Nothing here keeps it unique across entries; whoever builds the list sets it.
     */
    public boolean choosed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
