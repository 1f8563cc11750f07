/*
 * Arms, disarms, starts and cancels the alarm through DefenseProvider for a signed-in user, then
 * checks the callback values and the stub server's record of the home. answer() makes callbacks
 * that all append to one list, so each assertion finds its answer by call order. run.settle()
 * after every call lets that call finish before the next one starts. The run is closed after the
 * test.
 */
package com.peldevo.getway.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.peldevo.getway.net.commons.ModeCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppRun;
import unnamed.SessionManager;

/** Arm and disarm through DefenseProvider (ArmNetManager form posts): the home's mode and alarm on the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DefenseProviderTest {
    @After
    public void close() {
        AppRun.close();
    }

    /**
     * Indexes follow call order: 0 away, 1 disarm, 2 startAlarm, 3 cancelAlarm, 4 the refused
     * change.
     */
    private final List<Object> answers = new ArrayList<>();

    private ModeCallBack<Object> answer() {
        return new ModeCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                answers.add(o);
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("failed " + code);
            }
        };
    }

    @Test
    public void armingAndDisarmingChangeTheHomesModeOnTheServer() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // What the app loads on start: the account and its current home.
        SessionManager.getInstance().getAccountInfo("get_login_info_action");
        run.settle();
        ServerParams params = SessionManager.getInstance().getServerParams();
        int areaId = Integer.parseInt(SessionManager.getInstance().getAreaId());
        // The stub's own record of the home; the later reads see the changes the provider calls
        // make to it.
        JsonObject home = run.stub.state.find("areas", "AreaId", areaId);
        DefenseProvider provider = new DefenseProvider();

        provider.changeMode(params, areaId, "away", answer());
        run.settle();
        assertEquals("away", answers.get(0));
        assertEquals("away", home.get("armMode").getAsString());
        provider.changeMode(params, areaId, "disarm", answer());
        run.settle();
        assertEquals("disarm", answers.get(1));
        assertEquals("disarm", home.get("armMode").getAsString());

        // answers.get(2) is not checked; only the server's alarming flag is.
        provider.startAlarm(params, areaId, "", answer());
        run.settle();
        assertTrue(home.get("alarming").getAsBoolean());
        provider.cancelAlarm(params, areaId, answer());
        run.settle();
        assertEquals(true, answers.get(3));
        assertFalse(home.get("alarming").getAsBoolean());

        // Home 102 is bob's, alice is no member of it: the server refuses and its mode stays.
        provider.changeMode(params, 102, "away", answer());
        run.settle();
        assertTrue(String.valueOf(answers.get(4)).startsWith("failed "));
        // It is has(), not a value check: the refused call must not create the field at all.
        assertFalse(run.stub.state.find("areas", "AreaId", 102).has("armMode"));
    }
}
