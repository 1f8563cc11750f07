/*
 * Shows a guide overlay: a background image sized to given pixel dimensions, with tappable marker
 * icons placed on top at positions given as fractions of that size. setPoints must supply the
 * markers before setupLayout, which sizes the background and the marker container, loads the image
 * and then calls renderPoints. One marker can be highlighted with a looping animation, and the
 * fourth marker may trigger a tip that appears once per login name. Taps report the marker's
 * position to the listener set through setClickPosAction.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.R;
import com.peldevo.arm.entity.PointModel;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;

import unnamed.DialogManager;
import unnamed.ImageLoader2;
import unnamed.SessionManager;

/**
 * 引导蒙层定制化组件
 */
public class ImagePointLayout extends FrameLayout implements View.OnClickListener {


    //上下文
    public Context context;

    //背景
    public ImageView ivBackground;

    //容器
    public FrameLayout container;

    //点位信息
    public ArrayList<PointModel> points;

    //回调
    public OnPointClickListener clickPosListener;


    /**
     * Receives the index of the tapped marker within the list given to setPoints.
     */
    public interface OnPointClickListener {
        //点位点击
        public void onPointClick(int pos);
    }

    public ImagePointLayout(Context context) {
        this(context, null);
    }

    public ImagePointLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 默认样式
     */
    public ImagePointLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflates with this view as root, so the background and the container become its
        // children.
        View rootView = FrameLayout.inflate(context, R.layout.view_point_save_layout, this);
        ivBackground = (ImageView) rootView.findViewById(R.id.iv_bg);
        container = (FrameLayout) rootView.findViewById(R.id.container);
    }


    /**
     * 设置布局
     */
    public void setupLayout(int width, int height, int layoutId, int overPos, FragmentActivity activity, ViewGroup rootView) {

        // The background and the container get the same size, so fractional marker positions line
        // up with the image.
        ViewGroup.LayoutParams background_param = ivBackground.getLayoutParams();
        background_param.width = width;
        background_param.height = height;
        ivBackground.setLayoutParams(background_param);

        /**根据宽高 渲染容器大小**/
        ViewGroup.LayoutParams container_param = container.getLayoutParams();
        container_param.width = width;
        container_param.height = height;
        container.setLayoutParams(container_param);
        // layoutId is passed to the image loader as an image resource id and drawn into the
        // background.
        ImageLoader2.with(this.context).asBitmap().load(layoutId).into(ivBackground);


        //渲染点位
        renderPoints(width, height, overPos, activity, rootView);
    }

    /**
     * 设置点位数据
     */
    public void setPoints(ArrayList<PointModel> ps) {
        points = ps;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * 渲染点位数据
     */
    public final void renderPoints(int width, int height, int overPos, FragmentActivity activity, ViewGroup rootView) {

        //渲染点位
        container.removeAllViews();
        // Emptying the container first keeps repeated renders from stacking markers. The tip flag
        // is stored per login name and defaults to true, so it stays true until the tip has been
        // shown once.
        SharedPreferencesManager sharedPreferencesManager2 = SharedPreferencesManager.getInstance(activity);
        boolean showTips = (boolean) sharedPreferencesManager2.getData("SetDeiceLocalNameFragmentTipsToast" + SessionManager.getInstance().getLoginName(), true);
        for (int i = 0; i < points.size(); i++) {
            //计算左边角 根据点位比例
            double left = points.get(i).width_scale;
            double top = points.get(i).height_scale;
            // Inflating against this layout without attaching gives the row FrameLayout params,
            // which the cast and margins below depend on.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_image_point, this, false);
            ImageView ivPoint = (ImageView) layout.findViewById(R.id.iv_point);
            //当前为已完成的点位 添加动画
            if (overPos == i) {
                ivPoint.setImageResource(R.drawable.ic_point_overed);
                //添加动画
                setAnimation(ivPoint);
            } else {
                ivPoint.setImageResource(R.drawable.ic_point_default);
            }
            // The tag carries i so onClick can report which marker was tapped.
            ivPoint.setTag(i);
            LayoutParams param = (LayoutParams) layout.getLayoutParams();
            // The fractions become pixel offsets of the marker's top-left corner: width 1000 with
            // width_scale 0.25 gives leftMargin 250, and the cast truncates, so 0.3333 gives 333.
            param.leftMargin = (int) (width * left);
            param.topMargin = (int) (height * top);

            //设置点击回调
            ivPoint.setOnClickListener(this);
            container.addView(layout, param);

            // Only the fourth marker (i == 3) anchors the tip, and only while the flag is true, so
            // with fewer than four points no tip appears. The flag is cleared before the tip is
            // shown, so it appears once per login name.
            if (i == 3 && showTips) {
                //设置为不再弹出
                sharedPreferencesManager2.putData("SetDeiceLocalNameFragmentTipsToast" + SessionManager.getInstance().getLoginName(), false);

                DialogManager.getInstance().showTip(activity,
                        R.string.tip_setting_local_names, 1, rootView, ivPoint,
                        true, new DialogManager.Callback() {
                            @Override
                            public void onCallback() {

                            }
                        });
            }


        }
    }


    /**
     * 动画渲染
     */
    private void setAnimation(ImageView imageView) {

        // Alpha stays at 1, so the visible effect is a scale between 90% and 120% and a full turn
        // about the icon's centre. Each leg lasts 1200 ms and reverses and repeats forever.
        final AlphaAnimation alpha = new AlphaAnimation(1, 1);
        alpha.setDuration(1200);

        final ScaleAnimation scale = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1200);

        final RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1200);

        // Passing true makes all three animations share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);

        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);

        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Animation.INFINITE);

        as.addAnimation(alpha);
        as.addAnimation(scale);

        as.addAnimation(rotate);

        as.setDuration(1200);
        imageView.startAnimation(as);
    }

    /**
     * 设置点击回调
     */
    public void setClickPosAction(OnPointClickListener action) {
        this.clickPosListener = action;
    }

    @Override
    public void onClick(View v) {
        // The tag is the marker index set in renderPoints; the listener is called without a null
        // check, so it must be set before any tap.
        Integer tag = (Integer) v.getTag();
        clickPosListener.onPointClick(tag);
    }
}
