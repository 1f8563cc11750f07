/*
 * Builds a toast-like view shown in its own window. Setters configure the view, duration, gravity
 * and offsets. show() makes sure a view exists and hands the toast to ToastManager for display.
 * createLayoutParams turns the fields into WindowManager parameters, and dismiss removes the view
 * only while viewAttached is set. clone lets one configured toast be copied, but the copies share
 * the same View.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class Toast2 implements ViewBuilder ,Cloneable{

    public int duration = 2000;
    public int margin;
    public int xOffset, yOffset;
    public int gravity = Gravity.BOTTOM | Gravity.CENTER;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public Context context;
    public View view;
    public int animation = android.R.style.Animation_Toast;

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A not-focusable window does not take key input from the app behind it.
        params.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        // The overlay type is used on Android 8.0 and later only when overlay permission is
        // granted; otherwise TYPE_TOAST is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(context)) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.height = height;
        params.width = width;
        params.windowAnimations = animation;
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
        return params;
    }

    public long showTime;

    /**
     * Static and shared by every toast; isShownRecently reports true once it reaches 5.
     */
    public static long shownCount = 0;

    public boolean viewAttached;

    public Context getContext() {
        return context;
    }

    public int getDuration() {
        return duration;
    }

    public int getGravity() {
        return gravity;
    }

    public int getMargin() {
        return margin;
    }

    public long getShowTime() {
        return showTime;
    }

    public View getView() {
        return view;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public boolean isShown() {
        // Requires the attached flag, a view, and the view actually showing on screen.
        return viewAttached && view != null && view.isShown();
    }

    public static boolean isShownRecently() {
        return shownCount >= 5;
    }

    public Toast2(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 设置显示的时间长度
     */
    public Toast2 setDurationMillis(int durationMillis) {
        duration = durationMillis;
        return this;
    }

    /**
     * 设置出现的位置
     */
    public Toast2 setGravityAndOffset(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public Toast2 setShowTimeMillis(long showTimeMillis) {
        this.showTime = showTimeMillis;
        return this;
    }

    /**
     * 设置contentView
     */
    public Toast2 setContentView(View view) {
        if (view == null) {
            // A null view is logged and ignored, and any earlier view is kept.
            Logger2.debug("contentView cannot be null!");
            return this;
        }
        this.view = view;
        return this;
    }

    public WindowManager getWindowManager() {
        if (context == null) return null;
        // Uses the application context's window manager; returns null when there is no context.
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void show() {
        // The default layout is inflated before enqueuing, so the manager always gets a non-null
        // view.
        ensureView();
        //显示
        ToastManager.getInstance().enqueue(this);
    }

    /**
     * Takes the shown toast off the screen now. ToastManager still moves on to the next one when
     * this one's time is up.
     */
    @Override
    public void dismiss() {
        if (viewAttached) {
            // The flag is cleared before removal, so a second dismiss does nothing.
            viewAttached = false;
            getWindowManager().removeView(view);
        }
    }

    @Override
    public ViewBuilder setMargins(int gravity, int xOffset, int yOffset) {
        setGravityAndOffset(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public ViewBuilder setLayoutRes(int layoutId) {
        setContentView(View.inflate(context, layoutId, null));
        return this;
    }

    @Override
    public ViewBuilder setCustomView(View view) {
        setContentView(view);
        return this;
    }

    @Override
    public ViewBuilder setTextById(int textViewId, CharSequence text) {
        // With no view set yet, this inflates the default layout. A later setCustomView or
        // setLayoutRes replaces that layout and loses the text, so set the layout first.
        View viewHolder = ensureView();
        TextView textView = viewHolder.findViewById(textViewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public final View ensureView() {
        if (view == null) {
            //默认显示style
            view = View.inflate(context, R.layout.toast_layout, null);
        }
        return view;
    }


    public static void cancelAll() {
        ToastManager.getInstance().cancelAll();
    }

    @Override
    public Toast2 clone() {

        Toast2 toast;

        try {
            // super.clone already copies every field, including viewAttached and showTime. The
            // View is the same object in both toasts.
            toast = (Toast2) super.clone();
            toast.context = context;
            toast.view = view;
            toast.duration = duration;
            toast.animation = animation;
            toast.gravity = gravity;
            toast.height = height;
            toast.width = width;
            toast.yOffset = yOffset;
            toast.xOffset = xOffset;
            toast.margin = margin;
            return toast;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
        // Reached only if cloning throws, which Cloneable prevents here.
        return null;
    }
}
