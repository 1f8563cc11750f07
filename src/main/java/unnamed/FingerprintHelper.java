/*
 * Runs fingerprint authentication through the compat fingerprint manager. startAuthentication
 * first runs the availability checks, which report any unmet precondition through the callback. It
 * then calls onBeforeStart and starts an attempt whose events go to the same callback. The
 * cancellation signal of the latest attempt is kept in a static field shared by all callers, so
 * cancelAuthentication affects only the most recent start. The callback may be null, and every
 * forwarding call checks it.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerprintHelper {

    /**
     * Replaced by each start and null until the first one, which is why cancelAuthentication
     * checks it.
     */
    public static CancellationSignal cancellationSignal;

    public static void startAuthentication(Context context, final FingerprintCallback callback) {
        checkAvailability(context, callback);

        final FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);
        if (callback != null) {
            callback.onBeforeStart();
        }
        cancellationSignal = new CancellationSignal();
        // No crypto object, flags 0 and no handler. Each callback below only forwards its event to
        // the caller's callback.
        managerCompat.authenticate(null, 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        if (callback != null) {
                            callback.onError(errorCode, errString);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        if (callback != null) {
                            callback.onHelp(helpMsgId, helpString);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        if (callback != null) {
                            callback.onSucceeded(result);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }, null);
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * 检查指纹识别的可用性
     */
    public static String checkAvailability(Context context, FingerprintCallback callback) {
        // The checks run in order: hardware, then secure lock screen, then enrolled fingerprints.
        // The first failure fires its callback, sets its message and skips the later checks. An
        // empty result means every check passed.
        String msg = "";
        final FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);

        // 设备不支持指纹识别
        if (!managerCompat.isHardwareDetected()) {
            if (callback != null) {
                callback.onNoHardware();
            }
            msg = context.getString(R.string.fingerprint_not_support);
        } else {
            // 判断是否设置锁屏(密码和图案都可以)
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (!keyguardManager.isKeyguardSecure()) {
                if (callback != null) {
                    callback.onNoKeyguard();
                }
                msg = context.getString(R.string.fingerprint_not_keyguard);
            } else {
                // 判断是否录入指纹
                if (!managerCompat.hasEnrolledFingerprints()) {
                    if (callback != null) {
                        callback.onNoFingerprintEnrolled();
                    }
                    msg = context.getString(R.string.fingerprint_not_enroll);
                }
            }
        }
        return msg;
    }

    /**
     * The first three methods report unmet preconditions found by checkAvailability. The others
     * follow an authentication attempt.
     */
    public interface FingerprintCallback {
        void onNoHardware();

        void onNoKeyguard();

        void onNoFingerprintEnrolled();

        void onBeforeStart();

        void onError(int errorCode, CharSequence errString);

        void onHelp(int helpMsgId, CharSequence helpString);

        void onSucceeded(FingerprintManagerCompat.AuthenticationResult result);

        void onFailed();
    }
}
