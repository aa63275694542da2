/*
 * Shows the home page as server content in a WebView and turns taps inside that content into
 * native navigation. Once the authentication call reports success or failure, retryLoadHomePage
 * picks the home URL, and loadHomeContent sets cookies, installs a WebViewClient, loads the page
 * and requests two sponsored-product carousels. When the page finishes, scripts are injected, an
 * ad banner task may run, and carousel JSON is pushed into the page once carouselReady is true.
 * Tapped links go first to handleCarouselUrl for beacons and product opening, then to
 * WebURLParsingHelper, which calls back actionToBePerformed with a functionality code. The WebView
 * is torn down in onDestroyView and onDestroy, and later uses check it for null.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talmetec.helper.ScreenNameQueue;
import com.talmetec.utils.enums.ProductFindingMethod;
import com.dynatrace.android.agent.t;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.CriteoBasePO;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductApiResponseListener;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductPageType;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.common.util.CookieValueFormatter;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;
import com.melvivex.mcommerce.opal.framework.listener.AppAuthenticationListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.SalesAlertsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.StoreLocatorActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;
import com.melvivex.mcommerce.opal.framework.view.helper.GeoFenceValidator;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;
import com.melvivex.mcommerce.opal.framework.vo.BaseCriteoResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.analytics.HomepageICIDHolder;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.wallet.model.response.WalletResponse;

import adapter.HomeController;
import adapter.TrustedClientManager;
import ads.MonetizationConfigManager;
import app.controller.ControllerFactory;
import app.devicetag.BraleRioUtils;
import app.events.ClientEventListener;
import app.msp.MspUrls;
import app.recommendations.tracking.FloopPageViewEventTracker;
import app.reminder.RewardMiniTrackerManager;
import app.toast.ToastHelper;
import app.typeface.JsonParser2;
import app.wallet.WalletScanHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Home Page
 */
public class HomeFragment extends BaseFragment implements WebURLParsingHelper.WebUrlActionsListener {
    
    /**
     * Spinner shown by bindViews when it exists in the layout, and hidden by onPageFinished or
     * onErrorReceived.
     */
    private LinearLayout progressLayout;
    /**
     * Holds the home content. It is null before bindViews and after destroyWebView, which is how
     * other methods tell that the page can no longer be used.
     */
    private WebView webView;
    private NestedScrollView scrollView;
    /**
     * Network controller created in initService; loadData asks it for server messages.
     */
    public HomeController wcsService;
    /**
     * Set once loadHomeContent has issued a load; onResume then resends home analytics on later
     * visits.
     */
    private boolean homeLoaded;
    private ActionBarHelper actionBarHelper;
    private WebURLParsingHelper urlParsingHelper;
    /**
     * Set to this fragment in bindViews and passed to WebURLParsingHelper, so parsed links come
     * back to actionToBePerformed.
     */
    private WebURLParsingHelper.WebUrlActionsListener urlActionsListener;
    private boolean paused;
    private RelativeLayout myMelvivexShortcutLayout;
    /**
     * Created lazily by checkInStoreMode the first time it is needed, then reused on later starts.
     */
    private GeoFenceValidator geofenceValidator;

    /**
     * Prepares the ad banner off the main thread. It reads the banner script asset and builds a
     * call that passes the stored monetization payload to the page, then evaluates both in the
     * WebView on the main thread. As a static class it has no implicit reference to the fragment,
     * and it reaches the fragment only through a weak reference.
     */
    private static class MonetizationLoadTask extends AsyncTask<HomeFragment, Void, Void> {
        /**
         * True from the start of doInBackground until the result is delivered or the task is
         * cancelled; deliverResult evaluates scripts only while it is true.
         */
        protected volatile boolean mIsRunning = false;
        private WeakReference mThisReference;
        /**
         * Text of the banner script asset, or an empty string when the asset can't be read.
         */
        String dfpScript = null;
        /**
         * Stays null when no monetization configuration or payload is stored, and then only the
         * banner script is evaluated.
         */
        String dfpCallbackScript = null;

        @Override
        protected void onCancelled() {
            mIsRunning = false;
        }

        /**
         * Runs on a pool thread, so it only reads preferences and assets and leaves the WebView
         * alone until delivery.
         */
        @Override
        protected Void doInBackground(HomeFragment... thisReference) {
            mThisReference = new WeakReference<>(thisReference[0]);
            mIsRunning = true;
            ((HomeFragment) mThisReference.get()).onDataReceived(null);
            dfpScript = ((HomeFragment) mThisReference.get()).readDfpBannerScript();

            String monetizationJson = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getMonetizationConfiguration();

            // An empty stored configuration ends the task here with dfpCallbackScript still null.
            if (TextUtils.isEmpty(monetizationJson)) {
                return null;
            }

            MonetizationVO monetizationVO = (MonetizationVO) UtilityMethods.fromJson(monetizationJson, MonetizationVO.class);
            // Example: a payload serialised as {"k":1} gives
            // javascript:getDFPBannerData('{"k":1}','home','dfpLoadCallbackfromJs'), so the page
            // receives the payload as a quoted string plus the page name and a callback name.
            if (monetizationVO != null && monetizationVO.getPayload() != null)
                dfpCallbackScript = "javascript:getDFPBannerData('" + UtilityMethods.toJson(monetizationVO.getPayload()) + "','home','dfpLoadCallbackfromJs')";
            return null;
        }

        /**
         * Runs on the main thread, which is why script evaluation waits until here. AsyncTask
         * calls onCancelled instead when the task was cancelled.
         */
        @Override
        protected void onPostExecute(Void result) {
            deliverResult(result);
        }

        protected void deliverResult(Void data) {
            // Skips evaluation when the task was cancelled, the fragment has been collected, or
            // the WebView has been destroyed.
            if (mIsRunning && mThisReference != null && mThisReference.get() != null) {
                HomeFragment reference = (HomeFragment) mThisReference.get();
                if (reference.webView != null) {
                    reference.evaluateScript(dfpScript);
                    if (dfpCallbackScript != null) {
                        reference.evaluateScript(dfpCallbackScript);
                    }
                }
            }
            // Cleared on every path, so a finished task no longer counts as running.
            mIsRunning = false;
            super.onPostExecute(data);
        }
    }

