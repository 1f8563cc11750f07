/*
 * Walks the fragment-based password reset through its steps against the stub. The sign-in screen
 * opens the reset activity, and the test swaps a ForgetPasswordFragment into it. Each step is
 * driven by clicks and checked through the tip banner and the visibility of the step layouts. The
 * e-mailed code is read back from the stub's outbox, and the last check signs in on the original
 * login activity with the new password. The fragment is a field so that tip can read the current
 * banner.
 */
package com.peldevo.arm.view.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.ForgetPassWordActivity;
import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.AppRun;
import unnamed.TipView;

/**
 * The app's own reset screen (ForgetPasswordFragment, which no screen of the app opens: here it stands in
 * the reset activity the sign-in screen opens): a code by e-mail, checked, then the new password.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgetPasswordTest {
    private AppRun run;
    private ForgetPasswordFragment reset;

    @After
    public void close() {
        AppRun.close();
    }

    /**
     * Finds the tip banner inside rlToast by TipView.TAG and takes its second child as the text
     * view.
     */
    private String tip() {
        View banner = reset.rlToast.findViewWithTag(TipView.TAG);
        // Gives null when no banner is shown, so comparing it with an expected message fails an
        // assertion instead of throwing.
        return banner == null ? null : ((TextView) ((android.view.ViewGroup) banner).getChildAt(1)).getText().toString();
    }

    @Test
    public void aCodeByMailLetsANewPasswordBeSet() throws Exception {
        run = AppRun.start();
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        LoginActivity login = (LoginActivity) run.follow();
        run.click(login.findViewById(R.id.text_forget_password));
        ForgetPassWordActivity screen = (ForgetPassWordActivity) run.follow();
        reset = new ForgetPasswordFragment();
        Bundle args = new Bundle();
        // The arguments carry an empty email, and the first next-step click below is made before
        // any account is typed.
        args.putString("email", "");
        reset.setArguments(args);
        screen.replaceFragment(reset);
        // Lets the replacement complete, so the fragment's views are bound before they are clicked
        // or filled.
        run.settle();

        // An empty field and then an account without an @ each keep step one and show their own
        // tip, compared by resource id.
        run.click(screen.findViewById(R.id.next_step_btn));
        assertEquals(screen.getString(2131755483), tip());
        reset.accountEt.setText("alice");
        run.click(screen.findViewById(R.id.next_step_btn));
        assertEquals(screen.getString(2131755307), tip());

        // A full address moves on to step two, after the stub has answered and queued the code
        // mail.
        reset.accountEt.setText("alice@example.com");
        run.click(screen.findViewById(R.id.next_step_btn));
        assertEquals(View.VISIBLE, reset.stepTwoLayout.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner went when the answer came
        // The code is taken from the first mail the stub queued for the address.
        String code = run.stub.state.outboxFor("alice@example.com").get(0).getAsJsonObject().get("code").getAsString();
        // Typing the code is enough, with no button click; settle lets the check finish so step
        // three appears.
        reset.verifyCodeView.editText.setText(code);
        run.settle();
        assertEquals(View.VISIBLE, reset.stepThreeLayout.getVisibility());

        View confirm = screen.findViewById(R.id.confirm_pwd_btn);
        // The confirm button's checks run in this order: a short password, then a missing repeat,
        // then a repeat that differs, each with its own tip.
        reset.newPwd.setText("short");
        run.click(confirm);
        assertEquals(screen.getString(2131755383), tip());
        reset.newPwd.setText("alice2025");
        run.click(confirm);
        assertEquals(screen.getString(2131755303), tip());
        reset.newPwdAgain.setText("alice2026");
        run.click(confirm);
        assertEquals(screen.getString(2131755301), tip());
        reset.newPwdAgain.setText("alice2025");
        View stepFour = reset.stepFourLayout; // unbound once the success screen has closed itself
        run.click(confirm); // waits for the server's answer
        assertEquals(View.VISIBLE, stepFour.getVisibility());
        // The stub's stored password must equal the typed value.
        assertEquals("alice2025", run.stub.state.find("users", "LoginName", "alice@example.com").get("password").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the success screen closes by itself
        // Back on the still-open login activity, the new password signs in and MainActivity is the
        // next activity started.
        assertTrue(screen.isFinishing());
        ((EditText) login.findViewById(R.id.email)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("alice2025");
        run.click(login.findViewById(R.id.login_bt));
        assertEquals(MainActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }
}
