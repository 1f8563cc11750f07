/*
 * Places an outgoing call over SIP and shows its progress. initSession takes host, account, pin
 * and dial number from the session's SIP config, or keeps the field defaults on a dev build, then
 * starts the core with stateListener. When the core reaches On, that listener starts the call; a
 * failed registration moves to the next entry of hostList. initViews fills the address views and
 * starts a countdown that places the call once registration is accepted, or closes the screen when
 * time runs out. callListener is attached between onResume and onPause, and onDestroy releases the
 * core and clears accounts.
 */
package com.peldevo.arm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldevo.arm.R;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.Call;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.GlobalState;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

import unnamed.ActivityStack;
import unnamed.CallMonitor;
import unnamed.EventLogger;
import unnamed.LinphoneManager;
import unnamed.SessionManager;

public class OutCallActivity extends BaseActivity implements View.OnClickListener, CallMonitor.Listener {
    /**
     * 是否静音
     */
    public boolean muted = false;

    /**
     * Status text, hidden once media streams so the chronometer can take its place.
     */
    public TextView tvStatus;
    public Chronometer chronometer;

    public TextView tvAddress;
    public TextView tvPhone;
    public DefenseArea defenseArea;
    /**
     * Created by startCountdown; cancelled on the first tick that sees registration accepted, or
     * in onDestroy.
     */
    public CountDownTimer countDownTimer;

    /**
     * Created in initData with this activity as its listener; released in onDestroy.
     */
    public CallMonitor callHelper;
    public ImageView ivSpeaker;
    public ImageView ivEndCall;

    /**
     * callListener is attached only while the activity is resumed. stateListener is replaced on
     * every registerStateListener call and removed in onDestroy.
     */
    public CoreListenerStub callListener, stateListener;

    /**
     * Defaults used on dev builds. Otherwise initSession overwrites host with the first hostList
     * entry when the list is not empty, overwrites sipNumber and pin, and overwrites dialNumber
     * when a defense area was passed.
     */
    public String host = "sip1.example:10000";
    public String sipNumber = "YOUR_SIP_NUMBER";
    public String pin = "YOUR_SIP_PIN";
    public String dialNumber = "+12025550100";
    /**
     * Extra parameters handed to startCall; cleared right before each start.
     */
    public HashMap<String, String> params = new HashMap<>();

    /**
     * Candidate SIP hosts from the session config; the retry count indexes into this list after a
     * registration failure.
     */
    public List<String> hostList = new ArrayList<>();

    /**
     * Counts failed registrations. The first failure raises it to 1, so hostList.get(1) is tried
     * next, because index 0 was the initial host.
     */
    public int retryCount = 0;

    /**
     * Set just before a host switch; selectHost clears it at its start.
     */
    public boolean switching = false;

    /**
     * Ensures that the first registration failure always triggers a host switch, whatever
     * switching holds.
     */
    public boolean firstAttempt = true;

    @Override
    public int getContainerId() {
        return 0;
    }