    /**
     * Left empty. MonetizationLoadTask calls it with null from its background thread, so any code
     * added here would run off the main thread.
     */
    @Override
    public void onDataReceived(Object data) {

    }

    /**
     * Ignores errors of the loyalty profiles call; otherwise shows the error message unless the
     * application handles it itself, then hides the progress layout.
     */
    @Override
    public void onErrorReceived(Object theError) {
        // Only helper Error objects are inspected; any other error object goes straight to hiding
        // the progress layout.
        if (theError instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
            com.melvivex.mcommerce.opal.helper.error.Error tmpError = (com.melvivex.mcommerce.opal.helper.error.Error) theError;

            // Returning here also leaves the progress layout showing, because the hide call below
            // is skipped.
            if (tmpError.getAdapterProcedure() != null && tmpError.getAdapterProcedure().getProcedureName().equals("api/loyalty/v2/loyalty/profiles")) {
                return;
            }
            if (!ErrorHelper.isApplicationManagable(tmpError)) {
                ToastHelper.showToastAtActionBar(tmpError.getMessage());
            }
        }

        HomeFragment.this.hideProgressLayout();
    }

    /**
     * Hide progress bar from the screen.
     */
    private void hideProgressLayout() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Do Initialization of objects that are needed for this class
     */
    @Override
    protected void initState() {
        // Resets the reward tracker's launch flag and the stored deep-link status; onResume clears
        // the launch flag again on every return.
        RewardMiniTrackerManager.getInstance().clearLaunchFlag(false);
        urlParsingHelper = new WebURLParsingHelper();
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveDeeplinkComingStatus(false);
    }

    /**
     * Initialise the network service object
     */
    @Override
    protected void initService() {
        // Gives the factory only a weak reference to this fragment, and casts the result to
        // HomeController.
        wcsService = (HomeController) ControllerFactory.createHomeController(new WeakReference<>(this));
    }

