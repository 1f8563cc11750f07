/*
 * Tests sign-up and password reset through the server's web pages rather than native screens. Each
 * test starts at the login activity reached from the splash screen and finds the WebView in the
 * activity opened from it. It checks the URL that WebView loaded, plays the page's part with http,
 * and hands the result to the app through call. webView and http are static and public, so
 * HelpAndBetaTest reuses them.
 */
package com.peldevo.arm.view.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.ForgetPassWordActivity;
import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.RegisterActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.foundation.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.AppRun;
import unnamed.SessionManager;
import unnamed.UrlConfig;

/**
 * Signing up and resetting the password on the server's web pages, from the sign-in screen. The
 * WebView runs no script here, so the test does what each page's script does: its requests to the server, then
 * its call into the JavaScript interface the app registered as "Android".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebAccountTest {
    /**
     * login stays open during each test, and both tests return to it after the web screen
     * finishes.
     */
    private AppRun run;
    private Activity login;

    @Before
    public void openSignIn() throws Exception {
        run = AppRun.start();
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        login = run.follow();
        assertTrue(login instanceof LoginActivity);
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void signingUpOnThePageSignsTheNewAccountIn() throws Exception {
        run.click(login.findViewById(R.id.text_register));
        Activity register = run.follow();
        assertTrue(register instanceof RegisterActivity);
        WebView web = webView(register.getWindow().getDecorView());
        String page = shadowOf(web).getLastLoadedUrl();
        // The full URL is compared, so the parameters, including the culture mark, must match
        // exactly and in this order.
        assertEquals(UrlConfig.getQuickSignupUrl() + "/ultimateRegister/register.html?source=AHC&devicetype=Android&loginhander=app&culture="
                + CommonUtils.getLanguageMark(), page);
        assertTrue(http("GET", page, null).contains("Create an account"));

        // The register API sits beside register.html: the URL is cut just before that file name
        // and api/register is appended, so ".../ultimateRegister/register.html?source=..." becomes
        // ".../ultimateRegister/api/register".
        String answer = http("POST", page.substring(0, page.indexOf("register.html")) + "api/register",
                "{\"firstName\":\"Carol\",\"lastName\":\"Reed\",\"email\":\"carol@example.com\",\"pwd\":\"carol2024\"}");
        // The server's raw answer goes to sendRegisteResultMsg unchanged, as the page's script
        // would pass it.
        call(web, "sendRegisteResultMsg", answer);
        run.settle();

        // After the call, register closes, the new address is filled in on the login screen,
        // MainActivity starts, and the session's token maps to the new login on the stub.
        assertTrue(register.isFinishing());
        assertEquals("carol@example.com", ((EditText) login.findViewById(R.id.email)).getText().toString());
        Intent main = run.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        String token = SessionManager.getInstance().getServerParams().getAccessToken();
        assertEquals("carol@example.com", run.stub.state.userForToken(token).get("LoginName").getAsString());
    }

    @Test
    public void theResetPageSetsANewPasswordThatSignsIn() throws Exception {
        ((EditText) login.findViewById(R.id.email)).setText("alice@example.com");
        run.click(login.findViewById(R.id.text_forget_password));
        Activity reset = run.follow();
        assertTrue(reset instanceof ForgetPassWordActivity);
        WebView web = webView(reset.getWindow().getDecorView());
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(UrlConfig.getLoginHostUrl() + "/ultimateLogin/retrieve-password.html?source=AHC&devicetype=Android&culture="
                + CommonUtils.getLanguageMark(), page);
        assertTrue(http("GET", page, null).contains("Reset your password"));

        // Reset requests go to the stub's own origin, not to the page's host.
        String origin = run.stub.url();
        // The code mailed by this first call is used for both the verify and the reset requests.
        http("POST", origin + "/Pwd/SendResetPwdMail", "{\"loginName\":\"alice@example.com\"}");
        String code = run.stub.state.outboxFor("alice@example.com").get(0).getAsJsonObject().get("code").getAsString();
        http("POST", origin + "/Pwd/VerifyEmailCode", "{\"loginName\":\"alice@example.com\",\"verifyCode\":\"" + code + "\"}");
        http("POST", origin + "/Pwd/ResetPwdByLoginName",
                "{\"loginName\":\"alice@example.com\",\"verifyCode\":\"" + code + "\",\"pwd\":\"alice2025\"}");
        // getLoginMsg takes no argument, so call looks up the overload with no parameters.
        call(web, "getLoginMsg", null);
        run.settle();
        assertTrue(reset.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText("alice2025");
        run.click(login.findViewById(R.id.login_bt));
        assertEquals(MainActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }

    /** Calls a method of the object the app registered for the page's scripts as "Android". */
    static void call(WebView web, String method, String argument) throws Exception {
        // Robolectric's shadow keeps each object added through addJavascriptInterface under its
        // name; this takes the one named "Android".
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // getMethod sees only public methods, inherited ones included. A null argument picks the
        // no-parameter overload, otherwise the one taking a String; if there is no such method,
        // NoSuchMethodException ends the test.
        Method m = argument == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        // Lets the call go through even when the bridge's class itself is not public. Exceptions
        // thrown inside the method arrive wrapped in InvocationTargetException.
        m.setAccessible(true);
        if (argument == null) {
            m.invoke(bridge);
        } else {
            m.invoke(bridge, argument);
        }
    }

    public static WebView webView(View v) {
        // Depth-first search in child order that returns the first WebView found, or null when the
        // tree holds none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** A request as the page's script makes it (JSON body); returns the answer's text. */
    public static String http(String method, String url, String json) throws IOException {
        // Opens a plain connection to the given URL. The method is set before any body is written,
        // since it cannot be changed once the connection is in use.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // A body, sent as UTF-8 JSON, is written only when json is given.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException for error statuses of 400 and above, so a refused
        // request fails the test instead of returning the error body; the body is read to its end
        // and decoded as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
