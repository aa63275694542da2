package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dynatrace.android.agent.t;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.WebModuleTaskCompletion;
import com.melvivex.mcommerce.opal.deeplink.model.WebModuleClient;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestExecutor;
import analytics.apptentive.AnalyticsTracker;
import webview.WebViewHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Fragment that shows a web page inside a WebView.
 */
public class WebViewFragment extends BaseFragment implements WebModuleTaskCompletion{

    private static final String LOG_TAG = "WebViewFragment";

    /**
     * WebView instance.
     */
    private WebView webView;

    /**
     * Progress bar instance.
     */
    private ProgressBar progressBar;

    /**
     * Bundle instance.
     */
    private Bundle extras;

    /**
     * Web URL to load
     */
    private String webUrl;

    /**
     * Screen name the page was opened from.
     */
    private String screenName;

    /**
     * WebURL Parsing helper
     */
    private WebURLParsingHelper urlParsingHelper;

    /**
     * Whether the web client handles redirects from the web view.
     */
    private boolean handleRedirect = true;

    /**
     * Whether back navigation from this page is tracked.
     */
    private boolean trackBackNavigation = false;

    /**
     * Empty constructor
     */
    public WebViewFragment(){
        super();
    }

    /**
     * Evaluates the given script in the web view.
     */
    private void runJavascript(String dfpSettingScript) {
        // Evaluation is asynchronous and the callback only logs the returned value. Callers must
        // hold a non-null webView and call from the main thread; handleResult checks both
        // conditions.
        webView.evaluateJavascript(dfpSettingScript, new ValueCallback<String>() {

            private void logResult(String result) {
                AppLogger.logDebug(LOG_TAG, String.format("Execution JS status %s", result));
            }

            @Override
            public void onReceiveValue(String s) {
                logResult(s);
            }
        });
    }

    /**
     * Constructor to initialize web view fragment instance.
     *
     * @param bundle instance of Bundle.
     * @param s      web URL to load.
     * @param screenName
     */
    @SuppressLint("ValidFragment")
    public WebViewFragment(Bundle bundle, String s, String screenName) {
        // These values are only defaults. initArguments keeps this screenName unless it is empty,
        // but replaces webUrl whenever the arguments carry a non-empty WEB_URL.
        extras = bundle;
        webUrl = s;
        this.screenName = screenName;
    }

