/*
 * Entry activity for incoming links. Each time it starts or receives a new intent, it takes a URL
 * either from a push-notification string extra or, if the app config enables deep linking, from
 * the intent's data, and passes it to DeepLinkHandler wrapped in a DeepLinkData. Intent data is
 * first unwrapped from an embedded extra, may have a question-mark token restored through
 * UrlUtils, and travels with a referrer host taken from the intent's referrer extras. When deep
 * linking is disabled or the push extra is empty, it goes home and finishes. Separately, onStart
 * and onStop open and close an app-indexing view action whenever the link carries a utm_term query
 * parameter.
 */
package com.melvivex.mcommerce.opal.deeplink.ui;

import search.thing.SearchApi;

import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.appindexing.AndroidAppUri;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData;
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkHandler;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;

import app.url.UrlUtils;
import search.thing.Action;

/**
 * Receives incoming deep links and forwards them to the DeepLinkHandler.
 */
public class DeepLinkingActivity extends FragmentActivity {

    /**
     * Prefix for app-indexing URIs; buildViewAction appends the incoming link with its scheme
     * removed, so the indexed path always sits under http for this package.
     */
    private static final Uri appLinkBase = Uri.parse("android-app://com.melvivex.mcommerce.opal/http/");
    /**
     * Built in onCreate, and connected or disconnected only around a non-null view action in
     * onStart and onStop.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Calls the appropriate deeplinking mechanism if default app handling for deeplinking is enabled for current app. Otherwise, just goes to home page.
     */
    private void handleDeepLinkIfEnabled() {
        // Every step of the chain is null-checked, so a missing application, utils or config
        // counts as disabled and leads home rather than throwing.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null
                && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null
                && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureDeeplinkingEnabled()) {
            Intent intent = getIntent();
            Uri externalUri = intent.getData();
            handleExternalUri(externalUri);
        } else {
            goHomeAndFinish();
        }
    }

    /**
     * Handles a deep link url delivered by a push notification.
     */
    private void handleUaPushUrl(String urlString) {
        Uri uri = Uri.parse(urlString);
        AppLogger.logDebug("DeepLinkingActivity", "Deep linking UA push url: " + urlString);
        // Push links carry no referrer host, and pass false as the second argument where
        // handleExternalUri passes true.
        DeepLinkHandler.getHandler(this).handle(new DeepLinkData(uri, null, getIntent()), false);
    }

    private void extractOmEtid(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.toString())
                && uri.toString().contains("&")) {
            String[] split = uri.toString().split("&");
            if (split != null) {
                for (String param : split) {
                    if (param.contains("om_etid=")) {
                        param.substring(8);
                    }
                }
            }
        }
    }

    private Uri extractDeeplinkUrl(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.toString())
                && uri.toString().contains(";")) {
            String[] split = uri.toString().split(";");
            if (split != null) {
                for (String s : split) {
                    String[] splitEquals = s.split("=", 2);
                    if (splitEquals != null) {
                        if (splitEquals.length > 1) {
                            if (splitEquals[0].equalsIgnoreCase("S.Melvivex_deeplink_url")) {
                                uri = Uri.parse(splitEquals[1]);
                            }
                        }
                    }
                }
            }

        }
        return uri;
    }

    /**
     * Get the referrer host that is originating the deeplinking.
     */
    private String getReferrerHost() {
        Uri referrerUri = getReferrerUri();
        String referrerHost = null;
        // Only http, https and android-app referrers can yield a host; a missing referrer or any
        // other scheme gives null.
        if (referrerUri != null && !TextUtils.isEmpty(referrerUri.getScheme())) {
            if (referrerUri.getScheme().equals("http") || (referrerUri.getScheme().equals("https"))) {
                referrerHost = referrerUri.getHost();
            } else if (referrerUri.getScheme().equals("android-app")) {
                // For android-app referrers a host comes only from the deep link inside a quick
                // search box referrer; the app crawler and every other package leave the result
                // null.
                AndroidAppUri appUri = AndroidAppUri.newAndroidAppUri(referrerUri);
                String packageName = appUri.getPackageName();
                if ("com.google.android.googlequicksearchbox".equals(packageName)) {
                    // track google quick search URL

                    if (appUri.getDeepLinkUri() != null && !TextUtils.isEmpty(appUri.getDeepLinkUri().getHost())) {
                        referrerHost = appUri.getDeepLinkUri().getHost();
                    }
                } else if ("com.google.appcrawler".equals(packageName)) {
                    // track google appcrawler URL
                    referrerHost = null;
                }
            }
        }
        return referrerHost;
    }

    private Uri getReferrerUri() {
        Intent intent = getIntent();
        {
            // The Uri referrer extra is preferred; the string name extra is parsed only when that
            // one is absent.
            Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
            if (referrer != null) {
                return referrer;
            }
            String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if (referrerName != null) {
                try {
                    return Uri.parse(referrerName);
                } catch (ParseException e) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Routes to HomeActivity if this activity is the task root and finish.
     */
    private void goHomeAndFinish() {
        // Home is started only when this activity is the task root; otherwise finishing returns to
        // whatever activity lies below it.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        this.finish();
    }

    /**
     * Handles an external deep link URI.
     */
    private void handleExternalUri(Uri externalUri) {

        extractOmEtid(externalUri);
        // Unwrapping runs before the null check, so an embedded link is dispatched in place of the
        // intent: URI that carried it.
        externalUri = extractDeeplinkUrl(externalUri);
        // A null URI, as from an intent without data, is not dispatched.
        if (externalUri != null) {
            AppLogger.logDebug("DEEPLINKING_OPEN", externalUri + "   is the uri for deep link");
            AppLogger.logDebug("DeepLinkingActivity", "Deep linking external url: " + externalUri);

            // The order of checks matters. An app-scheme link with the question-mark token goes
            // through toMobileUri and is then restored. The token alone is only restored, and
            // anything else is passed unchanged. All three branches send the referrer host and
            // true.
            if (UrlUtils.isAppSchemeLink(externalUri.toString()) && UrlUtils.hasQuestionMarkToken(externalUri.toString())) {
                String urlString = UrlUtils.restoreQuestionMark(UrlUtils.toMobileUri(externalUri).toString());
                DeepLinkHandler.getHandler(this).handle(new DeepLinkData(Uri.parse(urlString), getReferrerHost(), getIntent()), true);

            } else if (UrlUtils.hasQuestionMarkToken(externalUri.toString())) {
                String urlString = UrlUtils.restoreQuestionMark(externalUri.toString());
                DeepLinkHandler.getHandler(this).handle(new DeepLinkData(Uri.parse(urlString), getReferrerHost(), getIntent()), true);
            } else {
                DeepLinkHandler.getHandler(this).handle(new DeepLinkData(externalUri, getReferrerHost(), getIntent()), true);
            }
        }
    }

    /**
     * Handles the push notification url extra if present, otherwise the intent's deep link data.
     */
    private void handleIntent(Intent intent) {
        // The push extra takes precedence over intent data; if it is present but empty, the
        // activity goes home instead of falling back to the data.
        if (intent != null && intent.hasExtra("key_url_ua_deeplink")) {
            String urlString = intent.getStringExtra("key_url_ua_deeplink");
            if (!TextUtils.isEmpty(urlString)) {
                if (urlString.length() >= 2 && urlString.charAt(0) == '"' && urlString.charAt(urlString.length() - 1) == '"') {
                    urlString = urlString.substring(1, urlString.length() - 1);
                }
                handleUaPushUrl(urlString);
            } else {
                goHomeAndFinish();
            }
        } else {
            handleDeepLinkIfEnabled();
        }

    }

    /**
     * Builds the app indexing view action for the current deep link, if any.
     */
    public Action buildViewAction() {
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        // getQueryParameter throws on opaque URIs such as mailto:x, hence the hierarchical check.
        if (uri != null && uri.isHierarchical()) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
                final String urlString = uri.toString();
                int schemaBegin = urlString.indexOf("/") + 2;
                String modifiedUrl = urlString.substring(schemaBegin);

                return Action.createSimple("http://schema.org/ViewAction", uri.getQueryParameter("utm_term"), Uri.parse(appLinkBase + modifiedUrl));
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per activity instance and connected only in onStart.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(SearchApi.API).build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the referrer lookup and buildViewAction
        // in onStop, see this intent rather than the one that created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        handleIntent(getIntent());
        Action action = buildViewAction();
        if (buildViewAction() != null) {
            // The client is connected before the action is started on it.
            googleApiClient.connect();
            SearchApi.actions.start(googleApiClient, action);
        }
    }

    @Override
    public void onStop() {
        Action action = buildViewAction();
        if (buildViewAction() != null) {
            // The action is rebuilt from the current intent, then ended before disconnecting and
            // before super.onStop, mirroring the order in onStart.
            SearchApi.actions.end(googleApiClient, action);
            googleApiClient.disconnect();
        }
        super.onStop();
    }
}
