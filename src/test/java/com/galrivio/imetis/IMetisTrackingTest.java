/*
 * Starts the tracking SDK against a local stub server and waits for its token. It then checks
 * three things: an immediate event is posted with its index, extras and app id; a deferred event
 * stays in the local queue; and while the server is stopped, an immediate event is queued as well.
 * Restarting on the same port with the old state lets the queued events go out. waitFor polls each
 * condition every 100 ms.
 */
package com.galrivio.imetis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.imetis.db.dao.EventDaoImpl;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.util.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Events are posted to the tracking server with the SDK's own token; delayed ones and ones the
 * server could not take wait in Event.db and go out in the next batch (the SDK's timer runs 60 s
 * after start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMetisTrackingTest {
    private StubServer server;

    @After
    public void tearDown() {
        IMetis.getInstance().stop(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void eventsReachTheTrackingServerAndWaitWhileItIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the SDK's preferences drops any stored token, so the wait below ends only on
        // this run's login.
        app.getSharedPreferences(SharedPreferencesUtil.SP_NAME, 0).edit().clear().commit();
        server = StubServer.start(0);
        String url = server.url();
        IMetis.getInstance().create(app)
                .setAutomaticAuth(true)
                .setAuthoUrl(url + "/UserIdentity_v1/connect/token")
                .setSingleLogUrl(url + "/LogCore/LogCenterAPI/V3.1/demo/app/logAsync")
                .setMoreLogUrl(url + "/LogCore/LogCenterAPI/V3.1/demo/app/logBatchAsync")
                .setClient_id("YOUR_CLIENT_ID")
                .setClient_secret("YOUR_CLIENT_SECRET")
                .start();
        // token_type is the last of the token fields the SDK stores.
        waitFor(() -> !SharedPreferencesUtil.getString(app, "token_type", "").isEmpty(), 10);

        Map<String, Object> values = new HashMap<>();
        values.put("deviceCount", 2);
        // With true the event is posted at once, which the single tracked entry below confirms.
        IMetis.recordEvent("login_page_load", "login page shown", values, true, EVENT_LEVEL.INFO, "aijia_appandroid_log_dev");
        waitFor(() -> tracked(server).size() == 1, 10);
        JsonObject posted = tracked(server).get(0).getAsJsonObject();
        assertEquals("aijia_appandroid_log_dev", posted.get("indexName").getAsString());
        assertEquals("login_page_load", posted.getAsJsonObject("event").get("name").getAsString());
        assertEquals(2, posted.getAsJsonObject("event").getAsJsonObject("extra").get("deviceCount").getAsInt());
        assertEquals(app.getPackageName(), posted.getAsJsonObject("baseInfo").get("appId").getAsString());

        // With false the event is not posted but kept in the local store.
        IMetis.recordEvent("set_up_all_log", "setup step", null, false, EVENT_LEVEL.INFO, null);
        assertEquals("set_up_all_log", queued().get(0).getName());

        // The port is parsed from the end of the URL so the restarted server answers the URLs the
        // SDK already holds.
        int port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        server.stop();
        IMetis.recordEvent("camera_offline", "camera went offline", null, true, EVENT_LEVEL.ERROR, null);
        // The immediate event fails while the server is down and joins the deferred one in the
        // store.
        waitFor(() -> queued().size() == 2, 10);

        StubServer restarted = StubServer.start(port);
        // Carrying the old state over keeps the first event, so three are expected once both
        // queued events arrive.
        restarted.state.root = server.state.root;
        server = restarted;
        // The 90 s limit outlasts the SDK's batch timer.
        waitFor(() -> tracked(restarted).size() == 3 && queued().isEmpty(), 90);
        assertEquals("camera_offline", findEvent(tracked(restarted), "camera_offline").get("name").getAsString());
        assertTrue(findEvent(tracked(restarted), "set_up_all_log") != null);
    }

    private static JsonArray tracked(StubServer s) {
        synchronized (s.state) {
            // A deep copy taken under the lock lets the caller read the events while the server
            // keeps writing.
            return s.state.list("trackEvents").deepCopy();
        }
    }

    private static List<EventBean> queued() {
        return new EventDaoImpl().checkEvent(null, null, 30);
    }

    private static JsonObject findEvent(JsonArray events, String name) {
        for (int i = 0; i < events.size(); i++) {
            JsonObject event = events.get(i).getAsJsonObject().getAsJsonObject("event");
            if (name.equals(event.get("name").getAsString())) {
                return event;
            }
        }
        // Returns null when no event has that name, which the final assertion relies on.
        return null;
    }

    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Fails the test once the deadline passes; the condition is checked before the
                // first sleep.
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }
}
