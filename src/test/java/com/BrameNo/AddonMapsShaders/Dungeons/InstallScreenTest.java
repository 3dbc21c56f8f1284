/*
 * Runs the same four tests once per install screen. Each row names the screen class, its install
 * button, its interstitial unit string, its asset file string and its how-to page. The tests check
 * the loading dialog, the page and the banner at launch. They check that the first install tap
 * shows the interstitial and copies nothing, and that the next tap copies the asset into the
 * external files folder and offers to open it through the FileProvider. They check that cancel or
 * a deleted copy launches nothing, and that back returns to the addon list.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class InstallScreenTest extends AppHostTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // The first column only names the run; map and biomes share the interstitial string FLID1,
        // while mod uses FLID2.
        return Arrays.asList(new Object[][] {
                {"map", InstallMap.class, R.id.startDownload1, R.string.FLID1, R.string.MapID, "IndexMap.html"},
                {"mod", InstallMod.class, R.id.startDownload2, R.string.FLID2, R.string.ModID, "IndexMod.html"},
                {"biomes", InstallBiomes.class, R.id.startDownload3, R.string.FLID1, R.string.BioID, "IndexBiomes.html"},
        });
    }

    private final Class<? extends Activity> type;
    private final int button;
    /**
     * interstitial and asset hold string resource ids; each test resolves them on its screen with
     * getString.
     */
    private final int interstitial;
    private final int asset;
    private final String page;

    public InstallScreenTest(String name, Class<? extends Activity> type, int button, int interstitial,
            int asset, String page) {
        this.type = type;
        this.button = button;
        this.interstitial = interstitial;
        this.asset = asset;
        this.page = page;
    }

    @Test
    public void opensWithLoadingDialogHowToPageAndBanner() {
        Activity screen = start(type);
        // Found by type among all shown dialogs, not taken as the latest one.
        Dialog loading = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertTrue(loading.isShowing());
        // Three seconds of main looper time must be enough for the screen to close its loading
        // dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(loading.isShowing());
        WebView web = screen.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
        // The banner AdView in this build is a TextView whose text becomes "Test ad" once loaded.
        assertEquals("Test ad", ((TextView) screen.findViewById(R.id.adView2)).getText().toString());
    }

    @Test
    public void firstTapShowsTheAdThenInstallCopiesAndLaunches() throws Exception {
        Activity screen = start(type);
        // The copy goes into the external files folder under the asset's own name and must not
        // exist until the tap after the ad.
        File copy = new File(screen.getExternalFilesDir(null), screen.getString(asset));
        screen.findViewById(button).performClick();
        idle();
        assertEquals(1, adsShowing(screen.getString(interstitial)).size());
        assertFalse(copy.exists());

        // The asset is read first so both the copy and what the provider serves can be compared
        // with it byte for byte.
        byte[] expected = read(screen.getAssets().open(screen.getString(asset)));
        AlertDialog installed = install(screen);
        assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));

        installed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent launch = shadowOf(screen).getNextStartedActivity();
        Uri uri = launch.getData();
        assertEquals(Intent.ACTION_VIEW, launch.getAction());
        assertEquals("application/octet-stream", launch.getType());
        // The flags must be exactly the read grant and nothing else.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, launch.getFlags());
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus ".fileProvider", served by the provider
        // AppHostTest created; reading through it proves the launched URI reaches the copied
        // bytes.
        assertEquals(screen.getPackageName() + ".fileProvider", uri.getAuthority());
        assertArrayEquals(expected, read(screen.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void cancelOrAMissingCopyLaunchesNothing() {
        Activity screen = start(type);
        // Clears any start request left from launch, so only what the dialog buttons cause is
        // seen.
        shadowOf(screen).clearNextStartedActivities();
        // This first tap only uses up the interstitial.
        screen.findViewById(button).performClick();
        install(screen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A further tap installs again; deleting the copy before pressing the positive button
        // checks that a missing file launches nothing.
        AlertDialog installed = install(screen);
        assertTrue(new File(screen.getExternalFilesDir(null), screen.getString(asset)).delete());
        installed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backReturnsToTheAddonList() {
        Activity screen = start(type);
        // Back must both start the addon list and finish this screen.
        screen.onBackPressed();
        assertEquals(Dashboard2VIP.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Taps install once the interstitial is used up; returns the success dialog. */
    private AlertDialog install(Activity screen) {
        screen.findViewById(button).performClick();
        idle();
        // The newest AlertDialog is taken as the success dialog; the title check fails the test if
        // the tap showed anything else, such as an ad.
        AlertDialog installed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Install Success", shadowOf(installed).getTitle().toString());
        return installed;
    }

    private static byte[] read(InputStream in) throws Exception {
        // Try-with-resources on an existing variable closes the stream once it has been read.
        try (in) {
            return in.readAllBytes();
        }
    }
}
