/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): creates the in-memory core, addresses and credentials. */
package org.linphone.core;

public class Factory {
    static Factory instance;
    final LoggingService loggingService = new LoggingService();
    LogCollectionState logCollectionState = LogCollectionState.Disabled;

    public static synchronized Factory instance() {
        if (instance == null) instance = new Factory();
        return instance;
    }

    /**
     * The config file paths are not read: every core starts empty.
     */
    public Core createCore(String configPath, String factoryConfigPath, Object context) {
        return new Core(context);
    }

    /**
     * Returns null when the text is not a SIP URI.
     */
    public Address createAddress(String address) {
        return Address.parse(address);
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new AuthInfo(username, userid, passwd, ha1, realm, domain);
    }

    public void enableLogCollection(LogCollectionState state) {
        // Only stores the state here, while the SDK's enableLogCollection also starts or stops
        // writing the SDK's logs to files.
        logCollectionState = state;
    }

    public void setDebugMode(boolean enable, String tag) {
        loggingService.debug = enable;
        if (tag != null) loggingService.tag = tag;
    }

    public LoggingService getLoggingService() {
        return loggingService;
    }
}
