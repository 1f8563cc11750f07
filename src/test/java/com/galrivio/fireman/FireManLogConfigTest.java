/*
 * Drives the log-configuration calls end to end against a local stub server. After initialize
 * obtains a token, it reads the seeded account's auto-upload flag, turns the flag off and reads it
 * again. It then zips a log file, uploads it and checks what the server stored. The callbacks push
 * either a Boolean result or an error string into one shared queue, which the test polls with a
 * timeout after each call.
 */
package com.galrivio.fireman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;
import com.galrivio.fireman.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.peldevo.foundation.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import stubserver.AppHosts;
import stubserver.StubServer;
import unnamed.AutoConfigApi;
import unnamed.ZipHelper;

/** The account's log auto-upload flag is read and set on the log server, and a zipped log file is uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FireManLogConfigTest {
    private StubServer server;
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() throws Exception {
        // Cleared before set(), so this run's application replaces any context left by an earlier
        // test.
        AppContext._mainProcessApplicationContext = null;
        AppContext.set(RuntimeEnvironment.getApplication());
        // Empty preferences mean no token is left from an earlier run, so the wait below only ends
        // on this run's login.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtil.SP_NAME, 0).edit().clear().commit();
        // Port 0 lets the server take any free port.
        server = StubServer.start(0);
        AppHosts.point(RuntimeEnvironment.getApplication(), server.url());
        JsonObject user = new JsonObject();
        user.addProperty("AccountId", 1001);
        user.addProperty("logAutoUpload", true);
        // Seeds account 1001 with auto-upload on, which the first read must return.
        server.state.list("users").add(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void autoUploadFlagIsReadAndSetAndALogZipIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AutoConfigApi.initialize(app, true);
        // The wait gives up silently after 10 s. A missing token then shows up as a failed
        // assertion on the first read.
        long end = System.currentTimeMillis() + 10000;
        // token_type is the last of the token fields the SDK stores.
        while (SharedPreferencesUtil.getString(app, "token_type", "").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }

        Map<String, Object> query = new HashMap<>();
        query.put("accountId", "1001");
        query.put("phoneDeviceId", "phone-1");
        AutoConfigApi.getAutoConfig(query, getCallBack());
        // poll returns null after 10 s, so a timeout fails the equality with true, just as an
        // error string does.
        assertEquals(true, results.poll(10, TimeUnit.SECONDS));

        Map<String, Object> set = new HashMap<>(query);
        // Setting 0 for the same account and phone device must make the next read return false.
        set.put("isAutoUpload", 0);
        AutoConfigApi.setAutoConfig(set, new OnSetAutoConfigCallBack() {
            @Override
            public void setAutoConfigSuccess(boolean success) {
                results.add(success);
            }

            @Override
            public void setAutoConfigError(String failMsg) {
                results.add(failMsg);
            }
        });
        assertEquals(true, results.poll(10, TimeUnit.SECONDS));
        AutoConfigApi.getAutoConfig(query, getCallBack());
        assertEquals(false, results.poll(10, TimeUnit.SECONDS));

        // Writes a one-line log in the files directory to be zipped.
        File log = new File(app.getFilesDir(), "log_20240501.log");
        Files.write(log.toPath(), "camera list refreshed\n".getBytes(StandardCharsets.UTF_8));
        // The constructor sets the static ZipHelper.zipFile, which is the file the upload sends.
        ZipHelper zip = new ZipHelper("applog.zip");
        assertTrue(zip.zipFiles(new String[]{log.getPath()}));
        FireMan.uploadLogInfo(query, ZipHelper.zipFile, new OnUploadLogInfoCallBack() {
            @Override
            public void unloadLogInfoSuccess(boolean success) {
                results.add(success);
            }

            @Override
            public void unloadLogInfoError(String failMsg) {
                results.add(failMsg);
            }
        });
        assertEquals(true, results.poll(10, TimeUnit.SECONDS));
        JsonObject upload;
        // The stub server updates its state from its own thread, so the list is read under the
        // state's lock.
        synchronized (server.state) {
            assertEquals(1, server.state.list("logUploads").size());
            upload = server.state.list("logUploads").get(0).getAsJsonObject();
        }
        assertEquals("1001", upload.get("accountId").getAsString());
        assertEquals("applog.zip", upload.get("fileName").getAsString());
        // The stored data is the Base64 of the uploaded bytes. Unzipping it checks that the entry
        // name and the content came through intact.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(upload.get("data").getAsString())))) {
            assertEquals("log_20240501.log", in.getNextEntry().getName());
            assertEquals("camera list refreshed\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private OnGetAutoConfigCallBack getCallBack() {
        return new OnGetAutoConfigCallBack() {
            @Override
            public void getAutoConfigSuccess(boolean isAutoUpload) {
                results.add(isAutoUpload);
            }

            @Override
            public void getAutoConfigError(String failMsg) {
                results.add(failMsg);
            }
        };
    }
}
