/*
 * Carries a latest version string, a release note and a forced-update flag. The flag's getter and
 * setter drop the "Is" prefix of the field name, so isForcedUpdate reads IsForcedUpdate and
 * setForcedUpdate writes it.
 */
package com.peldevo.getway.entity;

public class FirmwareInfoBean {
    public String LatestVersion;
    public String ReleaseNote;
    public boolean IsForcedUpdate;

    public String getLatestVersion() {
        return LatestVersion;
    }

    public String getReleaseNote() {
        return ReleaseNote;
    }

    public boolean isForcedUpdate() {
        return IsForcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        IsForcedUpdate = forcedUpdate;
    }

    public void setLatestVersion(String latestVersion) {
        LatestVersion = latestVersion;
    }

    public void setReleaseNote(String releaseNote) {
        ReleaseNote = releaseNote;
    }
}
