/*
 * Checks that an app open ad shows over whichever screen is in front when the app returns to the
 * foreground, and only once per return. Tests drive the controllers by hand. Each one pauses and
 * stops, gives the main looper a second so the process lifecycle reports the background, then
 * restarts and resumes, then idles so the posted ad load and show can run. Ads on screen are found
 * by unit id through adsShowing.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest extends AppHostTest {
    @Test
    public void eachReturnToForegroundShowsOneAppOpenAd() {
        ActivityController<DashboardVIP> main = start(DashboardVIP.class, null);
        String unit = main.get().getString(R.string.OP);
        idle();
        assertEquals(1, adsShowing(unit).size());
        // An AlertDialog wraps its activity in a themed context, so the base context is what must
        // be the main screen.
        assertSame(main.get(), ((ContextWrapper) adsShowing(unit).get(0).getContext()).getBaseContext());

        toBackgroundAndBack(main);
        assertEquals("no second ad while one is on screen", 1, adsShowing(unit).size());

        // Only once this ad is gone may the next return to the foreground show a new one, as the
        // last assertion checks.
        adsShowing(unit).get(0).dismiss();
        idle();
        assertEquals(0, adsShowing(unit).size());
        toBackgroundAndBack(main);
        assertEquals(1, adsShowing(unit).size());
    }

    @Test
    public void adThatLoadsAfterGoingBackFromAnInstallScreenShowsOnTheAddonList() {
        ActivityController<InstallMap> install = start(InstallMap.class, null);
        String unit = install.get().getString(R.string.OP);
        idle();
        // The first ad is dismissed and the app goes to the background and back, so a new app open
        // ad is still being fetched when back is pressed below.
        adsShowing(unit).get(0).dismiss();
        install.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        install.restart().resume();
        // Back while the ad loads: the addon list resumes before the install screen is destroyed.
        install.get().onBackPressed();
        install.pause();
        // The addon list is built from the intent that back sent and is tracked so closeApp closes
        // it.
        ActivityController<Dashboard2VIP> list = track(Robolectric.buildActivity(Dashboard2VIP.class,
                shadowOf(install.get()).getNextStartedActivity())).create().start().resume();
        install.stop().destroy();
        // The pending load arrives here, after the install screen is destroyed, and must show on
        // the list that is now in front.
        idle();
        assertEquals(1, adsShowing(unit).size());
        assertSame(list.get(), ((ContextWrapper) adsShowing(unit).get(0).getContext()).getBaseContext());
    }

    /**
     * One round trip: the second of clock time covers the background delay, and the final idle
     * delivers the ad load and show.
     */
    private static void toBackgroundAndBack(ActivityController<DashboardVIP> main) {
        main.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.restart().resume();
        idle();
    }
}
