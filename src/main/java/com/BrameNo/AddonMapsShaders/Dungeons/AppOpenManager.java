/*
 * Loads an app-open ad each time the app as a whole comes to the foreground, and shows it as soon
 * as it loads on the activity most recently started or resumed. The constructor registers the
 * manager for per-activity callbacks, which keep currentActivity up to date, and with the process
 * lifecycle, whose ON_START calls fetchAd. The static isShowingAd flag is raised when an ad is
 * displayed and lowered when it is dismissed. While it is up, it stops a new load from starting
 * and a finished load from being shown.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static and filled in by the constructor from a string resource, so each new manager
     * overwrites it and a load uses the value read last.
     */
    private static String AD_UNIT_ID ;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MyApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    private static boolean isShowingAd = false;
    private static final String LOG_TAG = "AppOpenManager";
    private long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AD_UNIT_ID = myApplication.getString(R.string.OP);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
      // Fires when the whole process returns to the foreground, not per activity, so moving
      // between this app's own screens does not start a load.
      fetchAd();
    }

    //fetching ads

    public void fetchAd() {
        if (isShowingAd) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Checked again because the load is asynchronous, and another ad may have started
                // showing between the request and this callback.
                if (isShowingAd) {
                    return;
                }
                AppOpenManager.this.appOpenAd = ad;
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                appOpenAd = null;
                                isShowingAd = false;
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Raised on display rather than on load, so an ad that has loaded
                                // but is not yet visible does not block fetchAd.
                                isShowingAd = true;
                            }
                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // The ad is not cached for later; it goes straight onto whichever activity the
                // lifecycle callbacks last recorded.
                appOpenAd.show(currentActivity);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = getAdRequest();
        // Uses the application context and portrait orientation; the result arrives later in
        // loadCallback.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
//call back methods for all activities
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    /**
     * Request an ad.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on destroy so the manager stops holding the finished activity, unless another
        // activity has already come to the front.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
