/*
 * Serializable holder of two preformatted time strings; nothing here parses or converts them.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

/**
 * When a tracking event happened, as UTC and local time texts.
 */
public class IMetisTimeInfo implements Serializable {
    public String utc;
    public String local;

    public void setUtc(String utc) {
        this.utc = utc;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