    /**
     * Reads the DFP banner script from the assets.
     *
     * @return script to set banner.
     */
    private String readBannerScript() {
        // Returns the empty string when the asset cannot be opened or read, because the
        // IOException is printed and swallowed. In that case the task later evaluates an empty
        // script.
        String bannerScript = "";
        AssetManager mgr = MelvivexPhoneApplication.getContext().getAssets();
        InputStream bannerScriptIP = null;
        try {
            bannerScriptIP = mgr.open("dfp_banner.js", AssetManager.ACCESS_BUFFER);
            bannerScript = UtilityMethods.convertStreamToString(bannerScriptIP);
            bannerScriptIP.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bannerScript;
    }

    /**
     * Task to fetch DFP banner data
     */
    private static class DfpBannerTask extends AsyncTask<WebViewFragment, Void, Void> {

        /**
         * Both scripts are written in doInBackground and read in onPostExecute. AsyncTask makes
         * writes in the background step visible to the main-thread step.
         */
        String bannerScript = null;
        String dfpCallScript = null;

        /**
         * The weak reference keeps a finished or destroyed fragment from being held alive by a
         * pending task. Because the reference is raw, every get() needs a cast.
         */
        private WeakReference fragmentRef;

        /**
         * Set true when background work starts and cleared on cancel or after the result is
         * handled. handleResult runs the scripts only while it is still true.
         */
        protected volatile boolean isActive = false;

        @Override
        protected Void doInBackground(WebViewFragment... fragment) {
            return loadBannerData(fragment);
        }

        protected Void loadBannerData(WebViewFragment[] fragment) {
            // Only the first argument is used, so the task must be executed with exactly one
            // fragment, as updateJavaScript does.
            fragmentRef = new WeakReference<>(fragment[0]);
            isActive = true;
            // The banner script is read before the configuration is checked. This way it is still
            // set, and still run, when no monetization configuration is stored.
            bannerScript = ((WebViewFragment) fragmentRef.get()).readBannerScript();

            String monetizationConfigStr = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getMonetizationConfiguration();
            // With no stored configuration, dfpCallScript stays null and handleResult runs only
            // the banner script.
            if(TextUtils.isEmpty(monetizationConfigStr)) {
                return null;
            }
            MonetizationVO monetizationVO = UtilityMethods.fromJson(monetizationConfigStr, MonetizationVO.class);
            if(monetizationVO!= null && monetizationVO.getPayload() != null) {
                String inputStr = UtilityMethods.toJson(monetizationVO.getPayload());
                // JSONObject.quote turns the payload JSON into a quoted, escaped string literal.
                // For example, a payload of {"a":1} becomes getDFPBannerData("{\"a\":1}",'deals',
                // 'dfpLoadCallbackfromJs').
                dfpCallScript = String.format("getDFPBannerData(%s,'deals', 'dfpLoadCallbackfromJs')", JSONObject.quote(inputStr));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // AsyncTask calls this on the main thread only when the task was not cancelled, which
            // lets handleResult touch the WebView.
            handleResult(result);
        }

        @Override
        protected void onCancelled() {
            // After cancel(true), onPostExecute is skipped. Clearing the flag also keeps
            // handleResult from running scripts if it is reached.
            isActive = false;
        }

        protected void handleResult(Void result) {
            WebViewFragment fragment = fragmentRef != null ? (WebViewFragment) fragmentRef.get() : null;
            // The web view is null once releaseWebView has run, so a task that finishes after
            // teardown does nothing.
            if (isActive && fragment != null && fragment.webView != null) {
                // The banner script is evaluated before the call script, and both are queued on
                // the same WebView in that order.
                fragment.runJavascript(bannerScript);
                if (dfpCallScript != null) {
                    fragment.runJavascript(dfpCallScript);
                }
            }
            isActive = false;
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the URL, screen name and redirect flag from the arguments.
     */
    @Override
    protected void initArguments() {
        // setupWebView calls isOnAppHost on this helper without a null check, so this must run
        // before setupWebView.
        urlParsingHelper = new WebURLParsingHelper(); // instantiate WebURLParsingHelper
        if (getArguments() != null) {
            // Redirect handling defaults to true when the argument is absent.
            handleRedirect = getArguments().getBoolean("key_handle_redirect_from_webview", true);
            if(TextUtils.isEmpty(screenName)) {
                // The argument's screen name is used only when the constructor supplied none.
                screenName = getArguments().getString("KEY_SCREENNAME", null);
            }

            if(!TextUtils.isEmpty(getArguments().getString("WEB_URL"))) {
                webUrl = getArguments().getString("WEB_URL");
            }

        }
    }

    @Override
    protected void onLoadStart() {
    }

    /**
     * Configures the web view, its cookies and clients, and loads the URL.
     *
     * @param savedInstance
     */
    @Override
    protected void setupWebView(Bundle savedInstance) {
        CookieSyncManager.createInstance(getActivity());

        webView = (WebView) getRootView().findViewById(R.id.id_webView_webView);
        progressBar = (ProgressBar) getRootView().findViewById(R.id.id_webview_progressBar);

        // All settings are applied before loadUrl below, so the first page already has JavaScript
        // and DOM storage available.
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        CookieManager cookiemanager = CookieManager.getInstance();
        MelvivexPhoneApplication application = MelvivexPhoneApplication.getInstance();
        // Only URLs that contain "lists" and are on the app host get the visitor id and session id
        // cookies. Any other URL gets neither cookie.
        if(!TextUtils.isEmpty(webUrl) && webUrl.contains("lists") && urlParsingHelper.isOnAppHost(webUrl)) {
            String cookie = "VisitorId=" + application.getPreferenceHelper().getVisitorId() + "; path=/";
            cookiemanager.setCookie(webUrl, cookie);

            cookie = "X-SESSIONID=" + application.getAuthComponent().getSessionId() + "; path=/";

            cookiemanager.setCookie(webUrl, cookie);
        }
        cookiemanager.setAcceptCookie(true);
        cookiemanager.setAcceptThirdPartyCookies(webView, true);
        // Flushing writes the cookies set above to storage before the page request goes out.
        cookiemanager.flush();

        if (!TextUtils.isEmpty(webUrl)) {
            if(webUrl.startsWith("shopapp://")) {
                Uri deeplinkUri = Uri.parse(webUrl);
                Uri.Builder builder = deeplinkUri.buildUpon();
                builder.scheme("https");
                webUrl = builder.build().toString();
            }
            // The page is loaded before any web view client is chosen below.
            loadUrl(webUrl);

            // For app.html pages the method stops here: no WebModuleClient and no bridge are set,
            // and trackBackNavigation stays false.
            if(webUrl.contains("app.html")) {
                return;
            }
        }
        if (isSiteMessagingUrl(webUrl)) {
            // A WebView holds one client at a time. When the activity is a HomeActivity, one of
            // the setWebViewClient calls below replaces this client.
            webView.setWebViewClient(new WebModuleClient((HomeActivity) getActivity(), handleRedirect, progressBar, false, this));
        }

        if(getActivity() != null && getActivity() instanceof HomeActivity) {
            if(!TextUtils.isEmpty(webUrl) && urlParsingHelper != null) {
                // Action code 1 turns on back-navigation tracking for handleBackPress. Code 20
                // gets a plain WebViewClient and returns before the bridge is added.
                int actionType = urlParsingHelper.identifyActionFromURLPattern(webUrl, false).code;
                trackBackNavigation = (1 == actionType);
                if(actionType == 20) {
                    webView.setWebViewClient(new WebViewClient());
                    return;
                }
            }

            webView.setWebViewClient(new WebModuleClient((HomeActivity) getActivity(), handleRedirect, progressBar, trackBackNavigation, this) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if(url.contains("lists")) {
                        // After a list page finishes loading, this registers a document listener
                        // for SHOPNEXT_EVENT_SOURCE. The listener forwards event.detail as a JSON
                        // string to AndroidHandler.handleShopNextEvent.
                        view.evaluateJavascript("document.addEventListener(\"SHOPNEXT_EVENT_SOURCE\", function(event) {" +
                                "    AndroidHandler.handleShopNextEvent(JSON.stringify(event.detail));" +
                                "});", null);
                    }
                    super.onPageFinished(view, url);
                }
            });

            if(!TextUtils.isEmpty(webUrl) && webUrl.contains("lists") && urlParsingHelper.isOnAppHost(webUrl)) {
                // The bridge is added under the same condition as the session cookies, so only
                // app-host list pages get AndroidHandler.
                webView.addJavascriptInterface(new WebInterface(), "AndroidHandler");
            }
        }
    }

    /**
     * Receives page events through the AndroidHandler bridge. Each JSON message is handled on the
     * UI thread.
     */
    class WebInterface {
         private void parseEvent(String jsonString) {
            try{
                // Expected shape: {"eventName":"CART_QUANTITY_FETCHED","data":{"quantity":"3"}}
                // broadcasts a cart count of 3. Event names other than the two handled below are
                // ignored.
                JSONObject jsonObject = new JSONObject(jsonString);
                String eventName = jsonObject.getString("eventName");
                switch (eventName) {
                    case "CART_QUANTITY_FETCHED":
                        JSONObject cartData = jsonObject.getJSONObject("data");
                        // The quantity arrives as a string. A non-numeric value throws, and the
                        // exception is caught and logged below.
                        int count = Integer.parseInt(cartData.getString("quantity"));
                        Utils.broadcastCartCount(count);
                        break;
                    case "USER_SIGNIN_UPDATED":
                        cartData = jsonObject.getJSONObject("data");
                        String status = cartData.getString("status");
                        // Any status other than SIGNED_IN, including a missing one, clears the
                        // session and then refreshes the navigation titles and the cart.
                        if(!"SIGNED_IN".equals(status)) {
                            UtilityMethods.clearSession();
                            Utils.broadcastNavTitles();
                            Utils.INSTANCE.broadcastGetCart();
                        }
                        break;
                }

            }catch (Exception ex) {
                // Malformed JSON, missing keys and bad numbers all end here. They are logged and
                // never reported back to the page.
                AppLogger.logError(LOG_TAG, "Error updating UI for list event: " + ex.getMessage());
             }
         }

        private void handleEvent(String jsonString) {
            parseEvent(jsonString);
        }

        @JavascriptInterface
        public void handleShopNextEvent(String jsonString) {
            // Bridge methods are invoked off the main thread, so the event is posted to the UI
            // thread before it touches app state.
            RestExecutor.runOnUiThread(()->handleEvent(jsonString));
         }
    }

    /**
     * Checks whether the URL belongs to site messaging.
     *
     * @param url
     * @return true if URL is SiteMessaging URL
     */
    private boolean isSiteMessagingUrl(String url) {
        boolean isSiteMessaging = false;
        if (!TextUtils.isEmpty(url)) {
            // The check is a substring match against the configured site messaging URL, and an
            // empty or null URL gives false.
            isSiteMessaging = url.contains(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getSiteMesagingUrl());
        }
        return isSiteMessaging;

    }

    private void loadUrl(String urlString) {
        if( webView != null) {   //Cannot load URL to Null Web View
            // The cookie webView=android is set for every URL this fragment loads, whatever its
            // host.
            CookieManager.getInstance().setCookie(urlString, "webView=android");
            t.g(webView);
            webView.loadUrl(urlString);
        }
        if (null != progressBar) {
            // The progress bar is hidden as soon as the load is issued, not when the page
            // finishes.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_products_module_fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending task keeps its result from running scripts after teardown.
        if(bannerTask != null) {
            bannerTask.cancel(true);
            bannerTask = null;
        }
        // Calling this twice is harmless because releaseWebView nulls the field, so the call after
        // onDestroyView does nothing.
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        releaseWebView();
        super.onDestroyView();
    }


    private void releaseWebView() {
        if(webView != null)
        WebViewHelper.INSTANCE.release(webView);
        if(webView != null) {
            webView.stopLoading();
            webView.onPause();
            // JavaScript is disabled and the view is detached from its parent before destroy().
            // Nulling the field makes onPause, onResume, handleResult and later releases skip the
            // view.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebChromeClient(null);
            webView.clearFormData();
            webView.clearHistory();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView != null) {
            // Only this WebView is paused here, while onResume also resumes WebView timers, which
            // apply process-wide.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            WebViewHelper.INSTANCE.resume(webView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics are sent on every start, not once per fragment.
        sendDealsAnalytics();
    }

    /**
     * Send deals analytics from web view fragment.
     */
    private void sendDealsAnalytics() {
        // The screen name must match this exact string, spelling included.
        if(!TextUtils.isEmpty(screenName) && screenName.equals("Deals and Coupns")){
            String findingMethod = null;
            if (extras != null) {
                findingMethod = extras.getString("product.findingMethod");
                // Removing the finding method means only the first start reports it, and later
                // starts send null.
                extras.remove("product.findingMethod"); // Remove Finding method from the bundle.
            }
            AnalyticsHelper.sendAnalyticsOnDealsAndCouponLandingPage(findingMethod);
        }
    }

    @Override
    protected void onLoadEnd() {
    }

    @Override
    public void updateJavaScript() {
        // Any running task is cancelled first, so only the newest task's scripts reach the page.
        if(bannerTask != null) {
            bannerTask.cancel(true);
            bannerTask = null;
        }

        bannerTask = new DfpBannerTask();

        // The thread pool runs the task in parallel instead of queuing it behind other serial
        // AsyncTasks.
        bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    @Override
    public boolean handleBackPress() {
        /*Back key pressed from Web Page*/
        boolean handleBack = false;
        // Returns true when the page had history and went back, and false so the caller handles
        // the back press itself.
        if(webView.canGoBack()){
            webView.goBack(); //Handles webPage backward navigation
            if(trackBackNavigation) {
                // The event is tracked only for pages whose action code was 1 in setupWebView.
                AnalyticsTracker.trackEventDelayed("Coupon Back"); // Track coupon back if current page is coupon.
            }
            handleBack = true;
        }else {
            handleBack = false;
        }
        return handleBack;
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onFailure(Object erroObject) {
    }

    /**
     * Set by updateJavaScript and cleared when that method replaces it or when the fragment is
     * destroyed.
     */
    private DfpBannerTask bannerTask = null;
}
