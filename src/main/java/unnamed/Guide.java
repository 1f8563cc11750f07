/*
 * Dims the activity's whole window except a padded hole around the builder's target view, and
 * places the builder's hint views above or below that hole. show measures the target against the
 * decor view, fills the inner MaskView's targetRect and the hint margins, then adds the mask to
 * the decor. MaskView's onDraw cuts the hole from that rect, and its touch handler calls dismiss.
 * The maskView field is the shared state: it is set by show and cleared only by remove, it makes a
 * second show a no-op, and clearing it lets the guide be shown again. dismiss either removes the
 * mask at once or plays the exit animation first, with dismissing blocking repeats meanwhile.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Puts a dimmed layer over the whole window with a hole around the target view and the builder's
 * hint views beside it. A tap anywhere removes it and tells the listener.
 */
public class Guide {
    /**
     * Supplies target, hints, padding, shape, alpha, animations and listener. Shape and corner
     * values are read on every draw, but the alpha only when a mask is built.
     */
    public GuideBuilder builder;
    public boolean checkLocation = true;
    /**
     * Set by show and cleared only by remove, so it stays non-null while the mask is attached or
     * animating out.
     */
    public MaskView maskView;
    /**
     * True only while the exit animation runs, so taps during it cannot start a second animation.
     */
    public boolean dismissing;

    public Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * With the check on, a target that has not been laid out yet is waited for; with it off the
     * guide is shown at once from the target's current place.
     */
    public void setCheckLocation(boolean checkLocation) {
        this.checkLocation = checkLocation;
    }

    public void show(final Activity activity) {
        // Returns early for a missing or finishing activity and when a mask already exists, so one
        // Guide holds at most one mask.
        if (activity == null || activity.isFinishing() || maskView != null) return;
        final View target = builder.targetView;
        // A target with zero width or height has not been laid out. The guide waits for a layout
        // pass that gives it both sides above zero, then unhooks the listener and runs show again
        // with the same activity.
        if (checkLocation && target != null && (target.getWidth() == 0 || target.getHeight() == 0)) {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (target.getWidth() > 0 && target.getHeight() > 0) {
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        show(activity);
                    }
                }
            });
            return;
        }
        // Positions are taken relative to the decor view, because the mask is added to it and
        // fills it.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        int[] decorLocation = new int[2];
        decor.getLocationInWindow(decorLocation);
        // With no target the rect stays empty, so no hole is drawn and every hint lands at the
        // top-left corner.
        if (target != null) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            // The window position minus the decor position, grown by highlightPadding on every
            // side. A 50 by 30 target at (100, 200), with the decor at (0, 0) and padding 10,
            // gives the rect (90, 190, 160, 240).
            float left = location[0] - decorLocation[0] - builder.highlightPadding;
            float top = location[1] - decorLocation[1] - builder.highlightPadding;
            maskView.targetRect.set(left, top,
                    left + target.getWidth() + builder.highlightPadding * 2,
                    top + target.getHeight() + builder.highlightPadding * 2);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideBuilder.Component component : builder.components) {
            View hint = component.getView(inflater);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) maskView.targetRect.left;
            if (component.getAnchor() == GuideBuilder.Component.ANCHOR_ABOVE) {
                // The hint is measured unconstrained only to learn its height before layout. A
                // hint that would start above the window is pinned to 0: with the hole's top at
                // 190, a 60 px hint gets topMargin 130 and a 250 px hint gets 0.
                hint.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                params.topMargin = Math.max(0, (int) maskView.targetRect.top - hint.getMeasuredHeight());
            } else {
                // Any other anchor value puts the hint just under the hole.
                params.topMargin = (int) maskView.targetRect.bottom;
            }
            maskView.addView(hint, params);
        }
        // Added as the decor's last child, so it draws over the other children and receives
        // touches first.
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A resource id of 0 means no animation.
        if (builder.enterAnimation != 0) {
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, builder.enterAnimation));
        }
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        // Ignored when nothing is shown or an exit animation is already running.
        if (maskView == null || dismissing) return;
        if (builder.exitAnimation != 0) {
            dismissing = true;
            Animation animation = AnimationUtils.loadAnimation(maskView.getContext(), builder.exitAnimation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end comes while the decor draws its children; the mask leaves the decor
                    // once that draw is over.
                    maskView.post(new Runnable() {
                        @Override
                        public void run() {
                            remove();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            maskView.startAnimation(animation);
        } else {
            // Without an exit animation the mask is removed synchronously.
            remove();
        }
    }

    /**
     * Works on a mask that exists. It resets maskView and dismissing so show can run again, and
     * the listener hears onDismiss only after the view is detached.
     */
    public void remove() {
        // A view removed while it still holds its (finished) exit animation would be kept drawn.
        maskView.clearAnimation();
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        dismissing = false;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    public class MaskView extends FrameLayout {
        public RectF targetRect = new RectF();
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Path path = new Path();

        public MaskView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns drawing on so the dimmed layer is
            // painted.
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        public void onDraw(Canvas canvas) {
            path.reset();
            // EVEN_ODD leaves unfilled the area covered by both the full-view rectangle and the
            // highlight shape, which is what makes the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!targetRect.isEmpty()) {
                if (builder.highlightShape == 1) {
                    // The circle is centred on the rect, with a radius of half its longer side: a
                    // 70 by 30 rect gets radius 35.
                    float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
                    path.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
                } else {
                    // Any shape value other than 1 gives a rounded rectangle with highlightCorner
                    // as both radii.
                    path.addRoundRect(targetRect, builder.highlightCorner, builder.highlightCorner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Dismisses on finger-up rather than down, so the whole gesture is spent on the mask.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            // Consuming every event keeps touches from reaching the screen under the mask,
            // including inside the hole.
            return true;
        }
    }
}
