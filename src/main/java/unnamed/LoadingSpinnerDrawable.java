/*
 * Draws a spinner of twelve capsule-shaped ticks around the centre, each more opaque than the
 * last, and turns the whole ring in 30-degree jumps driven by a ValueAnimator. The tick path is
 * rebuilt only when the bounds change. start() attaches this drawable as the update listener, and
 * stop() removes all listeners and cancels the animator, so start() can attach it again later.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class LoadingSpinnerDrawable extends BaseLoadingDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;

    public Path tickPath = new Path();

    public ValueAnimator animator;

    public LoadingSpinnerDrawable() {
        super();

        // The value runs from 30 to 3600 over 10 seconds, about 357 degrees per second, which is
        // roughly one turn per second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        // A null interpolator makes ValueAnimator use linear timing, so the spinner turns at a
        // steady rate.
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();

        // Ticks are width/22 thick on each side, at least 1 px. Example: a width of 220 gives half
        // 10, so the circles sit at x 210 and 170 with radius 10 and the tick spans x 160 to 220.
        float half = Math.max(1, width / 22f);

        if (lastWidth != width || lastHeight != height) {
            tickPath.reset();
            tickPath.addCircle(width - half, height / 2f, half, Path.Direction.CW);
            tickPath.addRect(width - 5 * half, height / 2f - half, width - half, height / 2f + half, Path.Direction.CW);
            tickPath.addCircle(width - 5 * half, height / 2f, half, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        // save/restore keep the thirteen rotations from leaking into later drawing on this canvas.
        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 for the first tick and rises by 17 per tick.
            int alpha = (i + 5) * 17;
            paint.setAlpha(alpha);
            // The rotation comes before the draw and adds up, so the first tick sits 30 degrees
            // past the base rotation.
            canvas.rotate(30f, width / 2f, height / 2f);
            canvas.drawPath(tickPath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // snap the rotation to whole 30 degree steps
        rotation = (int) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The running check stops the listener being added twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
