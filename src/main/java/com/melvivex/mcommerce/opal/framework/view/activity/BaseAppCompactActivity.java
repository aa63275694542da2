/*
 * Base activity that clamps the font scale and sets up the shared SolraRenManager when it is
 * created. Its Apptentive callback is removed in onPause and added again in onResume.
 * getApptentiveActivityInfo returns the activity itself, so Apptentive is given the screen that is
 * currently visible.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import apptentive.com.android.feedback.Apptentive;
import apptentive.com.android.feedback.ApptentiveActivityInfo;

import solraren.SolraRenManager;

/**
 * This class extends app compact activity.
 * It limits the font scale and registers itself with Apptentive while resumed.
 */
public class BaseAppCompactActivity extends AppCompatActivity implements ApptentiveActivityInfo {



    private void limitFontScale(Configuration configuration) {
        try {
            // Scales at or below 1.2 are left as they are; a system scale of 1.3, for example, is
            // lowered to 1.2 by the next line.
            if (configuration.fontScale <= 1.2) return;
            configuration.fontScale = (float) 1.2;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // scaledDensity is recomputed from the clamped scale so sp text sizes follow it, e.g.
            // density 2.0 times 1.2 gives 2.4.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Pushes the clamped configuration into the base context's resources; any exception is
            // swallowed, leaving the system font scale in effect.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception ignore) {

        }

    }

    @Override
    public Activity getApptentiveActivityInfo() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Configuration configuration = getResources().getConfiguration();
        limitFontScale(configuration);
        // Both unmask calls run on every creation, after the font scale has been clamped.
        SolraRenManager solraRenManager = SolraRenManager.INSTANCE;
        solraRenManager.unmaskTextView();
        solraRenManager.unmaskWebView();
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume, so a paused
        // activity is never left registered.
        Apptentive.unregisterApptentiveActivityInfoCallback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Apptentive.registerApptentiveActivityInfoCallback(this);
    }


}
