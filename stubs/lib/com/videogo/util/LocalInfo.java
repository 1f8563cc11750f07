/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): the SDK's local settings. The
 * sound setting follows the last openSound/closeSound of any player, for the life of the process.
 */
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private volatile boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }
}
