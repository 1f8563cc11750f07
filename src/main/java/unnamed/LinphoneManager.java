/*
 * Wraps call setup, account removal, network checks and logging around a linphone Core. Two cores
 * are in play. The field core is created by startCore and used by startCall, setPorts,
 * placeOrAcceptCall and clearAccounts. The core returned by LinphoneService is used for listeners,
 * call count, the current call and hang-up. The timer only posts to the main-thread handler, so
 * iterate() runs on the main thread. destroy() cancels the timer, drops posted work, stops the
 * core and clears the static instance, so the next getInstance builds a fresh manager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.foundation.CommonUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreException;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.LogCollectionState;
import org.linphone.core.LogLevel;
import org.linphone.core.LoggingService;
import org.linphone.core.LoggingServiceListener;
import org.linphone.core.ProxyConfig;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;
import org.linphone.mediastream.Log;

/**
 * Process-wide singleton around a linphone Core. startCore() creates the core and iterates it
 * every 20 ms on the main thread, until destroy().
 */
public class LinphoneManager {

    public static LinphoneManager instance;
    /**
     * Static and shared by all instances; destroy() removes every pending callback on it,
     * including ones posted by other code through getHandler.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public Core core;
    public Timer scheduler;
    public TimerTask schedulerTask;
    public boolean accepting, debugMode;
    public String agentPrefix, userAgent;


    public LinphoneManager() {
        debugMode = false;
        accepting = false;
        // The prefix is fixed when the manager is built, based on whether the "dev" environment is
        // active.
        agentPrefix = isDevBuild() ? "iTalkFamilyCloud_android_" : "aijia_android_";
        userAgent = "4.0.1";
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isAccepting() {
        return accepting;
    }

    public boolean isServiceReady() {
        return LinphoneService.getInstance().isReady();
    }

    /**
     * The transportType argument is used as the domain of the stored account. Both it and the
     * destination have "sip:" stripped, and also their domain when it matches the default proxy
     * config.
     */
    public void startCall(String to, String displayName, String transportType, String autoCallStatus, Map<String, String> headers) {
        int sipPort = -1;
        // Sets the UDP and TCP ports to -1 on the field core and the TLS port to -1 as well. This
        // does nothing if startCore has not created the core.
        setPorts(sipPort);

        TransportType transport = TransportType.Udp;
        to = stripDomain(core, to);
        transportType = stripDomain(core, transportType);
        String address = "sip:" + to + "@" + transportType;
        Factory.instance().createAddress(address);
        OutgoingCallBuilder byId = new OutgoingCallBuilder(core);
        byId.setUsername(to);
        byId.setDomain(transportType);
        byId.setAuthHash(null);
        byId.setUserId("");
        byId.setAutoCallStatus(autoCallStatus);
        byId.setDisplayName(displayName);
        byId.setTransport(transport);
        // A failure while saving is printed, and the service is still asked to apply the core.
        try {
            byId.save(headers);
        } catch (CoreException e) {
            e.printStackTrace();
        }

        try {
                LinphoneService.getInstance().apply(core);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public synchronized static LinphoneManager getInstance() {
        if (instance == null) {
            instance = new LinphoneManager();
        }

        return instance;
    }

    public void addListener(CoreListenerStub coreListener) {
        // A null listener, or a service without a core, makes this a no-op.
        if (coreListener == null) return;
        Core linphoneCore = LinphoneService.getCoreOrNull();
        if (linphoneCore != null)
            linphoneCore.addListener(coreListener);
    }

    public void removeListener(CoreListenerStub coreListener) {
        if (coreListener == null) return;
        Core linphoneCore = LinphoneService.getCoreOrNull();
        if (linphoneCore != null)
            linphoneCore.removeListener(coreListener);
    }

    public void pauseService() {
        LinphoneService.getInstance().pause();
    }

    public void resumeService() {
        LinphoneService.getInstance().resume();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAccepting(boolean accepting) {
        this.accepting = accepting;
    }

    public void setPorts(int sipPort) {
        if (core == null) return;
        Transports transports = core.getTransports();
        transports.setUdpPort(sipPort);
        transports.setTcpPort(sipPort);
        transports.setTlsPort(-1);
        // The changed Transports object is handed back with setTransports.
        core.setTransports(transports);
    }

    /**
     * Only the "dev" environment counts here; the "beta" check's result is not used.
     */
    public boolean isDevBuild() {
        BuildEnvironment.isEnvironment("beta");
        return BuildEnvironment.isEnvironment("dev");
    }

    public static boolean acceptIncomingCall(Core core) throws CoreException {
        // Accepts the current call only when an incoming invite is pending, and reports whether it
        // did.
        if (core.isIncomingInvitePending()) {
            core.acceptCall(core.getCurrentCall());
            return true;
        }

        return false;
    }

    public void placeOrAcceptCall(String number, String backgroundNotifyParam, Map<String, String> headers) {
        try {
            // Answering takes priority; an outgoing call is placed only when nothing is ringing.
            // If accepting throws, the current call is terminated.
            if(!acceptIncomingCall(core)) {
                placeCall(core, number, backgroundNotifyParam, headers);
            }
        } catch (CoreException e) {
            core.terminateCall(core.getCurrentCall());
        }
    }

    public void releaseCore() {
        LinphoneService.getInstance().release();
    }

    public void clearAccounts() {
        // getCore() goes through getInstance(), so this guard stops a new manager from being
        // created just to clear accounts.
        if (instance == null) {
            return;
        } else if (getCore() == null) {
            return;
        }
        ProxyConfig[] proxyConfigs = getCore().getProxyConfigList();
        if (proxyConfigs != null) {
            for (ProxyConfig proxyConfig : proxyConfigs) {
                if (proxyConfig != null) {
                    // Each config is removed together with the auth info that matches its
                    // identity's username and domain, looked up with a null realm.
                    getCore().removeProxyConfig(proxyConfig);
                    Address identityAddress = proxyConfig.getIdentityAddress();
                    if (identityAddress != null) {
                        AuthInfo authInfo = getCore().findAuthInfo(null, identityAddress.getUsername(), identityAddress.getDomain());
                        if (authInfo != null) {
                            getCore().removeAuthInfo(authInfo);
                        }
                    }
                }
            }
        }
        // After the per-config removal, everything that remains is cleared and registrations are
        // refreshed. Only then is the manager destroyed, because getCore() would build a new,
        // coreless manager once instance is null.
        getCore().setDefaultProxyConfig(null);
        // clear accounts
        getCore().clearAllAuthInfo();
        getCore().clearProxyConfig();
        getCore().refreshRegisters();
        destroy();
    }

    public void destroy() {
        if (instance == null) return;
        // Nulling instance first makes any later destroy() return early.
        instance = null;
        if (scheduler != null) {
            scheduler.cancel();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Setting core to null also makes any iterate runnable still queued skip its work.
        if (core != null) {
            core.stop();
            core = null;
        }
    }

    public void setMicMuted(boolean muted) {
        LinphoneService.getInstance().setMicMuted(muted);
    }

    public void setSpeakerMuted(boolean muted) {
        LinphoneService.getInstance().setSpeakerMuted(muted);
    }

    public int getCallsCount() {
        return LinphoneService.getCore().getCallsNb();
    }

    /**
     * 格式为：con:[网络类别],biz:fc,bid:[id]
     * con - 网络类别，wi-wifi，da-其他
     */
    public final String buildTrackingTag(String bizId) {
        // Example: on Wi-Fi with bizId "42" the tag is "con:wi,biz:fc,bid:42". A dev build
        // replaces the id with a fixed value.
        String con = NetworkUtils.isWifiConnected(BaseApplication.getInstance()) ? "wi": "da";
        return "con:" + con + "," + "biz:fc,bid:" + (isDevBuild() ? "18104" : bizId);
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static boolean isNetworkTypeAllowed(int networkType, int subtype) {
        // Only mobile networks on GPRS, EDGE or iDEN are rejected; every other type and subtype
        // passes.
        return networkType != ConnectivityManager.TYPE_MOBILE
                || (subtype != TelephonyManager.NETWORK_TYPE_GPRS
                    && subtype != TelephonyManager.NETWORK_TYPE_EDGE
                    && subtype != TelephonyManager.NETWORK_TYPE_IDEN);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, when it is not connected, or when its
        // type is rejected above.
        return (info != null && info.isConnected() && isNetworkTypeAllowed(info.getType(), info.getSubtype()));
    }

    public Call getCurrentCall() {
        return LinphoneService.getCore().getCurrentCall();
    }

    public static Core coreOf(LinphoneManager lm) {
        return lm.core;
    }

    /**
     * Place a call to the given number.
     * Do nothing if the called number is null.
     */
    public static void placeCall(Core core, String number, String backgroundNotifyParam, Map<String, String> headers) {
        if (number == null) {
            return;
        }

        Address address = core.interpretUrl(number);
        if (address == null) {
            Log.e("Couldn't convert to String to Address : " + number);
            return;
        }
        core.getDefaultProxyConfig();
        address.setDisplayName(backgroundNotifyParam);
        // The connection counts as low bandwidth whenever isNetworkAvailable is false, including
        // when there is no network at all.
        boolean isLowBandwidthConnection = !LinphoneManager.isNetworkAvailable(BaseApplication.getInstance());

        // The call is made only if the core reports the network reachable; a CoreException from
        // makeCall is swallowed.
        if (core.isNetworkReachable()) {
            try {
                CallManager.getInstance().makeCall(core, headers, address, false, isLowBandwidthConnection);
            } catch (CoreException ignored) { }
        } else {
            org.linphone.mediastream.Log.d("linphone ", "Network is unreachable");
        }
    }

    public String stripDomain(Core core, String number) {
        // Without a core the number is returned unchanged, even with its "sip:" prefix.
        if (core == null) return number;
        if (number.startsWith("sip:")) {
            number = number.substring(4);
        }
        if (number.contains("@")) {
            String domain = number.split("@")[1];
            ProxyConfig config = core.getDefaultProxyConfig();
            if (config != null && domain.equals(config.getDomain())) {
                return number.split("@")[0];
            }
        }
        return number;
    }

    public String getAgentPrefix() {
        return agentPrefix;
    }

    public String getUserAgent() {
        // Rebuilt on every call as appVersion;trackingTag and stored back in userAgent.
        userAgent = CommonUtils.getAppVersion(BaseApplication.getInstance())
                + ";" + buildTrackingTag(SessionManager.getInstance().getAreaId());
        return userAgent;
    }

    /**
     * Format phone number to (xxx) xxx-xxxx
     *
     */
    public static String formatPhoneNumber(String phoneNumberString) {
        // Example: "5551234567" becomes "555-1234567", then "555-123-4567", and is returned as
        // "(555) 123-4567". Empty input, or input of seven characters or fewer, gives "".
        if (!TextUtils.isEmpty(phoneNumberString) && phoneNumberString.length() > 7) {
            StringBuilder buffer = new StringBuilder(phoneNumberString);
            buffer = buffer.insert(3, "-");
            buffer = buffer.insert(7, "-");
            String[] strings = buffer.toString().split("-");
            return "(" + strings[0] + ") " + strings[1] + "-" + strings[2];
        } else {
            return "";
        }
    }

    public final synchronized Core getCore() {
        // Returns the core of the current singleton, which need not be this object's core.
        return getInstance().core;
    }

    public void hangUp() {
        Core lc = LinphoneService.getCore();
        Call currentCall = lc.getCurrentCall();

        // Priority: the current call, then an active conference, otherwise every call.
        if (currentCall != null) {
            lc.terminateCall(currentCall);
        } else if (lc.isInConference()) {
            lc.terminateConference();
        } else {
            lc.terminateAllCalls();
        }
    }

    @SuppressLint("CheckResult")
    public void startCore(CoreListenerStub coreListener) {
        try {
            // The core reads the hidden ".linphonerc" and "assistant_create.rc" from the app's
            // files directory.
            core = Factory.instance().createCore(BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/." + "linphonerc", BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + "assistant_create.rc", BaseApplication.getInstance());
            core.addListener(coreListener);
            core.start();

            schedulerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread and only posts the work to the
                    // main looper.
                    LinphoneManager.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The core is checked again on the main thread, because destroy() may
                            // have nulled it after the post.
                            if (LinphoneManager.coreOf(LinphoneManager.this) != null) {
                                LinphoneManager.coreOf(LinphoneManager.this).iterate();
                            }
                        }
                    });
                }
            };
            scheduler = new Timer("Linphone scheduler");

            // Core must be iterated regularly on the main thread
            scheduler.schedule(schedulerTask, 0, 20);
        } catch (Exception e) {
            // Any failure is only logged and startCore returns normally, so the caller cannot tell
            // whether the core is running.
            Log.e(e, "Cannot start linphone");
        }
    }

    public void configureLogging(boolean loggingService, boolean use, String name) {
        // Without the logging service, log collection keeps the previous log handler. With it,
        // collection bypasses that handler and a listener receives each message.
        if (!loggingService) {
            Factory.instance().enableLogCollection(LogCollectionState.Enabled);
            Factory.instance().setDebugMode(use, name);
        } else {
            Factory.instance().setDebugMode(use, name);
            Factory.instance().enableLogCollection(LogCollectionState.EnabledWithoutPreviousLogHandler);
            Factory.instance().getLoggingService().setListener(new LoggingServiceListener() {
                @Override
                public void onLogMessageWritten(LoggingService logService, String domain, LogLevel lev, String message) {
                    switch (lev) {
                        case Debug:
                        case Message:
                        case Warning:
                        case Error:
                            // Debug, Message, Warning and Error messages are dropped; only other
                            // levels reach Log.wtf.
                            break;
                        default:
                            android.util.Log.wtf(domain, message);
                            break;
                    }
                }
            });
        }
    }
}
