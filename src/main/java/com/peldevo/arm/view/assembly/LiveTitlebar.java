/*
 * Builds a live-view title bar. It inflates a fixed layout, looks up the child views, then reads
 * XML attributes and applies them through the public setters, so initViews must run before
 * initAttributes. On top of the left and right text and icons, it applies a background color, a
 * second right icon and a point indicator. The point indicator's visibility changes only through
 * setPointIconShow. Empty text or a zero resource id hides the matching view with GONE. After
 * setAction is called, clicks on the left and right icons and texts go to one
 * LiveTitlebarClickListener.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.R;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;

/**
 * 自定义TitleBar
 */
public class LiveTitlebar extends RelativeLayout implements View.OnClickListener {
    public LinearLayout titleBarLayout;
    public View statusView;
    public ImageView leftIcon, rightIcon, rightIcon2, titleImage, pointIcon;
    public TextView tvLeft, titleText, tvRight;

    public View bottomLine;

    /**
     * Values read from XML in initAttributes. Setters take their own arguments and leave these
     * fields as first read.
     */
    public int leftIconRes, titleImageRes, rightIconRes, rightIcon2Res, tvLeftTextColor,
            tvRightTextColor,
            tvLeftTextSize, tvRightTextSize;
    public String tvLeftText, tvRightText, title;
    public boolean bottomLineShow;

    public int titleTextSize, titleTextColor, titleBarBackgroundColor;

    public LiveTitlebar(Context context) {
        this(context, null);
    }

