/*
 * Device session contract: connect takes a result, device id and listener whose onConnected
 * receives both; plus disconnect, state checks and session id.
 */
package unnamed;

public interface ConnectionSession {

    void connect(SessionResult result, final String deviceId, final ConnectListener listener);

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    void setState(int state);

    String getSessionId();

    public static interface ConnectListener {
        void onConnected(SessionResult result, String deviceId);
    }

}
