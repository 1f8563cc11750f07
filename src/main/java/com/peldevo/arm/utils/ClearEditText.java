/*
 * Shows a clear icon as the end compound drawable only while the field is focused and not empty.
 * The state is recomputed on every text change and every focus change, and a touch released over
 * the icon's strip empties the field.
 */
package com.peldevo.arm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.peldevo.arm.R;

/**
 * An edit box with a clear (x) icon at its end while it has focus and text; tapping the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Its bounds are set once at construction, because setCompoundDrawables needs them and the
     * touch test reads their width.
     */
    public Drawable clearIcon;
    /**
     * Mirrors the focus reported to onFocusChanged; it starts false, so no icon shows until the
     * field gains focus.
     */
    public boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.mipmap.icon_clearpassword);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Any end drawable set in the layout is replaced here, since the right slot only ever
        // holds the icon or null.
        updateClearIcon();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        updateClearIcon();
    }

    public void updateClearIcon() {
        boolean show = focused && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the start, top and bottom drawables; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon counts as shown when the right slot is non-null. The hit area is the icon's
        // width just inside the right padding, over the full height: with width 600, padding 20
        // and icon 48, a release at x 532 or more clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Consumed, so the release does not also move the cursor; setText fires onTextChanged,
            // which hides the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
