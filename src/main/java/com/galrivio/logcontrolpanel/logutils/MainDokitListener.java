package com.galrivio.logcontrolpanel.logutils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * <pre>
 *     desc  : 主页图标dokitview 各个事件回调
 * </pre>
 */
public interface MainDokitListener {

    /**
     * 触摸图标触发事件
     * @param view 被触摸的view
     * @param event 触摸事件对象
     */
    void onTouch(View view, MotionEvent event);

    /**
     * 点击文字触发事件
     */
    void onTxtClick();

    /**
     * 初始化动画
     * @param rootView root视图
     * @param imageView imageView控件
     */
    void initAnim( View rootView, ImageView imageView);
}
