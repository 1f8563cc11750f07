/*
 * Reports a camera's reply as a code and message, both strings, plus an alarm sound mode as an
 * int, with accessors for each.
 */
package com.peldevo.getway.entity;

public class CameraState {

    /**
     * Code : 0
     * Msg : OK
     */

    public String Code;
    public String Msg;


    /**
     * Not in the sample above; stays 0 until set.
     */
    public int  AlarmSoundMode;

    public int getAlarmSoundMode() {
        return AlarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        AlarmSoundMode = alarmSoundMode;
    }

    public String getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
