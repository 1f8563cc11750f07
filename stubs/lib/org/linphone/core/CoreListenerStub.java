/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): a CoreListener whose callbacks do nothing. */
package org.linphone.core;

public class CoreListenerStub implements CoreListener {
    @Override
    public void onGlobalStateChanged(Core core, GlobalState state, String message) {
    }

    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message) {
    }

    @Override
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }

    @Override
    public void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage message) {
    }
}