    public void updateSpeakerIcon() {
        ivSpeaker.setImageResource(muted ? R.mipmap.call_silence : R.mipmap.call_silence_unable);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Redraws the mute icon and, when a current call exists, restarts the chronometer from that
     * call's duration.
     */
    public final void refreshCallState() {
        updateSpeakerIcon();
        startTimerFor(LinphoneManager.getInstance().getCurrentCall());
    }

    public final void startTimerFor(Call call) {
        if (call != null) {
            startTimer(call);
        }
    }

    /**
     * Returns the instance recorded by the latest onResume, or null before any resume or after
     * onDestroy.
     */
    public static OutCallActivity getInstance() {
        return activeInstance;
    }

    @SuppressLint("StaticFieldLeak")
    public static OutCallActivity activeInstance = null;

    public static boolean hasInstance() {
        return activeInstance != null;
    }

    public final void startCountdown() {
        // Runs for 30 s and ticks every 2 s, checking about 15 times whether registration was
        // accepted. On the first positive tick the timer is cancelled and a call is placed, to a
        // different number on dev builds. If no tick succeeds, onFinish logs a registration
        // failure, hangs up and closes the screen.
        countDownTimer = new CountDownTimer(30 * 1000, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tickLog = "倒计时：" + millisUntilFinished / 1000;
                if (LinphoneManager.getInstance().isAccepting()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    LinphoneManager.getInstance().placeOrAcceptCall(LinphoneManager.getInstance().isDevBuild() ? "0118613800000000" : "911", "", null);
                }
            }

            @Override
            public void onFinish() {
                logEvent("event_911_call_failed_times", "记录使用911拨打失败原因", "注册失败", EVENT_LEVEL.ERROR);
                endCall(OutCallActivity.this);
                OutCallActivity.this.finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: initSession reads the defense area that initViews later dereferences, and
        // callListener must exist before onResume attaches it.
        initSession();
        initCallListener();
        initViews();

        callHelper = new CallMonitor(this, this);

    }


    /**
     * 初始数据
     */
    public final void initSession() {
        Intent intent = getIntent();
        // initViews reads the address and DID from this object, so the intent must carry the
        // defense_area extra.
        defenseArea = (DefenseArea) intent.getSerializableExtra("defense_area");

        // The chained calls require a SIP config to be present in the session's defense store.
        hostList = SessionManager.getInstance().getDefenseStore().getSipConfig().getmHostList();

        // On dev builds the field defaults stay in place; only logging and the state listener are
        // set up.
        if (!LinphoneManager.getInstance().isDevBuild()) {
            if (hostList != null && hostList.size() > 0) {
                host = hostList.get(0);
            }
            sipNumber = SessionManager.getInstance().getDefenseStore().getSipConfig().getSipNumber();
            pin = SessionManager.getInstance().getDefenseStore().getSipConfig().getPin();
            if (defenseArea != null) {
                // The dial number is the country code followed by the DID, e.g. "1" and "5550100"
                // become "15550100".
                dialNumber = defenseArea.getAFAddress().getPSTN().getCountryCode() + defenseArea.getAFAddress().getPSTN().getDID();
            }
        }

        LinphoneManager.getInstance().configureLogging(true, true, getPackageName());

        registerStateListener();
    }

    /**
     * Wrapper around EventLogger.reportDeviceError with a null first argument and fixed trailing
     * arguments; used to count call attempts and record failures.
     */
    public final void logEvent(String eventType, String desc, String reason, EVENT_LEVEL level) {
        EventLogger.reportDeviceError(null, eventType, desc, level, "unkown", reason, false, false);
    }

    public final void registerStateListener() {
        // Drops the previous listener and accounts first, so that restarting the core for a new
        // host does not leave the old listener or account registered.
        LinphoneManager.getInstance().removeListener(stateListener);
        LinphoneManager.getInstance().clearAccounts();
        stateListener = new CoreListenerStub() {
            @Override
            public void onGlobalStateChanged(Core core, GlobalState state, String s) {
                super.onGlobalStateChanged(core, state, s);
                // Reaching On starts the call with the current host, account and dial number; any
                // other global state turns debug mode off.
                if (state == GlobalState.On) {
                    String stateLog = state + "===" + s;
                    getParams(OutCallActivity.this).clear();
                    LinphoneManager.getInstance().setDebugMode(true);
                    LinphoneManager.getInstance().startCall(getSipNumber(OutCallActivity.this), getPin(OutCallActivity.this), getHost(OutCallActivity.this), getDialNumber(OutCallActivity.this), getParams(OutCallActivity.this));

                } else {
                    LinphoneManager.getInstance().setDebugMode(false);
                }
            }

            @Override
            public void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String s) {
                super.onRegistrationStateChanged(core, proxyConfig, state, s);
                String registrationLog = state.toString() + "==注册" + retryCount + "=" + s;
                // Success raises the accepting flag that the countdown polls on each tick.
                if (state == RegistrationState.Ok) {
                    LinphoneManager.getInstance().setAccepting(true);

                }

                // On failure the accepting flag drops. Unless a switch is already pending after
                // the first attempt, the retry count is incremented and used as the next host
                // index.
                if (state == RegistrationState.Failed) {
                    LinphoneManager.getInstance().setAccepting(false);
                    if (isSwitching(OutCallActivity.this) && !isFirstAttempt(OutCallActivity.this)) {
                        return;
                    }
                    setFirstAttempt(OutCallActivity.this, false);
                    setSwitching(OutCallActivity.this, true);
                    selectHostStatic(OutCallActivity.this, incrementRetryCount(OutCallActivity.this));

                }
            }
        };
        // The core is started with stateListener, so the callbacks above drive registration and
        // the call start.
        LinphoneManager.getInstance().startCore(stateListener);

    }

    /**
     * Static accessors used from the anonymous listeners; each reads or writes one field of the
     * given activity.
     */
    public static String getHost(OutCallActivity activity) {
        return activity.host;
    }

    public static String getDialNumber(OutCallActivity activity) {
        return activity.dialNumber;
    }


    public static int getRetryCount(OutCallActivity activity) {
        return activity.retryCount;
    }

    public static boolean isSwitching(OutCallActivity activity) {
        return activity.switching;
    }

    public static boolean setSwitching(OutCallActivity activity, boolean switching) {
        activity.switching = switching;
        return activity.switching;
    }

    /**
     * Pre-increment, so the new count is returned: a first failure yields 1.
     */
    public static int incrementRetryCount(OutCallActivity activity) {
        return ++activity.retryCount;
    }

    public static boolean isFirstAttempt(OutCallActivity activity) {
        return activity.firstAttempt;
    }

    public static boolean setFirstAttempt(OutCallActivity activity, boolean firstAttempt) {
        activity.firstAttempt = firstAttempt;
        return activity.firstAttempt;
    }

    public static void selectHostStatic(OutCallActivity activity, int index) {
        activity.selectHost(index);
    }

    /**
     * Switches to hostList[index] and restarts the core flow through registerStateListener. An
     * index at or past the list size leaves host unchanged and starts nothing, which ends the
     * retries. For example, with three hosts, failures 1 and 2 try indexes 1 and 2, and a third
     * failure gives 3 and stops.
     */
    public final void selectHost(int index) {
        switching = false;
        String sr = "==->" + index;

        if (hostList != null && hostList.size() > 0 && index < hostList.size()) {
            host = hostList.get(index);

            registerStateListener();
        }

        if (hostList != null) {
            int size = hostList.size();
        }

    }

    public static HashMap getParams(OutCallActivity activity) {
        return activity.params;
    }

    public static String getSipNumber(OutCallActivity activity) {
        return activity.sipNumber;
    }

    public static String getPin(OutCallActivity activity) {
        return activity.pin;
    }

    public static void endCall(OutCallActivity activity) {
        activity.terminateCall();
    }

    public static TextView getStatusView(OutCallActivity activity) {
        return activity.tvStatus;
    }

    public static Chronometer getChronometer(OutCallActivity activity) {
        return activity.chronometer;
    }

    public static void applyMuteIfCallActive(OutCallActivity activity) {
        activity.muteIfCallActive();

    }

    public static void reportCallErrorStatic(OutCallActivity activity) {
        activity.reportCallError();

    }

    public static void refreshCallUi(OutCallActivity activity) {
        activity.refreshCallState();
    }

    public static void reportEvent(OutCallActivity activity, String eventType, String desc, String reason, EVENT_LEVEL level) {
        activity.logEvent(eventType, desc, reason, level);

    }

    public final void initCallListener() {
        callListener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(@NonNull Core core, @NonNull Call call, Call.State state, String message) {
                String stateLog = "--->" + state;
                // When no calls remain, the screen closes before any state handling, including
                // End.
                if (LinphoneManager.getInstance().getCallsCount() == 0) {
                    finish();
                    return;
                }
                switch (state) {
                    case OutgoingInit:
                        break;
                    case OutgoingProgress:
                        break;
                    case OutgoingRinging:
                        break;
                    case OutgoingEarlyMedia:
                        break;
                    case Connected:
                        break;
                    case StreamsRunning:
                        // Once media flows, the status text gives way to the running timer and the
                        // mute setting is applied.
                        getStatusView(OutCallActivity.this).setVisibility(View.GONE);
                        getChronometer(OutCallActivity.this).setVisibility(View.VISIBLE);
                        applyMuteIfCallActive(OutCallActivity.this);

                        break;
                    case Paused:
                    case Pausing:
                    case PausedByRemote:
                        break;
                    case UpdatedByRemote:
                        break;
                    case Resuming:
                        break;
                    case End:
                        if (call.getCallLog().getStatus() == Call.Status.Declined) {
                            String declinedLog = "-Call.Status.Declined-->" + state;
                        }
                        break;
                    case Error:
                        // On error the call is hung up, an error event is posted, the activity is
                        // finished and the library's message is logged as the failure reason.
                        endCall(OutCallActivity.this);

                        reportCallErrorStatic(OutCallActivity.this);

                        finish();
                        reportEvent(OutCallActivity.this, "event_911_call_failed_times", "记录使用911拨打失败原因", "" + message, EVENT_LEVEL.ERROR);


                        break;
                }
                // Every state that does not close the screen early ends with a refresh of the mute
                // icon and timer.
                refreshCallUi(OutCallActivity.this);
            }

            @Override
            public void onMessageReceived(@NonNull Core core, @NonNull ChatRoom cr, @NonNull ChatMessage message) {
                String messageLog = "--->" + message;
            }
        };
    }

