/*
 * Animates text by posting a runnable on a main-thread handler that shows one more character every
 * CHAR_DELAY ms. animateText resets the shared target and shown count and starts the chain, and
 * detaching from the window cancels it.
 */
package com.peldevo.arm.utils.htextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that types its text out one character at a time.
 */
public class TyperTextView extends AppCompatTextView {
    public static final long CHAR_DELAY = 80;

    public Handler handler = new Handler(Looper.getMainLooper());
    public CharSequence target = "";
    public int shown;

    public Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            // The count is raised before the cut, so each tick shows that many characters: for
            // "abc", the ticks at 80, 160 and 240 ms show "a", "ab" and "abc", and the last tick
            // posts nothing.
            shown++;
            setText(target.subSequence(0, shown));
            if (shown < target.length()) {
                handler.postDelayed(this, CHAR_DELAY);
            }
        }
    };

    public TyperTextView(Context context) {
        this(context, null);
    }

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts typing text, replacing whatever was shown or being typed.
     */
    public void animateText(CharSequence text) {
        // Removing the pending tick first stops two chains from advancing shown at the same time.
        handler.removeCallbacks(typeNext);
        target = text == null ? "" : text;
        shown = 0;
        setText("");
        if (target.length() > 0) {
            handler.postDelayed(typeNext, CHAR_DELAY);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the chain so no more ticks run for a view that is off screen.
        handler.removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
