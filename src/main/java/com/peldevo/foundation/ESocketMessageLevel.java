/*
 * Maps level strings to three constants and back. getLevel parses the text, sending unrecognised
 * text to None and throwing NullPointerException on null in the switch, and toString returns the
 * stored text.
 */
package com.peldevo.foundation;

public enum ESocketMessageLevel {
    None("none"),
    Alarming("alarming"),
    AlarmDelay("alarm_delay");

    ESocketMessageLevel(String level) {
        this.mLevel = level;
    }

    public static ESocketMessageLevel getLevel(String level) {
        switch (level) {
            case "alarming":
                return Alarming;
            case "alarm_delay":
                return AlarmDelay;
            case "none":
                return None;
        }
        return None;
    }

    public String mLevel;

    @Override
    public String toString() {
        return mLevel;
    }
}
