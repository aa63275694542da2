package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Each call reads the live config. getConfig may load from storage first, and a null config
 * throws.
 */
public abstract class FeatureFlags {
    public static boolean isFeatureGuidedNavEnabled(){
        return MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureGuidedNavEnabled();
    }
    public static boolean isKccPaymentDueReminderEnabled() {
        return MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getMyMelvivexKCCPaymentDueReminderEnabled();
    }
    public static boolean isAndroidStaggeredEnabled() {
        return MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureAndroidStaggered();
    }
}
