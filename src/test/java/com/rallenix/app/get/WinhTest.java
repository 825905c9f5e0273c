/*
 * Drives the Winh activity under Robolectric and checks its startup: the banner view, the action
 * bar title, copying the bundled APK asset to external storage, and the storage permission flow.
 * Each test builds the activity with setup(), which runs create, start and resume, so every flag
 * must be set before that. legacyStorage pins SDK_INT to S_V2, where the activity asks for the
 * permission; tests without it expect a copy with no request. answer and click feed replies and
 * button presses back, then idle the main looper.
 */
package com.rallenix.app.get;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WinhTest {

    /**
     * The one permission the tests grant and answer, and expect the activity to request.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Where the activity is expected to put its copy of the asset; tests check its bytes or
     * whether it exists.
     */
    private static File copied() {
        return new File(Environment.getExternalStorageDirectory(), "Download/[1]OB6WhatsApp/OB6WhatsApp.apk");
    }

    /**
     * Marks the permission as held, so a later permission check in the activity finds it granted.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    }

    private static void legacyStorage() {
        // Overwrites the static SDK level through reflection; it must run before the activity is
        // built so that setup sees S_V2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
    }

    /**
     * Reuses the last request's code so the activity matches the reply. This only delivers a
     * result and grants nothing, so a granted answer also needs grant().
     */
    private static void answer(Winh winh, int result) {
        PermissionsRequest request = shadowOf(winh).getLastRequestedPermission();
        winh.onRequestPermissionsResult(request.requestCode, new String[] {PERMISSION}, new int[] {result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button on the most recently shown dialog, then runs whatever the click posted to
     * the main looper.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheBannerUnderTheTitledActionBar() {
        Winh winh = Robolectric.buildActivity(Winh.class).setup().get();
        assertTrue(winh.findViewById(R.id.adView) instanceof AdView);
        assertEquals("OB6W", winh.getSupportActionBar().getTitle());
    }

    @Test
    public void grantedStartCopiesTheBundledApk() throws Exception {
        // Both run before the build, so the activity already holds the permission at S_V2 when it
        // starts.
        legacyStorage();
        grant();
        Winh winh = Robolectric.buildActivity(Winh.class).setup().get();
        try (InputStream asset = winh.getAssets().open("OB6WhatsApp.apk")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copied().toPath()));
        }
    }

    @Test
    public void recentPlatformCopiesWithoutAsking() {
        Winh winh = Robolectric.buildActivity(Winh.class).setup().get();
        assertNull(shadowOf(winh).getLastRequestedPermission());
        assertTrue(copied().exists());
    }

    @Test
    public void aFileInTheWayToastsBothFailures() throws Exception {
        // A plain file named Download blocks creating the directory, so both the directory toast
        // and the copy toast must appear.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").createNewFile());
        Robolectric.buildActivity(Winh.class).setup();
        assertTrue(ShadowToast.showedToast("failed to create directory"));
        assertTrue(ShadowToast.showedToast("Failed to copy asset file"));
        assertFalse(copied().exists());
    }

    @Test
    public void denialShowsTheDialogUntilYesAsksAgain() {
        legacyStorage();
        Winh winh = Robolectric.buildActivity(Winh.class).setup().get();
        PermissionsRequest first = shadowOf(winh).getLastRequestedPermission();
        assertArrayEquals(new String[] {PERMISSION}, first.requestedPermissions);

        // A denial must bring up a dialog whose message and positive and negative labels are
        // matched exactly.
        answer(winh, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("يحتاج هذا التطبيق إلى السماح بهذا الإذن حتى يعمل ، فهل تسمح بذلك",
                shadowOf(dialog).getMessage().toString());
        assertEquals("نعم", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("لا", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Pressing the negative button shows a new dialog instead of giving up.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(winh).getLastRequestedPermission());

        // The permission is granted first, so it is held when the activity handles the granted
        // result.
        grant();
        answer(winh, PackageManager.PERMISSION_GRANTED);
        assertTrue(copied().exists());
    }

    @Test
    public void dueRationaleShowsTheDialogBeforeAnyRequest() {
        legacyStorage();
        // With the rationale due, the dialog must appear and no request may be made.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMISSION, true);
        Winh winh = Robolectric.buildActivity(Winh.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(winh).getLastRequestedPermission());
    }
}
