/*
 * Covers the feedback form end to end and the shake shortcut into it. The first test fills the
 * form as a user does: categories from the server, home and camera from wheel dialogs, a date
 * range from the calendar, a description, a gallery picture and a phone number. It then checks the
 * form's input checks and its no-network path before letting the submission through and reading
 * what the server stored, including the packed log file sent to the log upload endpoint. The
 * second test feeds an accelerometer event, expects a screenshot file and a capture dialog, and
 * follows that dialog into the form with the screenshot already chosen.
 */
package com.peldevo.arm.view.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.FeedBackActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.SplashActivity;
import com.peldevo.arm.view.assembly.SingleWheelPickDialog;
import com.peldevo.arm.view.fragment.TagsFragment;
import com.peldevo.arm.view.fragment.account.PicChooseFragment;
import com.peldevo.arm.widget.CaptureDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Base64;

import stubserver.AppRun;

/** Feedback from the "mine" tab, with the app's logs packed and sent through the log SDK; shake to report. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void theFeedbackReachesTheServerWithItsFilesAndTheLogs() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        // Index 3 is the "mine" tab, which holds the feedback row.
        main.selectTab(3);
        run.settle();
        run.click(main.mineFragment.civFeedback);
        FragmentActivity screen = (FragmentActivity) run.follow();
        assertTrue(screen instanceof FeedBackActivity);
        // Both the form fragment and the tags fragment below are looked up with their class names
        // as tags.
        FeedbackFragment feedback = (FeedbackFragment) screen.getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getName());

        // The problem categories are the server's, its default already chosen; one more is picked.
        TagsFragment tags = (TagsFragment) screen.getSupportFragmentManager().findFragmentByTag(TagsFragment.class.getName());
        // The categories come in the server's order with "Other" chosen. Tapping the first child
        // adds "Live view", so the submission later carries category ids 1 and 5, the first and
        // the fifth.
        assertEquals(Arrays.asList("Live view", "Recordings and history", "Notifications", "Adding a camera", "Other"), tags.adapter.getData());
        assertEquals(Arrays.asList("Other"), tags.getSelectedTags());
        run.tap(tags.recyclerView.getChildAt(0));

        // Home and camera from their wheels, the last 30 days from the calendar.
        run.click(feedback.areaText);
        // Confirming the home wheel without moving it takes its first entry.
        SingleWheelPickDialog homes = (SingleWheelPickDialog) feedback.getChildFragmentManager().findFragmentByTag("area");
        run.click(homes.getView().findViewById(R.id.confirm));
        assertEquals("Home", feedback.areaText.getText().toString());
        // Runs four seconds of main-looper time so the camera list for the chosen home has loaded
        // before the camera wheel opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the camera list loads
        run.click(feedback.deviceText);
        SingleWheelPickDialog cameras = (SingleWheelPickDialog) feedback.getChildFragmentManager().findFragmentByTag("device");
        // Wheel position 1 holds the front door camera, sent later as device id 1.
        cameras.pickerView.setSelectedPosition(1);
        run.click(cameras.getView().findViewById(R.id.confirm));
        assertEquals("Front door", feedback.deviceText.getText().toString());
        // The calendar's today control and then confirm give a range whose begin and end differ,
        // as checked on the stored feedback.
        run.click(feedback.timeText);
        View calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        run.click(calendar.findViewById(R.id.calendar_today));
        run.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));

        feedback.descriptionEdit.setText("The live view stops after a minute.");

        // A picture from the gallery.
        File picture = new File(screen.getCacheDir(), "snapshot.png");
        // A 40 x 30 picture is written as a PNG into the cache, so the gallery result below points
        // at a real file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo list's first child is the add tile.
        View add = ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildAt(0);
        for (ViewParent p = add.getParent(); p instanceof View; p = p.getParent()) {
            ((View) p).setVerticalScrollBarEnabled(false); // a scroll bar fading out would keep every frame busy
        }
        // Scrolls the whole tile into view at once, so the tap lands on it.
        add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);
        run.tap(add);
        // The tap must start a pick activity for a result; the test answers it with RESULT_OK and
        // the picture's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(pick.intent.toString(), Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        run.settle();
        assertTrue(feedback.hasAttachedPhotos());

        // The phone number's checks, then no network.
        run.click(feedback.agreeCheckBox);
        // Ticking the agreement enables the submit button.
        assertTrue(feedback.commitButton.isEnabled());
        // An empty number and a five-digit number are each refused with their own toast before
        // anything is sent.
        feedback.phoneEdit.setText("");
        run.click(feedback.commitButton);
        assertEquals(screen.getString(R.string.please_input_phone_number), run.toast());
        feedback.phoneEdit.setText("12345");
        run.click(feedback.commitButton);
        assertEquals(screen.getString(R.string.phone_format_error), run.toast());
        // A ten-digit number passes and is stored with a 1 in front, eleven digits.
        feedback.phoneEdit.setText("2125550147");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved and then cleared, so the submit shows the common error and
        // nothing reaches the server's feedback list.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        run.click(feedback.commitButton);
        assertEquals(screen.getString(R.string.common_error), run.toast());
        assertTrue(run.stub.state.list("feedback").isEmpty());

        // Restoring the saved network lets the same form go through.
        shadowOf(cm).setActiveNetworkInfo(network);
        run.click(feedback.commitButton);
        // Settles up to ten more times and stops as soon as the feedback list has an entry; if it
        // stays empty, get(0) below fails.
        for (int i = 0; i < 10 && run.stub.state.list("feedback").isEmpty(); i++) {
            run.settle(); // the upload can finish after a full run's first quiet spell
        }

        JsonObject sent = run.stub.state.list("feedback").get(0).getAsJsonObject();
        assertEquals(101, sent.get("areaId").getAsInt());
        // The id lists are compared as JSON text, so both their order and their form must match.
        assertEquals("[1]", sent.get("deviceIds").toString());
        assertEquals("[1,5]", sent.get("categoryIds").toString());
        assertEquals("The live view stops after a minute.", sent.get("description").getAsString());
        assertEquals("12125550147", sent.get("phone").getAsString());
        // Only that the range is not a single instant is checked, not its length.
        assertFalse(sent.get("beginTime").getAsString().equals(sent.get("endTime").getAsString()));
        JsonArray files = sent.getAsJsonArray("files");
        assertTrue(files.size() > 0);
        // At least one file must be named applog_, digits and .zip, the packed logs.
        boolean zip = false;
        for (JsonElement f : files) {
            zip |= f.getAsString().matches(".*applog_\\d+\\.zip");
        }
        assertTrue(zip);
        assertTrue(files.toString(), files.toString().contains("screen_about_0.jpg")); // the chosen picture

        // The packed logs went to the log server, encrypted (not a readable zip).
        JsonObject upload = run.stub.state.list("logUploads").get(0).getAsJsonObject();
        assertTrue(upload.get("fileName").getAsString().matches("applog_\\d+\\.zip"));
        // The upload's data is Base64 text; the decoded bytes must be non-empty and must not begin
        // with "PK", the two bytes every zip file starts with.
        byte[] data = Base64.getDecoder().decode(upload.get("data").getAsString());
        assertTrue(data.length > 0);
        assertFalse(data[0] == 'P' && data[1] == 'K');

        // After the submit, a dialog showing the wehave_deal_your_helpinfo text is left open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.wehave_deal_your_helpinfo)));
    }

    @Test
    public void aShakeOfThePhoneTakesTheScreenToFeedback() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // The accelerometer is added before the app launches, so it already exists when the app
        // looks for sensors.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) run.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        run.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch(SplashActivity.class);
        MainActivity main = (MainActivity) run.follow();
        run.settle();

        // The reading's magnitude is about 31.6 m/s², roughly 3.2 times gravity's 9.8, and the app
        // takes it as a shake; it goes to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 0f, 9.8f}).build());
        run.settle();
        CaptureDialog capture = (CaptureDialog) main.getSupportFragmentManager().findFragmentByTag("shake_capture");
        // Exactly one non-empty file lands in the app's external pictures folder: the screenshot
        // the shake took.
        File[] pictures = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);

        // Tapping the capture dialog's view opens the form, whose photo chooser already holds that
        // screenshot's path.
        run.click(capture.getView());
        FragmentActivity screen = (FragmentActivity) run.follow();
        assertTrue(screen instanceof FeedBackActivity);
        PicChooseFragment photos = (PicChooseFragment) screen.getSupportFragmentManager().findFragmentByTag(PicChooseFragment.class.getName());
        assertEquals(Arrays.asList(pictures[0].getAbsolutePath()), photos.getSelectedPaths());
    }

    /**
     * Collects the text of every TextView under v in pre-order, child by child; other leaf views
     * add nothing. It serves the dialog check above.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
