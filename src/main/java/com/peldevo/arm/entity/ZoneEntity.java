/*
 * Holder with one field filled from outside and read only through its getter.
 */
package com.peldevo.arm.entity;

/**
 * A city entry of the built-in offset-to-zone table; only its zone id is read.
 */
public class ZoneEntity {
    public String timezone;

    public String getTimezone() {
        return timezone;
    }
}
