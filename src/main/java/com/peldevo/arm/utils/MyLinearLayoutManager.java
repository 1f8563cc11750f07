/*
 * Adds nothing to LinearLayoutManager; the one-argument super constructor gives a vertical,
 * non-reversed layout.
 */
package com.peldevo.arm.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical LinearLayoutManager of the app's lists; screens subclass it to change how it scrolls.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
