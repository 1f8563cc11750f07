/*
 * Two public double fields with no accessors; both start at 0.0.
 */
package com.peldevo.arm.entity;

public class PointModel {
    public double width_scale;
    public double height_scale;

    public PointModel() {
    }
}
