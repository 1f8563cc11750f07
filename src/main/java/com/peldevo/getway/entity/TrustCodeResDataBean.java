/*
 * Holds three strings, a send-trust token, a remaining trust value and a remaining seconds value,
 * with plain getters and setters.
 */
package com.peldevo.getway.entity;

public class TrustCodeResDataBean {

    public String SendTrustToken;
    /**
     * Both remaining values are strings, so a caller needing arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    public String RemainingTrust;
    public String RemainingSeconds;

    public String getRemainingSeconds() {
        return RemainingSeconds;
    }

    public String getRemainingTrust() {
        return RemainingTrust;
    }

    public String getSendTrustToken() {
        return SendTrustToken;
    }

    public void setRemainingSeconds(String remainingSeconds) {
        RemainingSeconds = remainingSeconds;
    }

    public void setRemainingTrust(String remainingTrust) {
        RemainingTrust = remainingTrust;
    }

    public void setSendTrustToken(String sendTrustToken) {
        SendTrustToken = sendTrustToken;
    }
}
