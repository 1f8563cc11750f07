/*
 * A six-box code entry that inflates a layout holding six digit TextViews and one EditText. A text
 * watcher copies each typed character into its box. After every edit, it stores the text and tells
 * the listener whether the code is complete.
 */
package com.peldevo.arm.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.R;

public class VerifyCodeView extends RelativeLayout {
    /**
     * Static, so every instance shares it. The constructor looks up exactly six digit views by id,
     * matching this default.
     */
    public static int codeLength = 6;
    public TextView[] digitViews;
    public EditText editText;
    public String editContent;
    public InputCompleteListener inputListener;


    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.lottery_verify_code_view, this);
        digitViews = new TextView[codeLength];
        digitViews[0] = findViewById(R.id.verifyCodeDigit1);
        digitViews[1] = findViewById(R.id.verifyCodeDigit2);
        digitViews[2] = findViewById(R.id.verifyCodeDigit3);
        digitViews[3] = findViewById(R.id.verifyCodeDigit4);
        digitViews[4] = findViewById(R.id.verifyCodeDigit5);
        digitViews[5] = findViewById(R.id.verifyCodeDigit6);
        editText = findViewById(R.id.verifyCodeEditText);
        // Input arrives in this EditText, and the digit boxes display what was typed.
        editText.setCursorVisible(false);
        addTextWatcher();
    }

    public final void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editContent = editText.getText().toString();
                if (null != inputListener) {
                    // Any length at or above codeLength counts as complete, so 7 characters still
                    // call onComplete. The listener runs before the boxes are updated.
                    if (editContent.length() >= codeLength) {
                        inputListener.onComplete();
                    } else {
                        inputListener.onIncomplete();
                    }
                }
                // Boxes beyond the text are blanked. For example, '1234' fills the first four
                // boxes and empties the last two, and characters past the sixth are not shown.
                for (int i = 0; i < codeLength; i++) {
                    if (i < editContent.length()) {
                        digitViews[i].setText(String.valueOf(editContent.charAt(i)));
                    } else {
                        digitViews[i].setText("");
                    }
                }
            }
        });
    }

    /**
     * Returns null until the first text change, because editContent is assigned only in
     * afterTextChanged.
     */
    public String getEditContent() {
        return editContent;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        inputListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void onComplete();

        void onIncomplete();
    }
}
