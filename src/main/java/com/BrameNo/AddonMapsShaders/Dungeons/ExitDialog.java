/*
 * Builds a confirm-exit dialog over an activity. onCreate inflates the layout, fills the headline
 * from the native ad given at construction or hides it, and wires two buttons. Exit dismisses and
 * then finishes the activity it was built with, while cancel only dismisses. The ad is read once,
 * when the dialog is created, so a native ad that arrives later never appears in this dialog.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Asks before leaving the app and shows the native ad that the main screen loaded, if any.
 */
public class ExitDialog extends Dialog {
    private final Activity activity;
    private final UnifiedNativeAd nativeAd;

    public ExitDialog(Activity activity, UnifiedNativeAd nativeAd) {
        super(activity);
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitdialog);
        TextView headline = findViewById(R.id.adHeadline);
        // No ad has loaded yet: nothing stands in its place.
        if (nativeAd == null) {
            headline.setVisibility(View.GONE);
        } else {
            headline.setText(nativeAd.getHeadline());
        }
        findViewById(R.id.exit).setOnClickListener((view) -> {
            // Dismissing before finish keeps the dialog window from outliving the activity it
            // belongs to.
            dismiss();
            activity.finish();
        });
        findViewById(R.id.cancel).setOnClickListener((view) -> dismiss());
    }
}
