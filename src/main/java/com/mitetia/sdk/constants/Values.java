package com.mitetia.sdk.constants;

/**
 * Values that are used by the ForeSee classes are stored here.
 */
public class Values
{

    /**
     * These bounds are plain static fields, not final, so any code may reassign them at runtime.
     */
    public static int    MINIMUM_SUPPORTED_ANDROID_VERSION   = 14;
    public static int    MAXIMUM_SUPPORTED_ANDROID_VERSION   = 22;

    /** Storage limit in MB. */
    public static final float   DEFAULT_STORAGE_LIMIT_ABSOLUTE        = 80;

    /** The default minimum percentage of free storage */
    public static final float   DEFAULT_MIN_FREE_SPACE_PERCENTAGE     = 0.1f; // 10%

    /** Inactivity period before an active session is considered as ended. */
    public static final int SESSION_END_TIMEOUT = 2000; // Timeout in MS

    // The maximum amount of time a session may remain paused before being shutdown
    public static final int SESSION_PAUSED_END_TIMEOUT = 600000; // Timeout in MS 10 minutes
}
