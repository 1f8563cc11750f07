/*
 * Image cell for the album grid that can draw a fixed bitmap centred over its rounded image;
 * setCenterImgShow decodes that bitmap and asks for a redraw.
 */
package com.peldevo.arm.view.assembly.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.peldevo.arm.view.assembly.RoundImageView;

@SuppressLint("AppCompatCustomView")
public class ArmAlbumView extends RoundImageView {

    public boolean centerImgShown;
    public Bitmap centerImage;
    public Paint paint;

    public ArmAlbumView(Context context) {
        super(context);
        initPaint();
    }

    public ArmAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ArmAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (centerImgShown && centerImage != null) {
            // Each offset is half the view size minus half the bitmap size, so a 300 x 300 cell
            // with a 60 x 60 bitmap draws it at (120, 120).
            canvas.drawBitmap(centerImage, getWidth() / 2 - centerImage.getWidth() / 2, getHeight() / 2 - centerImage.getHeight() / 2, paint);
        }
    }

    public void setCenterImgShow(boolean shown) {
        centerImgShown = shown;
        // Hiding only clears the flag and does not invalidate, so the overlay disappears at the
        // next redraw.
        if (shown) {
            centerImage = BitmapFactory.decodeResource(getResources(), 2131558603);
            invalidate();
        }
    }
}
