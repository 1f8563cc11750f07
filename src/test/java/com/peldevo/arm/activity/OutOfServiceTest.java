/*
 * Checks the out-of-service dialog that the main screen shows for a camera whose CostStatus is set
 * to 0 in the stub's device record before the feed loads. After the devices tab loads the home's
 * devices, the test scans the dialogs shown so far for the one still showing the out-of-service
 * text. It reads that dialog's texts and presses its buy button. It then checks the intent that
 * opens the subscription page.
 */
package com.peldevo.arm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peldevo.arm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.AppRun;

/** The main screen's out-of-service dialog for a camera whose cloud subscription ended. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OutOfServiceTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void aCameraWithoutSubscriptionBringsTheDialogAndBuyOpensTheSubscriptionPage() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // Set before MainScreen.open, so the first load of devices already carries it.
        run.stub.state.find("devices", "OEMDeviceId", "OBX100000002").addProperty("CostStatus", 0);
        MainActivity main = MainScreen.open(run);
        MainScreen.tab(run, main, 2); // the devices tab loads the home's devices

        View dialog = null;
        // The shown-dialog list can hold dialogs already closed, hence the isShowing check; if
        // several match, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && MainScreen.texts(d.getWindow().getDecorView()).contains(main.getString(R.string.about_outofservice))) {
                dialog = d.getWindow().getDecorView();
            }
        }
        List<String> texts = MainScreen.texts(dialog);
        // The message is the dialog's full text list, so a failure shows what the dialog held.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.about_outofservice)));
        assertTrue(texts.contains(main.getString(R.string.about_outofsubcribe_service)));

        run.click(find(dialog, main.getString(R.string.about_out_dialog_buy)));
        Intent page = run.nextStarted();
        assertEquals(DeviceSubscribeServiceActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").contains("/SubscriptionService.html?areaId=101"));
    }

    /**
     * Searches depth-first like MainScreen.press, but returns the first TextView whose text
     * matches, or null when none does, instead of clicking it.
     */
    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
