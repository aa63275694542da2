package com.melvivex.mcommerce.opal.common.value;

/**
 * App-wide settings that are not part of the remote configuration: the safety margin taken off
 * the access token's lifetime before it is refreshed (seconds), and whether the notification
 * badge and the MobileFirst push notifications are on (both off in this build).
 */
public final class CommonValues {

    private static final CommonValues INSTANCE = new CommonValues();

    private long accesstokenExpiry = 300;
    private boolean featureBadgeEnabled;
    private boolean mfpNotificationEnabled;

    private CommonValues() {
    }

    public static CommonValues getInstance() {
        return INSTANCE;
    }

    /** Seconds before the access token's real expiry at which it already counts as expired. */
    public long getAccesstokenExpiry() {
        return accesstokenExpiry;
    }

    public void setAccesstokenExpiry(long accesstokenExpiry) {
        this.accesstokenExpiry = accesstokenExpiry;
    }

    public boolean isFeatureBadgeEnabled() {
        return featureBadgeEnabled;
    }

    public void setFeatureBadgeEnabled(boolean featureBadgeEnabled) {
        this.featureBadgeEnabled = featureBadgeEnabled;
    }

    public boolean isMFPNotificationEnabled() {
        return mfpNotificationEnabled;
    }

    public void setMFPNotificationEnabled(boolean mfpNotificationEnabled) {
        this.mfpNotificationEnabled = mfpNotificationEnabled;
    }
}
