/*
 * Tests the main screen and the screens it opens. At launch the main screen loads a native ad and
 * asks for storage permission, or explains if the permission was refused before. Its buttons open
 * the store page, the addon list and the privacy page, and back opens the exit dialog. All screens
 * are started through the AppHostTest helpers so they are closed after each test. The ad classes
 * in this build answer with fixed text, so ad content can be compared exactly.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppHostTest {
    @Test
    public void mainScreenLoadsNativeAdAndAsksForStorage() {
        DashboardVIP main = start(DashboardVIP.class);
        assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
        // A first launch with no earlier refusal asks for exactly one permission; the toast shows
        // the native ad arrived.
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusedBeforeExplainsInsteadOfAsking() {
        // A true rationale flag stands for an earlier refusal: the screen must show its
        // explanation toast and request nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        DashboardVIP main = start(DashboardVIP.class);
        assertTrue(ShadowToast.showedToast("Write External Storage permission allows us to do store images."
                + "\nPlease allow this permission in App Settings.\nOr ReTheInstall the app."));
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void rateOpensTheStorePage() {
        DashboardVIP main = start(DashboardVIP.class);
        // button2 is the rate button, and the store link must name this app's package.
        main.findViewById(R.id.button2).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.BrameNo.AddonMapsShaders.Dungeons", rate.getDataString());
    }

    @Test
    public void addonListOpensTheThreeInstallScreens() {
        DashboardVIP main = start(DashboardVIP.class);
        main.findViewById(R.id.toEnter).performClick();
        Dashboard2VIP list = follow(main, Dashboard2VIP.class);
        // Buttons and screens pair by index: toMap with InstallMap, toMod with InstallMod,
        // toBiomes with InstallBiomes.
        int[] buttons = {R.id.toMap, R.id.toMod, R.id.toBiomes};
        Class<?>[] screens = {InstallMap.class, InstallMod.class, InstallBiomes.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click's request is taken off the list's queue in turn, so each check sees only
            // the start caused by its own button.
            list.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void privacyPageShowsThePolicy() {
        DashboardVIP main = start(DashboardVIP.class);
        main.findViewById(R.id.toPrivacy).performClick();
        TextView policy = follow(main, PrivacyVIP.class).findViewById(R.id.policy);
        // Only the opening words are checked.
        assertTrue(policy.getText().toString().startsWith("Privacy Policy"));
    }

    @Test
    public void backShowsExitDialogWithTheAd() {
        DashboardVIP main = start(DashboardVIP.class);
        main.onBackPressed();
        // The headline must be the fixed test ad for unit NT, which shows the native ad loaded at
        // launch reached the dialog.
        ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
        TextView headline = exit.findViewById(R.id.adHeadline);
        assertEquals("Test ad " + main.getString(R.string.NT), headline.getText().toString());

        // Cancel closes only the dialog; the main screen must not be finishing.
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // A second back press builds a new dialog, and its exit button finishes the main screen.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backBeforeTheAdLoadsShowsNoAd() {
        // Only create runs, before the native ad has arrived, so back must show the dialog with
        // its headline hidden.
        DashboardVIP main = track(Robolectric.buildActivity(DashboardVIP.class)).create().get();
        main.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.adHeadline).getVisibility());
    }
}
