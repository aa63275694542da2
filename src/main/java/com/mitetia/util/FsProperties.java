package com.mitetia.util;

/**
 * Process-wide settings of the feedback SDK. The logging level starts at 0 (SDK debug output off);
 * 1 or higher turns it on.
 */
public final class FsProperties {

    private static final FsProperties INSTANCE = new FsProperties();

    private volatile int loggingLevel = 0;

    /** Base URL of the recording service; empty until one is known. */
    private volatile String urlBase = "";

    private FsProperties() {}

    public static FsProperties instance() {
        return INSTANCE;
    }

    public int getLoggingLevel() {
        return loggingLevel;
    }

    public String getUrlBase() {
        return urlBase;
    }

    /** The host part of the base URL, or empty when the base URL names none. */
    public String getUrlDomain() {
        try {
            String host = new java.net.URI(urlBase).getHost();
            return host != null ? host : "";
        } catch (java.net.URISyntaxException e) {
            return "";
        }
    }
}
