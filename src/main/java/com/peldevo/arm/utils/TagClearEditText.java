/*
 * An EditText that shows a clear icon as its right compound drawable while it is focused and not
 * empty, and empties itself when that icon is tapped. It registers itself as its own focus
 * listener and text watcher, so focus changes and edits keep the icon's visibility in step. It
 * reports clears and edits through the optional ClearListener.
 */
package com.peldevo.arm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.peldevo.arm.R;

/**
 * 可以带清除按钮的EditText
 */
@SuppressLint("AppCompatCustomView")
public class TagClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public Drawable clearIcon;
    public boolean hasFocus;
    public ClearListener clickListener;

    public interface ClearListener {
        void onClear();

        void onInputChanged();
    }

    public TagClearEditText(Context context) {
        this(context, null);
    }

    public TagClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TagClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public final void initClearIcon() {
        // Uses a right drawable given in the layout if there is one, and otherwise a bundled icon.
        // Its bounds must be set because setClearIconVisible uses setCompoundDrawables, which
        // draws with the drawable's own bounds.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_contour_icon);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // If another focus listener replaces this one, the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while unfocused, such as setText from code, neither show the icon nor notify
        // the listener.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
            if (clickListener != null) {
                clickListener.onInputChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the horizontal band between the end of the text area and the
                // right padding, where the right drawable sits. The vertical position is not
                // checked.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // While focused, clearing runs onTextChanged first, which hides the icon and
                    // calls onInputChanged before onClear.
                    setText("");
                    if (clickListener != null) {
                        clickListener.onClear();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    public void setClickListener(ClearListener clickListener) {
        this.clickListener = clickListener;
    }
}