    /**
     * mute if the call is active
     */
    public final void muteIfCallActive() {
        Call call = LinphoneManager.getInstance().getCurrentCall();
        if (call != null) {
            // Calls that have ended or been released are skipped, so the microphone is not changed
            // after the call.
            if (call.getState() == Call.State.End || call.getState() == Call.State.Released) {
                return;
            }
            muteActiveCall();
        }
    }

    /**
     * mute active call
     */
    public final void muteActiveCall() {


        if (LinphoneManager.getInstance().getCurrentCall() != null) {
            if (!muted) {
                LinphoneManager.getInstance().setMicMuted(true);
            }
        }


    }

    /**
     * Posts a failure event with a fixed action name for subscribers elsewhere.
     */
    public final void reportCallError() {
        EventFailure failure = new EventFailure();
        failure.setAction("call_911_error_action");
        failure.postEvent();
    }

    public final void startTimer(Call call) {
        int duration = call.getDuration();
        // A call with zero duration that is not yet streaming leaves the chronometer stopped.
        if ((duration != 0) || (call.getState() == Call.State.StreamsRunning)) {
            // Back-dates the base by the elapsed seconds: for a call lasting 65 s, the chronometer
            // shows 1:05 immediately.
            chronometer.setBase(SystemClock.elapsedRealtime() - 1000 * duration);
            chronometer.start();
        }
    }

