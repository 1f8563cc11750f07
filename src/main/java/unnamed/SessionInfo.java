/*
 * Holds a connection session's results as public fields marked Persisted: device id, session id,
 * an Intent and a PendingIntent. The no-argument constructor sets nothing, so callers assign
 * fields directly and the getters return them.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

public class SessionInfo implements SessionResult{

    @Persisted
    public PendingIntent pendingIntent;
    @Persisted
    public Intent intent;
    @Persisted
    public String deviceId;
    @Persisted
    public String sessionId;

    public SessionInfo(){

    }

    public Intent getIntent() {
        return intent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }


    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

}
