/*
 * A RelativeLayout title bar that inflates a fixed layout, looks up its child views, then applies
 * styled XML attributes to them. initViews must run before readAttributes, since every setter
 * writes to the child views it finds. Icon setters hide their view when given resource id 0, and
 * the title and side-text setters hide theirs for null or empty text; otherwise the view is shown.
 * Clicks on the left icon, both right icons and both side texts all reach onClick, which forwards
 * them to the one listener registered through setAction.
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
 * 公用标题栏，该标题栏分为左右两部分<br>
 * <h2>左边控件</h2><br>
 * <li>左边的图标
 * <li>左边的文字
 * <h2>右边控件</h2><br>
 * <li>右边的图标
 * <li>右边的图标2
 * <li>右边的文字
 */
public class CustomTitlebar extends RelativeLayout implements View.OnClickListener {

    /**
     * Set only by setAction. onClick calls it without a null check.
     */
    public TitlebarListener actionListener;

    public LinearLayout titleBarLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView right2Icon;
    public ImageView pointIcon;
    public TextView leftText;
    public TextView rightText;
    public TextView titleText;
    public ImageView titleImage;
    public View bottomLine;
    public View statusBar;

    /**
     * These three text fields and the int fields below hold the attribute values read once in
     * readAttributes. Later setter calls do not update them.
     */
    public String leftTextContent;
    public String rightTextContent;
    public String title;

    public int leftIconRes;
    public int titleImageRes;
    public int rightIconRes;
    public int right2IconRes;
    public int leftTextColor;
    public int rightTextColor;
    public int leftTextSize;
    public int rightTextSize;
    public int titleColor;
    public int titleTextSize;
    public int titleBarColor;

    /**
     * From attribute index 9, defaulting to true.
     */
    public boolean bottomLineShown;


    public CustomTitlebar(Context context) {
        this(context, null);
    }

    public CustomTitlebar(Context context, AttributeSet attr) {
        super(context, attr);

        // Must run first: readAttributes calls setters that dereference the views found here.
        initViews(context);
        readAttributes(context, attr);
    }

    public final void initViews(Context context){
        // Inflates with this as the root, so the layout's views become children of the title bar.
        View.inflate(context, 2131492892, this);
        titleBarLayout = (LinearLayout) findViewById(R.id.general_title_layout);
        statusBar = findViewById(R.id.ll_status_bar);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        titleText = (TextView) findViewById(R.id.general_title_text);
        rightText = (TextView) findViewById(R.id.tv_right);
        right2Icon = (ImageView) findViewById(R.id.iv_right2);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        pointIcon = (ImageView) findViewById(R.id.general_title_point);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        bottomLine = findViewById(R.id.titlebar_bottom_line);
    }

    public final void readAttributes(Context context, AttributeSet attr){
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.CustomTitlebar);
        // The left icon defaults to a non-zero resource, so it shows unless overridden. The right
        // icons and title image default to 0, so they are hidden.
        leftIconRes = a.getResourceId(0, 2131558782);
        leftTextContent = a.getString(1);
        leftTextColor = a.getColor(2, Color.GRAY);
        leftTextSize = a.getDimensionPixelSize(3, DensityUtils.toPixelSize(context, 16.0f));
        titleBarColor = a.getColor(10, Color.WHITE);
        titleImageRes = a.getResourceId(11, 0);
        title = a.getString(12);
        titleColor = a.getColor(13, Color.BLACK);
        titleTextSize = a.getDimensionPixelSize(14, DensityUtils.toPixelSize(context, 16.0f));
        rightIconRes = a.getResourceId(4, 0);

        right2IconRes = a.getResourceId(5, 0);
        rightTextContent = a.getString(6);
        rightTextColor = a.getColor(7, Color.BLACK);
        rightTextSize = a.getDimensionPixelSize(8, DensityUtils.toPixelSize(context, 16.0f));

        bottomLineShown = a.getBoolean(9, true);

        // Applies each value through the public setters, so the visibility rules for empty text
        // and resource id 0 apply here too.
        setTitleBarBackground(titleBarColor);

        setTilte(title);
        setTitleTextSize(titleTextSize);
        setTitle_textColor(titleColor);
        setTitleImage(titleImageRes);

        setLeftIcon(leftIconRes);
        setTvLeft(leftTextContent);
        setTvLeftTextSize(leftTextSize);
        setTvLeftTextColor(leftTextColor);

        setRightIcon(rightIconRes);
        setRight2Icon(right2IconRes);
        setTvRight(rightTextContent);
        setTvRightTextColor(rightTextColor);
        setTvRightTextSize(rightTextSize);

        setBottomLineShow(bottomLineShown);


