/*
 * Drives a signed-in user through the profile screen against the stub server: the nickname is
 * edited and saved, then an avatar is picked from a gallery result built by hand, cropped and
 * saved. Each step is checked in the stub's stored user record and again in the reopened profile
 * screen. Activity results are not passed back automatically, so the test hands each one to the
 * details screen with receiveResult before settling the run. The user record is fetched once, so
 * the later assertions rely on the stub changing that same JsonObject in place.
 */
package com.peldevo.arm.view.fragment.more;

import static com.peldevo.arm.view.fragment.more.FamilyScreens.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.ChangeNickNameActivity;
import com.peldevo.arm.activity.CropPicActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.PersonalDetailsActivity;
import com.peldevo.arm.view.fragment.account.ChangeNickNameFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.AppRun;

/** The user's profile, from the "mine" tab: nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @After
    public void close() {
        // JUnit runs this after every test, even a failed one, so no run is left open for the next
        // test.
        AppRun.close();
    }

    @Test
    public void theUserChangesTheNicknameAndTheAvatar() throws Exception {
        AppRun run = AppRun.startSignedIn("alice@example.com", 7 * 24 * 3600);
        // A phone with its storage mounted (the crop screen keeps its work there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = FamilyScreens.openMine(run);
        run.click(main.findViewById(R.id.rl_profile));
        PersonalDetailsActivity details = (PersonalDetailsActivity) run.follow();
        SubUserUpdateFragment profile = details.subUserFragment;
        // Looked up before any edit; the nickname and avatar checks below read this same object
        // after each save.
        JsonObject alice = run.stub.state.find("users", "LoginName", "alice@example.com");

        run.click(profile.civNickname);
        ChangeNickNameActivity nickScreen = (ChangeNickNameActivity) run.follow();
        ChangeNickNameFragment nick = (ChangeNickNameFragment) nickScreen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Padded with spaces so the assertion below shows the name is trimmed on save: "  Ally  "
        // is stored as "Ally".
        nick.nickNameInput.setText("  Ally  ");
        run.click(nick.rightButton);
        assertEquals("Ally", alice.get("NickName").getAsString());
        // Once saved, the app closes the nickname screen and the profile, back to the "mine" tab.
        assertTrue(nickScreen.isFinishing());
        assertTrue(details.isFinishing());

        run.click(main.findViewById(R.id.rl_profile));
        details = (PersonalDetailsActivity) run.follow();
        profile = details.subUserFragment;
        // The avatar: a picture from the gallery (shared through the app's file provider), cropped, then saved.
        run.click(profile.headIv);
        // The chooser's second item: the gallery.
        profile.photoSelector.getListView().performItemClick(null, 1, 1);
        run.settle();
        // The gallery pick starts nothing inside the app; its request is taken instead as the last
        // intent in run.outside.
        assertEquals(null, run.nextStarted());
        Intent gallery = run.outside.get(run.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A 300 x 200 picture goes into the app's cache directory so the file provider can share
        // it; being wider than tall, it lets the upload check show that cropping made it 200 x
        // 200.
        File picture = new File(details.getCacheDir(), "gallery.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must match one the app declares for its FileProvider, or getUriForFile
        // throws IllegalArgumentException.
        Uri shared = FileProvider.getUriForFile(details, "com.peldevo.arm.fileprovider", picture);
        // Delivers the pick to the details screen as an OK result whose data is the shared content
        // URI.
        shadowOf(details).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(shared));
        run.settle();

        // The crop screen starts with the picked picture; its intent is kept because the crop
        // result must be returned against that same request.
        Intent cropAsked = run.nextStarted();
        CropPicActivity crop = (CropPicActivity) run.open(cropAsked);
        run.click(crop.findViewById(R.id.tv_right));
        assertTrue(crop.isFinishing());
        // Robolectric does not route a finishing activity's result to its caller, so the crop's
        // result code and intent are delivered by hand.
        shadowOf(details).receiveResult(cropAsked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        run.settle();

        // Leaving with unsaved changes brings up a prompt, answered with the save label; that save
        // uploads the avatar.
        details.onBackPressed();
        answer(run, details.getString(R.string.btn_save));
        String avatar = alice.get("Headimgurl").getAsString();
        // The stored URL is also the failure message, so a wrong path shows what was stored.
        assertTrue(avatar, avatar.startsWith("/files/avatar-1-"));
        // The stub keeps uploaded bytes by path; decoding them proves a real image arrived, and
        // 200 x 200 from the 300 x 200 source shows the crop is square.
        Bitmap uploaded = BitmapFactory.decodeByteArray(run.stub.state.files.get(avatar), 0, run.stub.state.files.get(avatar).length);
        assertNotNull(uploaded);
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());

        // Saved, the profile closes; opened again, it shows the new name and picture.
        assertTrue(details.isFinishing());
        run.click(main.findViewById(R.id.rl_profile));
        profile = ((PersonalDetailsActivity) run.follow()).subUserFragment;
        assertEquals("Ally", profile.civNickname.getTvContent().getText().toString());
        // Only the ending is compared, since headImageUrl may have a prefix before the stored
        // path.
        assertTrue(profile.headImageUrl, profile.headImageUrl.endsWith(avatar));
    }
}
