/*
 * Snapshot of a user's device and enrollment state. The base constructor reads ANDROID_ID and the
 * session profile id when the application instance exists, records the creation time and stores
 * the device token as the device tag. Two longer constructors chain to it: the first adds
 * device-tag, OTP and fingerprint flags, and the second also adds auto-provision status.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import android.provider.Settings;

import session.SessionManager;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public class UserInfo {

    private boolean autoProvisionStatus;
    /**
     * cvvCompleted and lastFourDigit are never set by any constructor. They stay false and null
     * until their setters run.
     */
    private boolean cvvCompleted;
    private String deviceId;
    private String deviceTag;
    private boolean devicetagStatus;
    private boolean fingerprintStatus;
    private String lastFourDigit;
    private boolean otpcompleted;
    private String profileId;

    /**
     * Final and assigned once in the base constructor, so every chained constructor records the
     * creation time in milliseconds.
     */
    private final long timestamp;

    public UserInfo(final String deviceToken) {
        // When getInstance() returns null, deviceId and profileId stay null; timestamp and
        // deviceTag are still set.
        if (MelvivexPhoneApplication.getInstance() != null) {
            this.deviceId = Settings.Secure.getString(MelvivexPhoneApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Here the profile id comes from SessionManager, whereas KPDeviceTagPO reads it from
            // the auth component.
            this.profileId = SessionManager.getInstance(MelvivexPhoneApplication.getInstance()).getProfileId();
        }

        this.timestamp = System.currentTimeMillis();
        // The device token passed in becomes the device tag.
        this.deviceTag = deviceToken;
    }

    /**
     * Parameter order is device-tag status, OTP, then fingerprint. For example, new UserInfo(t,
     * true, false, true) gives isDevicetagged true, isOtpcompleted false and
     * isFingerprintEnabledForUser true.
     */
    public UserInfo(final String deviceToken, final boolean devicetaggedStatus, final boolean otpStatus,
                    final boolean fingerprintStatus) {
        this(deviceToken);
        this.otpcompleted = otpStatus;
        this.fingerprintStatus = fingerprintStatus;
        this.devicetagStatus = devicetaggedStatus;
    }

    public UserInfo(final String deviceToken, final boolean devicetaggedStatus, final boolean otpStatus,
                    final boolean fingerprintStatus, final boolean autoProvisionStatus) {
        this(deviceToken, devicetaggedStatus, otpStatus, fingerprintStatus);
        this.autoProvisionStatus = autoProvisionStatus;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public String getLastFourDigit() {
        return lastFourDigit;
    }

    public String getProfileId() {
        return profileId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isAutoProvisionStatus() {
        return autoProvisionStatus;
    }

    public boolean isCvvCompleted() {
        return cvvCompleted;
    }

    public boolean isDevicetagged() {
        return devicetagStatus;
    }

    public boolean isFingerprintEnabledForUser() {
        return fingerprintStatus;
    }

    public boolean isOtpcompleted() {
        return otpcompleted;
    }

    public void setAutoProvisionStatus(final boolean autoProvisionStatus) {
        this.autoProvisionStatus = autoProvisionStatus;
    }

    public void setCvvCompleted(final boolean cvvCompleted) {
        this.cvvCompleted = cvvCompleted;
    }

    public void setDeviceTag(final String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public void setIsDevicetagged(final boolean devicetagStatus) {
        this.devicetagStatus = devicetagStatus;
    }

    public void setIsFingerprintEnabledForUser(final boolean fingerprintStatus) {
        this.fingerprintStatus = fingerprintStatus;
    }

    public void setLastFourDigit(final String lastFourDigit) {
        this.lastFourDigit = lastFourDigit;
    }

    public void setOtpcompleted(final boolean otpcompleted) {
        this.otpcompleted = otpcompleted;
    }

}
