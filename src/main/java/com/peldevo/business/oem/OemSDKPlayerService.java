/*
 * The player operations an OEM module must provide: live play, playback with pause and seek,
 * sound, voice talk, recording, quality level, device queries, light, storage and picture capture.
 * Most calls report success as a boolean, while the device queries take a String named callBack
 * and return nothing.
 */
package com.peldevo.business.oem;

public interface OemSDKPlayerService {

    void setPlayVerifyCode(String pwd);

    boolean startPlay(int type);

    boolean stopPlay();

    boolean pausePlay();

    void startPlayback(Object paramsObj);

    boolean pausePlayback();

    boolean resumePlayback();

    boolean stopPlayback();

    boolean seekPlayback(Object segment);

    boolean openSound();

    boolean closeSound();

    boolean startVoice();

    boolean stopVoice();

    void setVoiceTalkStatus(boolean enable);

    boolean startPlayRecord(String path);

    boolean stopPlayRecord();

    void videoLevel(int value);

    void getDeviceVersion(String callBack);

    void mirrorOverturn(String callBack);

    void getLightStatus(String callBack);

    void setLightStatus(String deviceSN, boolean mIsOn);

    void getStorageStatus(String callBack);

    void formatStorage(String callBack);

    void release();

    <T> T capturePicture();

}
