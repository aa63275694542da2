/*
 * Turns finished pages, load errors, HTTP auth requests and clicked URLs in a WebView into app
 * behaviour. On each finished page it hides the progress bar and runs scripts for the user's tier
 * and the pilot overlay. Depending on constructor flags, it also runs the deals-page completion
 * hook or asks the page whether to show a spotlight. When redirection handling is on,
 * shouldOverrideUrlLoading passes each URL to WebURLParsingHelper and maps the returned action
 * code to a call on the IDeeplinkActions callback. Only the first constructor sets the HTTP error
 * helper and spotlight flag, and only the second sets the deals-page flag and completion hook, so
 * features tied to unset fields stay off.
 */
package com.melvivex.mcommerce.opal.deeplink.model;

import analytics.apptentive.AnalyticsTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.msp.MspUrls;

import com.talmetec.utils.enums.ProductFindingMethod;
import com.dynatrace.android.agent.t;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.HttpCodeStatusHelper;
import com.melvivex.mcommerce.opal.common.util.WebModuleTaskCompletion;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;

public class WebModuleClient extends WebViewClient {

    private static final String TAG = "WebModuleClient";
    /**
     * Receives every in-app navigation chosen in shouldOverrideUrlLoading.
     */
    private final IDeeplinkActions mDeeplinkAction;
    /**
     * When false, every URL loads in the WebView unchanged.
     */
    private final boolean mShouldHandleUrlRedirection;
    private final ProgressBar mProgress;
    private boolean mIsTodayDealsPage = false;
    /**
     * Set only through setIsfromInternalWebViewDeepLink; once true, every later product matrix
     * open is marked as coming from an internal deep link.
     */
    private boolean mIsFromWebViewDeeplink = false;
    /**
     * Null when the second constructor is used, so error codes are then not checked.
     */
    private HttpCodeStatusHelper httpCodeHelper;
    private boolean isSpotlight;

    private WebModuleTaskCompletion webModuleTaskCompletion;

    public WebModuleClient(final IDeeplinkActions action, final HttpCodeStatusHelper httpCodeHelper,
                           final boolean isSpotlight,
                           final boolean shouldHandleUrlRedirection,
                           final ProgressBar progressBar) {
        this.mDeeplinkAction = action;
        this.mShouldHandleUrlRedirection = shouldHandleUrlRedirection;
        this.mProgress = progressBar;
        this.httpCodeHelper = httpCodeHelper;
        this.isSpotlight = isSpotlight;

    }

    public WebModuleClient(final IDeeplinkActions action, final boolean shouldHandleUrlRedirection, final ProgressBar progressBar, final boolean todaysDealsPage, WebModuleTaskCompletion webModuleTaskCompletion) {
        this.mDeeplinkAction = action;
        this.mShouldHandleUrlRedirection = shouldHandleUrlRedirection;
        this.mProgress = progressBar;
        this.mIsTodayDealsPage = todaysDealsPage;
        this.webModuleTaskCompletion = webModuleTaskCompletion;
    }

