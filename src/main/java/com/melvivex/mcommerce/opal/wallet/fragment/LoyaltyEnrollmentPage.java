package com.melvivex.mcommerce.opal.wallet.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.loyalty.LoyaltyEnrollmentActivity;

/**
 * Rewards enrolment page opened from the rewards screen: hosts the enrolment fragment full screen,
 * handing it the launching intent's extras.
 */
public class LoyaltyEnrollmentPage extends FragmentActivity {

    private static final String TAG_ENROLLMENT = "loyalty_enrollment_frag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            LoyaltyEnrollmentActivity fragment = new LoyaltyEnrollmentActivity();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, TAG_ENROLLMENT)
                    .commit();
        }
    }
}
