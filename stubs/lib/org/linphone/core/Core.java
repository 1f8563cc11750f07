/*
 * Stand-in for the Linphone SIP SDK (org.linphone.core, not served). An in-memory core that keeps
 * the accounts and calls the app configures and plays the SIP server and the far end itself (no
 * network): an enabled account registers (Progress, then Ok, or Failed when its identity has no
 * user or domain or no credentials match it), and a call placed through a registered account rings
 * and is answered (OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning).
 * Each iterate() moves every pending registration and call one step and reports it to the
 * listeners, as the real core does from its main-loop iteration.
 */
package org.linphone.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    final Object context;
    final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    final List<AuthInfo> authInfos = new ArrayList<>();
    final List<Call> calls = new ArrayList<>();
    ProxyConfig defaultProxyConfig;
    Call currentCall;
    GlobalState globalState = GlobalState.Off;
    Transports transports = new Transports();
    boolean micEnabled = true;

    Core(Object context) {
        this.context = context;
    }

    public void addListener(CoreListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        setGlobalState(GlobalState.Startup, "Starting up");
        setGlobalState(GlobalState.On, "Ready");
    }

    /**
     * Ends every call and unregisters every account, then turns the core off.
     */
    public void stop() {
        setGlobalState(GlobalState.Shutdown, "Shutdown");
        for (Call call : new ArrayList<>(calls)) {
            terminateCall(call);
            release(call);
        }
        for (ProxyConfig proxyConfig : new ArrayList<>(proxyConfigs)) {
            unregister(proxyConfig);
        }
        setGlobalState(GlobalState.Off, "Off");
    }

    /**
     * Moves every pending registration and call one step.
     */
    public void iterate() {
        if (globalState != GlobalState.On) return;
        for (ProxyConfig proxyConfig : new ArrayList<>(proxyConfigs)) {
            if (!proxyConfig.registerPending || !proxyConfigs.contains(proxyConfig)) continue;
            if (proxyConfig.state != RegistrationState.Progress) {
                setRegistrationState(proxyConfig, RegistrationState.Progress, "Registration in progress");
            } else {
                proxyConfig.registerPending = false;
                if (acceptsRegistration(proxyConfig)) {
                    setRegistrationState(proxyConfig, RegistrationState.Ok, "Registration successful");
                } else {
                    setRegistrationState(proxyConfig, RegistrationState.Failed, "Unauthorized");
                }
            }
        }
        for (Call call : new ArrayList<>(calls)) {
            Call.State next = call.nextStates.poll();
            if (next == null) continue;
            if (next == Call.State.Released) {
                release(call);
                continue;
            }
            if (next == Call.State.Connected) {
                call.connectedAt = SystemClock.elapsedRealtime();
            }
            if (next == Call.State.Error) {
                call.callLog.status = Call.Status.Declined;
                call.nextStates.add(Call.State.Released);
                if (currentCall == call) currentCall = null;
            }
            setCallState(call, next, next == Call.State.Error ? "Forbidden" : next.name());
        }
    }

    /**
     * The stand-in server's answer to a REGISTER: the identity must name a user and a domain, and
     * credentials for that user and domain must be known.
     */
    boolean acceptsRegistration(ProxyConfig proxyConfig) {
        Address identity = proxyConfig.identityAddress;
        return identity != null && !isEmpty(identity.username) && !isEmpty(identity.domain)
                && findAuthInfo(null, identity.username, identity.domain) != null;
    }

    public Transports getTransports() {
        Transports copy = new Transports();
        copy.udpPort = transports.udpPort;
        copy.tcpPort = transports.tcpPort;
        copy.tlsPort = transports.tlsPort;
        return copy;
    }

    public void setTransports(Transports transports) {
        this.transports = transports;
    }

    public boolean isNetworkReachable() {
        if (!(context instanceof Context)) return true;
        ConnectivityManager cm = (ConnectivityManager) ((Context) context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Only records the flag, since there is no audio here; Linphone's core mutes the microphone.
     */
    public void enableMic(boolean enabled) {
        micEnabled = enabled;
    }

    public boolean micEnabled() {
        return micEnabled;
    }

    // ---- accounts

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig(this);
    }

    public int addProxyConfig(ProxyConfig proxyConfig) {
        if (proxyConfig.identityAddress == null || proxyConfig.serverAddr == null) return -1;
        if (!proxyConfigs.contains(proxyConfig)) proxyConfigs.add(proxyConfig);
        if (defaultProxyConfig == null) defaultProxyConfig = proxyConfig;
        proxyConfig.registerPending = proxyConfig.registerEnabled;
        return 0;
    }

    public void removeProxyConfig(ProxyConfig proxyConfig) {
        if (!proxyConfigs.remove(proxyConfig)) return;
        if (defaultProxyConfig == proxyConfig) defaultProxyConfig = null;
        unregister(proxyConfig);
    }

    public ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(ProxyConfig proxyConfig) {
        defaultProxyConfig = proxyConfig;
    }

    public void clearProxyConfig() {
        for (ProxyConfig proxyConfig : new ArrayList<>(proxyConfigs)) {
            removeProxyConfig(proxyConfig);
        }
    }

    public void addAuthInfo(AuthInfo authInfo) {
        authInfos.add(authInfo);
    }

    /**
     * Finds the credentials of a user, matching the realm and domain only when they are given.
     */
    public AuthInfo findAuthInfo(String realm, String username, String domain) {
        for (AuthInfo authInfo : authInfos) {
            if (same(authInfo.username, username) && (realm == null || same(authInfo.realm, realm))
                    && (domain == null || authInfo.domain == null || same(authInfo.domain, domain))) {
                return authInfo;
            }
        }
        return null;
    }

    public void removeAuthInfo(AuthInfo authInfo) {
        authInfos.remove(authInfo);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    /**
     * Every enabled account registers again on the next iterations.
     */
    public void refreshRegisters() {
        for (ProxyConfig proxyConfig : proxyConfigs) {
            if (proxyConfig.registerEnabled) proxyConfig.registerPending = true;
        }
    }

    void accountChanged(ProxyConfig proxyConfig) {
        if (!proxyConfigs.contains(proxyConfig)) return;
        if (proxyConfig.registerEnabled) {
            proxyConfig.registerPending = true;
        } else {
            proxyConfig.registerPending = false;
            unregister(proxyConfig);
        }
    }

    void unregister(ProxyConfig proxyConfig) {
        proxyConfig.registerPending = false;
        if (proxyConfig.state == RegistrationState.Ok) {
            setRegistrationState(proxyConfig, RegistrationState.Cleared, "Unregistration done");
        }
    }

    // ---- calls

    /**
     * "911" or "sip:911@host": a bare user name takes the default account's domain.
     */
    public Address interpretUrl(String url) {
        if (url == null) return null;
        if (url.startsWith("sip:") || url.startsWith("sips:") || url.startsWith("<")) return Address.parse(url);
        String domain = defaultProxyConfig == null ? null : defaultProxyConfig.getDomain();
        if (url.contains("@")) return Address.parse("sip:" + url);
        return domain == null ? null : Address.parse("sip:" + url + "@" + domain);
    }

    public CallParams createCallParams(Call call) {
        return call == null ? new CallParams() : new CallParams(call.params);
    }

    /**
     * Places a call. The server routes it only for a registered default account; otherwise the
     * call fails (Error, then Released).
     */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        if (address == null) return null;
        Call call = new Call(this, address, new CallParams(params));
        calls.add(call);
        currentCall = call;
        call.callLog.status = Call.Status.Aborted;
        if (defaultProxyConfig != null && defaultProxyConfig.state == RegistrationState.Ok) {
            call.nextStates.add(Call.State.OutgoingProgress);
            call.nextStates.add(Call.State.OutgoingRinging);
            call.nextStates.add(Call.State.Connected);
            call.nextStates.add(Call.State.StreamsRunning);
        } else {
            call.nextStates.add(Call.State.Error);
        }
        setCallState(call, Call.State.OutgoingInit, "Starting outgoing call");
        return call;
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    public int getCallsNb() {
        return calls.size();
    }

    /**
     * No code here creates a call in IncomingReceived, so this stays false and acceptCall returns
     * -1. Linphone's core gets incoming calls from the network.
     */
    public boolean isIncomingInvitePending() {
        for (Call call : calls) {
            if (call.state == Call.State.IncomingReceived) return true;
        }
        return false;
    }

    public int acceptCall(Call call) {
        if (call == null || call.state != Call.State.IncomingReceived) return -1;
        call.nextStates.add(Call.State.StreamsRunning);
        call.connectedAt = SystemClock.elapsedRealtime();
        currentCall = call;
        setCallState(call, Call.State.Connected, "Connected");
        return 0;
    }

    /**
     * Hangs up: End now, Released on the next iteration.
     */
    public int terminateCall(Call call) {
        if (call == null || !calls.contains(call) || call.state == Call.State.End || call.state == Call.State.Error) return -1;
        call.nextStates.clear();
        call.nextStates.add(Call.State.Released);
        if (call.connectedAt >= 0) call.callLog.status = Call.Status.Success;
        if (currentCall == call) currentCall = null;
        setCallState(call, Call.State.End, "Call terminated");
        return 0;
    }

    public int terminateAllCalls() {
        for (Call call : new ArrayList<>(calls)) {
            terminateCall(call);
        }
        return 0;
    }

    /**
     * Holds every answered call: Pausing now, Paused on the next iteration.
     */
    public int pauseAllCalls() {
        for (Call call : new ArrayList<>(calls)) {
            if (call.state == Call.State.Connected || call.state == Call.State.StreamsRunning) {
                call.nextStates.clear();
                call.nextStates.add(Call.State.Paused);
                if (currentCall == call) currentCall = null;
                setCallState(call, Call.State.Pausing, "Pausing call");
            }
        }
        return 0;
    }

    public boolean isInConference() {
        return false;
    }

    /**
     * Always -1 and does nothing; Linphone's core ends the running conference.
     */
    public int terminateConference() {
        return -1;
    }

    // ---- reporting

    void release(Call call) {
        calls.remove(call);
        call.nextStates.clear();
        if (currentCall == call) currentCall = null;
        setCallState(call, Call.State.Released, "Call released");
    }

    void setGlobalState(GlobalState state, String message) {
        globalState = state;
        Factory.instance().getLoggingService().write(LogLevel.Message, "Core state: " + state);
        for (CoreListener listener : listeners) {
            listener.onGlobalStateChanged(this, state, message);
        }
    }

    void setRegistrationState(ProxyConfig proxyConfig, RegistrationState state, String message) {
        proxyConfig.state = state;
        Factory.instance().getLoggingService().write(LogLevel.Message, "Registration of " + proxyConfig.identityAddress + ": " + state);
        for (CoreListener listener : listeners) {
            listener.onRegistrationStateChanged(this, proxyConfig, state, message);
        }
    }

    void setCallState(Call call, Call.State state, String message) {
        call.state = state;
        Factory.instance().getLoggingService().write(LogLevel.Message, "Call to " + call.remoteAddress.asStringUriOnly() + ": " + state);
        for (CoreListener listener : listeners) {
            listener.onCallStateChanged(this, call, state, message);
        }
    }

    static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
