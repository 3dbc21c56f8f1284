// Stand-in for Google Mobile Ads: loads later on the main thread; show() opens a plain dialog on
// the given activity and reports it shown and dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        // Always loads, ignoring request and orientation; the real call can fail.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows an AlertDialog titled "Test ad", not the real full-screen ad.
     */
    public void show(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Test ad").setMessage(adUnitId)
                .setPositiveButton("Close", null).create();
        dialog.setOnShowListener((shown) -> callback.onAdShowedFullScreenContent());
        dialog.setOnDismissListener((dismissed) -> callback.onAdDismissedFullScreenContent());
        dialog.show();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
