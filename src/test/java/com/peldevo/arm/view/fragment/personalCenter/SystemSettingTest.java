/*
 * Each test starts from the splash screen as a signed-in user on the "mine" tab and reaches system
 * settings through openSettings, which also checks the activity type. One test flips both
 * switches, reopens the screen and checks the switches and the stored preferences, then sends an
 * accelerometer event. Another puts files in both image disk caches and waits for the clear to
 * remove them. The last picks Korean and follows the restart of MainActivity.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.ChangeLanguageActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.MainScreen;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.arm.activity.SystemSettingActivity;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import stubserver.AppRun;

/** The system settings screen of the "mine" tab: its switches, the image cache and the language. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SystemSettingTest {
    private AppRun run;
    private MineFragment mine;

    @Before
    public void openMineTab() throws Exception {
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        main.selectTab(3);
        run.settle();
        // Kept for openSettings, which clicks the settings row in this fragment's view.
        mine = main.mineFragment;
    }

    @After
    public void close() {
        AppRun.close();
    }

    private Activity openSettings() {
        run.click(mine.getView().findViewById(R.id.system_setting_llt));
        // follow returns the activity the click started.
        Activity settings = run.follow();
        assertTrue(settings instanceof SystemSettingActivity);
        return settings;
    }

    @Test
    public void theSwitchesAreKept() {
        // The accelerometer is added before the settings screen opens, so it is in place before
        // any shake listener is registered.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) run.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        Activity settings = openSettings();
        CompoundButton sound = settings.findViewById(R.id.mSwitch_history_sound);
        CompoundButton shake = settings.findViewById(R.id.mSwitch_shake_capture);
        // The defaults: history sound off and shake capture on.
        assertFalse(sound.isChecked());
        assertTrue(shake.isChecked());
        run.click(sound);
        run.click(shake);
        // Finishing the first screen means the second openSettings builds a new one from the
        // stored values.
        settings.finish();

        settings = openSettings();
        assertTrue(((CompoundButton) settings.findViewById(R.id.mSwitch_history_sound)).isChecked());
        assertFalse(((CompoundButton) settings.findViewById(R.id.mSwitch_shake_capture)).isChecked());
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(settings);
        // Each default passed is the opposite of the expected value, so a missing key fails the
        // check.
        assertEquals(true, prefs.getData("switch_history_sounde", false));
        assertEquals(false, prefs.getData("switch_shake_capture", true));

        // With shake to report off, a shake of the phone captures nothing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 0f, 9.8f}).build());
        run.settle();
        // An acceleration of 30 along x, well above the 9.8 of gravity on z, was sent to the
        // listeners; with the switch off, no fragment tagged shake_capture is added.
        assertNull(((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("shake_capture"));
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCache() throws Exception {
        Activity settings = openSettings();
        // Files.write does not create missing folders, so each image_manager_disk_cache folder is
        // made first, in both the internal and the external cache.
        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/photo.0");
        File external = new File(settings.getExternalCacheDir(), "image_manager_disk_cache/photo.0");
        for (File f : new File[] {cached, external}) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[] {1, 2, 3});
        }
        run.click(settings.findViewById(R.id.civ_wipe_cache));
        // The success toast appears before the files are gone.
        assertEquals(settings.getString(R.string.fx_wipe_cache_successfully), run.toast());
        // Polls at most 100 times, 100 ms apart (ten seconds in all), and stops early once the
        // internal file is gone; the external file is checked only after that.
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(100); // the disk cache is cleared on a worker thread
        }
        assertFalse(cached.exists());
        assertFalse(external.exists());
    }

    @Test
    public void choosingALanguageRestartsTheMainScreenInIt() {
        Activity settings = openSettings();
        run.click(settings.findViewById(R.id.civ_change_language));
        Activity language = run.follow();
        assertTrue(language instanceof ChangeLanguageActivity);
        // rl_korea selects Korean and tv_right confirms it.
        run.click(language.findViewById(R.id.rl_korea));
        run.click(language.findViewById(R.id.tv_right));

        // Confirming starts a new MainActivity and finishes the language screen.
        Intent restart = run.nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(language.isFinishing());
        // The main activity is built from that restart intent, so it starts in the chosen
        // language.
        MainActivity main = (MainActivity) run.open(restart);
        // Locale.KOREAN is the language "ko" with no country, and the first configured locale must
        // equal exactly that.
        assertEquals(Locale.KOREAN, main.getResources().getConfiguration().getLocales().get(0));
        // The restart opens on the "mine" tab.
        assertTrue(main.mineFragment.isVisible());
        // The tabs and the Me tab read in Korean.
        assertEquals("내 정보", ((RadioButton) ((RadioGroup) main.findViewById(R.id.rg)).getChildAt(3)).getText().toString());
        // A Korean label among the mine fragment's texts shows that the fragment's strings come
        // from the Korean resources.
        assertTrue(MainScreen.texts(main.mineFragment.getView()).contains("설정"));
    }
}
