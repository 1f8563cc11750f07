/*
 * Turns PhoneStateHelper's keyboard callback into a show/hide listener for one activity. observe
 * does all the setup in one call and returns nothing that could undo it.
 */
package unnamed;

import android.app.Activity;

/**
 * Reports the soft keyboard showing and hiding, through the activity's SoftKeyboardListener.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardStateListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void observe(Activity activity, final OnKeyboardStateListener listener) {
        PhoneStateHelper helper = PhoneStateHelper.with(activity);
        helper.getConfig().listener = new PhoneStateHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isPopup, int keyboardHeight) {
                // isPopup true means the keyboard was shown. Both cases pass on the height the
                // helper reported.
                if (isPopup) {
                    listener.onKeyboardShow(keyboardHeight);
                } else {
                    listener.onKeyboardHide(keyboardHeight);
                }
            }
        };
        helper.setKeyboardEnabled(true);
        helper.init();
    }
}
