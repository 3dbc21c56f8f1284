/*
 * Base class for the Robolectric tests: it prepares the app's content providers and builds and
 * closes screens for them. Before each test it clears FileProvider's static root cache and creates
 * every provider the manifest declares. start, follow and track build screens and record their
 * controllers. After each test, closeApp dismisses open dialogs, closes every recorded screen,
 * lets the process lifecycle report the background, and detaches the app's ad manager from the
 * static process lifecycle. A screen built without track is never closed by closeApp.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Does what the device does around the app: creates the manifest's providers, starts and closes screens. */
public abstract class AppHostTest {
    /**
     * Every controller passed through track, in order; closeApp closes each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void createProviders() throws Exception {
        // FileProvider keeps its roots in a static cache, but each test gets a new files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Each provider listed for this package is built from its class name and created with its
        // own ProviderInfo, so content URIs such as the fileProvider authority that
        // InstallScreenTest reads can resolve.
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        // Records the controller and returns it unchanged, so callers can drive create, start and
        // resume one step at a time.
        controllers.add(controller);
        return controller;
    }

    <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is in the
        // foreground when this returns.
        return track(Robolectric.buildActivity(type, intent)).setup();
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, null).get();
    }

    /** Opens the screen that the given activity asked for last. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the start request off the activity's queue, so a later follow on the same activity
        // sees the next request; with none pending the intent is null and the test fails on the
        // next line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen gets the very intent that was sent, extras included, and is tracked like
        // any other.
        return start(type, intent).get();
    }

    static List<AlertDialog> adsShowing(String adUnitId) {
        // The ad dialogs built here are AlertDialogs whose message is the ad unit id; ShadowDialog
        // still lists dismissed dialogs, so only those still showing count.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()
                        && adUnitId.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                .map(d -> (AlertDialog) d).collect(Collectors.toList());
    }

    static void idle() {
        // Runs every task already due on the main looper without advancing the clock, which is how
        // posted ad loads are delivered.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void closeApp() throws Exception {
        // Open ad and exit dialogs are dismissed before their screens are destroyed below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // close takes each screen from whatever state it is in through pause, stop and destroy.
        controllers.forEach(ActivityController::close);
        // The process lifecycle reports the app in the background 700 ms after its last screen stops.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The process ends: its ad manager stops following the process lifecycle, which is static here.
        Field manager = MyApplication.class.getDeclaredField("appOpenManager");
        manager.setAccessible(true);
        // Left registered, this observer from the finished test's application would keep getting
        // process lifecycle events during later tests.
        ProcessLifecycleOwner.get().getLifecycle()
                .removeObserver((LifecycleObserver) manager.get(RuntimeEnvironment.getApplication()));
    }
}
