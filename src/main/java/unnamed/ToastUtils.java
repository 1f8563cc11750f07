/*
 * Every entry point ends in showWithIcon(message, icon, duration), which posts to the main looper,
 * builds a Toast2 on the application instance, fills the message and optional icon views by id and
 * shows it. The many one-line methods are other names for three kinds of call: a plain 2000 ms
 * toast, a 2000 ms toast with a given icon, or a plain toast lasting LONG_DURATION.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.peldevo.arm.app.BaseApplication;

/**
 * Static toasts over Toast2: a message with an optional icon, shown on the main thread.
 */
public class ToastUtils {

    /**
     * Duration in milliseconds used only by showLong; all other methods use 2000.
     */
    public static final int LONG_DURATION = 3500;

    public static void showWithIcon(CharSequence message, int iconRes, int duration) {
        // Posting lets callers on any thread use these methods, while the toast's views are
        // created on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast2 toast = new Toast2(BaseApplication.getInstance());
                toast.setTextById(R.id.toast_message, message);
                ImageView icon = toast.ensureView().findViewById(R.id.toast_icon);
                // iconRes 0 means no icon; the icon view then keeps whatever visibility the
                // toast's layout gives it.
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                    icon.setVisibility(View.VISIBLE);
                }
                toast.setDurationMillis(duration);
                toast.show();
            }
        });
    }

    public static void showWithIcon(String message, int iconRes) {
        showWithIcon(message, iconRes, 2000);
    }

    public static void show(String message) {
        showWithIcon(message, 0);
    }

    public static void show(String message, int iconRes) {
        showWithIcon(message, iconRes);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(String message, int iconRes) {
        showWithIcon(message, iconRes);
    }

    public static void showShort(String message) {
        show(message);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showTip(String message) {
        show(message);
    }

    public static void showLong(String message) {
        showWithIcon(message, 0, LONG_DURATION);
    }

    public static void showSuccess(String message) {
        showWithIcon(message, R.drawable.commons_cell_sucess);
    }

    public static void showSuccessToast(String message) {
        showSuccess(message);
    }

    public static void showError(String message) {
        showWithIcon(message, R.mipmap.img_globetoast_error);
    }

    public static void showFailureToast(String message, int iconRes) {
        showWithIcon(message, iconRes);
    }

    /**
     * The message is HTML (e.g. a coloured part in a font tag).
     */
    public static void showCustomToast(String html, int iconRes) {
        // Html.fromHtml returns styled text, so tags such as a font colour reach the toast
        // message; the other methods pass their strings unchanged.
        showWithIcon(Html.fromHtml(html), iconRes, 2000);
    }
}
