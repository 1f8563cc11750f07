package com.peldevo.arm.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

import stubserver.AppRun;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddCameraTest {
    @After
    public void close() {
        AppRun.close();
    }

    static ScanResult network(String ssid, String bssid, int frequency, int level, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.frequency = frequency;
        r.level = level;
        r.capabilities = capabilities;
        return r;
    }

    static void joined(AppRun run, String ssid) {
        WifiManager wifi = (WifiManager) run.app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        run.app.sendBroadcast(changed);
        run.settle();
    }

    private static boolean press(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (press(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void explore() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        ConnectivityManager cm = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) run.app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new java.util.ArrayList<>(Arrays.asList(
                network("Elm-Home", "02:00:00:00:00:01", 2437, -48, "[WPA2-PSK-CCMP][ESS]"),
                network("Elm-Home-5G", "02:00:00:00:00:02", 5180, -52, "[WPA2-PSK-CCMP][ESS]"),
                network("Oblatix_OBX100000003", "02:00:00:00:00:03", 2412, -40, "[ESS]"))));
        joined(run, "Elm-Home");
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        run.launch(SplashActivity.class);
        Activity main = run.followAll();
        System.out.println("XX main " + main);
        RadioGroup rg = main.findViewById(R.id.rg);
        run.click(rg.getChildAt(2));
        run.click(main.findViewById(R.id.scan_iv));
        run.grant(Manifest.permission.CAMERA);
        Activity scan = run.followAll();
        System.out.println("XX scan " + scan);
        AppRun.screenshot(scan, "x-scan");
        ((EditText) scan.findViewById(R.id.et_device_card_sn)).setText("OBX100000003");
        run.click(scan.findViewById(R.id.btn_device_card_submit));
        Activity msg = run.followAll();
        System.out.println("XX msg " + msg);
        AppRun.screenshot(msg, "x-msg");
        run.click(msg.findViewById(R.id.to_next_layout));
        Activity name = run.followAll();
        System.out.println("XX name " + name);
        RecyclerView chips = name.findViewById(R.id.rv_locatoin);
        run.tap(chips.getChildAt(2));
        AppRun.screenshot(name, "x-name");
        run.click(name.findViewById(R.id.tv_next));
        Activity list = run.followAll();
        System.out.println("XX list " + list + " toasts " + run.toasts);
        AppRun.screenshot(list, "x-list");
        RecyclerView networks = list.findViewById(R.id.wifi_recyclerview);
        System.out.println("XX networks " + networks.getAdapter().getItemCount());
        run.click(networks.getChildAt(1).findViewById(R.id.item_recyclerview_rootview));
        ((EditText) networks.getChildAt(1).findViewById(R.id.item_wifi_device_new_et)).setText("elm-pass-24");
        run.settle();
        AppRun.screenshot(list, "x-list2");
        run.click(list.findViewById(R.id.setup_connect_rl));
        Activity ready = run.followAll();
        System.out.println("XX ready " + ready + " toasts " + run.toasts);
        AppRun.screenshot(ready, "x-ready");
        run.click(ready.findViewById(R.id.connet_btn));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("XX dialog " + d);
        press(d.getWindow().getDecorView(), ready.getString(R.string.retry));
        run.settle();
        joined(run, "Oblatix_OBX100000003");
        Activity sync = run.followAll();
        System.out.println("XX sync " + sync);
        AppRun.screenshot(sync, "x-sync");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        run.settle();
        AppRun.screenshot(sync, "x-sync2");
        int n0 = run.stub.state.requests.size();
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            run.settle();
        }
        System.out.println("XX after " + run.current() + " " + run.current().isFinishing() + " toasts " + run.toasts);
        System.out.println("XX later requests " + run.stub.state.requests.subList(n0, run.stub.state.requests.size()));
        Activity m2 = run.current();
        AppRun.screenshot(m2, "x-after");
        System.out.println("XX list " + ((com.peldevo.arm.activity.MainActivity) main).userDevicesFragment.devices);
        System.out.println("XX started service " + shadowOf(run.app).getNextStartedService());
        System.out.println("XX devices " + run.stub.state.findAll("devices", "AreaId", 101));
        System.out.println("XX requests " + run.stub.state.requests);
    }
}
