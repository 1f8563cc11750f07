/*
 * Callbacks an auth flow uses to launch an intent, report a result code and deliver its result.
 */
package unnamed;

import android.content.Intent;

public interface AuthCallback {
    void launchIntent(Intent intent, String requestCode);

    void handleResultCode(int resultCode);

    void handleAuthResult(AuthResult authResult);
}
