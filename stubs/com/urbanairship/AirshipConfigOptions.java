// Stand-in for the Urban Airship SDK's AirshipConfigOptions (not served by any registry here): keeps the options it is given.
package com.urbanairship;

import android.content.Context;

public class AirshipConfigOptions {
    public final String productionAppKey;
    public final String productionAppSecret;
    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final boolean inProduction;
    public final int notificationIcon;
    public final int notificationLargeIcon;
    public final int notificationAccentColor;
    public final String[] urlAllowListScopeOpenUrl;
    /** FCM sender id whose broadcasts belong to Airship; empty when none is configured. */
    public final String h;

    private AirshipConfigOptions(Builder b) {
        productionAppKey = b.productionAppKey;
        productionAppSecret = b.productionAppSecret;
        developmentAppKey = b.developmentAppKey;
        developmentAppSecret = b.developmentAppSecret;
        inProduction = b.inProduction;
        notificationIcon = b.notificationIcon;
        notificationLargeIcon = b.notificationLargeIcon;
        notificationAccentColor = b.notificationAccentColor;
        urlAllowListScopeOpenUrl = b.urlAllowListScopeOpenUrl;
        h = b.fcmSenderId == null ? "" : b.fcmSenderId;
    }

    public String getAppKey() { return inProduction ? productionAppKey : developmentAppKey; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        String productionAppKey, productionAppSecret, developmentAppKey, developmentAppSecret, fcmSenderId;
        boolean inProduction;
        int notificationIcon, notificationLargeIcon, notificationAccentColor;
        String[] urlAllowListScopeOpenUrl = new String[0];

        /** No defaults file is read by the stand-in. */
        public Builder applyDefaultProperties(Context context) { return this; }
        public Builder setInProduction(boolean value) { inProduction = value; return this; }
        public Builder setNotificationIcon(int value) { notificationIcon = value; return this; }
        public Builder setNotificationLargeIcon(int value) { notificationLargeIcon = value; return this; }
        public Builder setNotificationAccentColor(int value) { notificationAccentColor = value; return this; }
        public Builder setProductionAppKey(String value) { productionAppKey = value; return this; }
        public Builder setProductionAppSecret(String value) { productionAppSecret = value; return this; }
        public Builder setDevelopmentAppKey(String value) { developmentAppKey = value; return this; }
        public Builder setDevelopmentAppSecret(String value) { developmentAppSecret = value; return this; }
        public Builder setFcmSenderId(String value) { fcmSenderId = value; return this; }
        public Builder setUrlAllowListScopeOpenUrl(String[] value) { urlAllowListScopeOpenUrl = value == null ? new String[0] : value.clone(); return this; }
        public AirshipConfigOptions build() { return new AirshipConfigOptions(this); }
    }
}
