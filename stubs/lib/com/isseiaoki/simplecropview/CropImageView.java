/*
 * Stand-in for SimpleCropView 1.1.x (com.isseiaoki.simplecropview, not served): a small working
 * replacement. It shows the image with the crop area (the centred square, or the circle in it)
 * marked, rotates the image, and startCrop() cuts that area out of the image, hands the bitmap to
 * the CropCallback and writes it as JPEG to the save Uri's path; both callbacks run on the main
 * thread.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * There is no touch handling, so the crop area is always the centred square and cannot be moved or
 * resized, unlike SimpleCropView, whose frame the user drags.
 */
public class CropImageView extends ImageView {

    /**
     * This stub has only two modes, where SimpleCropView also offers FIT_IMAGE, FREE, fixed ratios
     * and more.
     */
    public enum CropMode {
        SQUARE, CIRCLE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    CropMode cropMode = CropMode.SQUARE;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /**
     * Turns the image itself, so the next crop cuts from the turned image.
     */
    public void rotateImage(RotateDegrees degrees) {
        Bitmap source = getBitmap();
        if (source == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap source = getBitmap();
        final CropMode mode = cropMode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped = source == null ? null : crop(source, mode);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropped == null) {
                            if (cropCallback != null) cropCallback.onError();
                        } else if (cropCallback != null) {
                            cropCallback.onSuccess(cropped);
                        }
                    }
                });
                if (cropped == null || saveUri == null) {
                    postSaveResult(saveCallback, null);
                    return;
                }
                try {
                    // The file is written straight to the Uri's path, so a content Uri is not
                    // written through its provider as SimpleCropView does with the
                    // ContentResolver.
                    File file = new File(saveUri.getPath());
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    postSaveResult(saveCallback, saveUri);
                } catch (Exception e) {
                    postSaveResult(saveCallback, null);
                }
            }
        }).start();
    }

    void postSaveResult(final SaveCallback saveCallback, final Uri savedUri) {
        if (saveCallback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (savedUri == null) saveCallback.onError();
                else saveCallback.onSuccess(savedUri);
            }
        });
    }

    /**
     * The centred square of the image; in CIRCLE mode only the circle inside it is kept.
     */
    static Bitmap crop(Bitmap source, CropMode mode) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        if (mode != CropMode.CIRCLE) return square;
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }

    Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Dims the image outside the crop area and outlines it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        float size = Math.min(image.width(), image.height());
        RectF area = new RectF(image.centerX() - size / 2, image.centerY() - size / 2, image.centerX() + size / 2, image.centerY() + size / 2);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            outside.addOval(area, Path.Direction.CW);
            canvas.drawPath(outside, overlayPaint);
            canvas.drawOval(area, framePaint);
        } else {
            outside.addRect(area, Path.Direction.CW);
            canvas.drawPath(outside, overlayPaint);
            canvas.drawRect(area, framePaint);
        }
    }
}
