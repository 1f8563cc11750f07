/*
 * Shows a floating launch icon made of an image and a text label, configured through static fields
 * that must be set before the view is created. The static setters convert dp sizes and store the
 * bitmap, text and listener. onCreateView reads these once while inflating, and onResume reapplies
 * the stored width and height to the normal-mode layout params. Touches on the image and clicks on
 * the text go to the one shared listener, and setResourcesDestroy clears the bitmap, text and
 * listener for every instance.
 */
package com.galrivio.logcontrolpanel.logutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.core.AbsDokitView;
import com.galrivio.logcontrolpanel.logutils.core.DokitViewLayoutParams;

import unnamed.ScreenUtils;

/**
 * <pre>
 *     desc  : 主页悬浮图标
 * </pre>
 */
public class MainIconDokitView extends AbsDokitView {
    /**
     * Pixel width converted from dp by setMainDokitWidth; it is read only in onResume and stays 0
     * until set.
     */
    public static int FLOAT_SIZE_WIGHT;
    public static int FLOAT_SIZE_HEIGHT;
    public static MainDokitListener listener;
    public static Bitmap bitmapId;
    public static String txtId;
    public MainIconDokitView() {
    }
    /**
     * The argument is taken as a size in dp, whatever its name says; passing 48, for example,
     * stores dpToPx(48).
     */
    public static void setMainDokitWidth(int textSize){
        FLOAT_SIZE_WIGHT= ScreenUtils.dpToPx(textSize);
    }
    public static void setMainDokitHeight(int textSize){
        FLOAT_SIZE_HEIGHT= ScreenUtils.dpToPx(textSize);
    }
    /**
     * Views created after this call show the layout's defaults and ignore touches and text clicks.
     */
    public static void setResourcesDestroy() {
        bitmapId = null;
        txtId = null;
        listener = null;
    }

    public static void setImgResources(Bitmap id) {
        MainIconDokitView.bitmapId = id;
    }
    public static void setTextResources(String id) {
        MainIconDokitView.txtId = id;
    }
    public static void setListener(MainDokitListener listener) {
        MainIconDokitView.listener = listener;
    }
    @Override
    public void onCreate(Context context) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(Context context, FrameLayout rootView) {
        View view = LayoutInflater.from(context).inflate(R.layout.dk_main_launch_icon, rootView, false);
        ImageView mainIcon = view.findViewById(R.id.iv_capture);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        // The listener gets the views before the bitmap and text are applied, so at this point
        // they still hold the layout's defaults.
        if(listener!=null){
            listener.initAnim(view,mainIcon);
        }
        if(bitmapId!=null){
            mainIcon.setImageBitmap(bitmapId);
        }
        // A null or empty text keeps the label already in the layout.
        if(!TextUtils.isEmpty(txtId)){
            tvFeedback.setText(txtId);
        }
        mainIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(listener!=null){
                    listener.onTouch(v,event);
                }
                // Returning true consumes every touch on the image, even with no listener, so the
                // image does no click or long-press handling of its own.
                return true;
            }
        });


        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onTxtClick();
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(FrameLayout rootView) {
        getRootView().setId(R.id.float_icon_id);
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = "--->" + MainIconDokitView.this.isShow();
            }
        });

    }

    @Override
    public void initDokitViewLayoutParams(DokitViewLayoutParams dokitViewLayoutParams) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored size is applied only in normal mode, and invalidate then redraws with the new
        // width and height.
        if (isNormalMode()) {
            FrameLayout.LayoutParams params = getNormalLayoutParams();
            params.width  = FLOAT_SIZE_WIGHT;
            params.height  = FLOAT_SIZE_HEIGHT;

            invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
