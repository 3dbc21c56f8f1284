/*
 * Shows the addon list and starts the map, mod or biomes install screen from three click handlers
 * that each take the tapped view. None of them finishes this screen, so back from an install
 * screen can come back to it.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The addon list. Each button opens one install screen.
 */
public class Dashboard2VIP extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DashboardTest clicks toMap, toMod and toBiomes in this layout and gets InstallMap,
        // InstallMod and InstallBiomes in that order.
        setContentView(R.layout.dashboard2vip);
    }
//to the map installation page
    public void ToMap(View view){
        startActivity(new Intent(this, InstallMap.class));
    }
//to the mod installation page
    public void ToMod(View view){
        startActivity(new Intent(this, InstallMod.class));
    }
//to the biomes installation page
    public void ToBiomes(View view){
        startActivity(new Intent(this, InstallBiomes.class));
    }
}
