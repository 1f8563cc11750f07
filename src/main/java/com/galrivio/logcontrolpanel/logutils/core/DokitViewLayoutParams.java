/*
 * Mutable settings a subclass fills in initDokitViewLayoutParams; AbsDokitView.attach copies them
 * into FrameLayout params.
 */
package com.galrivio.logcontrolpanel.logutils.core;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Where a floating view sits over the activity: offset from the top left (x, y) and its size.
 */
public class DokitViewLayoutParams {
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Pixels, used as left and top margins.
     */
    public int x;
    public int y;
    /**
     * Size defaults to wrap content.
     */
    public int width = WRAP_CONTENT;
    public int height = WRAP_CONTENT;
    public int gravity = Gravity.TOP | Gravity.START;
    public int flags;
}
