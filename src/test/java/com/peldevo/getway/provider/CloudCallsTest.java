/*
 * Calls the app's account, defense and device providers against a stub server, with an OkGo client
 * built as the app builds it, and turns each asynchronous callback into a return value. setUp
 * points the app's host settings at the stub and resets the shared OkGo and session singletons.
 * call() hands a recording ModeCallBack to a provider, and waitFor() pumps the main looper until
 * that callback has fired. signIn() yields tokens, and useTokens() must run before any call that
 * needs a signed-in session.
 */
package com.peldevo.getway.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.entity.DevicesContainerBean;
import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.Device;
import com.peldevo.getway.entity.LoginInitInfo;
import com.peldevo.getway.entity.OauthInfo;
import com.peldevo.getway.interceptor.DynamicTimeoutInterceptor;
import com.peldevo.getway.net.commons.ModeCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import stubserver.AppHosts;
import stubserver.StubServer;
import unnamed.ApiResponse2;
import unnamed.CacheMode;
import unnamed.HttpLoggingInterceptor;
import unnamed.OkGoConfig;
import unnamed.SessionManager;
import unnamed.SslSocketUtils;

/** The app's own providers against the stand-in cloud: sign-in, token refresh and expiry, the home data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudCallsTest {
    /**
     * Started anew in setUp and stopped in tearDown, so each test gets its own server and state.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Reset before set, so the context held is this test's application.
        AppContext._mainProcessApplicationContext = null;
        AppContext.set(RuntimeEnvironment.getApplication());
        // Android's runtime sets this property (JsonCallback sends it as User-Agent); the JVM does not.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        // url() gives the address the server is listening on, and AppHosts writes it into the
        // app's host settings.
        server = StubServer.start(0);
        AppHosts.point(AppContext.instance(), server.url());
        // What MyApplication.initOkGo sets up.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("OkGo");
        logging.setLevel(HttpLoggingInterceptor.LogLevel.BODY);
        logging.setJavaLevel(Level.INFO);
        SslSocketUtils.SslParams ssl = SslSocketUtils.getSslParams();
        // With no proxy, requests go straight to the local stub; the interceptors and SSL
        // parameters match what the app sets up.
        OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).addInterceptor(logging)
                .addInterceptor(new DynamicTimeoutInterceptor()).sslSocketFactory(ssl.sslSocketFactory, ssl.trustManager).build();
        OkGoConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        OkGoConfig.getInstance().setOkHttpClient(client);
        // With no cache and no retries, each provider call reaches the server once and a failure
        // comes back at once.
        OkGoConfig.getInstance().setCacheMode(CacheMode.NO_CACHE);
        OkGoConfig.getInstance().setRetryCount(0);
        // The session is a singleton that outlives a test, and the expiry test leaves it paused,
        // which would make later calls report failure.
        SessionManager.getInstance().setPaused(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInReturnsTheIssuedTokensAndAWrongPasswordTheServersCode() {
        OauthInfo good = signIn("alice@example.com", "alice-pass-1");
        assertEquals(0, good.getErrorCode());
        assertEquals("Bearer", good.getToken_type());
        // The server ties each access token to an account and to its refresh token; alice is
        // account 1 in its seed.
        assertEquals(1, server.state.tokenInfo(good.getAccess_token()).get("accountId").getAsInt());
        assertEquals(good.getRefresh_token(), server.state.tokenInfo(good.getAccess_token()).get("refresh").getAsString());

        // A wrong password still arrives through onSuccess, as a body that carries the code, so
        // call() does not fail here.
        OauthInfo bad = signIn("alice@example.com", "not-her-password");
        assertEquals(74019, bad.getErrorCode());
        assertNull(bad.getAccess_token());
    }

    @Test
    public void refreshGivesANewAccessTokenAndAnExpiredOneGets74016() {
        OauthInfo first = signIn("alice@example.com", "alice-pass-1");
        Map<String, String> map = new HashMap<>();
        map.put("refresh_token", first.getRefresh_token());
        // The refresh answer's data is the raw JSON string, which is parsed into OauthInfo on the
        // next lines.
        ApiResponse2<String> answer = call(cb -> new AccountProvider().Oauth2RefreshToken(map, cb));
        assertEquals(200, answer.getCode());
        OauthInfo renewed = GsonUtil.jsonToBean(answer.getData(), OauthInfo.class);
        assertNotEquals(first.getAccess_token(), renewed.getAccess_token());
        assertNotNull(server.state.tokenInfo(renewed.getAccess_token()));
        // Refreshing retires the old access token on the server.
        assertNull(server.state.tokenInfo(first.getAccess_token()));

        useTokens(renewed);
        List<DefenseArea> areas = call(cb -> new DefenseProvider().getDefenseAreaListInfo(cb));
        assertEquals(101, areas.get(0).getAreaId());
        // The server now treats this token as expired, so the next call is answered with 74016.
        server.state.expireToken(renewed.getAccess_token());
        // The first 74016 pauses the session for a refresh; a call made while paused reports the code.
        new DefenseProvider().getDefenseAreaListInfo(new ModeCallBack<Object>() {
        });
        // The supplier returns null until the session is paused, so waitFor keeps pumping for up
        // to its 10 s.
        waitFor(() -> SessionManager.getInstance().isPaused() ? Boolean.TRUE : null);
        // With true, the failure is the expected result, so call() returns "failed 74016" instead
        // of failing the test.
        assertEquals("failed 74016", call(cb -> new DefenseProvider().getDefenseAreaListInfo(cb), true));
    }

    @Test
    public void homeDataCallsReturnTheSeededHomesAndDevices() {
        useTokens(signIn("alice@example.com", "alice-pass-1"));

        LoginInitInfo init = call(cb -> new AccountProvider().getLoginInfo(cb));
        assertEquals("alice@example.com", init.getAPPAccountInfo().LoginName);
        // 101 is alice's current home in the stub's seed; the device call below asks for that
        // areaId.
        assertEquals(101, init.getAPPAccountInfo().CurrentUser.CurrentAreaId);
        DefenseArea home = init.getDefenseAreaList().get(0);
        assertEquals("Home", home.getAreaName());
        assertEquals("master", home.getUserLevel());
        assertEquals(2, home.getDeviceCount());
        assertEquals("oblatix", home.getOEMAccountList().get(0).OEM);

        List<DefenseArea> areas = call(cb -> new DefenseProvider().getDefenseAreaListInfo(cb));
        assertEquals(1, areas.size());
        assertEquals(101, areas.get(0).getAreaId());

        Map<String, String> params = new HashMap<>();
        params.put("areaId", "101");
        DevicesContainerBean devices = call(cb -> new DeviceAPIProvider().getDeviceInfo(params, cb));
        assertEquals(2, devices.getDevices().size());
        Device front = devices.getDevices().get(0);
        assertEquals("OBX100000001", front.getOEMDeviceId());
        assertEquals("Front door", front.getLocation());
        // Picture names come back as full URLs under the stub's /files/ path.
        assertEquals(server.url() + "/files/event-1003.png", front.getPicInfo().PicName);
        assertEquals("C3W", devices.getDevices().get(1).getModel());
        assertEquals(2, devices.getDeviceConfigrations().size());
        assertTrue(devices.getDeviceConfigrations().get(0).DefaultPictureName.startsWith(server.url() + "/files/"));
    }

    private OauthInfo signIn(String loginName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("login_name", loginName);
        map.put("password", password);
        ApiResponse2<OauthInfo> answer = call(cb -> new AccountProvider().Oauth2_login(map, cb));
        // body() is taken on both outcomes, so a refused sign-in gives an OauthInfo with an error
        // code and no token.
        return answer.body();
    }

    /** What ActionRequester does with a good sign-in: the session's host settings, then the tokens. */
    private static void useTokens(OauthInfo tokens) {
        // Its return value is dropped; the call is made only so that the host settings are in
        // place before the tokens are applied.
        SessionManager.getInstance().getServerParams();
        SessionManager.getInstance().applyOauthInfo(tokens);
    }

    private <T> T call(Consumer<ModeCallBack> request) {
        return call(request, false);
    }

    /** Runs a provider call and waits on the main looper for its callback; a failure is "failed <code>". */
    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<ModeCallBack> request, boolean failureExpected) {
        // Starts as null, and waitFor treats null as "no answer yet", so a callback that delivers
        // null looks like no callback at all.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new ModeCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                result.set(response);
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set("failed " + code);
            }
        });
        Object value = waitFor(result::get);
        // onFailed writes "failed <code>", so a failure is recognised by its first word. With
        // failureExpected, the string is returned to the caller instead.
        if (!failureExpected && "failed".equals(String.valueOf(value).split(" ")[0])) {
            fail("the call " + value);
        }
        // The cast is unchecked, so a mismatched T shows up as a ClassCastException where the
        // caller uses the value.
        return (T) value;
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s. Each round idles the main looper, where
     * the callbacks are delivered, and the final assert then fails the test on timeout.
     */
    private static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertNotNull("no callback within 10 s", value.get());
        return value.get();
    }
}
