/*
 * Adds nothing to SelectItemAdapter except making the caller name the row layout.
 */
package com.peldevo.arm.adapter;

import java.util.List;

/**
 * The time-zone choice list: a SelectItemAdapter with its own row layout.
 */
public class SelectTimeZoneAdapter extends SelectItemAdapter {

    public SelectTimeZoneAdapter(int layoutResId, List<String> data, String selectedItem) {
        super(layoutResId, data, selectedItem);
    }
}
