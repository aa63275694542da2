/*
 * Builds a device-tag request payload. The no-argument constructor always fills the device id from
 * Android's secure ANDROID_ID setting. It also fills the profile id and wallet id, but only when
 * the application instance and its auth component are present; otherwise those two stay null until
 * set.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import android.provider.Settings;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public class KPDeviceTagPO {

    private String deviceId;
    private String profileId;
    private String walletId;

    public KPDeviceTagPO() {

        // Reads ANDROID_ID through the application context's content resolver, so creating this
        // object queries Android settings.
        this.deviceId = Settings.Secure.getString(MelvivexPhoneApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Both checks guard the profile id, which comes from the auth component. The wallet id is
        // read under the same guard, so both ids are filled or neither is.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null) {
            this.profileId = MelvivexPhoneApplication.getInstance().getAuthComponent().getProfileId();
            this.walletId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWalletId();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProfileId(final String profileId) {
        this.profileId = profileId;
    }

    public void setWalletId(final String walletId) {
        this.walletId = walletId;
    }

}
