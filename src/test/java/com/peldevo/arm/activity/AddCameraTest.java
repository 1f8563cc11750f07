/*
 * Drives the app against a stub server through adding a camera from the scan screen. Setup signs
 * the account in and fakes the Wi-Fi connection and the scan results. Each test then taps through
 * the real activities and reads back the stub's stored tables, shared preferences, toasts and
 * started intents. run is the shared driver: click, tap, followAll, settle and nextStarted advance
 * and observe the app, and run.stub.state holds the server's tables. The private helpers find
 * views by their text, pick networks, and feed synthetic QR preview frames to the scanner
 * fragment.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.peldevo.arm.R;
import com.peldevo.arm.view.fragment.adddevice.DeviceSNScanFragment;
import com.peldevo.business.module.bo.IPCameraBo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.AppRun;

/**
 * From the devices tab's scan icon, a camera of the catalog is added to alice's home (serial, home, location,
 * 2.4 GHz network and password, provisioning through the camera's hotspot, bind); then the checks on the way.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddCameraTest {
    /**
     * Drives the app and the stub server; it is made anew for every test in setup and torn down in
     * close.
     */
    private AppRun run;
    /**
     * The main screen opened after sign-in; the bind flow is expected to end back on it.
     */
    private MainActivity main;

    @Before
    public void signedIn() throws Exception {
        // The second argument is 7 * 24 * 3600 = 604800 seconds.
        run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // The phone is on alice's home Wi-Fi; around it are that network's 5 GHz twin and the new camera's hotspot.
        ConnectivityManager cm = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported as the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) run.app.getSystemService(Context.WIFI_SERVICE);
        // 2437 and 2412 MHz are 2.4 GHz channels and 5180 MHz is a 5 GHz one. The hotspot's
        // capabilities name no WPA, so it is an open network.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(
                network("Elm-Home", 2437, "[WPA2-PSK-CCMP][ESS]"),
                network("Elm-Home-5G", 5180, "[WPA2-PSK-CCMP][ESS]"),
                network("Oblatix_OBX100000003", 2412, "[ESS]"))));
        joined("Elm-Home");
        // Location permission is granted before the main screen opens, since Android withholds
        // Wi-Fi scan results without it.
        run.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = MainScreen.open(run);
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void addsACameraOfTheCatalogToTheHome() throws Exception {
        // A serial still in the catalog opens the device info screen, which shows the home it will
        // join.
        Activity msg = typeSerial(scanScreen(), "OBX100000003");
        assertTrue(msg instanceof DeviceMsgActivity);
        assertEquals("Home", ((TextView) msg.findViewById(R.id.defencesNameTv)).getText().toString());
        assertEquals("12 Elm Street, Springfield, IL 62701", ((TextView) msg.findViewById(R.id.defencesAddressTv)).getText().toString());

        run.click(msg.findViewById(R.id.to_next_layout));
        Activity name = run.followAll();
        assertTrue(name instanceof SetDeviceLocalNameActivity);
        RecyclerView presets = name.findViewById(R.id.rv_locatoin);
        // getChildAt counts laid-out rows, so this is the third visible preset. Its text becomes
        // the name the bound device is expected to carry.
        View preset = presets.getChildAt(2);
        run.tap(preset);
        String location = text(preset);
        run.click(name.findViewById(R.id.tv_next));

        Activity list = run.followAll();
        assertTrue(list instanceof Wifi24ListActivity);
        RecyclerView networks = list.findViewById(R.id.wifi_recyclerview);
        // row matches only exact text, so null means no row shows the 5 GHz network's name.
        assertNull("no 5 GHz network is offered", row(networks, "Elm-Home-5G"));
        choose(row(networks, "Elm-Home"), "elm-pass-24");
        run.tap(list.findViewById(R.id.setup_connect_rl));

        // Provisioning: the phone joins the camera's hotspot and hands it the home network.
        Activity ready = run.followAll();
        assertTrue(ready instanceof ReadyConnectActivity);
        run.click(ready.findViewById(R.id.connet_btn));
        // The connect tap leaves a dialog, and its retry button is pressed. The phone is then
        // reported on the camera's hotspot, and the flow moves on to the sync screen.
        press(ShadowDialog.getLatestDialog(), ready.getString(R.string.retry));
        joined("Oblatix_OBX100000003");
        Activity sync = run.followAll();
        assertTrue(sync instanceof SyncWifiActivity);

        // The bind goes out while the progress runs; on success the screens close back to the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        run.settle();
        run.play(Duration.ofSeconds(8));
        assertTrue(sync.isFinishing());
        assertEquals(main, run.current());

        // The stub moved the serial from its catalog table to devices, with the home's AreaId and
        // the chosen preset as its name. The typed password is kept under click_psd.
        JsonObject bound = run.stub.state.find("devices", "OEMDeviceId", "OBX100000003");
        assertEquals(101, bound.get("AreaId").getAsInt());
        assertEquals(location, bound.get("DeviceName").getAsString());
        assertNull(run.stub.state.find("catalog", "OEMDeviceId", "OBX100000003"));
        assertEquals("elm-pass-24", prefs().getString("click_psd", null));

        // Pulled down, the devices list shows the new camera under its location name.
        run.drag(main.userDevicesFragment.getView().findViewById(R.id.swipe_refresh), 0, 500);
        boolean listed = false;
        for (IPCameraBo d : main.userDevicesFragment.devices) {
            // |= keeps the flag true once any device matches both the serial and the location
            // name.
            listed |= "OBX100000003".equals(d.getOEMDeviceId()) && location.equals(d.getLocation());
        }
        assertTrue(listed);
    }

    @Test
    public void theSerialIsChecked() throws Exception {
        Activity scan = scanScreen();
        // A single space counts as empty. The screen stays put, so typeSerial returns null, and a
        // toast explains why.
        assertEquals(null, typeSerial(scan, " "));
        assertEquals(scan.getString(R.string.common_notice_sn_empty), run.toast());

        typeSerial(scan, "OBX199999999");
        // Here the answer is the serial warning dialog; it is dismissed before the next try.
        assertTrue(shows(ShadowDialog.getLatestDialog(), scan.getString(R.string.device_warning_sn)));
        ShadowDialog.getLatestDialog().dismiss();

        // A camera in bob's home belongs to another account.
        JsonObject other = run.stub.state.find("catalog", "OEMDeviceId", "OBX100000004");
        // Moving the entry out of the catalog into devices, under another area and with its own
        // DeviceId, makes the serial already bound elsewhere.
        run.stub.state.list("catalog").remove(other);
        other.addProperty("AreaId", 102);
        other.addProperty("DeviceId", 40);
        run.stub.state.list("devices").add(other);
        typeSerial(scan, "OBX100000004");
        assertTrue(shows(ShadowDialog.getLatestDialog(), scan.getString(R.string.common_wifi_scan_new_logo_exchange)));
        ShadowDialog.getLatestDialog().dismiss();

        // Alice's own camera (74025) opens its page, from which it goes to its settings.
        Activity msg = typeSerial(scan, "OBX100000001");
        assertTrue(msg instanceof DeviceMsgActivity);
        // The page gets fromwhere "2", and its next button starts the settings screen instead of
        // the location step.
        assertEquals("2", msg.getIntent().getStringExtra("fromwhere"));
        run.click(msg.findViewById(R.id.to_next_layout));
        Intent settings = run.nextStarted();
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Area 101 still holds two devices, so opening the camera's own page bound nothing new.
        assertEquals(2, run.stub.state.findAll("devices", "AreaId", 101).size());
    }

    @Test
    public void aScannedCodeIsRead() throws Exception {
        Activity scan = scanScreen();
        DeviceSNScanFragment fragment = (DeviceSNScanFragment) ((FragmentActivity) scan).getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        // The system creates the preview surface; the camera opens onto it.
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // The callbacks are copied first, so a callback that adds or removes callbacks cannot
        // disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(preview.getHolder());
        }
        // A non-null camera shows the fragment opened it once the surface existed.
        assertNotNull(fragment.cameraManager.camera);

        // A code that reads as nothing.
        frame(fragment, "");
        // An empty QR code yields empty text, which is rejected with a toast and opens no screen.
        assertEquals(scan.getString(R.string.error_scan_invalidate_qrcode), run.toast());
        assertNull(run.nextStarted());

        // The label code: fields on lines, the serial second.
        frame(fragment, "C6N\rOBX100000003\rZXCVBN");
        // Fields are separated by carriage returns. The serial in the second field reaches the
        // info screen inside the deviceInfo extra.
        Intent msg = run.nextStarted();
        assertEquals(DeviceMsgActivity.class.getName(), msg.getComponent().getClassName());
        assertTrue(msg.getStringExtra("deviceInfo").contains("OBX100000003"));
        // The code still in front of the camera is not looked up again.
        frame(fragment, "C6N\rOBX100000003\rZXCVBN");
        assertNull(run.nextStarted());

        // The help link opens the help page in the browser.
        run.click(scan.findViewById(R.id.tv_help_link));
        // A browser intent is not counted by nextStarted. run.outside records intents that leave
        // the app, and the last one is the help page.
        assertNull(run.nextStarted());
        assertEquals("https://www.vendor.example/help/enter.html", run.outside.get(run.outside.size() - 1).getDataString());
    }

    @Test
    public void theWifiPasswordIsChecked() throws Exception {
        Activity msg = typeSerial(scanScreen(), "OBX100000003");
        run.click(msg.findViewById(R.id.to_next_layout));
        Activity name = run.followAll();
        // The first preset is enough here; only the password checks matter.
        run.tap(((RecyclerView) name.findViewById(R.id.rv_locatoin)).getChildAt(0));
        run.click(name.findViewById(R.id.tv_next));
        Activity list = run.followAll();
        RecyclerView networks = list.findViewById(R.id.wifi_recyclerview);

        // With the field empty the button is off; the keyboard's done key still sends it.
        View home = row(networks, "Elm-Home");
        run.click(home.findViewById(R.id.item_recyclerview_rootview));
        // Selecting the row while its field is empty leaves the connect button disabled.
        assertFalse(list.findViewById(R.id.setup_connect_rl).isEnabled());
        ((EditText) home.findViewById(R.id.item_wifi_device_new_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        run.settle();
        assertEquals(list.getString(R.string.plase_input_password), run.toast());
        choose(row(networks, "Elm-Home"), "elm%pass");
        run.tap(list.findViewById(R.id.setup_connect_rl));
        // A password containing % is refused with a toast, and no screen opens.
        assertEquals(list.getString(R.string.error_password_for_setup), run.toast());
        assertNull(run.nextStarted());

        // Spaces at the ends belong to the password: the camera is handed it exactly as typed.
        choose(row(networks, "Elm-Home"), " elm pass ");
        run.tap(list.findViewById(R.id.setup_connect_rl));
        assertEquals(ReadyConnectActivity.class.getName(), run.nextStarted().getComponent().getClassName());
        assertEquals(" elm pass ", prefs().getString("click_psd", null));
    }

    /** The devices tab, its scan icon, the camera permission: the scan screen. */
    private Activity scanScreen() {
        // Tab index 2 is the devices tab. The camera permission is granted after the scan icon
        // asks for it.
        MainScreen.tab(run, main, 2);
        run.click(main.findViewById(R.id.scan_iv));
        run.grant(Manifest.permission.CAMERA);
        Activity scan = run.followAll();
        assertTrue(scan instanceof DeviceSNScanActivity);
        return scan;
    }

    /** Types a serial number and confirms it; the screen it opens, or null. */
    private Activity typeSerial(Activity scan, String serial) {
        ((EditText) scan.findViewById(R.id.et_device_card_sn)).setText(serial);
        run.click(scan.findViewById(R.id.btn_device_card_submit));
        Activity next = run.followAll();
        // followAll returns the scan screen itself when the serial opened nothing, and that case
        // becomes null.
        return next == scan ? null : next;
    }

    /** The list's row of a network, or null. */
    private static View row(RecyclerView networks, String ssid) {
        // Only rows currently laid out are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < networks.getChildCount(); i++) {
            if (find(networks.getChildAt(i), ssid) != null) {
                return networks.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks a network in the list and types its password. */
    private void choose(View row, String password) {
        run.click(row.findViewById(R.id.item_recyclerview_rootview));
        ((EditText) row.findViewById(R.id.item_wifi_device_new_et)).setText(password);
        // settle lets the screen react to the new text before the caller goes on.
        run.settle();
    }

    /** The camera shows the code (a QR code) in the scan frame; the preview frame goes to the decoder. */
    private void frame(DeviceSNScanFragment fragment, String code) throws Exception {
        Camera.Size size = fragment.cameraManager.camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // The upright picture (h wide, w high) holding the code in the middle of the scan frame.
        Rect r = fragment.getScanRect();
        // Clipped to the upright picture, so every pixel written below stays inside the array.
        r.intersect(new Rect(0, 0, h, w));
        ByteMatrix qr = Encoder.encode(code, ErrorCorrectionLevel.M,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")).getMatrix();
        // Each module is cell pixels wide, which leaves room for 4 blank modules on each side. A
        // 21-module code in a 600-pixel square gets cell 600 / 29 = 20. The code is then 420
        // pixels wide and starts 210 pixels left of the frame's centre.
        int cell = Math.min(r.width(), r.height()) / (qr.getWidth() + 8);
        int left = r.centerX() - cell * qr.getWidth() / 2, top = r.centerY() - cell * qr.getHeight() / 2;
        // Rows are h bytes wide; 255 is white luminance, and dark modules are written as 0.
        byte[] upright = new byte[w * h];
        Arrays.fill(upright, (byte) 255);
        for (int y = 0; y < qr.getHeight() * cell; y++) {
            for (int x = 0; x < qr.getWidth() * cell; x++) {
                if (qr.get(x / cell, y / cell) == 1) {
                    upright[(top + y) * h + left + x] = 0;
                }
            }
        }
        // The sensor's frame is landscape (NV21: the luminance plane first).
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Landscape pixel (x, y) takes upright row x, column h - 1 - y, so the upright
                // picture is the landscape frame turned 90 degrees clockwise. The chroma bytes
                // after the w * h luminance plane stay 0.
                nv21[x + y * w] = upright[x * h + h - y - 1];
            }
        }
        // The frame goes to the fragment's preview callback as if the camera had captured it.
        shadowOf(fragment.cameraManager.camera).invokePreviewCallback(nv21);
        // The decoder's thread reads it.
        shadowOf(fragment.scanHandler.decodeThread.getLooper()).idle();
        // The main looper then runs what the decode result posted back, such as the toast or the
        // next screen.
        run.settle();
    }

    private void joined(String ssid) {
        WifiManager wifi = (WifiManager) run.app.getSystemService(Context.WIFI_SERVICE);
        // The SSID set here is what WifiManager reports as connected. The broadcast tells the
        // app's receivers that the network changed, and settle lets them act.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        run.app.sendBroadcast(changed);
        run.settle();
    }

    private static ScanResult network(String ssid, int frequency, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // The last byte is 0x10 plus the name's length, in hex: 8 characters give 18, 11 give 1b
        // and 20 give 24, so the three networks differ.
        r.BSSID = "02:00:00:00:00:" + Integer.toHexString(0x10 + ssid.length());
        r.frequency = frequency;
        // -48 dBm, a strong signal.
        r.level = -48;
        r.capabilities = capabilities;
        return r;
    }

    private android.content.SharedPreferences prefs() {
        return run.app.getSharedPreferences("com.peldevo.arm", Context.MODE_PRIVATE);
    }

    private static String text(View v) {
        // Depth-first search, starting with the view itself: the text of the first TextView found,
        // or null if the tree has none.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too;
        // the first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(Dialog d, String text) {
        // False for no dialog, a hidden one, or one with no view showing exactly this text.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    private void press(Dialog d, String text) {
        // Clicks the first view in the dialog whose text equals the given label.
        run.click(find(d.getWindow().getDecorView(), text));
    }
}
