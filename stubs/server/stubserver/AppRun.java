/*
 * Part of the stand-in cloud server (see StubServer): runs the app under Robolectric as a phone would, for the
 * app-level tests and the start command. The test class is annotated @LazyApplication(LazyLoad.ON), so the
 * host settings can be written into the app's preferences file before MyApplication is created; then the app
 * is driven through its own activities: launch, grant permissions, follow each started activity, let the main
 * looper and the network settle, and save a picture of each screen.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevo.arm.R;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.OkGoConfig;
import unnamed.Toast2;
import unnamed.ToastManager;

public class AppRun {
    static StubServer server;
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    public final StubServer stub;
    public final Application app;
    private ShadowActivity.PermissionsRequest answered;
    /** The texts of the app's toasts shown so far, oldest first. */
    public final List<String> toasts = new ArrayList<>();
    private Object lastToast;
    /** Screens stopped under a newer one, shown again (restarted) when the screens above them have gone. */
    private final List<ActivityController<? extends Activity>> covered = new ArrayList<>();
    private Bitmap frame;
    private boolean steadyClock;
    /** Intents for screens of other apps that the app started. */
    public final List<Intent> outside = new ArrayList<>();
    /** Surface callbacks told that their surface exists. */
    private final Set<SurfaceHolder.Callback> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());

    private AppRun(StubServer stub, Application app) {
        this.stub = stub;
        this.app = app;
    }

    /**
     * Starts (or resets) the stand-in server, writes the host settings (and any extra string settings given as
     * key, value pairs) into the app's default preferences file, and creates the application from the manifest.
     */
    public static AppRun start(String... settings) throws IOException {
        prepare();
        return create(settings);
    }

    /**
     * Like start, with the session an earlier sign-in of the user saved: tokens issued by the stand-in, the
     * access token expiring in the given seconds.
     */
    public static AppRun startSignedIn(String loginName, long expiresInSeconds, String... settings) throws IOException {
        prepare();
        JsonObject user = server.state.find("users", "LoginName", loginName);
        JsonObject t = server.state.issueToken(user.get("AccountId").getAsInt(), "ahc_business_api", expiresInSeconds, null);
        JsonObject session = new JsonObject();
        session.addProperty("accountId", user.get("AccountId").getAsString());
        session.addProperty("Authorization", "Bearer " + t.get("access").getAsString());
        session.addProperty("accessToken", t.get("access").getAsString());
        session.addProperty("refresh_token", t.get("refresh").getAsString());
        session.addProperty("expireTime", System.currentTimeMillis() + expiresInSeconds * 1000);
        writePrefs("userInfo_fileName", "    <string name=\"accountInfo_key\">"
                + session.toString().replace("&", "&amp;").replace("\"", "&quot;") + "</string>\n");
        return create(settings);
    }

    private static void prepare() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            server.state.reset();
        }
        // Set by the Android runtime on a phone; the app's User-Agent header reads it.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        // A phone's shared storage is mounted (the app saves recordings and snapshots there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        resetStatics();
    }

    private static AppRun create(String... settings) throws IOException {
        StringBuilder xml = new StringBuilder();
        for (String key : AppHosts.KEYS) {
            xml.append("    <string name=\"").append(key).append("\">").append(server.url()).append("</string>\n");
        }
        for (int i = 0; i + 1 < settings.length; i += 2) {
            xml.append("    <string name=\"").append(settings[i]).append("\">").append(settings[i + 1]).append("</string>\n");
        }
        xml.append("    <string name=\"ServerEnv\">normal</string>\n    <boolean name=\"switch_change_host\" value=\"false\" />\n");
        writePrefs("com.peldevo.arm", xml.toString());
        return new AppRun(server, RuntimeEnvironment.getApplication());
    }

    /** Writes a preferences file of the app (before the app exists). */
    private static void writePrefs(String name, String entries) throws IOException {
        File prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.peldevo.arm-dataDir")
                .resolve("shared_prefs").toFile();
        prefs.mkdirs();
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" + entries + "</map>\n";
        Files.write(new File(prefs, name + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Ends a run (a test's @After): the screens still open stop hearing the app's events and the process-wide
     * statics are let go, so the next test in this process starts clean.
     */
    public static void close() {
        resetStatics();
    }

    /** Static state the app keeps for the life of its process, which Robolectric keeps across tests. */
    static void resetStatics() {
        setStatic("com.peldevo.foundation.AppContext", "_mainProcessApplicationContext", null);
        setStatic("unnamed.SessionManager", "instance", null);
        setStatic("unnamed.ToastManager", "instance", null);
        setStatic("unnamed.ActivityStack", "instance", null);
        setStatic("unnamed.ShakeCaptureManager", "instance", null);
        setStatic("unnamed.ConfigManager", "instance", null);
        setStatic("com.bumptech.glide.Glide", "glide", null); // its caches live in the run's own folders
        // FileProvider keeps each authority's roots, which are the run's own folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        try {
            // The app's bus: EventBus's default instance.
            Object bus = org.greenrobot.eventbus.EventBus.getDefault();
            for (String name : new String[] {"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
                Field f = bus.getClass().getDeclaredField(name);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(bus)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ClassNotFoundException e) {
            // not in the build
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Grants runtime permissions as the user would: if the top screen is waiting for an answer to its permission
     * request, the answer is delivered to it and the app settles.
     */
    public AppRun grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
        Activity a = current();
        ShadowActivity.PermissionsRequest asked = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
            }
            // The answer goes straight to the screen, which is not paused and resumed around it
            // the way Android pauses a screen behind its permission dialog and resumes it after
            // the answer.
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            settle();
        }
        return this;
    }

    /** Launches an activity as the launcher (or another app) would and lets the app settle. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        List<ActivityController<? extends Activity>> leaving = finished();
        // The screen the new one covers: paused before it starts and stopped once it shows.
        ActivityController<? extends Activity> below = leaving.isEmpty() ? top() : null;
        for (ActivityController<? extends Activity> l : leaving) {
            if (!covered.contains(l)) {
                l.pause();
            }
        }
        if (below != null) {
            below.pause();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        for (ActivityController<? extends Activity> l : leaving) {
            (covered.remove(l) ? l : l.stop()).destroy();
        }
        if (below != null) {
            // Unlike Android, the covered screen's onSaveInstanceState is not called when it
            // stops, so nothing a screen saves there is saved here.
            covered.add(below.stop());
        }
        screens.add(c);
        settle();
        return c.get();
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    private List<ActivityController<? extends Activity>> finished() {
        List<ActivityController<? extends Activity>> out = new ArrayList<>();
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                out.add(c);
            }
        }
        return out;
    }

    private void noteToast() {
        Toast2 t = ToastManager.getInstance().current;
        if (t != null && t != lastToast) {
            lastToast = t;
            toasts.add(String.valueOf(((TextView) t.getView().findViewById(R.id.toast_message)).getText()));
        }
    }

    /** The text of the app's latest toast, or null. */
    public String toast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /**
     * Runs the main looper, waiting for background work (the app's calls in flight, network replies, toasts
     * waiting their turn) until nothing happens for a while.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        int before = stub.state.requests.size();
        int frames = 0;
        while (System.currentTimeMillis() - quietSince < 600) {
            showSurfaces();
            if (steadyClock) {
                runFor(100);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            drawFrame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The system destroys finished activities soon after they finish (after the next one, if any, started).
            if (shadowOf(app).peekNextStartedActivity() == null) {
                // Here the finished screen is paused, stopped and destroyed before the one beneath
                // restarts, while on Android the one beneath restarts and resumes right after the
                // finished one pauses, before that one stops and is destroyed.
                for (ActivityController<? extends Activity> c : finished()) {
                    (covered.remove(c) ? c : c.pause().stop()).destroy();
                }
                // The screen beneath shows again.
                ActivityController<? extends Activity> top = top();
                if (top != null && covered.remove(top)) {
                    top.restart().resume();
                }
            }
            noteToast();
            int now = stub.state.requests.size();
            // A drawn view that moves asks for the next frame; one that never stops (a scan line) is waited for
            // no longer than 30 frames (3 s on the phone's clock).
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            frames = idle ? 0 : frames + 1;
            if (now != before || (!idle && frames < 30)
                    || OkGoConfig.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    || !ToastManager.getInstance().queue.isEmpty()) {
                before = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * From now on frames come every few milliseconds of the clock and the clock moves on while the looper works, as
     * on a phone: for screens with an endless animation (a waiting view's dots) or a view that posts its next step
     * at once (an auto-scrolling list), which would otherwise keep the looper busy for ever at one instant.
     */
    public void steadyClock() {
        ShadowChoreographer.setPaused(true);
        steadyClock = true;
    }

    /**
     * Lets the given time pass on the phone's clock while the top screen is drawn every 100 ms, as the display
     * draws it: view animations play (and end) only while they are drawn. Then lets the app settle.
     */
    public void play(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 100) {
            if (steadyClock) {
                runFor(100);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            drawFrame();
            noteToast();
        }
        settle();
    }

    /**
     * Runs the main looper for the given time the way a phone does: the clock moves on a few milliseconds at a
     * time and each step runs the tasks due by then, at most a step's worth, so a task that posts itself again at
     * once (a scroller's next step) sees time pass instead of running for ever at one instant.
     */
    private static void runFor(long millis) {
        for (long t = 0; t < millis; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // Unlike a phone's looper, at most 200 tasks run in each 10 ms step, and any more wait
            // for the next step, by which time the clock has moved on.
            for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * The system creates a SurfaceView's surface once its window shows it and tells the view's holder callbacks;
     * Robolectric does not, so each shown SurfaceView of the top screen is announced here, once per callback.
     */
    private void showSurfaces() {
        Activity a = current();
        if (a != null && !a.isFinishing() && a.getWindow() != null) {
            showSurfaces(a.getWindow().getDecorView());
        }
    }

    private void showSurfaces(View v) {
        if (v instanceof SurfaceView && v.isShown()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                // Each callback is announced once per run and surfaceDestroyed is never called,
                // because the set is never emptied. Android destroys the surface when the view is
                // hidden or its window goes, and calls surfaceCreated again when it shows.
                if (surfaces.add(c)) {
                    c.surfaceCreated(holder);
                    c.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                showSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Draws the top screen's window once, as the phone does every frame: views that move by scrolling
     * (a drawer sliding open, a list flung) take their next step while they are drawn.
     */
    private void drawFrame() {
        Activity a = current();
        // Only the activity's own window is drawn, while a phone also draws a dialog or popup,
        // which has a window of its own, so anything in such a window takes no step here.
        View root = a == null || a.isFinishing() ? null : a.getWindow().getDecorView();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // The frame's time, which view animations step by (the window sets it before each frame it draws).
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(frame));
    }

    /**
     * The next activity of this app that the app asked for (startActivity), not yet started; null when none.
     * Screens of other apps are noted in outside, the system's permission dialog is left to grant().
     */
    public Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int i = screens.size() - 1; i >= 0 && next == null; i--) {
            next = shadowOf(screens.get(i).get()).getNextStartedActivity();
        }
        if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            return nextStarted();
        }
        // Any intent without a named component counts as another app's here, while Android
        // resolves an implicit intent and may open one of this app's own activities for it.
        if (next != null && next.getComponent() == null) {
            outside.add(next);
            return nextStarted();
        }
        return next;
    }

    /** Starts the activity an intent names, the way the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity the app asked for and lets it settle; null when the app started none. */
    public Activity follow() {
        Intent next = nextStarted();
        return next == null ? null : open(next);
    }

    /** Follows started activities until the app starts no more; returns the last screen. */
    public Activity followAll() {
        Activity last = current();
        for (Activity a = follow(); a != null; a = follow()) {
            last = a;
        }
        return last;
    }

    /** The controller of the newest activity that is not finishing, or null. */
    private ActivityController<? extends Activity> top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return screens.get(i);
            }
        }
        return null;
    }

    /** The screen on top: the newest activity that is not finishing. */
    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Clicks a view and lets the app settle (as a finger would: one click per frame). */
    public void click(View v) {
        // performClick runs the click handling directly, without the touch events, pressed state
        // or focus change that a finger's tap goes through on Android.
        v.performClick();
        settle();
    }

    /**
     * Taps the middle of the shown part of a view as a finger would (down, then up), through its window's root
     * view.
     */
    public void tap(View v) {
        Rect shown = new Rect();
        float x, y;
        if (v.getGlobalVisibleRect(shown)) {
            x = shown.exactCenterX();
            y = shown.exactCenterY();
        } else {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            x = at[0] + v.getWidth() / 2f;
            y = at[1] + v.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        // Both events are sent at once, with no looper run or clock step between them, while on a
        // phone the up arrives in a later message after the touch's time has passed.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Drags a finger from the middle of a view by (dx, dy) and lifts it (a pull-down, a drag of a list row),
     * moving in small steps with a frame between them, through its window's root view; then lets the app settle.
     */
    public void drag(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        // While the finger is down, frames come every 16 ms as on the phone (a list held at its edge asks for
        // a frame after every frame).
        boolean paused = ShadowChoreographer.isPaused();
        Duration frameDelay = ShadowChoreographer.getFrameDelay();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        try {
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            int steps = 12;
            for (int i = 1; i <= steps; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawFrame();
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x + dx * i / steps, y + dy * i / steps, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        } finally {
            ShadowChoreographer.setPaused(paused);
            ShadowChoreographer.setFrameDelay(frameDelay);
        }
        settle();
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    public static File screenshot(Activity a, String name) throws IOException {
        // The picture holds only the activity's window, not a dialog or popup in a window of its
        // own, which a phone's screenshot would show.
        View root = a.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return out;
    }
}
