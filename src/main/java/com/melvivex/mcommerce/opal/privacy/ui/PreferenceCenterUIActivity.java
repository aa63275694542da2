/*
 * Activity that opens the OneTrust preference center as soon as it is created and reacts to what
 * the user does there. onCreate builds the headless SDK, shows the preference center UI, attaches
 * an event listener and registers a broadcast receiver. The receiver hears the consent status
 * broadcast for the category action "C0004" and passes it to the consent manager. When the SDK
 * reports that all its views are dismissed, the listener starts HomeActivity. onDestroy
 * unregisters the receiver that onCreate registered, so the two calls must stay paired.
 */
package com.melvivex.mcommerce.opal.privacy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.onetrust.otpublishers.headless.Public.OTEventListener;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

import app.consent.OneTrustConsentManager;

public class PreferenceCenterUIActivity extends FragmentActivity {
    /**
     * Created in onCreate, so it is null before that runs.
     */
    private OTPublishersHeadlessSDK sdk;
    private final OneTrustConsentManager consentManager = new OneTrustConsentManager();
    /**
     * Set by registerCategoryReceiver and read by unregisterCategoryReceiver; both must use the
     * same instance.
     */
    private BroadcastReceiver categoryReceiver;

    private void registerSdkListener(OTPublishersHeadlessSDK sdk) {
        // Most callbacks do nothing on purpose; only allSDKViewsDismissed acts.
        sdk.addEventListener(new OTEventListener() {
            @Override
            public void onShowBanner(OTUIDisplayReason otUIDisplayReason) {

            }

            @Override
            public void onHideBanner() {

            }

            @Override
            public void onPreferenceCenterAcceptAll() {

            }

            @Override
            public void onPreferenceCenterRejectAll() {

            }

            @Override
            public void onPreferenceCenterConfirmChoices() {

            }

            @Override
            public void onVendorConfirmChoices() {

            }

            @Override
            public void allSDKViewsDismissed(String s) {
                // Once every SDK view has closed, the user is sent to the home screen. This
                // activity is not finished here.
                Intent intent = new Intent(PreferenceCenterUIActivity.this, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onBannerClickedAcceptAll() {

            }

            @Override
            public void onBannerClickedRejectAll() {

            }

            @Override
            public void onShowPreferenceCenter(OTUIDisplayReason otUIDisplayReason) {

            }

            @Override
            public void onHidePreferenceCenter() {

            }

            @Override
            public void onShowVendorList() {

            }

            @Override
            public void onHideVendorList() {

            }

            @Override
            public void onVendorListVendorConsentChanged(String vendorId, int consentStatus) {

            }

            @Override
            public void onVendorListVendorLegitimateInterestChanged(String vendorId, int consentStatus) {

            }

            @Override
            public void onPreferenceCenterPurposeConsentChanged(String purposeId, int consentStatus) {

            }

            @Override
            public void onPreferenceCenterPurposeLegitimateInterestChanged(String legId, int consentStatus) {

            }
        });
    }

    private void registerCategoryReceiver() {
        categoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra falls back to 1.
                int consentStatus = intent.getIntExtra("OTT_EVENT_STATUS", 1);
                AppLogger.logDebug("OneTrust SDK", "Category Broadcast Receiver - Intent name: "
                        + intent.getAction() + " Status: " + consentStatus);

                // A status of -1 is handled like 1. For example, -1 becomes 1 and 0 is passed on
                // unchanged.
                if (consentStatus == -1) {
                    consentStatus = 1;
                }

                consentManager.applyConsent(consentStatus);
            }
        };

        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED stops other apps from delivering this action. Only broadcasts
            // sent from inside the app reach the receiver.
            ContextCompat.registerReceiver(this, categoryReceiver,
                    new IntentFilter("C0004"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, categoryReceiver,
                    new IntentFilter("C0004"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void unregisterCategoryReceiver() {
        // Android throws IllegalArgumentException if this receiver was never registered, so this
        // relies on onCreate having finished.
        unregisterReceiver(categoryReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sdk = new OTPublishersHeadlessSDK(this);
        // The listener and the receiver are attached after the UI has been requested.
        sdk.showPreferenceCenterUI(this);
        registerSdkListener(sdk);
        registerCategoryReceiver();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy so it never outlives the activity.
        unregisterCategoryReceiver();
        super.onDestroy();
    }
}
