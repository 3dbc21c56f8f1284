/*
 * Offers the mod add-on for install with the same flow as the map and biomes screens. onCreate
 * shows a timed loading dialog, asks for write-storage permission on API 23 and later, loads an
 * interstitial from FLID2 and a banner, and opens a bundled how-to page. The button shows the
 * interstitial when it is ready and otherwise copies the ModID asset into the external files
 * directory. After the copy, a dialog can open the file in another app through a FileProvider.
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

public class InstallMod extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installmod);

        ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setTitle("Loading...");
        progDialog.setMessage("Please Wait...");
        progDialog.show();
        Runnable progressRunnable = progDialog::cancel;
        Handler pdCanceller = new Handler();
        // The loading dialog is dismissed purely by this 3000 ms timer.
        pdCanceller.postDelayed(progressRunnable, 3000);

        if (Build.VERSION.SDK_INT >= 23) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        mInterstitialAd1 = new InterstitialAd(this);
        // Unlike the map and biomes screens, which read FLID1, this screen reads the FLID2 ad
        // unit.
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.FLID2));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());

        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/IndexMod.html");

        Button dbutton = findViewById(R.id.startDownload2);
        dbutton.setOnClickListener((view) -> {
            // If the interstitial shows, this click copies nothing and no ad listener triggers the
            // copy later; the next click with no loaded ad does the copy.
            if (mInterstitialAd1.isLoaded()) {
                mInterstitialAd1.show();

            }
            else{
                startDownload();
            }
        });
    }
    private void startDownload() {
        // Null if shared storage is unavailable. requireNonNull then throws inside the try, and a
        // toast says the install failed.
        File root = getExternalFilesDir( null);
        final AssetManager assetManager = getAssets();
        // The same ModID name is used for the asset and the output file, so repeated installs
        // overwrite one file.
        try (
            InputStream in = assetManager.open(getResources().getString(R.string.ModID));
            OutputStream out = new  FileOutputStream(Objects.requireNonNull(root).getAbsolutePath() + "/" + getResources().getString(R.string.ModID))) {

            // A 1 KB buffer; the loop writes only the bytes each read returned, so the last short
            // chunk is not padded.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();

            AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
            // Shown only when the copy finished without an exception.
            a_builder.setTitle("Install Success")
                    .setMessage("Launch with minecraft to start import.\n\nHow to Play:\n1. Create/Edit World.\n2. Apply Behavior and Resource Pack.\n3. Play.")
                    .setPositiveButton("Launch", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is finished first, but finish takes effect later, so
                            // the viewer intent below still starts.
                            finish();

                            File myFile = new File(Objects.requireNonNull(root).getAbsolutePath() + "/" + getResources().getString(R.string.ModID));
                            // If the file is gone, Launch just closes this screen without opening
                            // anything.
                            if (myFile.exists()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The content URI and the read-permission flag let the receiving
                                // app read the file without direct access to the path.
                                Uri addonUri = FileProvider.getUriForFile(InstallMod.this, getApplicationContext().getPackageName() + ".fileProvider", myFile);
                                intent.setDataAndType(addonUri, "application/octet-stream");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                InstallMod.this.startActivity(intent);

                            }
                        }
                    })

                    .setNegativeButton("Cancel", null)
                    .show();
        } catch (Exception e) {
            // Every failure lands here, whether the asset is missing, the external directory is
            // null or a write fails.
            Toast.makeText(this, "Install Failed", Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);

        // Granted or not is decided only by PERMISSION_GRANTED; any other value triggers a request
        // in onCreate.
        return result== PackageManager.PERMISSION_GRANTED;
    }
    //the permission result is not used
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
    {
    }
    private void requestPermission()
    {
        // After an earlier refusal this only shows a toast; otherwise it opens the system dialog
        // with request code 0.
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

    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public void onBackPressed() {
        // A new Dashboard2VIP is started and this screen finished, rather than going back to the
        // previous activity.
        Intent intent = new Intent(this, Dashboard2VIP.class);
        startActivity(intent);
        finish();
    }
}
