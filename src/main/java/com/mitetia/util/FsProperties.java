package com.mitetia.util;

/**
 * Process-wide settings of the feedback SDK. The logging level starts at 0 (SDK debug output off);
 * 1 or higher turns it on.
 */
public final class FsProperties {

    private static final FsProperties INSTANCE = new FsProperties();

    private volatile int loggingLevel = 0;

    private FsProperties() {}

    public static FsProperties instance() {
        return INSTANCE;
    }

    public int getLoggingLevel() {
        return loggingLevel;
    }
}
