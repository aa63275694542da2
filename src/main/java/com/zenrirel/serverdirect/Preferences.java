package com.zenrirel.serverdirect;

/**
 * The SDK's settings (site code, endpoint, dispatch interval, offline limits, diagnostics), each
 * read with the default to use when it is not set.
 */
public interface Preferences {
    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    long getLong(String key, long defaultValue);
}
