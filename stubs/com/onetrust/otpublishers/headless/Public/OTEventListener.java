// Stand-in for the OneTrust SDK's OTEventListener (not served by any registry here): consent UI events, each a no-op by default.
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

public abstract class OTEventListener {
    public void onShowBanner(OTUIDisplayReason reason) { }
    public void onHideBanner() { }
    public void onBannerClickedAcceptAll() { }
    public void onBannerClickedRejectAll() { }
    public void onShowPreferenceCenter(OTUIDisplayReason reason) { }
    public void onHidePreferenceCenter() { }
    public void onPreferenceCenterAcceptAll() { }
    public void onPreferenceCenterRejectAll() { }
    public void onPreferenceCenterConfirmChoices() { }
    public void onShowVendorList() { }
    public void onHideVendorList() { }
    public void onVendorConfirmChoices() { }
    public void onVendorListVendorConsentChanged(String vendorId, int consentStatus) { }
    public void onVendorListVendorLegitimateInterestChanged(String vendorId, int consentStatus) { }
    public void onPreferenceCenterPurposeConsentChanged(String purposeId, int consentStatus) { }
    public void onPreferenceCenterPurposeLegitimateInterestChanged(String purposeId, int consentStatus) { }
    public void allSDKViewsDismissed(String interactionType) { }
}
