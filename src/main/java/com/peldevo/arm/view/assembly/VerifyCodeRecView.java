/*
 * Shows a six-digit code as one character per box, backed by a single EditText with its cursor
 * hidden. The constructor inflates the layout, collects the six boxes and the edit field, resets
 * the box styles and attaches a watcher. After every text change, the watcher copies the text into
 * editContent and tells the listener whether the code is complete. It then writes character i into
 * box i and switches that box's background to match whether it is filled.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrivio.logcontrolpanel.R;

/**
 * 数字验证码输入框
 */
public class VerifyCodeRecView extends RelativeLayout {

	/**
	 * The constructor fills exactly indices 0 to 5 from six view ids, so codeLength must stay 6
	 * for the loops over codeViews to find a view at every index.
	 */
	public static int codeLength = 6;
	public String editContent;
	public EditText editText;
	public TextView[] codeViews;
	public OnInputCompleteListener inputListener;

	public VerifyCodeRecView(Context context) {
		this(context, null);
	}

	public VerifyCodeRecView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerifyCodeRecView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View.inflate(context, R.layout.view_verify_code_rec, this);
		codeViews = new TextView[codeLength];
		codeViews[0] = (TextView) findViewById(R.id.code0);
		codeViews[1] = (TextView) findViewById(R.id.code1);
		codeViews[2] = (TextView) findViewById(R.id.code2);
		codeViews[3] = (TextView) findViewById(R.id.code3);
		codeViews[4] = (TextView) findViewById(R.id.code4);
		codeViews[5] = (TextView) findViewById(R.id.code5);

		editText = (EditText) findViewById(R.id.pass_edit);
		editText.setCursorVisible(false);
		resetCodeViews();
		bindTextWatcher();
	}

	/**
	 * Setting empty text runs the watcher, which clears every box and reports onIncomplete if a
	 * listener is set.
	 */
	public void clearInput() {
		if (editText != null)
			editText.setText("");
	}

	/**
	 * Null until the text has changed at least once.
	 */
	public String getEditContent() {
		return editContent;
	}

	public static int getCodeLength() {
		return codeLength;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEnableInputView(boolean enable) {
		if (editText != null)
			editText.setEnabled(enable);
	}

	public void resetCodeViews() {
		for (int i = 0; i < codeLength; i++) {
			codeViews[i].setBackgroundResource(R.drawable.edit_bottom_line_normal_bg);
			codeViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.colorFF000000));
			codeViews[i].setTextSize(30);
		}
	}

	public final void bindTextWatcher() {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editContent = editText.getText().toString();
				//通知上层是否输入完了
				if (inputListener != null) {
					// Input of six characters or more counts as complete. Characters past the
					// sixth are not shown in any box.
					if (editContent.length() >= codeLength)
						inputListener.onComplete();
					else
						inputListener.onIncomplete();
				}
				//更新UI
				for (int i = 0; i < codeLength; i++) {
					// Example: text "123" fills boxes 0 to 2 with the pressed background and
					// leaves boxes 3 to 5 empty with the normal one.
					if (i < editContent.length())
						codeViews[i].setText(String.valueOf(editContent.charAt(i)));
					else
						codeViews[i].setText("");
					codeViews[i].setBackgroundResource(codeViews[i].getText().length() > 0 ? R.drawable.edit_pass_bottom_line_press_bg : R.drawable.edit_bottom_line_normal_bg);
				}
			}
		});
	}

	public void setInputCompleteListener(OnInputCompleteListener listener) {
		this.inputListener = listener;
	}

	public interface OnInputCompleteListener {
		void onComplete();

		void onIncomplete();
	}
}
