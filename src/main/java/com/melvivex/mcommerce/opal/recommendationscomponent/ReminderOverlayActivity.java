/*
 * Activity that shows a fragment chosen from its launch intent's extras, handed to AppUtils.
 * Pressing back logs a debug message after the default back handling.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AppUtils;

public class ReminderOverlayActivity extends FragmentActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppLogger.logDebug("ReminderOverlayActivity", "onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This is null when the intent carries no extras, and it is passed on as is.
        Bundle bundle = intent.getExtras();

        AppUtils.showFragmentWithBundle(this, bundle);
    }
}