    /**
     * attrs is null when reached through the one-argument constructor, and then every attribute
     * below uses its default.
     */
    public LiveTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initAttributes(context, attrs);
    }

    /**
     * The layout is attached as children of this view, so the lookups below search it. An id
     * missing from it leaves a null field, which the setters then dereference.
     */
    public final void initViews(Context context) {
        View.inflate(context, R.layout.live_titlebar, this);
        titleBarLayout = (LinearLayout) findViewById(2131296988);
        statusView = findViewById(R.id.v_status);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        rightIcon2 = (ImageView) findViewById(R.id.iv_right_2);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        pointIcon = (ImageView) findViewById(R.id.iv_point);
        bottomLine = findViewById(R.id.shadow);
        titleImage = (ImageView) findViewById(R.id.iv_title_image);
    }

    /**
     * Receives the clicked child view; compare it with the view fields to tell which control was
     * pressed.
     */
    public interface LiveTitlebarClickListener {
        void onAction(View v);
    }

    public LiveTitlebarClickListener clickListener;

    /**
     * Wires the five views held at call time. Views replaced later through setmIvLeft or
     * setmTvRight need another call.
     */
    public void setAction(LiveTitlebarClickListener clickListener) {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightIcon2.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Each click from the views wired in setAction goes to the single stored listener.
        clickListener.onAction(v);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // The indices are positions in the CustomTitlebar styleable array and follow its
        // declaration order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitlebar);
        // left icon (with a default icon resource) and text
        leftIconRes = a.getResourceId(0, 2131558782);
        tvLeftText = a.getString(1);
        tvLeftTextColor = a.getColor(2, Color.GRAY);
        // The size is read in pixels, for example 16dp on a density-3 screen gives 48, which
        // matches the COMPLEX_UNIT_PX setters.
        tvLeftTextSize = a
                .getDimensionPixelSize(3, DensityUtils.dp2px(context, 16f));

        // The bar background defaults to white and is applied first in the setter sequence.
        titleBarBackgroundColor = a.getColor(10, Color.WHITE);

        // title image and text
        titleImageRes = a.getResourceId(11, 0);
        title = a.getString(12);
        // The title and right text default to black here, while the left text defaults to gray.
        titleTextColor = a.getColor(13, Color.BLACK);
        titleTextSize = a
                .getDimensionPixelSize(14, DensityUtils.dp2px(context, 16f));

        // right icons and text
        rightIconRes = a.getResourceId(4, 0);
        // A second right icon, hidden when the resource id is 0.
        rightIcon2Res = a.getResourceId(5, 0);
        tvRightText = a.getString(6);
        tvRightTextColor = a.getColor(7, Color.BLACK);
        tvRightTextSize = a
                .getDimensionPixelSize(8, DensityUtils.dp2px(context, 16f));

        // The bottom line shows unless the attribute is explicitly false.
        bottomLineShow = a.getBoolean(9, true);

        // Uses the same setters callers use, so null text hides its view; for example, no title
        // attribute hides titleText.
        setTitleBarBackground(titleBarBackgroundColor);
        setTilte(title);
        setTitleTextSize(titleTextSize);
        setTitle_textColor(titleTextColor);
        setTitleImage(titleImageRes);
        setLeftIcon(leftIconRes);
        setTvLeft(tvLeftText);
        setTvLeftTextSize(tvLeftTextSize);
        setTvLeftTextColor(tvLeftTextColor);
        setRightIcon(rightIconRes);
        setRight2Icon(rightIcon2Res);
        setTvRight(tvRightText);
        setTvRightTextColor(tvRightTextColor);
        setTvRightTextSize(tvRightTextSize);
        setBottomLineShow(bottomLineShow);

        // Returns the TypedArray to its pool; it must not be read afterwards.
        a.recycle();
    }

    public void setStatusView(int bgColor) {
        statusView.setBackgroundColor(bgColor);
    }

    public void setTitle_textColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleBarBackground(int color) {
        titleBarLayout.setBackgroundColor(color);
    }

    /**
     * Toggles only tvRight and rightIcon with INVISIBLE, which keeps their space; rightIcon2 keeps
     * its visibility.
     */
    public void setShow_right_button(boolean show) {
        tvRight.setVisibility(show ? VISIBLE : INVISIBLE);
        rightIcon.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * size is taken as pixels.
     */
    public void setTitleTextSize(int size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Expects VISIBLE, INVISIBLE or GONE.
     */
    public void setLineVisible(int visible) {
        bottomLine.setVisibility(visible);
    }

    public void setLineColor(int bgColor) {
        bottomLine.setBackgroundColor(bgColor);
    }


    /**
     * Uses GONE, so a hidden line takes no height.
     */
    private void setBottomLineShow(boolean bottomLineShow) {
        bottomLine.setVisibility(bottomLineShow ? VISIBLE : GONE);
    }

    /**
     * Called only from initAttributes with titleImageRes; 0 hides the image view.
     */
    private void setTitleImage(int titleImage) {
        if (titleImageRes == 0) {
            this.titleImage.setVisibility(GONE);
        } else {
            this.titleImage.setVisibility(VISIBLE);
            this.titleImage.setImageResource(titleImage);
        }
    }

    /**
     * Null or empty text hides the title; otherwise the text is set and then shown.
     */
    public void setTilte(String title) {
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes dp and converts it with ScreenUtils.dpToPx as the left padding. Top, right and bottom
     * padding are reset to 0, replacing any padding the layout set.
     */
    public void setTitlePaddingLeft(int titlePaddingLeftDpValue) {
        titleText.setPadding(ScreenUtils.dpToPx(titlePaddingLeftDpValue), 0, 0, 0);
    }

    public void setTvLeftTextSize(int tvLeftTextSize) {
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvLeftTextSize);
    }

    public void setTvRightTextSize(int tvRightTextSize) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRightTextSize);
    }

    public void setTvLeftTextColor(int tvLeftTextColor) {
        tvLeft.setTextColor(tvLeftTextColor);
    }

    public void setTvRightTextColor(int tvRightTextColor) {
        tvRight.setTextColor(tvRightTextColor);
    }

    /**
     * Null or empty text hides the left label with GONE.
     */
    public void setTvLeft(String tvLeftText) {
        if (TextUtils.isEmpty(tvLeftText)) {
            tvLeft.setVisibility(GONE);
        } else {
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(tvLeftText);
        }
    }

    public void setTvRight(String tvRightText) {
        if (TextUtils.isEmpty(tvRightText)) {
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(tvRightText);
        }
    }

    /**
     * An id of 0 hides the icon; any other id is loaded and shown.
     */
    public void setLeftIcon(int leftIconRes) {
        if (leftIconRes == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(leftIconRes);
        }
    }

    public void setRightIcon(int rightIconRes) {
        if (rightIconRes == 0) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(rightIconRes);
        }
    }

    /**
     * Takes a View visibility constant. initAttributes never touches pointIcon, so until this is
     * called it keeps the visibility the layout gives it.
     */
    public void setPointIconShow(int visibility) {
        pointIcon.setVisibility(visibility);
    }

    /**
     * Same zero-hides rule as setRightIcon, applied to rightIcon2.
     */
    public void setRight2Icon(int rightIconRes) {
        if (rightIconRes == 0) {
            rightIcon2.setVisibility(GONE);
        } else {
            rightIcon2.setVisibility(VISIBLE);
            rightIcon2.setImageResource(rightIconRes);
        }
    }

    /**
     * Getters expose the child views for changes the setters do not cover.
     */
    public TextView getmTvRight() {
        return tvRight;
    }

    public ImageView getmIvLeft() {
        return leftIcon;
    }

    public ImageView getmIvRight2View() {
        return rightIcon2;
    }

    public View getLineView() {
        return bottomLine;
    }

    public View getmViewStatus() {
        return statusView;
    }

    public ImageView getRightIconView() {
        return rightIcon;
    }

    /**
     * Replaces only the field. The inflated view stays in the layout, and later setters act on the
     * supplied one.
     */
    public void setmViewStatus(View mViewStatus) {
        statusView = mViewStatus;
    }

    public void setmIvLeft(ImageView mIvLeft) {
        leftIcon = mIvLeft;
    }

    public void setmTvRight(TextView mTvRight) {
        tvRight = mTvRight;
    }

    /**
     * Same effect as setLineVisible.
     */
    public void setLineIsVisible(int View) {
        bottomLine.setVisibility(View);
    }
}
