/*
 * Signs in with the stub account that needs a verification code, which sends the app to
 * SecurityVerifyLoginActivity instead of the main screen. The code is read from the stub server's
 * outbox for that address. A code that differs from it is typed first to check the attempts-left
 * toast, then the real one. No button is clicked, so typing a full code alone submits it. Success
 * must start MainActivity and finish both the verify and the login screens.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.VerifyCodeRecView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.AppRun;

/** An account that needs a verification code on a new phone signs in with the code it was sent. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VerifyLoginTest {
    @After
    public void close() {
        AppRun.close();
    }


    @Test
    public void theSentCodeSignsInAndAWrongOneShowsTheAttemptsLeft() throws Exception {
        AppRun run = AppRun.start();
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        Activity login = run.follow();
        ((EditText) login.findViewById(R.id.email)).setText("bob@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("bob-pass-2");
        login.findViewById(R.id.login_bt).performClick();
        run.settle();

        Activity verify = run.follow();
        assertTrue(verify instanceof SecurityVerifyLoginActivity);
        // The first message in the address's outbox carries the code the server expects, as a
        // string field named "code".
        String code = run.stub.state.outboxFor("bob@example.com").get(0).getAsJsonObject().get("code").getAsString();
        EditText input = ((VerifyCodeRecView) verify.findViewById(R.id.verify_code_view)).getEditText();

        // The wrong code is chosen to differ from the sent one: 111111 if the sent code is 000000,
        // else 000000. The failure can then never pass by chance, and after this single miss the
        // toast reports 4 attempts left.
        input.setText(code.equals("000000") ? "111111" : "000000");
        run.settle();
        assertEquals("Incorrect code, 4 attempts left", run.toast());

        input.setText(code);
        run.settle();
        Intent main = run.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(verify.isFinishing());
        assertTrue(login.isFinishing());
    }
}
