/*
 * Rounded image view that draws a row of label bitmaps along its top edge over its normal content;
 * setLabels decodes each resource id into a bitmap, and onDraw paints them from left to right.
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class HistoryAlbumView extends RoundImageView {

    public List<Bitmap> bitmaps = null;
    public Paint paint;

    public HistoryAlbumView(Context context) {
        super(context);
        initPaint();
    }

    public HistoryAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HistoryAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmaps != null && !bitmaps.isEmpty()){
            // There is a 12 px left margin, and each bitmap starts 12 px after the previous one
            // ends, so widths 40 and 30 put them at x = 12 and x = 64.
            int startSpace = 12;
            for(int i = 0;i<bitmaps.size();i++){
                canvas.drawBitmap(bitmaps.get(i),startSpace,0, paint);
                startSpace = startSpace + bitmaps.get(i).getWidth() + 12;
            }
        }
    }

    public void setLabels(List<Integer> labels){
        // A null list keeps the current labels; an empty list clears them, because onDraw skips an
        // empty list.
        if(labels == null){return;}

        bitmaps = new ArrayList<>();
        for (int value : labels){
            bitmaps.add(BitmapFactory.decodeResource(getResources(),value));
        }

        invalidate();
    }
}
