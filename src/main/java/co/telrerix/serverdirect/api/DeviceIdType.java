package co.telrerix.serverdirect.api;

/**
 * Enumeration of the kinds of identifier a device ID can be derived from.
 */
public enum DeviceIdType {
    /**
     * Reordering these constants changes ordinal(), and renaming one changes name() and
     * toString().
     */
    ANDROID_ID,
    ANDROID_DEVICE_ID,
    GAID,
    RANDOM,
    UNKNOWN,
}
