package com.melvivex.mcommerce.opal.common.util;

import android.text.TextUtils;

import delivery.DeliveryInfoManager;

/**
 * The shopper's location for this app session (not saved): the postal code last found or
 * entered. Without one, the session's delivery zip code stands for it.
 */
public class SessionLocationStore {

    private static SessionLocationStore sInstance;

    private String postalCode;

    private SessionLocationStore() {
    }

    public static synchronized SessionLocationStore getInstance() {
        if (sInstance == null) {
            sInstance = new SessionLocationStore();
        }
        return sInstance;
    }

    public String getPostalCode() {
        if (TextUtils.isEmpty(postalCode)) {
            return DeliveryInfoManager.getInstance().getZipCode();
        }
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
