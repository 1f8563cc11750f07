/*
 * Checks that a push notification's deep link reaches the push-handling screen, which finishes at
 * once and relaunches the app through its splash screen into the home named in the push. The stub
 * server first makes the signed-in account a member of that home, so switching to it can succeed.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;
import unnamed.SessionManager;

/** A tap on an HMS notification comes back as a VIEW intent holding the push; the app opens on the pushed home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChannelPushTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void anInvitationTapSwitchesToTheNewHome() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Bob has added alice to his home "Cabin"; the server pushed her the invitation.
        JsonObject member = new JsonObject();
        member.addProperty("accountId", 1);
        member.addProperty("level", "user");
        // Adds account 1 as a user of area 102, so the home named in the push is one the account
        // may open.
        run.stub.state.find("areas", "AreaId", 102).getAsJsonArray("members").add(member);
        String push = "{\"msgType\":\"inviteUser\",\"msgAccountId\":\"1\",\"msgAreaId\":102,\"msgAreaName\":\"Cabin\","
                + "\"title\":\"Cabin\",\"alert\":\"Bob added you to Cabin\"}";

        // The push JSON goes raw, without escaping, into the custom query parameter of the deep
        // link.
        Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("pushscheme://com.peldevo.arm/deeplink?custom=" + push));
        // Resolving through the package manager proves the manifest routes this scheme and path to
        // the push activity.
        ResolveInfo target = run.app.getPackageManager().resolveActivity(click, 0);
        assertEquals(ChannelPushActivity.class.getName(), target.activityInfo.name);
        click.setClassName(run.app, target.activityInfo.name);
        assertTrue(run.open(click).isFinishing());

        // The push screen only records a launch of the splash screen, which the test opens itself.
        Intent launch = run.nextStarted();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        run.open(launch);
        assertTrue(run.follow() instanceof MainActivity);
        // The session's current home is now area 102, the one named in the push.
        assertEquals("102", SessionManager.getInstance().getAreaId());
    }
}
