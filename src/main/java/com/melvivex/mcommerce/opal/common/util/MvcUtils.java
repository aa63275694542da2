package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Most valued customer (MVC) status of the signed-in user, as saved from the profile.
 */
public final class MvcUtils {

    private MvcUtils() {
    }

    /** The menu's card entry carries the MVC badge while the user is a most valued customer. */
    public static boolean isMvcBadgeEnabled() {
        MelvivexPhoneApplication application = MelvivexPhoneApplication.getInstance();
        return application != null && application.getPreferenceHelper() != null
                && application.getPreferenceHelper().isMVC();
    }
}