    /**
     * Maps the user's tier to the number passed to the page script: 0 when isEliteWithToken holds,
     * otherwise 1 when isPilotWithToken holds, otherwise 2. Because the elite check runs first, a
     * user who matches both gets 0.
     */
    private int getUserStatus(){
        if (AppUtils.isEliteWithToken())
            return 0;
        else if(AppUtils.isPilotWithToken()){
            return 1;
        }else
            return  2;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        if (mProgress != null) mProgress.setVisibility(View.GONE);

        // Example: a pilot user without elite status produces javascript:myEliteFunction(1).
        final String call = "javascript:myEliteFunction("+getUserStatus()+")";
        // Inject some javascript code in the html page
        t.g(view);
        // Loading a javascript: URL runs the code in the current page instead of navigating away.
        view.loadUrl(call);
        //appending pilot javascript
        final String pilotCall = "javascript:" + AppUtils.getPilotOverlayScript();
        t.g(view);
        view.loadUrl(pilotCall);

        // The deals hook runs only for a deals page built with a completion callback and only
        // while the monetization feature is enabled; each run is tracked as a Coupon event.
        if(mIsTodayDealsPage && webModuleTaskCompletion!=null&& MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureConfig().getFeatureMonetizationEnabled()){
            webModuleTaskCompletion.updateJavaScript();
            AnalyticsTracker.trackEvent("Coupon");

        }

        // The page's shouldShowSpotlight result arrives later as a JSON string; the string false
        // hides the WebView, and any other value shows it.
        if(isSpotlight)
            view.evaluateJavascript("javascript:shouldShowSpotlight()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if(value.equalsIgnoreCase("false"))
                       view.setVisibility(View.GONE);
                    else
                        view.setVisibility(View.VISIBLE);
                }
            });
        super.onPageFinished(view, url);
        // Writes cookies set by the page to persistent storage once loading is done.
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // An errorCode of -1, WebViewClient's unknown-error code, is not passed to the helper.
        if(httpCodeHelper!=null && errorCode!=-1)
            httpCodeHelper.checkHttpErrorCode(errorCode);
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        // Only the app's own hosts (its server, the shop's sites) get the debug client's credentials; another host asking gets the default answer, a cancel.
        if (host.equalsIgnoreCase(MspUrls.getServerHost()) || new WebURLParsingHelper().isOnAppHost("https://" + host)) {
            handler.proceed(MelvivexPhoneApplication.getConfig().getDebugClientName(), MelvivexPhoneApplication.getConfig().getDebugClientPwd());
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        super.onReceivedHttpError(view, request, error);
        // Passes the response status, such as 404, to the helper when both the helper and the
        // response are present.
        if (httpCodeHelper!=null & error !=null)
            httpCodeHelper.checkHttpErrorCode(error.getStatusCode());
    }

    /**
     * There is no way to set the flag back to false; call this before links are followed so that
     * product matrix opens carry the internal flag.
     */
    public void setIsfromInternalWebViewDeepLink(){
        this.mIsFromWebViewDeeplink = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning false lets the WebView load the URL itself.
        if (!mShouldHandleUrlRedirection) {
            return false;
        }

        // A one-element array lets the anonymous listener change the result; it starts true, and
        // only the default case clears it.
        final boolean[] isUrlLHandled = {true};

        WebURLParsingHelper urlParsingHelper = new WebURLParsingHelper();
        // The spotlight flag is passed to the parser together with the URL.
        urlParsingHelper.identifyActionFromURLPattern(url, isSpotlight,new WebURLParsingHelper.WebUrlActionsListener() {
            @Override
            public boolean actionToBePerformed(final int action, final boolean isExternalUrl, @NonNull final Bundle extras) {

                // Example: an external URL whose extras lack item_url, or hold an empty one, is
                // consumed with no navigation, and the WebView does not load it either.
                if (isExternalUrl) {

                    // IF URL HAS ITEM URL THEN IT'S AN EXTERNAL URL
                    final String externalUrlString = extras.containsKey("item_url") ? extras.getString("item_url") : "";
                    if (TextUtils.isEmpty(externalUrlString)) {
                        return true;
                    }

                    // 1: today's deals
                    if(action == 1){
                        AnalyticsTracker.trackEvent("Coupon");
                        mDeeplinkAction.openTodaysDealsPage(externalUrlString);
                    }else {
                        mDeeplinkAction.openWebPage(externalUrlString);
                    }
                } else {

                    // action codes come from WebURLParsingHelper
                    switch (action) {
                        // Codes 2 and 16 open the wallet directly, while code 14 does so only for
                        // a signed-in user.
                        case 2:
                        case 16:
                            mDeeplinkAction.openWallet(extras);
                            break;

                        case 18:
                            mDeeplinkAction.openOrderStatus(extras);
                            break;

                        case 17:
                            mDeeplinkAction.openFindAStore();
                            break;

                        case 12:
                            mDeeplinkAction.openPDP(extras);
                            break;

                        case 13:
                            // On the deals page the product matrix is tagged with the
                            // OVERLAY_EQUITY finding method.
                            if (mIsTodayDealsPage) {
                                extras.putString("pmp_navigation", ProductFindingMethod.OVERLAY_EQUITY.toString());
                            }
                            if(mIsFromWebViewDeeplink)
                                extras.putBoolean("from_internal_deeplink", true);
                            mDeeplinkAction.openPMP(extras);
                            break;

                        case 14:
                            // Without an auth component or a signed-in user, Home is started from
                            // the WebView's context instead.
                            if (MelvivexPhoneApplication.getInstance().getAuthComponent() != null && ((MelvivexPhoneApplication.getInstance().getAuthComponent()).isSignedIn())) {
                                mDeeplinkAction.openWallet(extras);
                            } else {
                                final Intent intent = new Intent(view.getContext(), HomeActivity.class);
                                view.getContext().startActivity(intent);
                            }
                            break;

                        case 6:
                            mDeeplinkAction.openSalesAlert();
                            break;

                        case 33:
                            // Without an item URL nothing happens, but the URL is still reported
                            // as handled.
                            if (extras.containsKey("item_url")) {
                                mDeeplinkAction.openPhoneApp(extras.getString("item_url"));
                            }
                            break;
                        case 46:
                            // Chat opens only when the WebView belongs to a HomeActivity;
                            // elsewhere the URL is consumed with no action.
                            if(view.getContext() instanceof HomeActivity)
                                ((HomeActivity) view.getContext()).showChatBottomSheet();
                            break;
                        case 43:
                            // Hands the item URL to any app that can view it; NEW_TASK is required
                            // because the start uses the application context, not an activity.
                            final Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(extras.getString("item_url")));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MelvivexPhoneApplication.getContext().startActivity(intent);
                            break;
                        case 41:
                            mDeeplinkAction.openPrivacyCenter();
                            break;

                        case 44:
                            final String originalUrl = extras.getString("item_url");
                            AppLogger.logDebug(TAG, "ONE_LINK_REDIRECT: resolving via AppsFlyer SDK: " + originalUrl);
                            // The URL is wrapped as a VIEW intent and given to the application's
                            // deep-link handling; a null item URL is skipped but still reported as
                            // handled.
                            if (originalUrl != null) {
                                final Intent intentOL = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(originalUrl));
                                MelvivexPhoneApplication.getInstance().handleDeepLinkIntent(intentOL);
                            }
                            break;

                        default:
                            // Only this case lets the WebView load the URL.
                            isUrlLHandled[0] = false;
                            break;
                    }
                }
                return true;
            }
        });

        // Reflects the listener only if it ran before identifyActionFromURLPattern returned;
        // otherwise the URL counts as handled.
        return isUrlLHandled[0];
    }

}
