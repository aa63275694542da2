/*
 * Starts the consent SDK in one of two ways and forwards a consent status to the app's stored
 * preferences, analytics and other consent receivers. Both start methods fix country "US" and
 * region "CA", store a new SDK instance in the sdk field and pass startSDK a callback that logs
 * the response. Only the profile-syncing start, on success, reads the status of group "C0004" and
 * hands it to applyConsent, which can also be called directly with any value.
 */
package app.consent;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTProfileSyncParams;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import solraren.SolraRenManager;

public class OneTrustConsentManager {

    /**
     * Null until a start method runs, and each start call replaces it. The profile callback reads
     * this field when it fires, so it uses whichever instance was assigned last.
     */
    private OTPublishersHeadlessSDK sdk;
    /**
     * Domain, script id and language are passed unchanged to every startSDK call.
     */
    private final String domainName = "cdn.cookielaw.org";
    private final String domainScriptId = "YOUR_DOMAIN_SCRIPT_ID";
    private final String languageCode = "en";

    // Start SDK without profile
    public void startSdk(Context context) {
        // The builder flags are strings, so "false" here and "true" in the profile variant are
        // text values, not booleans.
        OTSdkParams params = OTSdkParams.SdkParamsBuilder.newInstance()
                .setOTCountryCode("US")
                .setOTRegionCode("CA")
                .shouldCreateProfile("false")
                .build();

        sdk = new OTPublishersHeadlessSDK(context);
        // The outcome arrives only through the callback. This path never calls applyConsent, so
        // stored consent is left as it was.
        sdk.startSDK(domainName, domainScriptId, languageCode, params, new OTCallback() {
            @Override
            public void onFailure(OTResponse response) {
                int responseCode = response.getResponseCode();
                Object responseMsg = response.getResponseMessage();
                AppLogger.logDebug("OneTrust SDK", "Failure Response: " + response);
            }

            @Override
            public void onSuccess(OTResponse response) {
                Object responseData = response.getResponseData();
                AppLogger.logDebug("OneTrust SDK", "Success Response: " + response);
            }
        });
    }

    // Start SDK with profile management
    public void startSdkWithProfile(String syncProfileAuth, String identifier, Context context) {
        // Set up the profile sync parameters
        OTProfileSyncParams profileSyncParams = OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance()
                .setSyncProfile("true")
                .setSyncProfileAuth(syncProfileAuth)
                .setIdentifier(identifier)
                .build();

        // Associate the profile sync parameter with OTSdkParams
        OTSdkParams params = OTSdkParams.SdkParamsBuilder.newInstance()
                .setOTCountryCode("US")
                .setOTRegionCode("CA")
                .shouldCreateProfile("true")
                .setProfileSyncParams(profileSyncParams)
                .build();

        // Initialize and start the SDK
        sdk = new OTPublishersHeadlessSDK(context);
        sdk.startSDK(domainName, domainScriptId, languageCode, params, new OTCallback() {
            @Override
            public void onFailure(OTResponse response) {
                int responseCode = response.getResponseCode();
                Object responseMsg = response.getResponseMessage();
                AppLogger.logDebug("OneTrust SDK", "Failure Response: " + response);
            }

            @Override
            public void onSuccess(OTResponse response) {
                Object responseData = response.getResponseData();
                AppLogger.logDebug("OneTrust SDK", "Success Response: " + response);
                // Reads the status for the fixed group "C0004" from the sdk field and passes the
                // raw int on.
                int consentValue = sdk.getConsentStatusForGroupId("C0004");
                applyConsent(consentValue);
            }
        });
    }

    // Applying consent dynamically
    public void applyConsent(int consentValue) {
        // The preference helper and analytics are each null-checked and skipped when absent, while
        // the two calls after them always run. Each receiver gets the value as a decimal string,
        // e.g. 1 becomes "1".
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null)
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setConsentValue(String.valueOf(consentValue));

        if (MelvivexPhoneApplication.getInstance().getAnalytics() != null)
            MelvivexPhoneApplication.getInstance().getAnalytics().sendCCPAConsentValue(String.valueOf(consentValue));

        // The same string goes to the app's consent update. The next call takes only the
        // application context, not the value.
        MelvivexPhoneApplication.getInstance().updateAppsFlyerConsent(String.valueOf(consentValue));
        SolraRenManager.INSTANCE.applyOptInSettings(MelvivexPhoneApplication.getContext());

        AppLogger.logDebug("OneTrust SDK", "Consent Value: " + consentValue);
    }
}
