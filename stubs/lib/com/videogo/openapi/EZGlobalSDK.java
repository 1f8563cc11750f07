/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native). It stands in for the cameras and
 * their cloud: players (EZPlayer) report through the app's handler messages; record searches ask the camera
 * cloud (its address is the app's "OblatixHostUrl" setting, see EzvizAPI) for the recordings it holds for a
 * camera and time window; storage, firmware upgrade and video level are kept per camera in memory; Wi-Fi
 * configuration through the camera's hotspot always succeeds; pictures come unencrypted.
 * getInstance() is null until initLib.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.model.ApiResponse;
import com.videogo.wificonfig.APWifiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZGlobalSDK {
    /** Percent a format advances per storage query. */
    private static final int FORMAT_STEP = 50;
    /** Percent an upgrade advances per status query. */
    private static final int UPGRADE_STEP = 25;
    private static final int DEFAULT_VIDEO_LEVEL = 1;

    private static EZGlobalSDK instance;

    private final Application application;
    private String accessToken = "";
    /** Per camera: {storage status, format rate}. */
    private final Map<String, int[]> storages = new HashMap<>();
    /** Per camera: {upgrade status, upgrade progress}. */
    private final Map<String, int[]> upgrades = new HashMap<>();
    /** Per camera channel ("serial/channel"): video level. */
    private final Map<String, Integer> videoLevels = new HashMap<>();
    /** Bumped by each start and stop of a Wi-Fi configuration, so a stopped one does not report. */
    private int apConfigRun;

    private EZGlobalSDK(Application application) {
        this.application = application;
    }

    /** appKey identifies the app to the vendor's cloud; the stand-in cloud does not ask for it. */
    public static synchronized boolean initLib(Application application, String appKey) {
        if (instance == null) {
            instance = new EZGlobalSDK(application);
        }
        return true;
    }

    public static EZGlobalSDK getInstance() {
        return instance;
    }

    Application getApplication() {
        return application;
    }

    /** Sent with every camera-cloud call. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** One SD card per camera, ready until formatted; a running format advances with each query. */
    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        int[] s = storage(deviceSerial);
        if (s[0] == 1) {
            s[1] = Math.min(100, s[1] + FORMAT_STEP);
            if (s[1] == 100) {
                s[0] = 0;
            }
        }
        List<EZStorageStatus> list = new ArrayList<>();
        list.add(new EZStorageStatus(0, "SD card", s[0], s[1]));
        return list;
    }

    public synchronized boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        int[] s = storage(deviceSerial);
        if (partitionIndex != 0 || s[0] == -1 || s[0] == 1) {
            return false;
        }
        s[0] = 1;
        s[1] = 0;
        return true;
    }

    private int[] storage(String deviceSerial) {
        int[] s = storages.get(deviceSerial);
        if (s == null) {
            s = new int[] {0, 0};
            storages.put(deviceSerial, s);
        }
        return s;
    }

    /**
     * The level is only kept in memory here, where EZPlayer reads it back to size its drawn
     * frames; the vendor SDK sets it on the camera.
     */
    public synchronized boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        if (videoLevel < 0 || videoLevel > 3) {
            return false;
        }
        videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
        return true;
    }

    synchronized int videoLevel(String deviceSerial, int cameraNo) {
        Integer level = videoLevels.get(deviceSerial + "/" + cameraNo);
        return level == null ? DEFAULT_VIDEO_LEVEL : level;
    }

    /**
     * Returns the current state, then moves a running upgrade on: progress 0, 25 ... 100, then rebooting
     * (status 1), then done (status 2).
     */
    public synchronized EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        int[] u = upgrade(deviceSerial);
        EZDeviceUpgradeStatus status = new EZDeviceUpgradeStatus(u[0], u[1]);
        if (u[0] == 0) {
            if (u[1] < 100) {
                u[1] = Math.min(100, u[1] + UPGRADE_STEP);
            } else {
                u[0] = 1;
            }
        } else if (u[0] == 1) {
            u[0] = 2;
        }
        return status;
    }

    /**
     * Progress of this upgrade moves only when getDeviceUpgradeStatus is called, not with time as
     * on a real camera.
     */
    public synchronized boolean upgradeDevice(String deviceSerial) throws BaseException {
        int[] u = upgrade(deviceSerial);
        if (u[0] == 0 || u[0] == 1) {
            return false;
        }
        u[0] = 0;
        u[1] = 0;
        return true;
    }

    private int[] upgrade(String deviceSerial) {
        int[] u = upgrades.get(deviceSerial);
        if (u == null) {
            u = new int[] {-1, 0};
            upgrades.put(deviceSerial, u);
        }
        return u;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar stopTime) throws BaseException {
        JSONArray records = searchRecords(deviceSerial, cameraNo, "cloud", startTime, stopTime);
        List<EZCloudRecordFile> files = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            files.add(new EZCloudRecordFile(calendar(r.optLong("startTime")), calendar(r.optLong("stopTime")), r.optString("coverPic")));
        }
        return files;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar stopTime) throws BaseException {
        JSONArray records = searchRecords(deviceSerial, cameraNo, "device", startTime, stopTime);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            files.add(new EZDeviceRecordFile(calendar(r.optLong("startTime")), calendar(r.optLong("stopTime"))));
        }
        return files;
    }

    private JSONArray searchRecords(String deviceSerial, int cameraNo, String recType, Calendar startTime, Calendar stopTime) throws BaseException {
        String url = "/api/camera/records?" + query("deviceSerial", deviceSerial, "channelNo", String.valueOf(cameraNo),
                "recType", recType, "startTime", String.valueOf(startTime.getTimeInMillis()),
                "endTime", String.valueOf(stopTime.getTimeInMillis()));
        return (JSONArray) EzvizAPI.getInstance().get(url, new ApiResponse() {
            @Override
            public Object parse(String jsonStr) throws BaseException, JSONException {
                parseCode(jsonStr);
                return new JSONObject(jsonStr).getJSONArray("data");
            }
        });
    }

    /**
     * Asks the camera cloud to open a stream of a camera channel: mode "live", "talk" or "playback" (of
     * recType "cloud" or "device"). Throws the cloud's refusal (unknown camera, camera offline).
     */
    void openStream(String deviceSerial, int cameraNo, String mode, String recType) throws BaseException {
        String url = "/api/camera/stream?" + query("deviceSerial", deviceSerial, "channelNo", String.valueOf(cameraNo),
                "mode", mode, "recType", recType == null ? "" : recType);
        EzvizAPI.getInstance().get(url, new ApiResponse() {
            @Override
            public Object parse(String jsonStr) throws BaseException {
                return parseCode(jsonStr);
            }
        });
    }

    private String query(String... pairs) {
        StringBuilder sb = new StringBuilder("accessToken=").append(encode(accessToken));
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append('&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Calendar calendar(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c;
    }

    /** The camera joins the router's network; success is reported on a worker thread unless stopped first. */
    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                          String routerName, String routerPassword, boolean autoConnect,
                                          final APWifiConfig.APConfigCallback callback) {
        // Only callback is used; ssid, password, serial, verify code and router details are
        // ignored. onSuccess follows unless a stop or newer start came first, and onError is never
        // called, whereas the vendor SDK joins the camera's hotspot with these values and can
        // report failure.
        final int run;
        synchronized (this) {
            run = ++apConfigRun;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (EZGlobalSDK.this) {
                    if (run != apConfigRun) {
                        return;
                    }
                }
                callback.onSuccess();
            }
        }).start();
    }

    public synchronized void stopAPConfigWifiWithSsid() {
        apConfigRun++;
    }

    /** The stand-in cloud stores pictures unencrypted, so the bytes come back as they are. */
    public byte[] decryptData(byte[] data, String key) {
        return data;
    }
}
