/*
 * Shows the VIP dashboard. On creation it initialises the Mobile Ads SDK, starts loading one
 * native ad into adobj, asks for write-storage permission on API 23 and later, and wires a rate
 * button to the store listing. ToEnter and ToPrivacy move on to other screens. Back opens an
 * ExitDialog that is handed whatever native ad has loaded by then.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class DashboardVIP extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardvip);
//initialise google ads ine each layout

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The native ad unit id comes from a string resource; the failure listener and the
        // native-ad callback are attached before build() so the loader carries both.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.NT));
        builder.withAdListener(
                new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        super.onAdFailedToLoad(loadAdError);
                        // Show the failure message
                        Toast.makeText(DashboardVIP.this, loadAdError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
                {
                    @Override
                    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd)
                    {
                        // adobj stays null until this fires, so a back press before the ad arrives
                        // hands ExitDialog a null ad.
                        adobj = unifiedNativeAd;
                        Toast.makeText(DashboardVIP.this,"Ad loaded",Toast.LENGTH_SHORT).show();

                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // Runtime permission checks apply only from API 23; older versions skip the check
        // entirely.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (!checkPermission())
            {
                requestPermission();
            }
        }

        // Static, so it is overwritten on every creation of this activity; the rate button's URI
        // is built from it.
        PACKAGE_NAME = getApplicationContext().getPackageName();
//to rate the app
        Button rate = findViewById(R.id.button2);
        // The market: URI asks the device's store app to open this package's listing.
        rate.setOnClickListener((view) -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+PACKAGE_NAME)));

        });

    }
//To check if already granted permission
    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);

        // True only for PERMISSION_GRANTED; any other result counts as not granted.
        return result== PackageManager.PERMISSION_GRANTED;
    }
//to request for permission

    private void requestPermission()
    {

        // If the user has already refused once, only a toast is shown and no new request is made.
        // Otherwise the system dialog is requested with PERMISSION_REQUEST_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE))
        {
            Toast.makeText(this, "Write External Storage permission allows us to do store images." +
                    "\nPlease allow this permission in App Settings." +
                    "\nOr ReTheInstall the app.",
                    Toast.LENGTH_LONG).show();
        } else {

            // Opens the system permission dialog with request code 0; the user's answer comes back
            // asynchronously.
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
        }

    }
    String TextHolder = "";
    String TextHolder2 = "";
//to move to addons installation page

    public void ToEnter(View view){
        // The public (View) signature lets the layout name this method as a click handler;
        // ToPrivacy works the same way.
        Intent intent = new Intent(this, Dashboard2VIP.class);
        startActivity(intent);
    }
  //to privacy policy
    public void ToPrivacy(View view){
        Intent intent = new Intent(this, PrivacyVIP.class);
        startActivity(intent);
    }
//to exit the app but diplaying an ad
    @Override
    public void onBackPressed() {

        // code here to show dialog
        final ExitDialog exitDialog = new ExitDialog(DashboardVIP.this, adobj);
        // super.onBackPressed is never called, so back only opens the dialog and does not finish
        // this activity by itself.
        exitDialog.show();
        //open window with full width and adaptive height
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    public static String PACKAGE_NAME;
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Null until the native ad loads; read only when the exit dialog is built.
     */
    UnifiedNativeAd adobj;
}
