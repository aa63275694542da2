package com.mitetia.sdk.common.device;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Facts about the device the SDK runs on.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** True when the screen is of the large or extra-large size class. */
    public boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