        a.recycle();
    }

    public View getLineView() {
        return bottomLine;
    }

    public ImageView getRightIconView() {
        return rightIcon;
    }

    /**
     * @return 左边图标
     */
    public ImageView getmIvLeft() {
        return leftIcon;
    }

    /**
     * @return 右边图标2
     */
    public ImageView getmIvRight2View() {
        return right2Icon;
    }

    /**
     * @return 右边文字
     */
    public TextView getmTvRight() {
        return rightText;
    }

    /**
     * @return 状态栏View
     */
    public View getmViewStatus() {
        return statusBar;
    }

    @Override
    public void onClick(View v) {
        actionListener.onAction(v);
    }

    /**
     * Pass the listener here rather than assigning actionListener directly, since this also
     * registers click handling on the five views. pointIcon, titleText and titleImage are not
     * registered.
     */
    public void setAction(TitlebarListener titleActionListener) {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        right2Icon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        this.actionListener = titleActionListener;
    }

    private void setBottomLineShow(boolean show) {
        // GONE removes the line from layout, so it takes no space.
        bottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左边图标
     */
    public void setLeftIcon(int resid) {
        // 0 means no icon and hides the view. Any other id is shown.
        if (resid == 0) {
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(resid);
        }
    }

    public void setLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, the same as setLineVisible.
     */
    public void setLineIsVisible(int isVisible) {
        bottomLine.setVisibility(isVisible);
    }

    public void setLineVisible(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * Expects a View visibility constant, not a boolean flag.
     */
    public void setPointIconShow(int show) {
        pointIcon.setVisibility(show);
    }

    /**
     * 设置右边图标2
     */
    public void setRight2Icon(int resid) {
        if (resid == 0) {
            right2Icon.setVisibility(View.GONE);
        } else {
            right2Icon.setVisibility(View.VISIBLE);
            right2Icon.setImageResource(resid);
        }
    }

    /**
     * 设置右边图标
     */
    public void setRightIcon(int resid) {
        if (resid == 0) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resid);
        }
    }

    public void setShow_right_button(boolean show) {
        // INVISIBLE keeps the space the right text and icon occupy, unlike the GONE used elsewhere
        // in this class.
        int visibility = (show ? View.VISIBLE : View.INVISIBLE);
        rightText.setVisibility(visibility);
        visibility = (show ? View.VISIBLE : View.INVISIBLE);
        rightIcon.setVisibility(visibility);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusView(int color) {
        statusBar.setBackgroundColor(color);
    }

    /**
     * 设置标题
     */
    public void setTilte(String tilte) {
        // TextUtils.isEmpty treats both null and "" as empty, which hides the title.
        if (TextUtils.isEmpty(tilte)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(tilte);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /** 设置标题栏的背景色 */
    public void setTitleBarBackground(int parseColor) {
        titleBarLayout.setBackgroundColor(parseColor);
    }

    private void setTitleImage(int resid) {
        // Visibility follows the titleImageRes field, while the image comes from the argument.
        // readAttributes passes that same field value.
        if (titleImageRes == 0) {
            titleImage.setVisibility(View.GONE);
        } else {
            titleImage.setVisibility(View.VISIBLE);
            titleImage.setImageResource(resid);
        }
    }

    public void setTitlePaddingLeft(int dpToPx) {
        // Converts dp to px through ScreenUtils and sets only left padding, resetting the other
        // sides to 0.
        titleText.setPadding(ScreenUtils.dpToPx(dpToPx), 0, 0, 0);
    }

    /**
     * 设置标题文字大小
     */
    public void setTitleTextSize(int textSize) {
        // Uses pixel units because the sizes read in readAttributes come from
        // getDimensionPixelSize.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitle_textColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * 设置左边文字
     */
    public void setTvLeft(String tvLeftText) {
        if (TextUtils.isEmpty(tvLeftText)) {
            leftText.setVisibility(View.GONE);
        } else {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(tvLeftText);
        }
    }

    public void setTvLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setTvLeftTextSize(int textSize) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置右边文字
     */
    public void setTvRight(String tvRightText) {
        if (TextUtils.isEmpty(tvRightText)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(tvRightText);
        }
    }

    public void setTvRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setTvRightTextSize(int textSize) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setmIvLeft(ImageView mIvLeft) {
        // Replaces the reference only. The given view is not added to this layout and gets no
        // click listener.
        leftIcon = mIvLeft;
    }

    public void setmTvRight(TextView mTvRight) {
        rightText = mTvRight;
    }

    public void setmViewStatus(View statusView) {
        statusBar = statusView;
    }

    public interface TitlebarListener {
        void onAction(View v);
    }

    /**
     * Adds no methods, so any instance can be passed to setAction as a TitlebarListener.
     */
    public interface OnActionListener extends TitlebarListener { }


}
