package com.peldevo.arm.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.galrivio.logcontrolpanel.R;
import com.makeramen.roundedimageview.RoundedImageView;

import unnamed.ImageLoader2;

public class CommonItemView extends RelativeLayout {
    public ImageView ivIcon;
    public ImageView ivMore;
    public TextView tvTitle, tvContent;
    public View divider, redDot;
    public RoundedImageView ivContentImg;

    public SwitchButton switchStatus;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, 2131493144, this);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        ivContentImg = findViewById(R.id.ivContentImg);
        switchStatus = findViewById(R.id.switchStatus);
        ivMore = findViewById(R.id.ivMore);
        divider = findViewById(R.id.divider);
        redDot = findViewById(R.id.redDot);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);

        int imgIconSrc = array.getResourceId(5, 0);
        String title = array.getString(6);
        String content = array.getString(2);
        int contentColorId = array.getResourceId(3, R.color.gray);
        int ciContentImgResId = array.getResourceId(0, 2131558404);

        boolean hasContentImg = array.getBoolean(1, false);
        boolean hasSwitch = array.getBoolean(9, false);
        boolean hasMore = array.getBoolean(4, true);
        boolean hasRedDot = array.getBoolean(8, false);
        boolean hasDivider = array.getBoolean(7, true);

        array.recycle();

        if (imgIconSrc != 0) {
            ivIcon.setImageResource(imgIconSrc);
            ivIcon.setVisibility(VISIBLE);
        } else {
            ivIcon.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
        } else tvTitle.setText(title);
        if (TextUtils.isEmpty(content)) {
            tvContent.setText("");
        } else tvContent.setText(content);
        if (contentColorId == 0)
            tvContent.setTextColor(Color.GRAY);
        else tvContent.setTextColor(getResources().getColor(contentColorId));
        if (hasContentImg) {
            ivContentImg.setImageResource(ciContentImgResId);
        }
        if (hasSwitch) {
            switchStatus.setVisibility(VISIBLE);
        }
        ivMore.setVisibility(hasMore ? VISIBLE : GONE);
        redDot.setVisibility(hasRedDot ? VISIBLE : GONE);
        divider.setVisibility(hasDivider ? VISIBLE : GONE);
        ivContentImg.setVisibility(hasContentImg ? VISIBLE : GONE);
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvContent(int contentRes) {
        tvContent.setText(contentRes);
    }

    public void setTvTitle(int titleRes) {
        tvTitle.setText(titleRes);
    }

    public ImageView getIvMore() {
        return ivMore;
    }

    public void setContentImg(int imgRes) {
        ivContentImg.setImageResource(imgRes);
    }

    public void setContentImg(String path) {
        ImageLoader2.with(this).load(path).into(ivContentImg);
    }

    public SwitchButton getSwitchStatus() {
        return switchStatus;
    }

    public TextView getTvContent() {
        return tvContent;
    }
}
