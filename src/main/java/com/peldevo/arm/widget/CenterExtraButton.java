/*
 * Draws a button's text and one side icon as a centered group instead of leaving the icon at the
 * edge. onLayout measures the text plus icon width and narrows the text area with right padding.
 * onDraw then shifts the canvas right by half of the leftover width.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.peldevo.arm.R;

import unnamed.ScreenUtils;

public class CenterExtraButton extends AppCompatButton {

  public boolean centerEnabled;

  public float textWidth;

  public float contentWidth;

  public Drawable[] compoundDrawables;

  public CenterExtraButton(Context context) {
    this(context, null);
  }

  public CenterExtraButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterExtraButton);
    // Centering defaults to on; when it is off, layout and drawing fall back to plain
    // AppCompatButton behavior.
    centerEnabled = a.getBoolean(0, true);

    cacheCompoundDrawables();
  }

  public final void cacheCompoundDrawables() {
    if (centerEnabled) {
      compoundDrawables = getCompoundDrawables();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (centerEnabled) {
      // With a width of 300, a contentWidth of 100 and 20 dp as 40 px, the shift is (300-100-40)/2
      // = 80 px.
      canvas.translate((getWidth() - contentWidth - ScreenUtils.dpToPx(20.0F)) / 2.0F, 0.0F);
    }
    super.onDraw(canvas);
  }

  @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (centerEnabled) {
      textWidth = getPaint().measureText(getText().toString());

      // The left icon is used, falling back to the right one; with neither, contentWidth and the
      // padding are left unchanged.
      Drawable drawable = compoundDrawables[0];
      if (drawable == null) drawable = compoundDrawables[2];
      int w = getWidth();
      if (drawable != null) {
        int imageWidth = drawable.getIntrinsicWidth();

        float contentWidth = textWidth + imageWidth + getCompoundDrawablePadding();
        this.contentWidth = contentWidth;
        // With the same numbers as onDraw, the right padding is 300-100-40 = 160 px.
        setPadding(0, 0, (int) (w - contentWidth - ScreenUtils.dpToPx(20.0F)), 0);
      }
    }
  }

  public void setText(String text) {
    // Identical text returns early; otherwise requestLayout makes onLayout measure the width
    // again.
    if (text.equals(getText().toString())) return;
    super.setText(text);
    requestLayout();
  }

  public void setleftIconDrawable(int drawableResourceId){
    Drawable drawable = getResources().getDrawable(drawableResourceId);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    setCompoundDrawables(drawable, null, null, null);
    // The cache is refreshed so the next onLayout measures the new icon.
    compoundDrawables = getCompoundDrawables();
  }
}
