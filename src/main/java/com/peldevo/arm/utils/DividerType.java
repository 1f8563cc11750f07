/*
 * Mode read by FlexibleDividerDecoration when drawing; only PAINT produces any drawing.
 */
package com.peldevo.arm.utils;

/**
 * How FlexibleDividerDecoration draws its dividers: a drawable, a line painted with a Paint, or
 * nothing (the space alone).
 */
public enum DividerType {
    DRAWABLE,
    PAINT,
    SPACE
}
