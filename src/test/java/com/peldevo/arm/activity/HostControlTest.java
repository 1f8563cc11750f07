/*
 * Checks that the debug host screen reached from sign-in changes where the app sends its requests.
 * It starts a second StubServer and enters that server's URL as a new app-server host in
 * HostDialog. It selects that host and checks that the "APPHostUrl" preference holds it. A sign-in
 * attempt must then reach the second server's login-init endpoint and never the run's own stub.
 * The second server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
import com.peldevo.arm.view.fragment.HostDebugManagerFragment;
import com.peldevo.arm.widget.HostDialog;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;
import stubserver.StubServer;

/** The app's own server switch: a host setting changed there is where the next request goes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostControlTest {
    @After
    public void close() {
        AppRun.close();
    }


    @Test
    public void theAppServerChosenThereGetsTheNextRequest() throws Exception {
        AppRun run = AppRun.start();
        StubServer other = StubServer.start(0);
        try {
            run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            run.launch(SplashActivity.class);
            Activity login = run.follow();
            login.findViewById(R.id.test_bt).performClick(); // the button non-release builds show
            Activity screen = run.follow();
            assertTrue(screen instanceof HostControlActivity);

            // The list fragment is registered under its class name as its tag, and the dialog
            // below is found the same way in the list's child fragments.
            Fragment list = ((HostControlActivity) screen).findFragmentByTag(HostDebugManagerFragment.class.getName());
            RecyclerView rows = list.getView().findViewById(R.id.host_recycler_view);
            run.tap(rows.getChildAt(1)); // the app server
            HostDialog dialog = (HostDialog) list.getChildFragmentManager().findFragmentByTag(HostDialog.class.getName());
            View box = dialog.getDialog().getWindow().getDecorView();
            // iv_add opens the entry; confirm adds the typed URL, tapping row 1 of rv_host selects
            // it, and btn_ok saves the choice to the preference checked below.
            run.click(box.findViewById(R.id.iv_add));
            ((EditText) box.findViewById(R.id.et_host)).setText(other.url());
            run.click(box.findViewById(R.id.btn_confirm));
            run.tap(((RecyclerView) box.findViewById(R.id.rv_host)).getChildAt(1));
            run.click(box.findViewById(R.id.btn_ok));
            assertEquals(other.url(), SharedPreferencesManager.getInstance(screen).getData("APPHostUrl", ""));

            // Back returns to the login activity still held from before, whose fields are then
            // filled directly.
            screen.onBackPressed();
            ((EditText) login.findViewById(R.id.email)).setText("alice@example.com");
            ((EditText) login.findViewById(R.id.password)).setText("alice-pass-1");
            run.click(login.findViewById(R.id.login_bt));
            // Each server records its own requests as method plus path, so the endpoint appearing
            // only on the second server shows the saved host replaced the default one.
            assertTrue(other.state.requests.contains("GET /Aijia/BusinessAPI/V3.2/APP/GetAppLoginInitInfo"));
            assertFalse(run.stub.state.requests.contains("GET /Aijia/BusinessAPI/V3.2/APP/GetAppLoginInitInfo"));
        } finally {
            other.stop();
        }
    }
}
