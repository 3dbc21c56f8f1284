/*
 * Offers the Biomes add-on for install. It shows a three-second loading dialog, asks for
 * write-storage permission on API 23 and later, loads an interstitial and a banner ad, and shows
 * install steps from a bundled HTML page. The download button shows the interstitial if one has
 * loaded, and otherwise calls startDownload. That copies a bundled asset into the app's external
 * files directory and offers to open it in another app through a FileProvider.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class InstallBiomes extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installbiomes);
        //initialise loading bar
        ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setTitle("Loading...");
        progDialog.setMessage("Please Wait...");
        progDialog.show();
        Runnable progressRunnable = progDialog::cancel;
        Handler pdCanceller = new Handler();
        // The dialog closes on a timer, not when any loading work ends: 3000 ms after onCreate it
        // is cancelled regardless.
        pdCanceller.postDelayed(progressRunnable, 3000);

        if (Build.VERSION.SDK_INT >= 23) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        //initialize interstitial ad
        mInterstitialAd1 = new InterstitialAd(this);
        // Uses the FLID1 ad unit, the same resource InstallMap reads.
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.FLID1));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
//load the banner
        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
//load the how-to-install page from the assets
        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/IndexBiomes.html");

        Button dbutton = findViewById(R.id.startDownload3);
        dbutton.setOnClickListener((view) -> {
            // A click that shows the interstitial copies nothing, and no ad listener here starts
            // the copy after the ad closes; only a click with no loaded ad reaches startDownload.
            if (mInterstitialAd1.isLoaded()) {
                mInterstitialAd1.show();

            }
            else{
                startDownload();
            }
        });
    }
    //copy the addon from the assets to the external files directory
    private void startDownload() {
        // getExternalFilesDir returns null when shared storage is unavailable. requireNonNull then
        // throws, the catch below takes it, and a toast says the install failed.
        File root = getExternalFilesDir( null);
        final AssetManager assetManager = getAssets();
        // The asset name from BioID is also the output file name, so each install overwrites the
        // same file.
        try (
            InputStream in = assetManager.open(getResources().getString(R.string.BioID));
            OutputStream out = new  FileOutputStream(Objects.requireNonNull(root).getAbsolutePath() + "/" + getResources().getString(R.string.BioID))) {

            // Copies in 1 KB chunks until read returns -1; a 2500-byte asset is read as 1024, 1024
            // and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The try-with-resources header closes both streams again when the block ends.
            in.close();
            out.flush();
            out.close();

            //alert to confirm the install
            AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
            // Reached only after the whole copy succeeded; any exception skips the dialog and goes
            // to the catch.
            a_builder.setTitle("Install Success")
                    .setMessage("Launch with minecraft to start import.\n\nHow to Play:\n1. Create/Edit World.\n2. Apply Behavior and Resource Pack.\n3. Play.")
                    .setPositiveButton("Launch", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finish only schedules the close, so the rest of this handler still
                            // runs and can start the viewer.
                            finish();
//open the copied file with an external app
                            File myFile = new File(Objects.requireNonNull(root).getAbsolutePath() + "/" + getResources().getString(R.string.BioID));
                            if (myFile.exists()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The authority is the package name plus ".fileProvider" and has
                                // to match this app's declared provider. The read grant lets the
                                // receiving app open a file it could not reach by path.
                                Uri addonUri = FileProvider.getUriForFile(InstallBiomes.this, getApplicationContext().getPackageName() + ".fileProvider", myFile);
                                intent.setDataAndType(addonUri, "application/octet-stream");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                InstallBiomes.this.startActivity(intent);
                            }
                        }
                    })
                    //don't install
                    .setNegativeButton("Cancel", null)
                    .show();
        } catch (Exception e) {
            // A missing asset, a null directory or a write error all end here with a toast instead
            // of the success dialog.
            Toast.makeText(this, "Install Failed", Toast.LENGTH_LONG).show();
        }
    }
    //check permission
    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);
        return result== PackageManager.PERMISSION_GRANTED;
    }
//request permission
    private void requestPermission()
    {
        // If the user has refused before, only a toast is shown and no new system dialog is
        // requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE))
        {
            Toast.makeText(this, "Write External Storage permission allows us to do store images." +
                            "\nPlease allow this permission in App Settings." +
                            "\nOr ReTheInstall the app.",
                    Toast.LENGTH_LONG).show();
        } else {

            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
        }
    }
    //the permission result is not used
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
    {
    }
    private InterstitialAd mInterstitialAd1;

    private static final int PERMISSION_REQUEST_CODE = 0;
//Return to first layout on back button
    @Override
    public void onBackPressed() {
        // Starts a new Dashboard2VIP and finishes this screen instead of going back to whatever
        // launched it.
        Intent intent = new Intent(this, Dashboard2VIP.class);
        startActivity(intent);
        finish();
    }
}
