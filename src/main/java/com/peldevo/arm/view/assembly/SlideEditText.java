/*
 * Lets an EditText inside a scrolling parent scroll its own text until it reaches the top or
 * bottom, then gives the gesture to the parent. onMeasure computes the bottom scroll offset. When
 * onScrollChanged sees the text reach either end, it releases the parent and sets allowSlide.
 * dispatchTouchEvent then turns the rest of the gesture into cancels for this view. A new
 * ACTION_DOWN clears the flag.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.DensityUtils;

/**
 * ScrollView 里边 嵌套 EditText ,EditText 内容过多时会消耗滑动
 * 滚动到顶部或底部时不再消耗滑动，交给父布局进行手势拦截
 */
public class SlideEditText extends AppCompatEditText {

	//是否允许滑动
	public boolean allowSlide = false;
	//滑动阀值
	public int contentOffsetLimit;

	public SlideEditText(Context context) {
		super(context);
	}

	public SlideEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			allowSlide = false;
		}
		if (allowSlide) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Largest scroll offset of the text: a 600-pixel text layout with 20 pixels of padding top
		// and bottom in a 300-pixel view gives 320.
		contentOffsetLimit = getLayout().getHeight() + getTotalPaddingTop()
				+ getTotalPaddingBottom() - getHeight();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only an exact hit on 0 or on the limit releases the parent.
		if(t == contentOffsetLimit || t ==0) {
			getParent().requestDisallowInterceptTouchEvent(false);
			allowSlide = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!allowSlide) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Empty text, or text shorter than 90dp, lets the parent intercept whatever allowSlide
		// says.
		if (TextUtils.isEmpty(getText()))
			getParent().requestDisallowInterceptTouchEvent(false);
		else {
			if(getLayout().getHeight()<DensityUtils.dp2px(getContext(),90.0f)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onTouchEvent(ev);
	}
}
