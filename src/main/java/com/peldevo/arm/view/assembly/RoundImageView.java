/*
 * An image view that clips its drawing to a rounded rectangle. Each corner is a quadratic curve
 * cut 12 px in from the edges, built from the size cached in onLayout. Below API 18 it draws in a
 * software layer, because clipPath was not supported by hardware acceleration there.
 */
package com.peldevo.arm.view.assembly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    private final int envelope= 12;
    public float viewWidth;
    public float viewHeight;
    public boolean roundCorners=true;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Clips only when both sides exceed the corner inset; before the first layout both sizes
        // are 0, so the image draws unclipped.
        if (roundCorners&& viewWidth >envelope&& viewHeight >envelope){
            Path path=new Path();
            // Traced clockwise with each curve's control point on the true corner. For a 100 by 80
            // view the top edge runs from 12 to 88, then curves to (100, 12).
            path.moveTo(envelope,0);
            path.lineTo(viewWidth-envelope,0);
            path.quadTo(viewWidth,0,viewWidth,envelope);
            path.lineTo(viewWidth,viewHeight-envelope);
            path.quadTo(viewWidth,viewHeight,viewWidth-envelope,viewHeight);
            path.lineTo(envelope,viewHeight);
            path.quadTo(0,viewHeight,0,viewHeight-envelope);
            path.lineTo(0,envelope);
            path.quadTo(0,0,envelope,0);
            // The clip must be in place before super.onDraw so the image is drawn inside it.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
