/*
 * Keeps the app's log directory under internal files and ships its contents: packLogs zips every
 * file there, encrypts the zip with the public key in RsaUtils and saves it in the cache
 * directory, and uploadPackedLogs sends a file with the account and device ids.
 * setAutoUploadEnabled(true) runs the two in a row, while setEnabled only toggles AppLogger's file
 * output. The shared instance holds no fields.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.galrivio.fireman.FireMan;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;
import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.DeviceUtils;
import com.peldevo.foundation.event.EventSuccess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's log files: where AppLogger writes them, the switch that stops writing them, and packing
 * and uploading them through the log SDK (on request, or at once when the server asks for an
 * automatic upload).
 */
public class FeatureSwitchManager {
    /**
     * getInstance() and instance() return this same object.
     */
    private static final FeatureSwitchManager INSTANCE = new FeatureSwitchManager();

    public static FeatureSwitchManager getInstance() {
        return INSTANCE;
    }

    public static FeatureSwitchManager instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The context is not used; the path comes from AppContext, which must be set up first.
        // mkdirs does nothing when the directory already exists.
        new File(getLogDir()).mkdirs();
    }

    /**
     * Turns writing log files on or off.
     */
    public void setEnabled(boolean enabled) {
        AppLogger.builder().setSaveFile(enabled);
    }

    /**
     * Turning it on packs the log files and uploads them now; when that succeeds,
     * "auto_log_update" is posted so the account's server flag is reset.
     */
    public void setAutoUploadEnabled(boolean enabled) {
        // Passing false changes nothing; with no log files nothing is uploaded and no event is
        // posted.
        if (enabled) {
            File file = packLogs();
            if (file != null) {
                uploadPackedLogs(file, true);
            }
        }
    }

    /**
     * Where AppLogger writes the log files.
     */
    public static String getLogDir() {
        return AppContext.instance().getFilesDir() + File.separator + "log";
    }

    /**
     * The directory whose files are packed for an upload: the log files.
     */
    public static String getExportPath() {
        // FeedbackLogHelper.logPath names the same directory.
        return getLogDir();
    }

    /**
     * Where the packed (encrypted) log zip is saved before the upload.
     */
    public static String getSavePath() {
        return AppContext.instance().getCacheDir() + File.separator + "logzip";
    }

    /**
     * "applog_" + the current time, e.g. "applog_20240501083000".
     */
    public static String getZipBaseName() {
        // Names have one-second resolution, so two packs in the same second get the same name, and
        // the second saved file replaces the first.
        return "applog_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * toJson and toJsonString give the same result.
     */
    public static String toJson(Object bean) {
        return BeanParser.getBeanToJson(bean);
    }

    public static String toJsonString(Object bean) {
        return BeanParser.getBeanToJson(bean);
    }

    /**
     * Uploads a packed log file with the account and phone ids. With isAuto, success posts
     * "auto_log_update".
     */
    public static void uploadPackedLogs(File file, final boolean isAuto) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", SessionManager.getInstance().getServerParams().getAccountId());
        params.put("phoneDeviceId", DeviceUtils.getDeviceID(AppContext.instance()));
        FireMan.uploadLogInfo(params, file, new OnUploadLogInfoCallBack() {
            @Override
            public void unloadLogInfoSuccess(boolean success) {
                AppLogger.info("log upload", success);
                // A failed or non-automatic upload only logs the result.
                if (isAuto && success) {
                    EventSuccess eventSuccess = EventSuccess.newInstance();
                    eventSuccess.setAction("auto_log_update");
                    eventSuccess.postEvent();
                }
            }

            @Override
            public void unloadLogInfoError(String failMsg) {
                // Errors are only logged; nothing is retried.
                AppLogger.error("log upload failed", failMsg);
            }
        });
    }

    /**
     * The log files zipped and RSA-encrypted into the save path, or null when there are none or
     * packing fails.
     */
    private static File packLogs() {
        File[] files = new File(getExportPath()).listFiles();
        // listFiles returns null when the directory is missing.
        if (files == null || files.length == 0) {
            return null;
        }
        String[] sources = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            sources[i] = files[i].getAbsolutePath();
        }
        ZipHelper helper = new ZipHelper(getZipBaseName() + ".zip");
        if (!helper.zipFiles(sources)) {
            return null;
        }
        // The zip is read back from the path ZipHelper.zipFile holds after zipFiles.
        byte[] data = FileIoHelper.readFileBytes(ZipHelper.zipFile.getAbsolutePath());
        if (data == null) {
            return null;
        }
        try {
            // The encrypted bytes are saved under the zip's own name in getSavePath(). Any
            // exception from decoding, encrypting or saving ends in null, as does a null from
            // saveBytes.
            data = RsaUtils.encrypt(data, Base64.decode(RsaUtils.publicKeyString, Base64.DEFAULT));
            return FileIoHelper.saveBytes(data, getSavePath(), ZipHelper.zipFile.getName());
        } catch (Exception e) {
            AppLogger.error("log packing failed", e);
            return null;
        }
    }
}