    /**
     * When this screen is displayed, invoke the service to populate the data in the screen asynchronously.
     */
    @Override
    protected void loadData() {
        // register the auth listener
        registerAuthListener();

        // Requests server messages only while ServerMessagesVO reports that the request has not
        // been sent yet.
        if (!ServerMessagesVO.isCMSCallForMessagesSent()) {
            wcsService.getWcsData();
        }

        // actionBarHelper is created in bindViews, so this runs only once the views have been
        // bound.
        if (actionBarHelper != null) {
            actionBarHelper.setBackButton();
            actionBarHelper.removeBackButton();

        }
        Bundle args = getArguments();
        // A missing bundle or missing key reads as false. The flag tells updateStoreSelection
        // whether the home screen was reached from a deep link.
        boolean comingFromDeepLink = args != null && args.getBoolean("coming_from");
        AppUtils.updateStoreSelection("home", comingFromDeepLink);
        AppUtils.resetSession();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        // Progress shows from bind time until the page finishes or an error arrives.
        progressLayout = getRootLayout()
                .findViewById(R.id.home_cms_progress_layout);
        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
        actionBarHelper = new ActionBarHelper(getActivity(), getActivity()
                .findViewById(R.id.main_container_layout));

        webView = getRootLayout()
                .findViewById(R.id.home_cms_webview);
        UtilityMethods.setupWebView(webView);
        // Registers WebAppInterface under the name AndroidHandler. The listener injected in
        // onPageStarted calls AndroidHandler.handleAdobeAnalytics, so this name and that script
        // must match.
        webView.addJavascriptInterface(new WebAppInterface(), "AndroidHandler");
        // onResume scrolls this view back to the top on every return.
        scrollView = getRootLayout().findViewById(R.id.id_home_scrollview);
        scrollView.setNestedScrollingEnabled(true);
        // The shortcut bar is shown only when every link of the configuration chain exists and its
        // flag is on. Its text is HTML from the server messages, parsed in legacy mode.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isHomePageMyMelvivexSCEnabled()) {
            myMelvivexShortcutLayout = getRootLayout().findViewById(R.id.mykohls_shortcut_layout);
            myMelvivexShortcutLayout.setVisibility(View.VISIBLE);
            TextView msgText = getRootLayout().findViewById(R.id.mykohls_sc_text);
            msgText.setText(Html.fromHtml(ServerMessagesVO.getProperties().getMyMelvivexShortCutMessage(), Html.FROM_HTML_MODE_LEGACY));
            myMelvivexShortcutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.dynatrace.android.callback.a_2.s(v);
                    try {
                        UtilityMethods.openMyMelvivex(getActivity());
                    } finally {
                        com.dynatrace.android.callback.a_2.t();
                    }
                }
            });
        }
        // Set here, after the views exist, so link parsing started from the WebView or from
        // shortcuts calls back into actionToBePerformed.
        urlActionsListener = this;

        // Tinting the drawable for Home Drawer Icon
        Drawable drawable = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_home_menu);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, Color.RED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.a_2.s(v);
        com.dynatrace.android.callback.a_2.t();
    }

    /**
     * At most one task is kept: each page finish cancels the previous task before starting
     * another, and onDestroy cancels the last one.
     */
    private MonetizationLoadTask monetizationTask = null;

    /**
     * destroyWebView is also called from onDestroyView. It is null-guarded, so whichever of the
     * two runs second does nothing.
     */
    @Override
    public void onDestroy() {
        if (monetizationTask != null) {
            monetizationTask.cancel(true);
            monetizationTask = null;
        }
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        destroyWebView();
        super.onDestroyView();
    }

    /**
     * Pauses the WebView while the fragment is hidden; onResume resumes it along with the timers.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        paused = true;
    }

    /**
     * Counts every onResume. The A/B-test reload needs a count above 1, so the first resume after
     * creation never triggers it.
     */
    private int resumeCount = 0;
    /**
     * Number of retries already scheduled by retryLoadHomePage; reset on each resume and after a
     * successful load.
     */
    private int retryCount = 0;
    /**
     * With delays of 100 * 2^n ms, this allows retries at 100, 200 and 400 ms before the failure
     * is reported.
     */
    private static final int MAX_RETRIES = 3;

    @Override
    public void onResume() {

        resumeCount++;

        RewardMiniTrackerManager.getInstance().clearLaunchFlag(false);
        paused = false;
        // A fresh visit gets the full retry budget again.
        retryCount = 0;
        if (webView != null) {
            webView.onResume();
            // resumeTimers acts on the JavaScript timers of all WebViews in the process, not just
            // this one.
            webView.resumeTimers();
        }
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }


        if (actionBarHelper != null) {
            actionBarHelper.setBackButton();
        }

        // Analytics are sent here only for a page that is already loaded and won't be reloaded.
        // When the refresh flag is set, the reload below goes through loadHomeContent, which sends
        // them itself.
        if (homeLoaded && !MelvivexPhoneApplication.getInstance().getPreferenceHelper().getRefreshHomeFlag()) {
            sendHomeAnalytics();
        }

        boolean abTestHomeLoaded = false;
        // Reloads from the configured A/B home URL when the feature is on, the URL-changed flag is
        // set, and this isn't the first resume. The flag is cleared before loading, so the same
        // change loads only once.
        if ((MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureHomePageABTestEnabled())
                && MspUrls.isHomePageUrlChanged() && resumeCount > 1) {
                MspUrls.setHomePageUrlChanged(false);
                String homePageUrl = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getHomePageURL();
            if (!TextUtils.isEmpty(homePageUrl)) {
                loadHomeContent(MspUrls.buildApiUrl(homePageUrl));
                abTestHomeLoaded = true;
            }
        }
        // Otherwise the refresh flag forces a load from the configured home URL; an empty URL
        // keeps the current page. The flag is not cleared here: after this page finishes,
        // onPageFinished calls refreshHome, which sees the flag, reloads once and clears it.
        if (!abTestHomeLoaded && MelvivexPhoneApplication.getInstance().getPreferenceHelper().getRefreshHomeFlag() && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null) {
            String homePageUrl = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getHomePageURL();
            if (!TextUtils.isEmpty(homePageUrl))
                loadHomeContent(MspUrls.buildApiUrl(homePageUrl));
        }
        getActivity();
        super.onResume();
        // Repeats the A/B check after the base class resumes. It loads only if the URL-changed
        // flag is set again at this point, because the first check already cleared it.
        if ((MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureHomePageABTestEnabled())
                && MspUrls.isHomePageUrlChanged() && resumeCount > 1) {
                MspUrls.setHomePageUrlChanged(false);
                String homePageUrl = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getHomePageURL();
            if (!TextUtils.isEmpty(homePageUrl))
                loadHomeContent(MspUrls.buildApiUrl(homePageUrl));
        }
        // A page view is recorded on every resume, including the first.
        sendPageView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on start and removed in onStop, so wallet scan errors are handled only while
        // the fragment is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                walletScanReceiver, new IntentFilter("errorWalletResponseFromScan"));
        // The in-store check runs on every start.
        checkInStoreMode();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(walletScanReceiver);
        super.onStop();
    }

    /**
     * Try again calls refreshHome, which opens this dialog again if the network is still
     * unavailable, so each retry without a connection shows a new dialog.
     */
    public void showNoInternetDialog(final Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.setMessage(activity.getResources().getString(
                R.string.no_internet_access_error_message));
        dialog.setButton(activity.getResources().getString(R.string.try_again),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        refreshHome(activity);
                        dialog.dismiss();
                    }
                });
        dialog.setButton2(activity.getResources().getString(R.string.lookbook_filter_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();

    }

    public void refreshHome(Activity activity) {
        // A missing activity or a destroyed WebView ends the call silently; onPageFinished passes
        // getActivity(), which is null once the fragment is detached.
        if (activity == null) return;
        if (webView == null) return;

        if (UtilityMethods.isNetworkAvailable(activity.getApplicationContext())) {
            // Being online with the flag unset does nothing. A reload clears the flag, so the
            // onPageFinished that follows the reload calls back here with the flag already false,
            // and the reload is not repeated.
            if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().getRefreshHomeFlag()) {
                // Load webView if its watching Home Page
                webView.reload();
                // Reset refreshHome Flag
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().setRefreshHomeFlag(false);
            }
        } else {
            showNoInternetDialog(activity);
        }


    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    /**
     * Opens product detail in HomeActivity, marked as a sponsored product. The parent SKU goes
     * under the category id key and the SKU under the sponsored SKU key.
     */
    public void openProductDetail(FragmentActivity activity, String parentSKUId, String
            SKUId, String imgUrl, String productName) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeActivity.class);
        intent.putExtra("open_screen_key", "openpdp");
        intent.putExtra("key_category_id", parentSKUId);
        intent.putExtra("EXTRA_KEY_IS_SPONSORED_PRODUCT", true);
        intent.putExtra("EXTRA_KEY_SKU_SPONSORED_PRODUCT", SKUId);
        intent.putExtra("CRITEOPFM", "homepage-a");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void dfpLoadCallbackfromJs() {
    }

    public class WebAppInterface {

        /**
         * Stores the raw JSON event text from the page. It runs on the WebView's JavaScript bridge
         * thread, not the main thread. sendHomeAnalytics resets the stored value to null.
         */
        @JavascriptInterface
        public void handleAdobeAnalytics(String eventData) {
             MelvivexPhoneApplication.getInstance().getPreferenceHelper().setAdobeAnalyticsEvent(eventData);
         }
    }

    /**
     * Ads from the last successful feature carousel response; slide and click URLs index into this
     * list.
     */
    private List productAds;
    /**
     * Same role as productAds, for the search-term carousel.
     */
    private List searchProductAds;
    /**
     * False from each loadUrl until onPageFinished; carousel scripts are evaluated only while it
     * is true.
     */
    private boolean carouselReady;
    /**
     * Serialised page data of the feature carousel. It is set by the success callback and cleared
     * at the start of each request.
     */
    private String carouselJson;
    private String searchCarouselJson;

    /**
     * Callback from WebURLParsingHelper with a functionality code and the values it parsed from
     * the link. Every path returns flowInWebview unchanged.
     */
    @Override
    public boolean actionToBePerformed(int functionality, boolean flowInWebview, Bundle
            userSelection) {
        AppLogger.logDebug("HomeFragmentNew", "Functionality: " + functionality + " isWebView: " + flowInWebview);
        // A non-empty ICID is kept in HomepageICIDHolder for the native screen that opens next;
        // the WebView branch below clears it again at once.
        String icid = userSelection.getString("key_homepage_icid");
       if(!TextUtils.isEmpty(icid)){
           HomepageICIDHolder.getInstance().setICID(icid);
       }
        if (flowInWebview) {
            HomepageICIDHolder.getInstance().clear();
            // A missing or empty item_url makes the WebView branch do nothing.
            String url = userSelection.containsKey("item_url") ? userSelection.getString("item_url") : "";
            if (TextUtils.isEmpty(url)) {
                return flowInWebview;
            }

            // Code 1 opens the URL in a product modules screen with a fixed title; any other code
            // opens it as a plain web page.
            if (functionality == 1) {
                ((HomeActivity) getActivity()).attachWebProductModulesFragment(null, url, "Deals and Coupns");
            } else {
                openWebPage(url);
            }

            return flowInWebview;
        } else {
            // functionality codes as resolved by WebURLParsingHelper
            switch (functionality) {
                // Codes 0 and 13 share one path. Both open the product matrix with the parsed
                // bundle, after the navigation source has been written into it.
                case 0:
                case 13:
                    openProductMatrixFromBundle(userSelection);
                    break;
                case 12:
                    openHomepageCategory(userSelection);
                    break;
                case 31:
                    openProductMatrix();
                    break;
                case 6:
                    openSalesAlerts();
                    break;
                case 14:
                    BraleRioUtils.launchBraleRioOrLogin(getActivity());
                    break;
                // Actions that need HomeActivity run only when the host is one; with any other
                // host these codes do nothing.
                case 46:
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).showChatBottomSheet();
                    }
                    break;
                case 2:
                case 16:
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openWallet(userSelection);
                    }
                    break;
                case 17:
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openStoreLocatorTab();
                    }
                    break;
                case 5:
                    getActivity();
                    break;
                // Hands item_url to whichever app handles ACTION_VIEW for it, outside this app.
                case 39: {
                    getActivity().startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(userSelection.getString("item_url"))));
                }
                break;
                // Codes not listed are ignored, and the call still returns flowInWebview.
                default:
                    break;

            }

            return flowInWebview;
        }

    }

    /**
     * A home shortcut was tapped: its target link is handled like a link tapped in the home
     * content. An empty target does nothing.
     */
    public void shortcutItemClick(String target) {
        // urlParsingHelper is created in initState and urlActionsListener in bindViews; until both
        // exist, a tap is ignored.
        if (!TextUtils.isEmpty(target) && urlParsingHelper != null) {
            urlParsingHelper.identifyActionFromURLPattern(target, urlActionsListener);
        }
    }

    private void openSalesAlerts() {
        // Signed-out users get the sign-up screen in its own activity; signed-in users get the
        // alert screen inside HomeActivity.
        if (!MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn()) {
            Intent salesAlertsActivity = new Intent(getActivity(), SalesAlertsActivity.class);
            salesAlertsActivity.putExtra("screenToLoad", FragmentOnScreen.SALES_ALERT_SIGNUP);
            startActivity(salesAlertsActivity);
        } else if (null != getActivity())
            ((HomeActivity) getActivity()).openSalesAlert();
    }

    /**
     * Writes the navigation source into the caller's bundle before passing it on: the parsed PFM
     * when present, otherwise the from-home-page value.
     */
    private void openProductMatrixFromBundle(Bundle args) {
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            String pfmString = args.getString("key_homepage_pfm");
            if (!TextUtils.isEmpty(pfmString)) {
                args.putString("pmp_navigation", pfmString);
            } else {
                args.putString("pmp_navigation", ProductFindingMethod.FROM_HOME_PAGE.toString());
            }
            activity.attachProductMatrixFragment(((HomeActivity) getActivity()).getFragmentOnScreen(), args);
        }
    }

    /**
     * Example: a bundle with category id C and PFM P gives an intent with key_category_id C, from
     * EDERecommendations and EDEPFM P. Without a PFM, only the category id is set.
     */
    private void openHomepageCategory(Bundle args) {
        if (args != null && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("key_category_id", args.getString("key_category_id"));
            String pfm = args.getString("key_homepage_pfm");
            if (!TextUtils.isEmpty(pfm)) {
                intent.putExtra("from", "EDERecommendations");
                intent.putExtra("EDEPFM", pfm);
            }
            ((HomeActivity) getActivity()).openPdpBottomSheet(intent);
        }
    }

    /**
     * Shopping the user's store needs a selected store; without one, the store locator opens with
     * origin 2 instead.
     */
    private void openProductMatrix() {
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore() == null) {
            Intent intent = new Intent(getActivity(), StoreLocatorActivity.class);
            intent.putExtra("storelocator_origin", 2);
            startActivity(intent);
        } else {
            String pageTitle = UtilityMethods.getMyStorePageTitle();
            String categoryId = UtilityMethods.getMyStoreCategoryId();
            Bundle bundle = new Bundle();
            bundle.putString("key_category_id", categoryId);
            bundle.putBoolean("bopus_shop_my_store", true);
            bundle.putString("open_screen_key", "open pmp");
            bundle.putString("key_page_title", pageTitle);
            if (getActivity() instanceof HomeActivity)
                ((HomeActivity) getActivity()).attachProductMatrixFragment(((HomeActivity) getActivity()).getFragmentOnScreen(), bundle);
        }
    }

    /**
     * Each of these three getters returns an empty string, never null, when the Criteo home page
     * settings or the field are missing.
     */
    private String getFeatureCarousalPlacementId() {
        String placementId = "";
        MonetizationVO.Payload.CriteoPage criteoHomePage = getCriteoHomePage();
        if (criteoHomePage != null && !TextUtils.isEmpty(criteoHomePage.getFeatureCarousalPlacementId()))
            placementId = criteoHomePage.getFeatureCarousalPlacementId();
        return placementId;
    }

    private String getSearchTerm() {
        String searchTerm = "";
        MonetizationVO.Payload.CriteoPage criteoHomePage = getCriteoHomePage();
        if (criteoHomePage != null && !TextUtils.isEmpty(criteoHomePage.getSearchTerm()))
            searchTerm = criteoHomePage.getSearchTerm();
        return searchTerm;
    }

    private String getSearchCarousalPlacementId() {
        String placementId = "";
        MonetizationVO.Payload.CriteoPage criteoHomePage = getCriteoHomePage();
        if (criteoHomePage != null && !TextUtils.isEmpty(criteoHomePage.getSearchTermCarousalPlacementId()))
            placementId = criteoHomePage.getSearchTermCarousalPlacementId();
        return placementId;
    }

    /**
     * Returns null when the monetization payload has no Criteo settings; the getters above turn
     * that into empty values.
     */
    private MonetizationVO.Payload.CriteoPage getCriteoHomePage() {
        MonetizationVO monetizationVO = MonetizationConfigManager.getInstance().getConfig();
        MonetizationVO.Payload.CriteoConfig criteoConfig = monetizationVO.getPayload().getCriteoConfig();
        if (criteoConfig == null)
            return null;
        return criteoConfig.getHomePage();
    }

    /**
     * Reads the whole banner script asset. A read failure is recorded in Crashlytics and gives an
     * empty string.
     */
    private String readDfpBannerScript() {
        String result = "";
        try {
            InputStream inputStream = MelvivexPhoneApplication.getContext().getAssets().open("dfp_banner.js", AssetManager.ACCESS_BUFFER);
            result = UtilityMethods.readStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Decides whether the fallback geofence check runs. It is skipped when the geofence-broken
     * flag is set or a store number is already stored; otherwise it runs only when the
     * configuration enables it and an activity is attached.
     */
    private void checkInStoreMode() {
        // Check if there's a store update from Gimbal
        // Prevent triggering of GeofenceValidator if Gimbal has updated the store info
        boolean isGimbalActive = MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken();
        String storeNum = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getStoreNum();
        boolean hasStoreInfo = !TextUtils.isEmpty(storeNum);
        // Example: flag false with stored store number 123 gives shouldSkipValidator true, so the
        // validator is not started.
        boolean shouldSkipValidator = isGimbalActive || hasStoreInfo;

        AppLogger.logDebug("FreeShip_Validator", "checkInStoreMode: isGimbalActive=" + isGimbalActive
                + ", currentStoreNum=" + (storeNum != null ? storeNum : "null")
                + ", hasStoreInfo=" + hasStoreInfo + ", shouldSkipValidator=" + shouldSkipValidator);

        if (!shouldSkipValidator && ConfigurationUtils.safeGetConfig() != null && ConfigurationUtils.safeGetConfig().isGeofenceValidatorEnable()) {
            // Additional null safety check
            if (getActivity() != null) {
                AppLogger.logDebug("FreeShip_Validator", "checkInStoreMode: No Gimbal store detected - running GeofenceValidator fallback");
                if (geofenceValidator == null) {
                    geofenceValidator = new GeoFenceValidator(getActivity());
                }
                geofenceValidator.checkGeoFenceBreached();
            } else {
                AppLogger.logDebug("FreeShip_Validator", "checkInStoreMode: getActivity() is null, skipping");
            }
        } else if (shouldSkipValidator) {
            AppLogger.logDebug("FreeShip_Validator", "checkInStoreMode: Gimbal store info exists (store=" + storeNum
                    + ", breached=" + isGimbalActive + ") - skipping GeofenceValidator");
        } else {
            AppLogger.logDebug("FreeShip_Validator", "checkInStoreMode: GeofenceValidator is DISABLED in config");
        }
    }

    /**
     * Only HomeActivity can open the page; with another host the URL is dropped.
     */
    private void openWebPage(String productUrl) {
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).openWebPage(productUrl);
    }

    /**
     * Requests sponsored products for the feature carousel. On a non-empty response it keeps the
     * ads and JSON, pushes the carousel script into the page if the page is ready, and sends view
     * beacons for the first two ads.
     */
    private void loadCriteoCarousel() {
        // Cleared first, so carousel JSON from an earlier load isn't reused if this request
        // returns nothing.
        carouselJson = null;

        CriteoBasePO requestPO = new CriteoBasePO();
        requestPO.setPageId(MonetizationConfigManager.getPageId(SponsoredProductPageType.HOME_APP));
        requestPO.setPlacementId(getFeatureCarousalPlacementId());
        new ClientEventListener().fetchSponsoredProducts(requestPO, new SponsoredProductApiResponseListener() {
            @Override
            public void onSuccessResult(BaseCriteoResponseVO responseVO) {
                // A missing or empty ad list leaves the fields unchanged and sends nothing.
                if (responseVO != null && responseVO.getPageData() != null && responseVO.getPageData().getProductAd() != null && !responseVO.getPageData().getProductAd().isEmpty()) {

                    BaseCriteoResponseVO.CriteoPageAppResponseVO pageData = responseVO.getPageData();
                    HomeFragment.this.productAds = pageData.getProductAd();
                    HomeFragment.this.carouselJson = UtilityMethods.toJson(pageData);
                    // Has an effect only when the page has already finished loading; see
                    // sendCriteoCarouselScriptNow.
                    HomeFragment.this.sendCriteoCarouselScriptNow();
                    HomeFragment.this.sendCarouselImpressionsFor(0, productAds);
                }
            }

            @Override
            public void onFailureResult() {
                Log.v("", "Failed");
            }
        });
    }

    /**
     * Same flow as loadCriteoCarousel for the second carousel, with the configured search term
     * sent as the request category.
     */
    private void loadCriteoSearchCarousel() {
        searchCarouselJson = null;
        CriteoBasePO requestPO = new CriteoBasePO();
        requestPO.setPageId(MonetizationConfigManager.getPageId(SponsoredProductPageType.HOME_APP));
        requestPO.setPlacementId(getSearchCarousalPlacementId());
        requestPO.setCategory(getSearchTerm());
        new ClientEventListener().fetchSponsoredProducts(requestPO, new SponsoredProductApiResponseListener() {
            @Override
            public void onSuccessResult(BaseCriteoResponseVO responseVO) {
                if (responseVO != null && responseVO.getPageData() != null && responseVO.getPageData().getProductAd() != null && !responseVO.getPageData().getProductAd().isEmpty()) {

                    BaseCriteoResponseVO.CriteoPageAppResponseVO pageData = responseVO.getPageData();
                    HomeFragment.this.searchProductAds = pageData.getProductAd();
                    HomeFragment.this.searchCarouselJson = UtilityMethods.toJson(pageData);
                    HomeFragment.this.sendCriteoSearchCarouselScriptNow();
                    HomeFragment.this.sendCarouselImpressionsFor(0, searchProductAds);
                }
            }

            @Override
            public void onFailureResult() {
                Log.v("", "Failed");
            }
        });
    }

    private void loadHomeContent(String url) {
        // Does nothing once the fragment is detached, has no view, or its WebView was destroyed.
        if (!isAdded() || getView() == null || webView == null) {
            AppLogger.logDebug("HomeFragment", "loadHomeContent(url) - Fragment not attached or WebView is null, aborting");
            return;
        }

        // A new client is installed on each load, replacing the previous one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire after teardown, so it checks the same conditions again.
                if (!isAdded() || getView() == null || webView == null) {
                    return;
                }

                progressLayout.setVisibility(View.GONE);
                // Allows sendCriteoCarouselScriptNow and its search twin to evaluate their
                // scripts.
                carouselReady = true;
                t.g(view);
                view.loadUrl("javascript:" + AppUtils.getPilotOverlayScript());
                t.g(view);
                view.loadUrl("javascript:" + AppUtils.getDeviceInfoJs());
                webView.setVisibility(View.VISIBLE);
                // When monetization is enabled, any earlier task is cancelled and a new one
                // prepares the banner scripts for this page.
                if (MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureMonetizationEnabled()) {
                    if (monetizationTask != null) {
                        monetizationTask.cancel(true);
                        monetizationTask = null;
                    }
                    monetizationTask = new MonetizationLoadTask();
                    monetizationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, HomeFragment.this);
                }

                // Reloads the page once if the refresh flag is set; see refreshHome.
                HomeFragment.this.refreshHome(getActivity());

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Injected on every page start. It forwards the detail of each ADOBE_ANALYTICS
                // event as JSON text to WebAppInterface.
                String jsInject = "document.addEventListener('ADOBE_ANALYTICS', (event) => {" +
                        "    console.log('Adobe Analytics event received:', event.detail);" +
                        "    AndroidHandler.handleAdobeAnalytics(JSON.stringify(event.detail));" +
                        "});";
                view.evaluateJavascript(jsInject, null);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError
                    error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // Carousel URLs are handled and consumed by handleCarouselUrl; other URLs go to
                // the parser, which calls back actionToBePerformed.
                if (handleCarouselUrl(request.getUrl().toString())) {
                    urlParsingHelper.identifyActionFromURLPattern(request.getUrl().toString(), urlActionsListener);
                }
                // Returning true keeps the WebView itself from navigating to a tapped URL, so all
                // navigation from the page is native.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handleCarouselUrl(url)) {
                    urlParsingHelper.identifyActionFromURLPattern(url, urlActionsListener);
                }
                return true;
            }
        });


        // add cookie values to be sent to CMS
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are set before loadUrl, so the first request to the content URL already carries
        // them.
        cookieManager.setCookie(url, "webView=android");
        cookieManager.setCookie(url, "VisitorId="
        + MelvivexPhoneApplication.getInstance().getAuthComponent().getVisitorId());
        // This cookie goes to the default home content endpoint, whichever URL is being loaded.
        cookieManager.setCookie(MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/home"),
                "webView=android");


        PreferenceHelper preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();

        cookieManager.setCookie(url, "VisitorUsaFullName=" + preferenceHelper.getFirstNameDecrypted());

        if(!TextUtils.isEmpty(preferenceHelper.getGoogleAdId())){
            cookieManager.setCookie(url, "mcmId=" + preferenceHelper.getGoogleAdId());
        }


        if (preferenceHelper.getUserStore() != null) {

            if (preferenceHelper.getUserStore().getStoreNum() != null) {
                cookieManager.setCookie(url, "storeNumber=" + preferenceHelper.getUserStore().getStoreNum());
            }

            if (preferenceHelper.getUserStore().getAddress() != null) {
                cookieManager.setCookie(url, "zipCode=" + preferenceHelper.getUserStore().getAddress().getPostalCode());
            }
        }

        // Missing values still send their cookie: balance and offer count fall back to 0, while
        // subtitle, offer list and loyalty id fall back to an empty value. Subtitle and offer list
        // text go through CookieValueFormatter.encode.
        if (preferenceHelper.getMelvivexCashBalance() != null) {
            cookieManager.setCookie(url, "kCashBalance=" + preferenceHelper.getMelvivexCashBalance());
        } else {
            cookieManager.setCookie(url, "kCashBalance=0");
        }
        if (preferenceHelper.getMelvivexCashSubtitle() != null) {
            cookieManager.setCookie(url, "kCashSubtitle=" + CookieValueFormatter.encode(preferenceHelper.getMelvivexCashSubtitle()));
        } else {
            cookieManager.setCookie(url, "kCashSubtitle=");
        }
        if (preferenceHelper.getOfferCount() != null) {
            cookieManager.setCookie(url, "offerCount=" + preferenceHelper.getOfferCount());
        } else {
            cookieManager.setCookie(url, "offerCount=0");
        }


        if (preferenceHelper.getCookieOffersJsonList() != null) {
            cookieManager.setCookie(url, "offerList=" + CookieValueFormatter.encode(preferenceHelper.getCookieOffersJsonList()));
        } else {
            cookieManager.setCookie(url, "offerList=");
        }

        cookieManager.setCookie(url, "mvcCustomerStatus=" + preferenceHelper.isMVC());
        cookieManager.setCookie(url, "cardType=" + preferenceHelper.hasKCC());

        if(preferenceHelper.getOriginalLoyaltyID()!=null){
            cookieManager.setCookie(url,"melvivexLoyaltyID="+preferenceHelper.getOriginalLoyaltyID());
        } else {
            cookieManager.setCookie(url,"melvivexLoyaltyID=");
        }

        t.g(webView);
        webView.loadUrl(url);
        // Cleared after loadUrl, so carousel scripts wait for this page's onPageFinished.
        carouselReady = false;
        homeLoaded = true;

        // Each load through here sends analytics and starts both carousel requests; a plain
        // webView.reload does neither.
        sendHomeAnalytics();
        loadCriteoCarousel();
        loadCriteoSearchCarousel();

    }


    /**
     * Both outcomes of authentication run the same home page load on the main thread, so the page
     * loads whether or not authentication succeeds. A callback that arrives with no activity
     * attached is dropped.
     */
    private void registerAuthListener() {

        // register the listener
        TrustedClientManager.getInstance().authenticate(new AppAuthenticationListener() {
            @Override
            public void onAuthConnectionFailure() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            retryLoadHomePage();
                        }
                    });
                }
            }

            @Override
            public void onAuthConnectionSuccess() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            retryLoadHomePage();
                        }
                    });
                }
            }
        });
    }


    /**
     * Loads the home page once the fragment, its view and the WebView exist; otherwise it retries
     * with exponential backoff. Example: the first failure waits 100 ms, the next ones 200 and 400
     * ms, and the fourth failing call exceeds MAX_RETRIES and reports to Crashlytics instead.
     */
    private void retryLoadHomePage() {
        if (!isAdded() || getView() == null || webView == null) {
            String fragmentState = "isAdded=" + isAdded() + ", getView=" + (getView() != null) + ", mCMSWebView=" + (webView != null);
            int currentRetry = retryCount;
            retryCount++;
            if (retryCount <= MAX_RETRIES) {
                long delay = (long) (100 * Math.pow(2, currentRetry));
                AppLogger.logDebug("HomeFragment", "loadHomePage() - Fragment not ready [" + fragmentState + "], scheduling retry " + retryCount + "/" + MAX_RETRIES + " in " + delay + "ms");
                // A retry can only be posted on the fragment's view. When the view is missing, the
                // count still rises but no further attempt is scheduled.
                if (isAdded() && getView() != null) {
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryLoadHomePage();
                        }
                    }, delay);
                }
            } else {
                AppLogger.logError("HomeFragment", "loadHomePage() - Max retries exceeded [" + fragmentState + "], home page failed to load");
                // Exceptions thrown while reporting are caught and logged.
                try {
                    FragmentActivity activity = getActivity();
                    String activityName = activity != null ? activity.getClass().getSimpleName() : "null";
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKey("fragment_lifecycle", fragmentState);
                    crashlytics.setCustomKey("activity", activityName);
                    crashlytics.recordException(new IllegalStateException("HomeFragment loadHomePage() failed after " + MAX_RETRIES + " retries: " + fragmentState));
                } catch (Exception ex) {
                    AppLogger.logThrowable("HomeFragment", "Failed to log retry failure to Crashlytics", ex);
                }
            }
            return;
        }

        // Success resets the budget for later failures.
        retryCount = 0;

        // With the A/B test on, the configured home URL is used. Otherwise the default home
        // endpoint is used, or, in debug builds with a stored debug page id such as abc,
        // /browse/v1/browse/content/abc.
        if (MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureHomePageABTestEnabled()) {
            loadHomeContent(MspUrls.buildApiUrl(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getHomePageURL()));
        } else {
            String debugPageId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getDebugHomePage();
            String url = ConstantValues.APP_DEBUG && !TextUtils.isEmpty(debugPageId)
                    ? MspUrls.buildSimpleApiUrl("/browse/v1/browse/content/" + debugPageId)
                    : MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/home");
            loadHomeContent(url);
        }
    }

    /**
     * Every script injection goes through here, so a destroyed WebView is skipped; script results
     * are ignored.
     */
    private void evaluateScript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Sends view beacons for the slide at firstIndex and the one after it. Example: with 5 ads,
     * index 3 sends 3 and 4, index 4 sends only 4, and index 5 sends none because
     * sendCarouselBeacon checks the range.
     */
    private void sendCarouselImpressionsFor(final int firstIndex, List productAds) {
        if (productAds == null || productAds.isEmpty()) return;

        final int secondIndex = firstIndex + 1;

        sendCarouselBeacon(firstIndex, productAds, false);

        if (secondIndex < productAds.size()) {
            sendCarouselBeacon(secondIndex, productAds, false);
        }
    }

    /**
     * Fires the ad's click beacon or view beacon through trackScreen. A null or empty list, an
     * out-of-range index or a null entry sends nothing.
     */
    private void sendCarouselBeacon(int index, List productAds, boolean isClick) {
        if (productAds == null || productAds.isEmpty()) return;

        ClientEventListener sender = new ClientEventListener();
        if (index < 0 || index >= productAds.size()) return;

        BaseCriteoResponseVO.ProductAd productAd = (BaseCriteoResponseVO.ProductAd) productAds.get(index);

        if (productAd == null) return;

        if (isClick) {
            sender.trackScreen(productAd.getOnClickBeacon());
        } else {
            AppLogger.logError("Criteo", " view impression > " + index);
            sender.trackScreen(productAd.getOnViewBeacon());
        }
    }

    // Helper method to check if the URL is a carousel action and handle impressions/taps
