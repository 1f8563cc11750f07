/*
 * Checks the DownloadManager.ACTION_DOWNLOAD_COMPLETE receiver. It may offer the downloaded
 * arm.apk for install only when the archive's signature matches the app's own. The test writes a
 * small file in the app's external Downloads directory, sets the app's signature and the archive's
 * package info through ShadowPackageManager, and sends the broadcast twice. The first time the
 * signatures differ and no activity may start. The second time the archive carries the app's
 * signature, and an ACTION_VIEW with the package-archive type and a FileProvider content URI must
 * start.
 */
package com.peldevo.arm.service.BroadCastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

import stubserver.AppRun;

/** A finished download of the app's package is installed only when it is signed like the running app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownLoadReceiverTest {
    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void onlyAPackageSignedLikeTheAppIsInstalled() throws Exception {
        AppRun run = AppRun.start();
        File apk = new File(run.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "arm.apk");
        // The four bytes are the zip local-file header, so the file exists and begins like an
        // archive. What the package manager reports for it comes from setPackageArchiveInfo, keyed
        // by this path.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        ShadowPackageManager packages = shadowOf(run.app.getPackageManager());
        Signature ours = new Signature("3082019f30820108a0030201020204");
        // The mutable package info for the app's own package name is where the receiver's
        // comparison takes the running app's signature from.
        packages.getInternalMutablePackageInfo(run.app.getPackageName()).signatures = new Signature[] {ours};
        // The user lets the app install packages (Settings, "install unknown apps").
        packages.setCanRequestPackageInstalls(true);

        PackageInfo downloaded = new PackageInfo();
        downloaded.packageName = run.app.getPackageName();
        // This signature differs from the app's in its last byte only, so the check has to compare
        // the whole signature.
        downloaded.signatures = new Signature[] {new Signature("3082019f30820108a00302010202ff")};
        packages.setPackageArchiveInfo(apk.getPath(), downloaded);
        run.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        run.settle();
        assertNull(shadowOf(run.app).getNextStartedActivity());

        // Only the signature changes for the second broadcast; the package name and archive path
        // stay the same.
        downloaded.signatures = new Signature[] {ours};
        run.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        run.settle();
        Intent install = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority and the external_files segment come from the app's FileProvider setup;
        // Download is DIRECTORY_DOWNLOADS under the app's external files directory.
        assertEquals("content://com.peldevo.arm.fileprovider/external_files/Download/arm.apk", install.getDataString());
    }
}
