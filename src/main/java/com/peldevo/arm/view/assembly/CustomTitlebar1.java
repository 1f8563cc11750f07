/*
 * Subclass of CustomTitlebar that adds no behaviour, only four empty listener interfaces that all
 * extend TitlebarListener, so any of them can be passed wherever a TitlebarListener is expected.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar under the name some add-device screens use; the listener names they implement
 * are all CustomTitlebar.TitlebarListener.
 */
public class CustomTitlebar1 extends CustomTitlebar {

    public CustomTitlebar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ActionListener extends TitlebarListener {
    }

    public interface ClickListener extends TitlebarListener {
    }

    public interface OnActionListener extends TitlebarListener {
    }

    public interface OnTitleActionListener extends TitlebarListener {
    }
}