// Returns true if NOT a carousel URL (should be processed by urlParsingHelper)
// Returns false if it IS a carousel URL (handled internally)
    private boolean handleCarouselUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // Scheme names are compared ignoring case.
        if (scheme.equalsIgnoreCase("slideCriteoCarousel")) {
            int slidePosition = Integer.parseInt(uri.getHost());
            sendCarouselImpressionsFor(slidePosition, productAds);
            return false;
        } else if (scheme.equalsIgnoreCase("slideCriteoSearchCarousel")) {
            int searchSlidePosition = Integer.parseInt(uri.getHost());
            sendCarouselImpressionsFor(searchSlidePosition, searchProductAds);
            return false;
        } else if (scheme.equalsIgnoreCase("clickCriteoCarouselItem")) {
            // A click sends the click beacon and opens that ad's product detail. With no ads
            // loaded, the URL is still consumed.
            int slidePosition = Integer.parseInt(uri.getHost());
            if (productAds != null && !productAds.isEmpty()) {
                sendCarouselBeacon(slidePosition, productAds, true);

                BaseCriteoResponseVO.ProductAd clickedProductAd = (BaseCriteoResponseVO.ProductAd) productAds.get(slidePosition);

                openProductDetail(getActivity(), clickedProductAd.getParentSKU(), clickedProductAd.getProductSKU(), clickedProductAd.getImage(), clickedProductAd.getProductName());
            }
            return false;
        } else if (scheme.equalsIgnoreCase("clickCriteoSearchCarouselItem")) {
            int searchSlidePosition = Integer.parseInt(uri.getHost());
            if (searchProductAds != null && !searchProductAds.isEmpty()) {
                sendCarouselBeacon(searchSlidePosition, searchProductAds, true);

                BaseCriteoResponseVO.ProductAd clickedSearchProductAd = (BaseCriteoResponseVO.ProductAd) searchProductAds.get(searchSlidePosition);

                openProductDetail(getActivity(), clickedSearchProductAd.getParentSKU(), clickedSearchProductAd.getProductSKU(), clickedSearchProductAd.getImage(), clickedSearchProductAd.getProductName());
            }
            return false;
        }
        return true; // It's not a carousel action, continue with regular processing
    }

    /**
     * Clears the stored page analytics event, then reports the home page with a shortcut action.
     * The in-store action is used when in-store features are on and the geofence flag is set; the
     * out-of-store action when that feature is on and the flag is clear; otherwise an empty
     * string. Example: in-store off, out-of-store on, flag false gives actions.shortcutViewOut.
     */
    private void sendHomeAnalytics() {
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setAdobeAnalyticsEvent(null);

        AnalyticsHelper.sendAnalyticsForHomePage(
                (MelvivexPhoneApplication.getInstance().getAppUtils() != null
                        && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null
                        && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureInStoreEnabled()
                        && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null
                        && MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken())
                        ? "actions.shortcutViewIn"
                        : (MelvivexPhoneApplication.getInstance().getAppUtils() != null
                        && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null
                        && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureOutOfStoreShortcutsEnabled()
                        && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null
                        && !MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken())
                        ? "actions.shortcutViewOut"
                        : ""
        );
    }

    private void sendCriteoCarouselScriptNow() {
        // Injects the feature carousel data as a JavaScript object literal, as in
        // javascript:getCriteoCarousel({...});, but only when the page has finished and JSON is
        // present.
        if (carouselReady && !TextUtils.isEmpty(carouselJson)) {
            String carousel = "javascript:getCriteoCarousel(" + carouselJson + ");";
            evaluateScript(carousel);
        }
    }

    private void sendCriteoSearchCarouselScriptNow() {
        // Same rule as above for the search carousel, calling getCriteoSearchCarousel.
        if (carouselReady && !TextUtils.isEmpty(searchCarouselJson)) {
            String carousel = "javascript: getCriteoSearchCarousel(" + searchCarouselJson + ");";
            evaluateScript(carousel);
        }
    }

    /**
     * Records a Home page_view with the previous screen taken from ScreenNameQueue.
     */
    private void sendPageView() {
        FloopPageViewEventTracker.INSTANCE.trackPageViewWithExtras(null, null, "page_view", "Home", ScreenNameQueue.getLastScreenFromQueue(),"");
    }

    /**
     * Tears the WebView down: stop loading, pause, disable JavaScript, remove the chrome client,
     * clear form data and history, detach it from its parent, then destroy it. Setting the field
     * to null makes later calls skip the WebView.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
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

    /**
     * Handles local broadcasts of wallet scan errors while the fragment is started. It parses the
     * response JSON into WalletResponse and passes it, with the scanned data, to a
     * WalletScanHandler that holds the current activity through a weak reference.
     */
    private BroadcastReceiver walletScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String walletResponse = intent.getStringExtra("walletResponseData");
            String scannedData = intent.getStringExtra("SCAN_DATA");
            WalletResponse walletResponseObj = (WalletResponse) JsonParser2.fromJson(walletResponse, WalletResponse.class);
            WalletScanHandler walletScanHandler = new WalletScanHandler(new WeakReference<>(getActivity()), true);
            walletScanHandler.handleWalletResponse(walletResponseObj, scannedData);
        }
    };

}
