package com.melvivex.mcommerce.opal.wl;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * Host of a web (hybrid) screen and its native plugins (Cordova). The screen comes in the
 * "screenToLoad" extra as a {@link HybridScreen} and names the activity's title.
 */
public class WLActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object screen = getIntent().getSerializableExtra("screenToLoad");
        if (screen instanceof HybridScreen) {
            setTitle(((HybridScreen) screen).getScreenTitle());
        }
    }
}
