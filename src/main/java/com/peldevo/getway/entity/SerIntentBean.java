/*
 * Gathers an IPCameraBo with an OEM device ID, a local name and three version-related strings
 * (current version, latest version and release note) into one object. The accessors do nothing
 * beyond reading or assigning the public fields, so nothing here compares currentVersion with
 * LatestVersion. Field naming is mixed: LatestVersion and ReleaseNote start with a capital letter
 * while the others do not, yet all accessors use the usual get/set form.
 */
package com.peldevo.getway.entity;

import com.peldevo.business.module.bo.IPCameraBo;


public class SerIntentBean {
    public IPCameraBo ipCameraBo;
    public String oemDeviceId;
    public String localName;
    public String LatestVersion;
    public String ReleaseNote;
    public String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public IPCameraBo getIpCameraBo() {
        return ipCameraBo;
    }

    public String getLatestVersion() {
        return LatestVersion;
    }

    public String getLocalName() {
        return localName;
    }

    public String getOemDeviceId() {
        return oemDeviceId;
    }

    public String getReleaseNote() {
        return ReleaseNote;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setIpCameraBo(IPCameraBo ipCameraBo) {
        this.ipCameraBo = ipCameraBo;
    }

    public void setLatestVersion(String latestVersion) {
        LatestVersion = latestVersion;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setOemDeviceId(String oemDeviceId) {
        this.oemDeviceId = oemDeviceId;
    }

    public void setReleaseNote(String releaseNote) {
        ReleaseNote = releaseNote;
    }
}
