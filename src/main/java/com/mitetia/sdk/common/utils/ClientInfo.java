package com.mitetia.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Facts about the app and its web engine that the SDK sends with its events.
 */
public final class ClientInfo {

    private static final Pattern WEBKIT_VERSION = Pattern.compile("AppleWebKit/([0-9.]+)");

    private ClientInfo() {
    }

    /** The web engine's user agent, or the system's HTTP agent when the web engine can't tell. */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent", "");
        }
    }

    /** The AppleWebKit version named in the user agent, or empty when it names none. */
    public static String getBrowserVersion(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        Matcher matcher = WEBKIT_VERSION.matcher(userAgent);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The app's version code. */
    public static String getBuildNumber(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The app's version name. */
    public static String getClientVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
