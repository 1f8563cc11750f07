/*
 * Stand-in for the Linphone SIP SDK (org.linphone.core, not served): one call. The stand-in core
 * plays the SIP server and the far end, so a call moves through its states as the core iterates
 * (see Core.iterate()); there is no media.
 */
package org.linphone.core;

import android.os.SystemClock;

import java.util.ArrayDeque;

public class Call {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected,
        StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End, PausedByRemote, UpdatedByRemote,
        IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote, EarlyUpdating
    }

    /**
     * Only four values; Linphone's Call.Status has more.
     */
    public enum Status {
        Success, Aborted, Missed, Declined
    }

    final Core core;
    final Address remoteAddress;
    final CallParams params;
    final CallLog callLog = new CallLog();
    State state = State.Idle;
    /**
     * The states the far end and the server will report next, one per iteration of the core.
     */
    final ArrayDeque<State> nextStates = new ArrayDeque<>();
    long connectedAt = -1;
    boolean speakerMuted;

    Call(Core core, Address remoteAddress, CallParams params) {
        this.core = core;
        this.remoteAddress = remoteAddress;
        this.params = params;
    }

    public State getState() {
        return state;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * Seconds since the far end answered; 0 before that.
     */
    public int getDuration() {
        return connectedAt < 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000);
    }

    public CallLog getCallLog() {
        return callLog;
    }

    /**
     * Only stores the flag; Linphone mutes the call's playback.
     */
    public void setSpeakerMuted(boolean muted) {
        speakerMuted = muted;
    }

    public boolean getSpeakerMuted() {
        return speakerMuted;
    }
}
