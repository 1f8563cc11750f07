/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): the core's callbacks the app listens to. */
package org.linphone.core;

public interface CoreListener {
    void onGlobalStateChanged(Core core, GlobalState state, String message);

    void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message);

    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage message);
}
