/*
 * Asks the camera cloud for one recording, identified by device serial, channel, record type
 * ("cloud" or "device") and start and stop time, and streams the reply into a file. Both public
 * entry points reduce to download(), which reads the base URL from shared preferences, adds the
 * path and query, and sends the request without waiting for it. Outcomes reach the caller only
 * through the callback: ERROR_NETWORK for a bad base URL, a failed call or a bad reply,
 * ERROR_SAVE_FILE for a write failure, onSuccess with the path otherwise.
 */
package unnamed;

import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.BaseConstant;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads one recording of a camera channel, kept in the camera cloud or on the camera's SD card, from
 * the camera cloud (the OblatixHostUrl setting) to a file. The callback runs on a network thread; a
 * failed download leaves no file. The cloud hands recordings out as they are, so the verify code is not
 * sent.
 */
public class OblatixStreamDownloader {
    /**
     * One client shared by all downloads, so they share its connection pool and dispatcher.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static void downloadCloudRecord(String deviceSerial, String verifyCode, int channelNo, EZCloudRecordFile file,
                                           String savePath, EZOpenSDKListener.EZStreamDownloadCallback callback) {
        // The record file only supplies its start and stop time.
        download(deviceSerial, channelNo, "cloud", file.getStartTime(), file.getStopTime(), savePath, callback);
    }

    public static void downloadDeviceRecord(String deviceSerial, String verifyCode, int channelNo, EZDeviceRecordFile file,
                                            String savePath, EZOpenSDKListener.EZStreamDownloadCallback callback) {
        download(deviceSerial, channelNo, "device", file.getStartTime(), file.getStopTime(), savePath, callback);
    }

    public static void download(String deviceSerial, int channelNo, String recType, Calendar start, Calendar stop,
                                final String savePath, final EZOpenSDKListener.EZStreamDownloadCallback callback) {
        // An empty setting is the default, which HttpUrl.parse rejects.
        String host = (String) SharedPreferencesManager.getInstance(AppContext.instance()).getData(BaseConstant.OblatixHost, "");
        HttpUrl base = HttpUrl.parse(host);
        // This error is reported at once on the caller's thread, not on a network thread.
        if (base == null) {
            callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_NETWORK);
            return;
        }
        // Times go as epoch milliseconds, so a recording from 10:00:00 to 10:05:00 sends two
        // values 300000 apart.
        HttpUrl url = base.newBuilder().addPathSegments("api/camera/record/file")
                .addQueryParameter("deviceSerial", deviceSerial)
                .addQueryParameter("channelNo", String.valueOf(channelNo))
                .addQueryParameter("recType", recType)
                .addQueryParameter("startTime", String.valueOf(start.getTimeInMillis()))
                .addQueryParameter("endTime", String.valueOf(stop.getTimeInMillis()))
                .build();
        // enqueue returns at once; the request runs on the client's dispatcher threads.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status counts as a network error, and no file is created.
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_NETWORK);
                        return;
                    }
                    File file = new File(savePath);
                    // Okio.sink fails as an IOException if the file cannot be opened, so that case
                    // also ends in ERROR_SAVE_FILE.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(body.source());
                    } catch (IOException e) {
                        // Deletes whatever part was written before reporting the error.
                        file.delete();
                        callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_SAVE_FILE);
                        return;
                    }
                }
                // Reached only after the whole body is written and the body is closed.
                callback.onSuccess(savePath);
            }
        });
    }
}
