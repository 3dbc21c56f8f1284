/*
 * Only inflates the privacy layout, whose policy view DashboardTest expects to begin with "Privacy
 * Policy".
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy that ships with the app.
 */
public class PrivacyVIP extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyvip);
    }
}