    @Override
    public void onBackPressed() {
        //这个方法不写super，则会屏蔽返回键
        terminateCall();
        // Hangs up before finishing, so leaving the screen with back also ends the call.
        finish();

    }


    /**
     * Flips muted and updates the microphone only when a call exists. The muted branch resumes the
     * service and mutes the speaker; the other branch pauses the service. Each branch also sets
     * the matching icon.
     */
    public void toggleMute() {
        muted = !muted;
        if (LinphoneManager.getInstance().getCurrentCall() != null)
            LinphoneManager.getInstance().setMicMuted(!muted);
        if (muted) {
            LinphoneManager.getInstance().resumeService();
            ivSpeaker.setImageResource(R.mipmap.call_silence);
            LinphoneManager.getInstance().setSpeakerMuted(muted);

        } else {
            LinphoneManager.getInstance().pauseService();
            ivSpeaker.setImageResource(R.mipmap.call_silence_unable);

        }
    }

    @Override
    public void onClick(View v) {
        // Only the mute and end-call views are given this listener in initViews.
        int i = v.getId();
        if (i == R.id.iv_is_muted) {
            toggleMute();
        } else if (i == R.id.iv_call_end) {
            terminateCall();
            finish();
        }
    }

    /**
     * terminate call
     */
    public final void terminateCall() {
        LinphoneManager.getInstance().hangUp();

    }


    public final void initViews() {
        ivEndCall = findViewById(R.id.iv_call_end);
        ivSpeaker = findViewById(R.id.iv_is_muted);
        tvStatus = findViewById(R.id.tv_call_status);
        chronometer = findViewById(R.id.tv_call_time);
        tvAddress = findViewById(R.id.tv_address);
        tvPhone = findViewById(R.id.tv_phone);
        ivEndCall.setOnClickListener(this);
        ivSpeaker.setOnClickListener(this);

        // defenseArea must be non-null here; both the address line and the formatted DID come from
        // it.
        tvAddress.setText(defenseArea.getAFAddress().getAddressLine());

        tvPhone.setText(LinphoneManager.formatPhoneNumber(defenseArea.getAFAddress().getPSTN().getDID()));

        // Clears the mic mute and pauses the service before the countdown starts polling for
        // registration.
        LinphoneManager.getInstance().setMicMuted(false);

        LinphoneManager.getInstance().pauseService();
        startCountdown();

        // Logged once each time the screen is set up, to count call attempts.
        logEvent("event_911_call_times", "记录使用911拨打次数", "", EVENT_LEVEL.INFO);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_call;
    }

    @Override
    public void handleSuccess(EventSuccess mEventSuccess) {

    }

    @Override
    public void handleFailure(EventFailure mEventFailure) {

    }

    @Override
    public void onCallInterrupted() {
        // Listener callback from CallMonitor: hangs up, clears SIP accounts, and closes any
        // ENineShowActivity as well as this screen.
        terminateCall();
        LinphoneManager.getInstance().clearAccounts();
        ActivityStack.getInstance().finishActivity(ENineShowActivity.class);
        finish();
    }

    @Override
    public void onCallRestored() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this as the active instance and attaches callListener for the foreground period.
        // It then reloads muted from the service readiness before redrawing.
        if (activeInstance != this) {
            activeInstance = this;
        }
        LinphoneManager.getInstance().addListener(callListener);
        muted = LinphoneManager.getInstance().isServiceReady();
        refreshCallState();
    }


    @Override
    public void onPause() {
        LinphoneManager.getInstance().removeListener(callListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the core, unmutes the mic, removes stateListener and clears accounts. It then
        // nulls the static instance so getInstance returns null, and stops the countdown and the
        // call monitor.
        LinphoneManager.getInstance().releaseCore();
        LinphoneManager.getInstance().setMicMuted(false);
        LinphoneManager.getInstance().removeListener(stateListener);
        LinphoneManager.getInstance().clearAccounts();

        activeInstance = null;
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (callHelper != null) {
            callHelper.release();
        }

    }
}
