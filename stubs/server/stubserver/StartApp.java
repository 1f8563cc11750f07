/*
 * Part of the stand-in cloud server (see StubServer): the start command. Runs the app as a phone would, under
 * Robolectric: starts the stand-in server, writes the host settings, creates MyApplication from the manifest,
 * launches SplashActivity, grants the storage permissions, follows each activity the app starts until it settles,
 * prints each screen reached and saves a PNG of it under target/screens/.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=NAME:PASSWORD]
 */
package stubserver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static String reached;

    @Test
    public void start() throws Exception {
        String session = System.getProperty("start.session", "");
        // A saved session (a phone that signed in before, for a week) when -Dstart.session names a seed user.
        AppRun run = session.isEmpty() ? AppRun.start() : AppRun.startSignedIn(session, 7 * 24 * 3600);
        System.out.println("stand-in server: " + run.stub.url());
        Activity splash = run.launch(SplashActivity.class);
        report(splash, 1);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int n = followAll(run, 1);
        String login = System.getProperty("start.login", "");
        if (login.contains(":") && run.current() instanceof LoginActivity) {
            // Signs in as the user would: types the name and password and presses the sign-in button.
            Activity a = run.current();
            ((EditText) a.findViewById(R.id.email)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) a.findViewById(R.id.password)).setText(login.substring(login.indexOf(':') + 1));
            run.click(a.findViewById(R.id.login_bt));
            report(a, ++n);
            n = followAll(run, n);
        }
        System.out.println("server calls: " + run.stub.state.requests);
        for (Intent other : run.outside) {
            System.out.println("started outside the app: " + other);
        }
        System.out.println("screen reached: " + reached);
    }

    /** Starts each activity the app asks for, reporting each screen; one that fails to start is reported too. */
    static int followAll(AppRun run, int n) throws Exception {
        for (Intent next = run.nextStarted(); next != null; next = run.nextStarted()) {
            System.out.println("started " + next.getComponent().getShortClassName() + " " + next.getExtras());
            try {
                report(run.open(next), ++n);
            } catch (RuntimeException e) {
                reached = next.getComponent().getShortClassName() + " (started; it could not be shown: " + e + ")";
                System.out.println("  " + reached);
            }
        }
        return n;
    }

    static void report(Activity a, int n) throws Exception {
        String name = String.format("%02d-%s", n, a.getClass().getSimpleName());
        reached = describe(a);
        System.out.println("screen " + reached + " -> " + AppRun.screenshot(a, name));
    }

    static String describe(Activity a) {
        if (a == null) {
            return "(none)";
        }
        StringBuilder s = new StringBuilder(a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    s.append(" / ").append(f.getClass().getSimpleName());
                }
            }
        }
        if (a.isFinishing()) {
            s.append(" (finished)");
        }
        return s.toString();
    }
}
