/*
 * Builds a configurable title bar. It inflates a fixed layout into itself, looks up the child
 * views, then reads XML attributes and pushes each value through the public setters. The
 * constructor order matters: initViews must fill the view fields before initAttributes runs,
 * because every setter dereferences them. The text and icon setters hide their view with GONE when
 * given empty text or a zero resource id, while the show-button methods use INVISIBLE. After
 * setAction is called, clicks on the left and right icons and texts all go to one
 * TitlebarClickListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.R;

import unnamed.DensityUtils;

/**
 * 自定义TitleBar
 */
public class CustomTitlebar2 extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout titleBarLayout;
    public View statusView;
    public ImageView leftIcon, rightIcon, rightIcon1, titleImage;
    public TextView tvLeft, titleText, tvRight;
    public View bottomLine;

    /**
     * These hold the values read from XML in initAttributes and record only the initial
     * configuration. Later setter calls take their own arguments and never write back to these
     * fields.
     */
    public int leftIconRes, titleImageRes, rightIconRes, tvLeftTextColor, tvRightTextColor, tvLeftTextSize, tvRightTextSize;
    public String tvLeftText, tvRightText, title;
    public boolean bottomLineShow;

    public int titleTextSize, titleTextColor;

    public CustomTitlebar2 (Context context) {
        this(context, null);
    }

    /**
     * Used when inflating from XML. attrs is null when reached through the one-argument
     * constructor, and then every attribute below takes its default.
     */
    public CustomTitlebar2 (Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initAttributes(context, attrs);
    }

    /**
     * Attaches the inflated layout as children of this RelativeLayout, so findViewById searches
     * that layout. An id absent from it leaves the field null, and the first setter that uses that
     * field throws NullPointerException.
     */
    public final void initViews (Context context) {
        View.inflate(context, R.layout.custom_titlebar2, this);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_titlebar);
        statusView = findViewById(R.id.v_status);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightIcon1 = (ImageView) findViewById(R.id.iv_right_1);
        bottomLine = findViewById(R.id.shadow);
        titleImage = (ImageView) findViewById(R.id.iv_title_image);
    }

    /**
     * Receives the clicked child view itself. Compare it with leftIcon, tvRight and the other
     * fields to tell which control was pressed.
     */
    public interface TitlebarClickListener {
        void onAction (View v);
    }

    public TitlebarClickListener action;

    /**
     * Listeners go on the five views held in the fields at call time. A view swapped in later
     * through setmIvLeft or setmTvRight gets no listener until setAction is called again.
     */
    public void setAction (TitlebarClickListener action) {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightIcon1.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        this.action = action;
    }

    @Override
    public void onClick (View v) {
        // Only views registered in setAction reach this method. Each click is passed unchanged to
        // the single stored listener.
        action.onAction(v);
    }


    public final void initAttributes (Context context, AttributeSet attrs) {
        // The indices below are positions in the CustomTitlebar styleable array, so they follow
        // the order in which its attributes are declared. Reordering that declaration shifts every
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitlebar);
        // left icon and text
        leftIconRes = a.getResourceId(0, 0);
        tvLeftText = a.getString(1);
        // Text colors default to gray when the attribute is absent.
        tvLeftTextColor = a.getColor(2, Color.GRAY);
        // getDimensionPixelSize returns whole pixels, for example 16dp on a density-3 screen gives
        // 48. That is why the size setters use COMPLEX_UNIT_PX. The fallback comes from
        // DensityUtils.dp2px with 16.
        tvLeftTextSize = a.getDimensionPixelSize(3, DensityUtils.dp2px(context, 16f));

        // title image and text
        titleImageRes = a.getResourceId(11, 0);
        title = a.getString(12);
        titleTextColor = a.getColor(13, Color.GRAY);
        titleTextSize = a.getDimensionPixelSize(14, DensityUtils.dp2px(context, 16f));

        // right icon and text
        rightIconRes = a.getResourceId(4, 0);
        tvRightText = a.getString(6);
        tvRightTextColor = a.getColor(7, Color.GRAY);
        tvRightTextSize = a.getDimensionPixelSize(8, DensityUtils.dp2px(context, 16f));

        // The bottom line is shown unless the attribute is explicitly false.
        bottomLineShow = a.getBoolean(9, true);

        // Values go through the same setters callers use. Null text or a zero icon id therefore
        // leaves the matching view GONE; for example, no title attribute hides titleText.
        setTilte(title);
        setTitleTextSize(titleTextSize);
        setTitle_textColor(titleTextColor);
        setTitleImage(titleImageRes);
        setLeftIcon(leftIconRes);
        setTvLeft(tvLeftText);
        setTvLeftTextSize(tvLeftTextSize);
        setTvLeftTextColor(tvLeftTextColor);
        setRightIcon(rightIconRes);
        setTvRight(tvRightText);
        setTvRightTextColor(tvRightTextColor);
        setTvRightTextSize(tvRightTextSize);
        setBottomLineShow(bottomLineShow);

        // Returns the TypedArray to its pool; it must not be read after this.
        a.recycle();
    }

    public void setStatusView (int bgColor) {
        statusView.setBackgroundColor(bgColor);
    }

    public void setTitle_textColor (int color) {
        titleText.setTextColor(color);
    }

    public void setTitleBarBackground (int color) {
        titleBarLayout.setBackgroundColor(color);
    }

    /**
     * Uses INVISIBLE so the hidden controls keep their space and the title does not shift. Passing
     * true makes both views visible even if setTvLeft or setLeftIcon had made them GONE for empty
     * text or a zero id.
     */
    public void setShow_left_button (boolean show) {
        tvLeft.setVisibility(show ? VISIBLE : INVISIBLE);
        leftIcon.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Also toggles rightIcon1. initAttributes never sets an image on rightIcon1; only
     * setRightIcon1 does.
     */
    public void setShow_right_button (boolean show) {
        tvRight.setVisibility(show ? VISIBLE : INVISIBLE);
        rightIcon.setVisibility(show ? VISIBLE : INVISIBLE);
        rightIcon1.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * size is in pixels, not sp.
     */
    public void setTitleTextSize (int size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setLineVisible (int visible) {
        bottomLine.setVisibility(visible);
    }

    public void setLineColor (int bgColor) {
        bottomLine.setBackgroundColor(bgColor);
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden line takes no height.
     */
    private void setBottomLineShow (boolean bottomLineShow) {
        bottomLine.setVisibility(bottomLineShow ? VISIBLE : GONE);
    }

    /**
     * Called only from initAttributes, with the stored titleImageRes; zero hides the image view.
     */
    private void setTitleImage (int titleImage) {
        if (titleImageRes == 0) {
            this.titleImage.setVisibility(GONE);
        } else {
            this.titleImage.setVisibility(VISIBLE);
            this.titleImage.setImageResource(titleImage);
        }
    }

    /**
     * Null and empty strings both hide the title. The text is set before the view is shown.
     */
    public void setTilte (String title) {
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
        }
    }

    public void setTvLeftTextSize (int tvLeftTextSize) {
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvLeftTextSize);
    }

    public void setTvRightTextSize (int tvRightTextSize) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRightTextSize);
    }

    public void setTvLeftTextColor (int tvLeftTextColor) {
        tvLeft.setTextColor(tvLeftTextColor);
    }

    public void setTvRightTextColor (int tvRightTextColor) {
        tvRight.setTextColor(tvRightTextColor);
    }

    /**
     * Same rule as setTilte: null or empty text hides the left label with GONE.
     */
    public void setTvLeft (String tvLeftText) {
        if (TextUtils.isEmpty(tvLeftText)) {
            tvLeft.setVisibility(GONE);
        } else {
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(tvLeftText);
        }
    }

    public void setTvRight (String tvRightText) {
        if (TextUtils.isEmpty(tvRightText)) {
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(tvRightText);
        }
    }

    /**
     * A resource id of 0 means no icon and hides the view; any other id is loaded into it.
     */
    public void setLeftIcon (int leftIconRes) {
        if (leftIconRes == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(leftIconRes);
        }
    }

    public void setRightIcon (int rightIconRes) {
        if (rightIconRes == 0) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(rightIconRes);
        }
    }

    /**
     * rightIcon1 is configured only through this method, using the same zero-hides rule.
     */
    public void setRightIcon1 (int rightIconRes) {
        if (rightIconRes == 0) {
            rightIcon1.setVisibility(GONE);
        } else {
            rightIcon1.setVisibility(VISIBLE);
            rightIcon1.setImageResource(rightIconRes);
        }
    }

    /**
     * These getters expose the child views so callers can adjust them beyond what the setters
     * cover.
     */
    public TextView getmTvRight () {
        return tvRight;
    }

    public ImageView getmIvLeft () {
        return leftIcon;
    }

    public View getLineView () {
        return bottomLine;
    }

    public View getmViewStatus () {
        return statusView;
    }

    public View getRightIconView () {
        return rightIcon;
    }

    public View getRight1IconView () {
        return rightIcon1;
    }

    /**
     * Replaces only the field reference, and the view inflated in initViews stays in the layout.
     * Later setters act on the supplied view instead.
     */
    public void setmViewStatus (View mViewStatus) {
        statusView = mViewStatus;
    }

    public void setmIvLeft (ImageView mIvLeft) {
        leftIcon = mIvLeft;
    }

    public void setmTvRight (TextView mTvRight) {
        tvRight = mTvRight;
    }

    /**
     * Same effect as setLineVisible.
     */
    public void setLineIsVisible (int View) {
        bottomLine.setVisibility(View);
    }
}
