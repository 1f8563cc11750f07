/*
 * Holds a single integer push value, defaulting to zero, behind a getter and setter.
 */
package com.peldevo.arm.entity;

public class DeviceOnOffLineBean {
    public int push;

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

}
