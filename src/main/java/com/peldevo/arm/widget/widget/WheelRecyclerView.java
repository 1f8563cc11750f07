/*
 * A RecyclerView that draws its children as if on the face of a cylinder turning about the
 * vertical axis. init fixes the geometry once, onLayout records the view's bounds, and drawChild
 * uses those bounds to give each child a rotation and depth based on how far its centre lies
 * horizontally from the view's centre.
 */
package com.peldevo.arm.widget.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrivio.logcontrolpanel.R;

import unnamed.WheelUtils;

public class WheelRecyclerView extends RecyclerView {
    public Camera camera;
    public Matrix matrix;
    public Rect bounds;

    public float radius;
    public float anglePerItem;
    public int visibleCount;
    public int itemSize;

    public WheelRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        camera = new Camera();
        matrix = new Matrix();
        bounds = new Rect();

        visibleCount = 3;
        // With visibleCount 3 this is 180 / 7 ≈ 25.7 degrees, so seven item slots span half a
        // turn.
        anglePerItem = 180f / (visibleCount * 2 + 1);
        itemSize = context.getResources().getDimensionPixelOffset(R.dimen.dimens_60);
        radius = (float) WheelUtils.computeRadius(itemSize, anglePerItem);

        camera.setLocation(0, 0, -8 * 4);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        float childCenterX = rect.exactCenterX();

        float childDeltaX = childCenterX - centerX;
        // A child one itemSize from the centre gets anglePerItem; two away gets twice that.
        float angle = childDeltaX * anglePerItem / itemSize;
        if (Math.abs(angle) >= 90) angle = 90;
        // The gap between the child's flat offset and its offset on a circle of this radius;
        // shifting by its negative pulls the child onto the arc.
        float translateX = childDeltaX - radius * (float) Math.sin(Math.toRadians(angle));

        canvas.save();
        canvas.translate(-translateX, 0);

        // Saving and restoring the camera around the transform keeps rotations from piling up from
        // one child to the next.
        camera.save();

        // Depth goes from 0 at the centre to the full radius at 90 degrees, pushing side items
        // back.
        float translateZ = (float) (radius * (1 - Math.abs(Math.cos(Math.toRadians(angle)))));
        camera.translate(0, 0, translateZ);
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the child's centre turns the child in place rather than about the
        // canvas origin.
        matrix.preTranslate(-childCenterX, -centerY);
        matrix.postTranslate(childCenterX, centerY);

        canvas.concat(matrix);
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        canvas.restore();

        return drawChild;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bounds.set(l, t, r, b);
    }
}
