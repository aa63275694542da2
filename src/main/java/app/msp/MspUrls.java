/*
 * Builds the server, API and browse URLs for the app from a base URL and settings loaded once in
 * the static initializer. The static block reads msp_config.properties from the app assets, or a
 * debug host name kept in preferences, to fill the shared static protocol, host, base URL and
 * public key; the builder methods then read these fields. Debug-only preferences add a preview
 * date and extra parameters to URLs and choose the stage or production environment. Home-page A/B
 * test state and the changed flag are kept in preferences, not in fields, so they persist across
 * class loads.
 */
package app.msp;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public abstract class MspUrls {
    private static String publicKey;
    private static String serverProtocol;
    private static String serverHost;
    private static String baseUrl;
    /**
     * The static block assigns these public fields, and the block must run before any other static
     * member can be used.
     */
    public static String PREVIEW_DATE_PATTERN;
    public static String PREVIEW_DATE_PARAM;
    public static String ENVIRONMENT_PRODUCTION;
    public static String ENVIRONMENT_STAGE;
    public static String CHANNEL_QUERY;

    public static String buildMspUrl(String url, boolean removeHostFromUrl) {
        try {
            if (MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfiguration() != null) {
                if (removeHostFromUrl) {
                    try {
                        URL urlFromString = new URL(url);
                        String host = urlFromString.getHost();
                        url = url.replaceAll(urlFromString.getProtocol() + "://" + host, "");
                    } catch (MalformedURLException ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }

                String mspBrowsePath = MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfiguration().getMspBrowsePath();
                StringBuilder internalBuilder = new StringBuilder(getBaseUrl());
                internalBuilder.append(mspBrowsePath);
                if (url.contains("://")) {
                    // The path starts right after the base URL; the fragment is cut here and put
                    // back after the query so the channel parameters stay before "#".
                    int startIndex = url.indexOf(getBaseUrl()) + getBaseUrl().length();
                    int endIndex;
                    if (url.contains("#")) {
                        endIndex = url.indexOf("#");
                    } else {
                        endIndex = url.length();
                    }

                    internalBuilder.append(url.substring(startIndex, endIndex));
                } else {
                    // A relative URL is copied whole, up to but not including any fragment.
                    internalBuilder.append(url.contains("#") ? url.substring(0, url.indexOf("#")) : url);
                }

                // Uses "&" when the path already has a query string, so only one "?" appears.
                if (url.contains("?")) {
                    internalBuilder.append("&" + CHANNEL_QUERY);
                } else {
                    internalBuilder.append("?" + CHANNEL_QUERY);
                }

                // Puts the fragment back after the added query.
                if (url.contains("#")) {
                    internalBuilder.append(url.substring(url.indexOf("#")));
                }

                url = internalBuilder.toString();
            }
        } catch (Exception ignored) {
        }

        return url;
    }

    public static String buildApiUrl(String apiPath) {
        StringBuilder internalBuilder = new StringBuilder(baseUrl);
        internalBuilder.append("/api/");
        internalBuilder.append(apiPath);
        internalBuilder.append(getChannelQuery());
        String previewDate = getPreviewDate();
        if (!TextUtils.isEmpty(previewDate)) {
            internalBuilder.append("&previewdate=");
            internalBuilder.append(previewDate);
        }

        String adobeParams = getAdobeParameters();
        if (!TextUtils.isEmpty(adobeParams)) {
            internalBuilder.append("&");
            internalBuilder.append(adobeParams);
        }

        String result = internalBuilder.toString();
        return result;
    }

    public static String buildSimpleApiUrl(String apiPath) {
        // Like buildApiUrl but with no "/api/" segment and no extra parameters, so apiPath must
        // bring its own leading slash.
        return baseUrl + apiPath + getChannelQuery() + (TextUtils.isEmpty(getPreviewDate()) ? "" : "&previewdate=" + getPreviewDate());
    }

    /**
     * Runs only while the A/B test feature is on and a previous home-page URL is stored; it flags
     * a change when the configured URL is non-empty and differs, then stores the new URL, which
     * may be empty, as the previous one.
     */
    public static void refreshHomePageAbTest() {
        String oldUrl = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getOldHomePageUrl();
        if (MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfiguration().getFeatureHomePageABTestEnabled() && !TextUtils.isEmpty(oldUrl)) {
            String newUrl = MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfiguration().getHomePageURL();
            boolean isChanged = !TextUtils.isEmpty(newUrl) && !oldUrl.equals(newUrl);
            setHomePageUrlChanged(isChanged);
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setOldHomePageUrl(newUrl);
        }
    }

    /**
     * Empty outside debug builds, so callers add nothing.
     */
    public static String getAdobeParameters() {
        String adobeParameters = "";
        if (ConstantValues.APP_DEBUG) {
            adobeParameters = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getAdobeParametersWithSessionId();
        }

        return adobeParameters;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A non-empty preview date, which only debug builds can have, selects stage.
     */
    public static String getEnvironment() {
        String environment;
        if (TextUtils.isEmpty(getPreviewDate())) {
            environment = ENVIRONMENT_PRODUCTION;
        } else {
            environment = ENVIRONMENT_STAGE;
        }

        return environment;
    }

    public static String getPreviewDate() {
        String previewDate = "";
        if (ConstantValues.APP_DEBUG) {
            previewDate = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWcsPreviewDate();
        }

        return previewDate;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static String getServerHost() {
        return serverHost;
    }

    /**
     * Worked out on every call, so it follows the current preview date, unlike CHANNEL_QUERY,
     * which is fixed when the class loads.
     */
    public static String getChannelQuery() {
        return "?channel=nativeapp&environment=" + getEnvironment() + "&x_channel=android";
    }

    public static boolean isHomePageUrlChanged() {
        return MelvivexPhoneApplication.getInstance().getPreferenceHelper().getIsHomePageUrlChanged();
    }

    /**
     * Returns true when the URL contains the base URL but not the browse path, when checkPMP is
     * set and it contains the PMP host, or when it is relative; it returns false in every other
     * case and when app utils or configuration are null.
     */
    public static boolean isExternalUrl(String url, boolean checkPMP) {
        boolean isExternal = false;
        boolean urlMatches;
        if (MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfiguration() != null) {
            String mspBrowserUrl = MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfiguration().getMspBrowsePath();
            // Plain substring tests, so the base URL or browse path may match anywhere in the
            // string.
            if (url.contains(getBaseUrl()) && !url.contains(mspBrowserUrl)) {
                urlMatches = true;
            } else {
                hostCheck:
                {
                    if (checkPMP) {
                        try {
                            // A malformed PMP base URL is recorded and the check falls through to
                            // the relative-URL test.
                            URL pmpUrl = new URL(MelvivexPhoneApplication.getConfig().getPMPSpotlightBaseURL());
                            String pmpHost = pmpUrl.getHost();
                            if (url.contains(pmpHost)) {
                                urlMatches = true;
                                break hostCheck;
                            }
                        } catch (MalformedURLException ex) {
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }

                    // Relative URLs count as matching.
                    urlMatches = !url.contains("://");
                }
            }

            isExternal = urlMatches;
        }

        return isExternal;
    }

    /**
     * In debug builds only, for the three listed content pages whose URL holds the preview-date
     * placeholder, the placeholder is replaced by the stored preview date or removed along with
     * its leading "&" when no date is set; any other URL is returned unchanged.
     */
    public static String replacePreviewDate(String url) {
        String value = url;
        if (ConstantValues.APP_DEBUG) {
            // Goes on only when the URL contains one of the three paths and also contains the
            // placeholder parameter.
            if (!url.contains("/api/browse/v1/browse/content/feature/privacy-policy.jsp") && !url.contains("/api/browse/v1/browse/content/feature/legal-notices.jsp") && !url.contains("/api/browse/v1/browse/content/feature/socially-responsible.jsp") || !url.contains(PREVIEW_DATE_PARAM)) {
                return value;
            }

            if (TextUtils.isEmpty(getPreviewDate())) {
                if (url.contains("&" + PREVIEW_DATE_PARAM)) {
                    value = url.replace("&" + PREVIEW_DATE_PARAM, "");
                } else {
                    value = url.replace(PREVIEW_DATE_PARAM, "");
                }
            } else {
                // Only the pattern is replaced, so "previewdate=" stays and takes the date as its
                // value.
                value = url.replace(PREVIEW_DATE_PATTERN, getPreviewDate());
            }
        }

        return value;
    }

    public static void setHomePageUrlChanged(boolean changed) {
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setIsHomePageUrlChanged(changed);
    }

    public static void setDebugHostName(String debugHostName) {
        if (ConstantValues.APP_DEBUG) {
            serverHost = debugHostName;
            baseUrl = serverProtocol + "://" + debugHostName;
        }
    }

    static {
        PREVIEW_DATE_PATTERN = "YYYY-MM-DD_HH:MI:SS";
        PREVIEW_DATE_PARAM = "previewdate=" + PREVIEW_DATE_PATTERN;
        ENVIRONMENT_PRODUCTION = "production";
        ENVIRONMENT_STAGE = "stage";
        // Resolved once here, so this query keeps the environment seen at class load.
        CHANNEL_QUERY = "channel=nativeapp&environment=" + getEnvironment() + "&x_channel=android";
        Properties props = new Properties();

        try {
            Context context = MelvivexPhoneApplication.getContext();
            // The stream is closed by try-with-resources before the properties are read.
            try (InputStream is = context.getAssets().open("msp_config.properties")) {
                props.load(is);
            }
            publicKey = props.getProperty("public_key");
            serverProtocol = props.getProperty("serverProtocol");
            // A stored debug host takes precedence over the host and base URL in the properties
            // file.
            if (ConstantValues.APP_DEBUG && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getDebugHostName())) {
                serverHost = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getDebugHostName();
                baseUrl = serverProtocol + "://" + MelvivexPhoneApplication.getInstance().getPreferenceHelper().getDebugHostName();
            } else {
                serverHost = props.getProperty("serverHost");
                baseUrl = props.getProperty("baseUrl");
            }
        } catch (IOException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            // Fallbacks are applied only on I/O failure and only to fields still empty at that
            // point.
            if (TextUtils.isEmpty(serverHost)) {
                serverHost = "mapps.store.example";
            }

            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "https://mapps.store.example";
            }

            if (TextUtils.isEmpty(publicKey)) {
                publicKey = "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=";
            }

            if (TextUtils.isEmpty(serverProtocol)) {
                serverProtocol = "https";
            }
        }

    }
}
