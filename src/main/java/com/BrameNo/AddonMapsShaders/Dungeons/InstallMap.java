/*
 * Offers the map add-on for install in the same way as the other install screens. A timed loading
 * dialog, a permission request on API 23 and later, an interstitial, a banner and a bundled how-to
 * page are set up in onCreate. The download button shows the interstitial when one is ready and
 * otherwise runs startDownload. That copies the map asset into the external files directory, then
 * offers to open it in another app through a FileProvider URI.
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

public class InstallMap extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installmap);
//setting loading bar
        ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setTitle("Loading...");
        progDialog.setMessage("Please Wait...");
        progDialog.show();
        Runnable progressRunnable = progDialog::cancel;
        Handler pdCanceller = new Handler();
        // Cancels the loading dialog 3000 ms after onCreate, whether or not the web page or ads
        // have finished.
        pdCanceller.postDelayed(progressRunnable, 3000);
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (!checkPermission())
            {
                requestPermission();
            }
        }
//setting google ads
        mInterstitialAd1 = new InterstitialAd(this);
//setting the interstitial ad unit id
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.FLID1));
        // The interstitial loads asynchronously, so a quick click can still find it not loaded and
        // go straight to the copy.
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());

        AdView mAdView = findViewById(R.id.adView2);
        // The banner request carries a request agent string; the interstitial request above does
        // not.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

//load the how-to-install page from the assets
        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/IndexMap.html");
//call functions to download addons
        Button dbutton = findViewById(R.id.startDownload1);
        dbutton.setOnClickListener((view) -> {
//to show ads
            if (mInterstitialAd1.isLoaded()) {
                // Showing the ad ends this click; the copy is not started afterwards by any
                // listener here, so the user must click again once no ad is loaded.
                mInterstitialAd1.show();

            }
            else{
                startDownload();
            }
        });
    }
    /**
     * Returns nothing: success is reported through the dialog, and every failure through one toast
     * from the catch.
     */
    private void startDownload() {
        // Null when shared storage is not available. requireNonNull below then throws, the
        // exception is caught, and a toast says the install failed.
        File root = getExternalFilesDir( null);
        final AssetManager assetManager = getAssets();
        try (
            //open file stream
            InputStream in = assetManager.open(getResources().getString(R.string.MapID));
            //make an output stream pointing to the app's external files directory
            OutputStream out = new  FileOutputStream(Objects.requireNonNull(root).getAbsolutePath() + "/" + getResources().getString(R.string.MapID))) {


            // Reads up to 1024 bytes per pass and writes exactly the count read. For example, a
            // 3000-byte file takes passes of 1024, 1024 and 952 bytes, then read returns -1.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // These closes come before the try-with-resources closes the same streams again on
            // exit.
            in.close();


            out.flush();
            out.close();

            //alert with buttons to confirm end process
            AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
            // Launch closes this screen and tries to open the copied file; Cancel, with a null
            // listener, just dismisses the dialog.
            a_builder.setTitle("Install Success")
                    .setMessage("Launch with minecraft to start import.\n\nHow to Play:\n1. Create/Edit World.\n2. Apply Behavior and Resource Pack.\n3. Play.")
                    .setPositiveButton("Launch", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // finish does not stop this method at once, so the intent below is
                            // still built and started.
                            finish();
                            //open the copied file with an external app
                            File myFile = new File(Objects.requireNonNull(root).getAbsolutePath() + "/" + getResources().getString(R.string.MapID));

//make sure the file exists and then share it through the FileProvider
                            if (myFile.exists()) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The authority string must equal the one declared for this app's
                                // FileProvider, or getUriForFile throws.
                                Uri addonUri = FileProvider.getUriForFile(InstallMap.this,
                                        getApplicationContext().getPackageName() + ".fileProvider", myFile);
                                intent.setDataAndType(addonUri, "application/octet-stream");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                InstallMap.this.startActivity(intent);

                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        } catch (Exception e) {
            // Catches every exception from opening, copying or closing, and shows one generic
            // message.
            Toast.makeText(this, "Install Failed", Toast.LENGTH_LONG).show();
        }

    }
    //check the write permission
    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);

        // Only PERMISSION_GRANTED counts; anything else makes onCreate call requestPermission.
        return result== PackageManager.PERMISSION_GRANTED;
    }
    //the permission result is not used
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
    {
    }
    private void requestPermission()
    {
        // After an earlier refusal only the toast is shown; the system dialog is requested only
        // when no rationale is due.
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
    private InterstitialAd mInterstitialAd1;

    /**
     * Passed as the request code; no handler here compares it.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public void onBackPressed() {
        // Back starts a new Dashboard2VIP and finishes this screen, so it does not return to the
        // previous activity.
        Intent intent = new Intent(this, Dashboard2VIP.class);
        startActivity(intent);
        finish();
    }
}
