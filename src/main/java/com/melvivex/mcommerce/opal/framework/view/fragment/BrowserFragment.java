/*
 * Hosts a web page inside a fragment and bridges it with native screens. setupView finds the
 * header, search bar and web view, installs their click and key handlers, and posts the WebView
 * setup and the first load of baseUrl. JSON messages from the page go through
 * parseMessageandButton, which picks a branch by substring checks. It either acts at once
 * (dialogs, share intents, external browser, cookie reset) or hands the text to JSONParsingHelper,
 * whose typed result comes back in onParseSuccess to rebuild header buttons, remember the search
 * page, load a URL or open product screens. Header buttons and the search bar send script back to
 * the page through the shared leftCallback, rightCallBack and search bar callback fields, while
 * session cookies are written in setupView and onResume and cleared in onStop.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.listRegistry.JsonHelper;
import com.melvivex.mcommerce.opal.common.util.listRegistry.KSearchBar;
import com.melvivex.mcommerce.opal.common.util.AnalyticsLogger;
import com.melvivex.mcommerce.opal.common.value.SessionTiming;
import app.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithSliderCompose;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ShareProductActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.WebViewActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamButton;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;
import com.melvivex.mcommerce.opal.framework.vo.GetDeviceInfoVO;
import com.melvivex.mcommerce.opal.framework.vo.ListRegistryUIVO;
import com.melvivex.mcommerce.opal.framework.vo.ListViewVO;
import com.melvivex.mcommerce.opal.framework.vo.SaveSearchTextVO;
import com.melvivex.mcommerce.opal.framework.vo.SearchListViewVO;
import com.melvivex.mcommerce.opal.helper.json.JSONParsingHelper;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the parsing listener so parsed VOs return to onParseSuccess, and the refresh-token
 * listener so the view is rebuilt through getData when the token check ends, whether it succeeds
 * or fails.
 */
public class BrowserFragment extends BaseFragment  implements JSONParsingHelper.IJSONParsingListener,IRefreshTokenListener {

    /**
     * Also used as both tag arguments of the analytics entry written when the page asks to remove
     * credentials.
     */
    private static final String TAG = "ListAndRegistry";
    private LinearLayout searchLayout;
    private LinearLayout buttonsLayout;
    private GothamButton leftBtn;
    private GothamButton rightBtn;
    private GothamBookTextView screen_title;
    private WebView mWebView;
    private boolean isSearchBarVisible;
    /**
     * Script the right header button evaluates in the page. START_SEARCH marks search mode, in
     * which the search bar's search-clicked callback is sent before this value is evaluated.
     */
    protected String rightCallBack;
    /**
     * Script the left header button evaluates, or the GO_BACK marker, which makes the button hide
     * the search layout and step back in web history instead of running script.
     */
    protected String leftCallback;
    protected SearchBarListener searchBarListener;
    public static final String JS_INTERFACE_NAME = "MelvivexAndroid";
    /**
     * Updated by BrowserWebViewClient at the start of each page load, so it holds the URL most
     * recently started.
     */
    private String loadUrl;
    private WebURLParsingHelper mWebURLParsingHelper;
    /**
     * First page loaded by setupView. parseMessageandButton also compares it with the configured
     * list and registry URLs to decide which VO a 'view' message becomes.
     */
    private String baseUrl;
    private static final String START_SEARCH = "START_SEARCH";
    /**
     * Holds the pending action sheet message while its dialog is up; handleActionSheetInfo ignores
     * new sheets until the dialog's dismiss listener sets this back to null.
     */
    JSONObject actionSheet = null;
    private static final String GO_BACK = "GO_BACK";

    /**
     * Leaves baseUrl null; the framework uses a public no-argument constructor when it recreates
     * fragments.
     */
    public BrowserFragment() {
    }

    /**
     * Stores the page setupView loads on each call.
     */
    public BrowserFragment(String url) {
        this.baseUrl = url;
    }

    /**
     * Found in setupView. Its public callback fields give the script sent for each search state,
     * and its doNotHandleEvents flag mutes sendSearchMessageToWebWithStatus while set.
     */
    public KSearchBar searchBar = null;
    /**
     * Last search.html URL seen in a SearchListViewVO; the left button reloads it when its
     * callback is a back-to-search call, and otherwise runs that callback as script.
     */
    private String searchViewURL = null;

    private boolean checkAccessTokenValidity() {
        final PreferenceHelper melvivexPref = MelvivexPhoneApplication.getInstance().getMelvivexPref();
        long accessTokenExpireTime = melvivexPref.getAccessTokenExpireTime();
        long signInTime = melvivexPref.getSignInTime();
        long currentTime = System.currentTimeMillis() / 1000l;
        long limit = accessTokenExpireTime - SessionTiming.getInstance().getExpiryBuffer();
        long timeLeftToExpire = currentTime - signInTime;
        AppLogger.logDebug("ProfilePlugin...", "Time left to expire == "
                + timeLeftToExpire + " out of expiry ==" + limit);

        if (timeLeftToExpire < limit) {
            return true;
        }

        return false;
    }


    /**
     * The layout must contain every id looked up in setupView; a missing one makes findViewById
     * return null and the following setOnClickListener throw.
     */
    @Override
    protected int intializaLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    protected void initializeAttributes() {
        // Shared by shouldOverrideUrlLoading and the SearchListViewVO branch of onParseSuccess,
        // which both pass URLs to isPdpPmpLaunched for pattern matching.
        mWebURLParsingHelper = new WebURLParsingHelper();
    }

    @Override
    protected void initializeController() {
    }

    /**
     * Rebuilds the view through setupView. It runs from initializeViews and again from both
     * refresh-token callbacks, so baseUrl is loaded again and listeners are replaced each time.
     */
    private void getData() {
        setupView();
    }


    /**
     * Gives the URL to the parsing helper with a listener that opens the product page for action
     * 12 or the product matrix for action 13. The listener's boolean goes back to the helper,
     * which decides from the URL pattern whether and when to call it.
     */
    private boolean isPdpPmpLaunched(String url) {
        mWebURLParsingHelper.identifyActionFromURLPattern(url, new WebURLParsingHelper.WebUrlActionsListener() {
            @Override
            public boolean actionToBePerformed(int actionType, boolean isUrlParsingFailed,
                                               @NonNull Bundle data) {
                // With no activity, or one that is finishing, nothing is opened; the listener only
                // reports whether the URL parsed.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return !isUrlParsingFailed;
                }
                if (data != null && data.containsKey("item_url")) {
                    String item_url = data.getString("item_url");
                }

                // 12 opens the product page, 13 the product matrix
                switch (actionType) {
                    case 12:
                        openPDP(data);
                        return true;

                    case 13:
                        openPMP(data);
                        return true;

                    default:
                        // Any other action opens nothing; the result is true exactly when parsing
                        // did not fail.
                        return !isUrlParsingFailed;
                }
            }
        });
        return false;
    }

    /**
     * Casts the host to HomeActivity, so this path requires that host; the matrix fragment is
     * attached over the fragment now on screen with the bundle from the URL helper.
     */
    private void openPMP(Bundle data) {
        ((HomeActivity)getActivity()).attachProductMatrixFragment(((HomeActivity)getActivity()).getFragmentOnScreen(),data);
    }

    /**
     * A category id starting with 'c' opens CollectionsActivity, any other id opens
     * ProductDetailsActivity marked as from Home; e.g. 'c123' goes to collections and '456' to
     * product details. A null bundle or one without key_category_id opens nothing.
     */
    private void openPDP(Bundle bundle) {

        Intent intent = new Intent();

        if (bundle != null && bundle.containsKey("key_category_id")) {
            if (bundle.getString("key_category_id").startsWith("c")) {
                intent.setClass(getActivity(), CollectionsActivity.class);
            } else {
                intent.setClass(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("from", "Home");
            }

            // Optional launch flags from the bundle are added, and the whole bundle is forwarded
            // so the target activity sees the same keys, including the category id.
            if (bundle.containsKey("intent_flag")) {
                intent.addFlags(bundle.getInt("intent_flag"));
            }


            intent.putExtras(bundle);

            // With a request code in the bundle the activity starts for result without a custom
            // transition; otherwise it starts normally with the right-in, left-out animation.
            if (bundle.containsKey("start_activty_for_result_code")) {
                getActivity().startActivityForResult(intent, bundle.getInt("start_activty_for_result_code"));
            } else {
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.animator.right_in, R.animator.left_out);
            }
        }
    }

    /**
     * Logs console messages and load progress. JavaScript alerts are only logged and confirmed at
     * once, so no dialog is shown and the page's alert call returns immediately.
     */
    private class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            AppLogger.logDebug("WebBrowserActivity", "onConsoleMessage: message: " + message + ", lineNumber: " + lineNumber + ", sourceID: " + sourceID);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            AppLogger.logDebug("WebBrowserActivity", "onProgressChanged: " + newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AppLogger.logDebug("LogTag", "Robin --- " + message);
            result.confirm();
            return true;
        }
    }

    /**
     * Tracks page starts in loadUrl and routes every in-page navigation through isPdpPmpLaunched
     * before deciding whether to load it here.
     */
    private class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load of any page whose certificate check fails; no
            // prompt is shown to the user.
            handler.cancel();
        }

        /**
         * When isPdpPmpLaunched reports false, the URL is loaded in this same web view and true is
         * returned so the system takes no further action on the navigation; a true result returns
         * false and lets the WebView load it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.logDebug("WebBrowserActivity", url);

            if (!isPdpPmpLaunched(url)) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }
    }


    private class WebAppInterface {

        WebAppInterface(Context c) {
            new LinkedList<>();
        }


        @JavascriptInterface
        public void setConfig(String jsonMessage) {

            try {
                AppLogger.logDebug("WebAppInterface", "Robin config: " + jsonMessage);

                parseMessageandButton(jsonMessage);

            } catch (Exception ex) {
                AppLogger.logError("WebAppInterface", "Invalid JSON strings: " + jsonMessage + ", error: " + ex.toString());
            }
        }

        public void setUsedJSInterface(String jsonMessage) {
            AppLogger.logDebug("WebAppInterface", "setUsedJSInterface: " + jsonMessage);
        }
    }

    /**
     * Drops any text before the first '{' and tests the rest with substring checks in a fixed
     * order, so the first matching branch wins; e.g. a message containing both 'ui' and 'view'
     * takes the ListRegistryUIVO branch. Text with no '{' gives indexOf -1, substring throws, and
     * the catch below swallows it. An empty message does nothing.
     */
    private void parseMessageandButton(String jsonMessage) {
        StringBuilder jsonStringBuilder = new StringBuilder(jsonMessage);
        String parsedJsonMessage = "";
        if (jsonStringBuilder.length() > 0) {
            try {
                parsedJsonMessage = jsonStringBuilder.substring(jsonStringBuilder.indexOf("{"));


                JSONObject jsonObj = new JSONObject(parsedJsonMessage);


                String paramJsType = JsonHelper.readString(jsonObj, "type", (String) null);
                if (parsedJsonMessage != null) {
                    // 'modal view' and 'fullscreenmodal' open the message's url in a separate
                    // WebViewActivity; 'external_browser' hands it to the system viewer.
                    if (parsedJsonMessage.contains("modal view") || parsedJsonMessage.contains("fullscreenmodal")) {
                        JSONObject json = new JSONObject(parsedJsonMessage);
                        launchWebViewActivity(json);
                    } else if (parsedJsonMessage.contains("external_browser")) {
                        JSONObject json = new JSONObject(parsedJsonMessage);
                        launchExternalBrowser(json);
                    } else if (parsedJsonMessage.contains("removeCredentials")) {
                        removeCookies();
                        AnalyticsLogger.log(TAG, TAG, "removeCookies called in ");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupView();
                            }
                        });
                    } else if (parsedJsonMessage.contains("saveSearchText")) {
                        // Like the other JSONParsingHelper branches, the raw text is parsed into
                        // the given VO class and reported to onParseSuccess with this fragment as
                        // listener.
                        new JSONParsingHelper(SaveSearchTextVO.class, this).execute(parsedJsonMessage);
                    } else if (paramJsType.contains("text share via message")) {
                        JSONObject json = new JSONObject(parsedJsonMessage);
                        launchMessageIntent(json);
                    } else if (paramJsType.contains("text share via email")) {
                        JSONObject json = new JSONObject(parsedJsonMessage);
                        launchMailIntent(json);
                    } else if (paramJsType.contains("text share via facebook")) {
                        JSONObject json = new JSONObject(parsedJsonMessage);
                        launchShareActivity(7001, json);
                    } else if (paramJsType.contains("text share via twitter")) {
                        JSONObject json = new JSONObject(parsedJsonMessage);
                        launchShareActivity(7002, json);
                    } else if (paramJsType.contains("actionsheet")) {
                        JSONObject payload = new JSONObject(parsedJsonMessage);
                        handleActionSheetInfo(payload);
                    } else if (parsedJsonMessage.contains("SearchBar")) {
                        parsedJsonMessage = jsonStringBuilder.substring(jsonStringBuilder.indexOf("{"));
                        JSONObject payload = new JSONObject(parsedJsonMessage);
                        handleUIInfo(payload, true);
                    } else if (parsedJsonMessage.contains("ui")) {
                        parsedJsonMessage = jsonStringBuilder.substring(jsonStringBuilder.indexOf("{"));

                        new JSONParsingHelper(ListRegistryUIVO.class, this).execute(parsedJsonMessage);
                    } else if (paramJsType.contains("selector") && parsedJsonMessage.contains("displayAlertWithParams")) {
                        if (parsedJsonMessage.contains("otherbuttonjscallback")) {
                            JSONObject json = new JSONObject(parsedJsonMessage);
                            showCancelConfirmDialog(json);
                        } else {
                            JSONObject json = new JSONObject(parsedJsonMessage);
                            showCancelDialog(json);
                        }
                    } else if (parsedJsonMessage.contains("search.html")) {
                        parsedJsonMessage = jsonStringBuilder.substring(jsonStringBuilder.indexOf("{"));

                        new JSONParsingHelper(SearchListViewVO.class, this).execute(parsedJsonMessage);

                    } else if (parsedJsonMessage.contains("view")) {
                        parsedJsonMessage = jsonStringBuilder.substring(jsonStringBuilder.indexOf("{"));
                        if (baseUrl.equalsIgnoreCase(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getListUrl()) || baseUrl.equalsIgnoreCase(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getRegistryUrl())) {
                            new JSONParsingHelper(SearchListViewVO.class, this).execute(parsedJsonMessage);
                        } else {
                            new JSONParsingHelper(ListViewVO.class, this).execute(parsedJsonMessage);
                        }
                    } else if (parsedJsonMessage.contains("selector") && !parsedJsonMessage.contains("getDeviceInfo") && !parsedJsonMessage.contains("showLoadingView")) {
                        parsedJsonMessage = jsonStringBuilder.substring(jsonStringBuilder.indexOf("{"));

                        new JSONParsingHelper(ListViewVO.class, this).execute(parsedJsonMessage);
                    }
                }
                AppLogger.logDebug("WebBrowserActivity Parsedmes", parsedJsonMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * removeSessionCookie clears every session cookie in the app's WebView store, not just one
     * domain, and the sync flushes the change.
     */
    private void removeCookies() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieSyncManager.sync();
    }

    /**
     * Clears session cookies, then writes the user's name, email, wallet and token values as
     * cookies on the configured domain so pages loaded afterwards see the current account. First
     * and last names are joined without a separator, e.g. 'Ann' and 'Lee' give 'AnnLee'. No cookie
     * carries an expiry, so each is a session cookie that the next removeSessionCookie, as in
     * onStop, deletes.
     */
    private void setCookies() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "VisitorUsaFullName=" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getFirstName() + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLastName() + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "email=" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getEmail() + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "akamaizipcode=75080" + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "wallet_hash=" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletHash() + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "wallet_timestamp=" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletTimestamp() + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "auth_token=" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAuthToken() + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieManager.setCookie(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName(), "auth_token_rf=" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getRefreshToken() + ";domain=" + MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getDomainName());
        cookieSyncManager.sync();
    }

    /**
     * Looks up the views on each call and replaces their listeners. The WebView settings, clients
     * and baseUrl load are posted so they run once the view is attached, after setupView has
     * returned.
     */
    private void setupView() {

        // Cookies are written only when the user is logged in and has a non-empty wallet hash;
        // otherwise the page loads with whatever cookies remain.
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserLoggedIn() && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletHash())) {
            setCookies();
        }

        buttonsLayout = (LinearLayout) getFragmentView().findViewById(R.id.id_buttonlayout);
        searchLayout = (LinearLayout) getFragmentView().findViewById(R.id.id_searchLayout);
        searchBar = (KSearchBar) getFragmentView().findViewById(R.id.id_searchBox);
        searchBarListener = new SearchBarListener();


        leftBtn = (GothamButton) getFragmentView().findViewById(R.id.id_left);
        screen_title = (GothamBookTextView) getFragmentView().findViewById(R.id.id_title);

        // GO_BACK hides the search layout and steps back in web history. Back-to-search callbacks
        // reload the stored search page when one is known, else run as script, and any other
        // callback runs as script in the page. Nothing happens before a callback is set.
        leftBtn.setOnClickListener(v -> {
            if (mWebView != null && leftCallback != null) {
                AppLogger.logDebug("BrowserActivity", "leftCallback: Testing js");

                if (leftCallback.equalsIgnoreCase(GO_BACK)) {
                    searchLayout.setVisibility(View.GONE);
                    mWebView.goBack();
                } else {
                    if (leftCallback.equalsIgnoreCase("backToSearchPage()")
                            || leftCallback.contains("navigateBackToSearch()")) {
                        if (searchViewURL != null) {
                            mWebView.loadUrl(searchViewURL);
                        } else {

                            mWebView.loadUrl("javascript:" + leftCallback);
                        }

                    } else {
                        mWebView.loadUrl("javascript:" + leftCallback);
                    }
                    AppLogger.logDebug("BrowserActivity", "leftCallback : Testing js" + leftCallback);
                }

            }
        });

        rightBtn = (GothamButton) getFragmentView().findViewById(R.id.id_edit);
        rightBtn.setOnClickListener(v -> {
            // With no right callback set the tap does nothing; in search mode the search-clicked
            // callback goes to the page before rightCallBack is evaluated.
            if (mWebView != null) {
                if (rightCallBack != null) {
                    if (rightCallBack.equalsIgnoreCase(START_SEARCH)) {
                        sendSearchMessageToWebWithStatus(KSearchBar.SearchBarState.SearchSendToWebStateSearchClicked);
                    }

                    AppLogger.logDebug("BrowserActivity", "Testing js" + rightCallBack);
                    mWebView.loadUrl("javascript:" + rightCallBack);
                }
            }
        });

        GothamButton cancelBtn = (GothamButton) getFragmentView().findViewById(R.id.id_cancel);
        // Cancel rebuilds the whole view through setupView, which resets listeners and loads
        // baseUrl again.
        cancelBtn.setOnClickListener(v -> {
            if (mWebView != null) {
                setupView();
            }
        });

        searchBar.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.KEYCODE_ENTER)
                    && isSearchBarVisible) {
                Toast.makeText(getActivity(), "ENTER", Toast.LENGTH_SHORT).show();
            }
            return false;
        });


        mWebView = (WebView) getFragmentView().findViewById(R.id.id_webview);
        // JavaScript and DOM storage are enabled because the page drives this screen through
        // script callbacks; wide viewport with overview mode fits the page to the screen width.
        mWebView.post(() -> {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            mWebView.setWebChromeClient(new BrowserChromeClient());
            mWebView.setWebViewClient(new BrowserWebViewClient());
            BrowserFragment.this.new WebAppInterface(getActivity());
            mWebView.loadUrl(baseUrl);
            // Back with history clears the search text, hides the search layout and goes back one
            // page. Returning false leaves the event unconsumed, so it still propagates to the
            // host.
            mWebView.setOnKeyListener((v, keyCode, event) -> {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && mWebView.canGoBack()) {


                    searchBar.setText("");
                    searchLayout.setVisibility(View.GONE);
                    mWebView.goBack();

                }
                return false;
            });


            // Any touch on the page hides the keyboard; returning false lets the web view still
            // handle the touch.
            mWebView.setOnTouchListener((v, event) -> {
                hideKeyBoard(getActivity(), searchBar, null);
                return false;
            });

        });

    }

    @Override
    protected void loadContent() {
    }

    @Override
    protected void updateViewsOnSuccess(Object object) {
    }

    @Override
    protected void updateViewsOnFailure(Object object) {
    }

    /**
     * Builds the view at once, then, for a logged-in user, asks the refresh controller to check
     * the token; either outcome calls getData again, so the page is loaded a second time after
     * cookies are rewritten.
     */
    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        getData();

        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserLoggedIn()) {
            ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
        }
        // A saved LIST_PDP flag means the host is BaseActivityWithoutSlider; otherwise it is cast
        // to BaseActivityWithSliderCompose, and the cast throws on any other host.
        if (savedInstanceState != null && savedInstanceState.getBoolean("LIST_PDP")) {
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().showActionBarWithShoppingBag(null);
        } else {
            ((BaseActivityWithSliderCompose) getActivity()).getActionBarHelper().showActionBarWithShoppingBag(null);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefreshTokenSuccess() {
        getData();
    }

    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        getData();
    }

    /**
     * Receives each JSONParsingHelper result and dispatches on the VO type in callBackMessage.obj;
     * a null message is ignored.
     */
    @Override
    public void onParseSuccess(Message callBackMessage) {

        if (callBackMessage == null) {
            return;
        }

        // Answers a device info request by running its jscallback with the model and OS release;
        // without a callback nothing is sent.
        if ((callBackMessage.obj instanceof GetDeviceInfoVO)) {
            GetDeviceInfoVO listReturnVO = (GetDeviceInfoVO) callBackMessage.obj;

            getDeviceInfo(listReturnVO != null && listReturnVO.getParams() != null ? listReturnVO.getParams().getJscallback() : null);

        } else if ((callBackMessage.obj instanceof SaveSearchTextVO)) {
            SaveSearchTextVO saveSearchTextVO = (SaveSearchTextVO) callBackMessage.obj;
            if (saveSearchTextVO == null || saveSearchTextVO.getSubtypes() == null) {
                return;
            }

            for (SaveSearchTextVO.SubType subType : saveSearchTextVO.getSubtypes()) {
                if (subType != null && subType.getParams() != null && subType.getParams().getSearchText() != null) {
                    String searchText = subType.getParams().getSearchText();

                    break;
                }
            }


        } else if (callBackMessage.obj instanceof ListRegistryUIVO) {
            ListRegistryUIVO listRegistryUIVO = (ListRegistryUIVO) callBackMessage.obj;

            // Only a header with a buttons list changes the screen: the search layout is hidden,
            // the button row shown, and both buttons hidden until the loop below re-enables the
            // ones listed.
            if (listRegistryUIVO != null && listRegistryUIVO.getHeader() != null && listRegistryUIVO.getHeader().getButtons() != null) {
                List<ListRegistryUIVO.Header.WebButton> buttons = listRegistryUIVO.getHeader().getButtons();

                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                }

                if (buttonsLayout.getVisibility() == View.GONE) {
                    buttonsLayout.setVisibility(View.VISIBLE);
                }

                leftBtn.setVisibility(View.INVISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);

                for (ListRegistryUIVO.Header.WebButton button : buttons) {

                    if (button.getPos().equalsIgnoreCase("left")) {
                        // A left button titled 'More' or with an empty title stays hidden. A shown
                        // one defaults to GO_BACK and takes the button's jscallback when present.
                        if (!button.getTitle().equalsIgnoreCase("More") && !button.getTitle().isEmpty()) {
                            leftBtn.setVisibility(View.VISIBLE);
                            leftBtn.setText(button.getTitle());
                            leftCallback = GO_BACK;
                            if (button.getJscallback() != null) {
                                leftCallback = button.getJscallback();
                            }
                        }

                    } else if (button.getPos().equalsIgnoreCase("right")) {
                        // Every right button listed is shown. Its callback defaults to GO_BACK and
                        // is replaced by the button's jscallback when present.
                        rightBtn.setVisibility(View.VISIBLE);
                        String btnTitle = button.getTitle();
                        rightBtn.setText(button.getTitle());
                        rightCallBack = GO_BACK;

                        if (button.getJscallback() != null) {
                            rightCallBack = button.getJscallback();
                            // A right button with no title whose callback contains
                            // ActionSheetParams() is labelled with the settings string so it is
                            // not blank.
                            if (btnTitle == null && rightCallBack.contains("ActionSheetParams()") && getActivity() != null && !getActivity().isFinishing()) {
                                rightBtn.setText(getActivity().getResources().getString(R.string.settings));
                            }
                        }
                    }
                }
                // The title is replaced only when the header carries one; otherwise the previous
                // title stays.
                if (listRegistryUIVO.getHeader() != null && listRegistryUIVO.getHeader().getTitle() != null) {
                    screen_title.setText(listRegistryUIVO.getHeader().getTitle());
                }
            }


            AppLogger.logDebug("WebBrowserActivity Parsedmes", "" + listRegistryUIVO);
        } else if (callBackMessage.obj instanceof SearchListViewVO) {

            SearchListViewVO SearchListViewVO = (SearchListViewVO) callBackMessage.obj;

            // The URL first goes to isPdpPmpLaunched, which may open a product screen through its
            // listener; the branches below run when it reports false.
            boolean isPlpLaunched = isPdpPmpLaunched(SearchListViewVO.getURL());


            // A tapSignInButton name opens sign-in only when the user is not already signed in.
            if (!isPlpLaunched && SearchListViewVO.getName() != null && SearchListViewVO.getName().equalsIgnoreCase("tapSignInButton")) {
                showSignInScreen();
            } else if (!isPlpLaunched) {

                // A search.html URL is remembered for back-to-search taps, an indexiphone.html URL
                // hides the search layout, and then the URL loads in this web view.
                if (SearchListViewVO != null && SearchListViewVO.getURL() != null && SearchListViewVO.getURL().contains("search.html")) {
                    searchViewURL = SearchListViewVO.getURL();
                }

                if (SearchListViewVO != null && SearchListViewVO.getURL() != null && SearchListViewVO.getURL().contains("indexiphone.html") && searchLayout != null) {
                    searchLayout.setVisibility(View.GONE);
                }

                mWebView.loadUrl(SearchListViewVO.getURL());
            }
        } else if (callBackMessage.obj instanceof ListViewVO) {
            ListViewVO listViewVO = (ListViewVO) callBackMessage.obj;

            // Prefers the top-level URL and falls back to params.url; with neither, only the
            // sign-in name check below applies.
            String redirectionUrl = null;
            if (listViewVO.getURL() != null) {
                redirectionUrl = listViewVO.getURL();
            } else if (listViewVO.getParams() != null && listViewVO.getParams().getUrl() != null) {
                redirectionUrl = listViewVO.getParams().getUrl();
            }

            if (redirectionUrl != null) {
                try {
                    // The URL is decoded once before parsing, so an encoded value such as
                    // 'https%3A%2F%2Fhost%2Fp%3FskuCode%3D12' becomes a usable URL; a URL without
                    // a query string opens nothing.
                    URL url = new URL(URLDecoder.decode(redirectionUrl, "UTF-8"));
                    String query = url.getQuery();
                    if (query == null) {
                        return;
                    }
                    String productId = null;
                    String catId = null;
                    String pageTitle = null;
                    // Parameters are split on '&' and matched with startsWith, so the last
                    // matching one wins; e.g. 'a=1&skuCode=123' gives product id '123', and a
                    // 'pCode' parameter counts the same way.
                    String[] params = query.split("&");
                    for (String param : params) {
                        if (param.startsWith("skuCode") || param.startsWith("pCode")) {
                            productId = param.substring(param.indexOf("=") + 1);
                        }
                    }

                    // A product id opens ProductDetailsActivity for result with CLEAR_TOP,
                    // clearing activities above an existing instance in the task.
                    if (productId != null) { // open PDP

                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        intent.putExtra("from", "BrowsFragment");
                        intent.putExtra("key_category_id", productId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 5);

                    } else { // open PMP

                        // Without a product id, an 'id' parameter supplies the category and
                        // 'backTitle' the page title for the product matrix.
                        for (String param : params) {
                            if (param.startsWith("id")) {
                                catId = param.substring(param.indexOf("=") + 1);
                            }
                            if (param.startsWith("backTitle")) {
                                pageTitle = param.substring(param.indexOf("=") + 1);
                                try {
                                    // The title is decoded twice so a doubly encoded value is
                                    // unwrapped, e.g. 'Baby%2520Gear' becomes 'Baby%20Gear' and
                                    // then 'Baby Gear'.
                                    pageTitle = URLDecoder.decode(pageTitle, "UTF-8");
                                } catch (UnsupportedEncodingException ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    pageTitle = URLDecoder.decode(pageTitle, "UTF-8");
                                } catch (UnsupportedEncodingException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        // A category id attaches the product matrix in HomeActivity with the title
                        // when present; without one the VO's own URL loads in this web view.
                        if (catId != null) {
                            Bundle data = new Bundle();
                            if (pageTitle != null) {
                                data.putString("key_page_title", pageTitle);
                            }
                            data.putString("key_category_id", catId);
                            ((HomeActivity)getActivity()).attachProductMatrixFragment(((HomeActivity)getActivity()).getFragmentOnScreen(),data);
                        } else {
                            mWebView.loadUrl(listViewVO.getURL());
                        }
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (UnsupportedEncodingException e) {
                    // the URL could not be decoded; nothing is opened
                }
            } else {

                // With no URL, a tapSignInButton name opens the sign-in screen for a user not yet
                // signed in.
                if (listViewVO.getName() != null && listViewVO.getName().equalsIgnoreCase("tapSignInButton")) {
                    showSignInScreen();
                }
            }
        }
    }

    /**
     * A message without 'url' throws JSONException, which is printed, and no activity opens.
     */
    private void launchWebViewActivity(JSONObject json) {
        try {
            String url = json.getString("url");
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            i.putExtra("KEY_URL", url);
            i.putExtra("KEY_LIST_REGISTRY", true);
            startActivity(i);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_VIEW on the URL lets the system choose a browser; a missing 'url' opens nothing, and
     * an exception from startActivity reaches the catch in parseMessageandButton.
     */
    private void launchExternalBrowser(JSONObject json) {
        try {
            String url = json.getString("url");


            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * queryIntentActivities checks that some app can handle the mail intent before it is started;
     * with none, an alert reports that no mail app was found.
     */
    private void launchMailIntent(JSONObject json) {
        Intent emailIntent = UtilityMethods.getEmailIntent(null);
        String sharetext = JsonHelper.readString(json, "sharetext", "");

        if (json != null && sharetext != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, "I love this item I found on Store.example" + "\n" +
                    sharetext);
        }

        List<ResolveInfo> activities = getActivity().getPackageManager().
                queryIntentActivities(emailIntent, 0);
        if (activities != null && activities.size() > 0) {
            startActivity(emailIntent);
        } else {
            UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_mail), 0, "", getString(R.string.ok), "", false, true, getActivity());
        }
    }

    /**
     * Same check as for mail: the SMS intent starts only when an app resolves it, otherwise an
     * alert says no messaging app was found.
     */
    private void launchMessageIntent(JSONObject json) {
        Intent messageIntent = new Intent(Intent.ACTION_VIEW);
        String sharetext = JsonHelper.readString(json, "sharetext", "");
        if (json != null && sharetext != null) {
            messageIntent.putExtra("sms_body", sharetext);
        }
        messageIntent.setType("vnd.android-dir/mms-sms");

        List<ResolveInfo> activities = getActivity().getPackageManager().
                queryIntentActivities(messageIntent, 0);
        if (activities != null && activities.size() > 0) {
            startActivity(messageIntent);
        } else {
            UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_message), 0, "", getString(R.string.ok), "", false, true, getActivity());
        }
    }


    /**
     * share_via carries the channel code chosen in parseMessageandButton. The share text goes in
     * as the product link, and an empty or missing imageUrl is replaced by a fixed image address.
     */
    private void launchShareActivity(int i, JSONObject json) {
        Intent intent = new Intent(getActivity(), ShareProductActivity.class);
        intent.putExtra("share_via", i);
        String sharetext = JsonHelper.readString(json, "sharetext", "");
        String imageUrl = JsonHelper.readString(json, "imageUrl", "");
        if (json != null) {
            if (sharetext != null) {
                intent.putExtra("product_link", sharetext);
                intent.putExtra("share_is_from_lnr", "true");
            }
        }

        if (json != null && imageUrl != null && !imageUrl.isEmpty()) {
            intent.putExtra("product_image_link", imageUrl);
        } else {
            intent.putExtra("product_image_link", "http://oi62.tinypic.com/23r3hgo.jpg");
        }
        startActivity(intent);
    }


    /**
     * Returns true when already signed in; otherwise launches the sign-in screen and returns
     * false. The callers in onParseSuccess ignore the result.
     */
    private boolean showSignInScreen() {
        if (!MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isSignedIn()) {
            UtilityMethods.launchSignIn(getActivity(), true, false);
            return false;
        }
        return true;
    }

    @Override
    public void onParseFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {

    }

    @Override
    public void onWalletError(String message) {

    }

    /**
     * Builds a JSON object from Build.MODEL and Build.VERSION.RELEASE and calls the page function
     * with it; e.g. callback 'cb' runs cb({"model":...,"version":...}). A null callback sends
     * nothing.
     */
    public void getDeviceInfo(String jsCallback) {
        if (jsCallback == null) {
            return;
        }
        JSONObject deviceInfo = new JSONObject();
        JsonHelper.putValue(deviceInfo, "model", Build.MODEL);
        JsonHelper.putValue(deviceInfo, "version", Build.VERSION.RELEASE);
        sendMessageToWeb(jsCallback + "(" + deviceInfo.toString() + ")");
    }

    /**
     * title, message and cancelButtonTitle are all required in params; if any is missing getString
     * throws, the exception is printed and no dialog appears.
     */
    private void showCancelDialog(JSONObject json) {
        try {
            JSONObject params = json.getJSONObject("params");
            String title = params.getString("title");
            String message = params.getString("message");
            String cancelButtonTitle = params.getString("cancelButtonTitle");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(cancelButtonTitle,
                    (dialog, id) -> {
                        dialog.dismiss();
                    });
            builder.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All five params are required, and a missing one shows no dialog. otherButtonTitle labels the
     * positive button and cancelButtonTitle the negative one, which carries otherbuttonjscallback.
     */
    private void showCancelConfirmDialog(JSONObject json) {
        String confirmButtonTitle, cancelButtonTitle, title, message, callback;
        try {

            JSONObject params = json.getJSONObject("params");
            title = params.getString("title");
            message = params.getString("message");
            cancelButtonTitle = params.getString("cancelButtonTitle");
            confirmButtonTitle = params.getString("otherButtonTitle");
            callback = params.getString("otherbuttonjscallback");

            showConfirmationDialog(title, message, confirmButtonTitle, cancelButtonTitle, null, callback);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The positive button only dismisses. The negative button stores the callback in leftCallback
     * and runs it in the page, so later left-button taps repeat the same script until another
     * header update replaces it.
     */
    private void showConfirmationDialog(String title, String message, String confirmButtonTitle, String cancelTitle, String closeTitle, final String callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirmButtonTitle,
                (dialog, id) -> dialog.dismiss()
        );
        builder.setNegativeButton(cancelTitle,
                (dialog, id) -> {
                    leftCallback = callback;
                    mWebView.post(() -> {
                        mWebView.loadUrl("javascript:" + leftCallback);

                    });
                    return;
                }
        );
        builder.show();
    }

    /**
     * doNotHandleEvents is set while focus is cleared so the focus-loss callback does not send
     * DidEnd to the page, and it is reset afterwards so later focus changes are reported again.
     */
    protected void hideKeyBoard(FragmentActivity activity, EditText viewGroup, JSONObject callBackJson) {
        searchBar.doNotHandleEvents = true;

        viewGroup.clearFocus();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        searchBar.doNotHandleEvents = false;
    }

    /**
     * Only one sheet at a time: while actionSheet is set new requests are dropped, and a message
     * without a buttons array shows nothing and leaves the field null.
     */
    public void handleActionSheetInfo(JSONObject jsonObj) {

        if (actionSheet == null && jsonObj != null) {

            JSONArray buttons = JsonHelper.readJSONArray(jsonObj, "buttons", (JSONArray) null);
            if (buttons != null) {
                actionSheet = jsonObj;
                showPopup(buttons);
            }
        }
    }

    /**
     * Each item title comes from the button's title, or '' when absent. Tapping item n looks up
     * button n again and, when it has a jscallback, sends it to the page on the UI thread.
     */
    private void showPopup(JSONArray buttons) {
        String[] items = new String[buttons.length()];
        int i;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("");
        for (i = 0; i < buttons.length(); i++) {
            JSONObject button = JsonHelper.getItem(buttons, i);

            items[i] = JsonHelper.readString(button, "title", "");
        }
        builder.setItems(items, (dialog, item) -> {
            JSONObject jsonTmp = new JSONObject();
            JSONObject button = JsonHelper.getItem(buttons, item);

            String type = JsonHelper.readString(button, "type", (String) null);
            String jsCallback = JsonHelper.readString(button, "jscallback", (String) null);
            if (jsCallback != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessageToWeb(jsCallback);
                    }
                });
            }

        });
        AlertDialog alert = builder.create();
        // Clearing actionSheet when the dialog closes, by a tap or by dismissing it, lets the next
        // action sheet message show.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                actionSheet = null;
            }
        });
        alert.show();
    }

    // runs the given script in the web view
    public void sendMessageToWeb(final String message) {
        // Messages over 500 characters are shortened only in the log; the full script is loaded
        // into the page.
        AppLogger.logDebug("WebBrowserActivity", "sendMessageToWeb: " + ((message != null && message.length() > 500) ? message.substring(0, 500) : message));
        mWebView.loadUrl("javascript:" + message);
    }

    /**
     * Reads only 'master' messages; a missing 'type' or 'subtypes' throws to the caller. In each
     * subtype header the first button of type SearchBar configures the search bar on the UI
     * thread. An error inside one subtype, such as a missing header, is logged and the loop moves
     * on to the next.
     */
    public void handleUIInfo(JSONObject jsObj, boolean lyt_visibility) throws JSONException {

        String headerType, title;
        JSONObject tiyleParam = null;
        boolean isEditPage = false;
        boolean isTitleEncoded = false;
        JSONArray subTypeArray = null;
        JSONArray btnJsonArray = null;

        if ((headerType = jsObj.getString("type")) != null && headerType.equals("master")) {
            subTypeArray = jsObj.getJSONArray("subtypes");
            for (int i = 0; i < subTypeArray.length(); i++) {
                try {
                    JSONObject subTypeHeader = subTypeArray.getJSONObject(i).getJSONObject("header");

                    if (subTypeHeader != null) {
                        title = JsonHelper.readString(subTypeHeader, "title", (String) null);
                        tiyleParam = JsonHelper.readJSONObject(subTypeHeader, "titleInfo", (JSONObject) null);

                        isEditPage = JsonHelper.readBoolean(subTypeHeader, "isEditPage", false);

                        isTitleEncoded = JsonHelper.readBoolean(subTypeHeader, "titleEncoded", false);
                        if (isTitleEncoded) {
                            // Titles marked as encoded are URL-decoded as UTF-8, e.g. 'My%20List'
                            // becomes 'My List'.
                            title = URLDecoder.decode(title, "UTF-8");
                        }
                        btnJsonArray = JsonHelper.readJSONArray(subTypeHeader, "buttons", (JSONArray) null);
                        if (btnJsonArray != null) {
                            for (int j = 0; j < btnJsonArray.length(); j++) {
                                final JSONObject btnJsObj = btnJsonArray.getJSONObject(j);
                                if (btnJsObj != null && btnJsObj.get("type") != null) {
                                    if (btnJsObj.get("type").equals("SearchBar")) {

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (searchLayout.getVisibility() == View.VISIBLE) {
                                                    searchLayout.setVisibility(View.GONE);
                                                }

                                                searchBar.setSearchBarInfo(btnJsObj);

                                                updateSearchBar(btnJsObj);
                                            }
                                        });

                                        // Stops scanning this header's buttons only; later
                                        // subtypes can still post another search bar update.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    AppLogger.logDebug("WebAppInterface", "handleUIInfo - Error: " + e.toString() + ", json: " + jsObj.toString());
                }
            }
        }

    }

    /**
     * Switches the header to search mode: the right button gets START_SEARCH, the search layout
     * replaces the button row, and the shared listener receives focus and editor events. The
     * keyboard opens when the bar asks to start editing at creation.
     */
    public void updateSearchBar(JSONObject searchBtn) {
        AppLogger.logDebug("BrowserActivity", "Update search bar - visibility: " + searchBar.getVisibility());
        rightCallBack = START_SEARCH;


        searchLayout.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.GONE);

        searchBar.setOnFocusChangeListener(searchBarListener);
        searchBar.setOnEditorActionListener(searchBarListener);

        if (searchBar.isStartEditOnCreate()) {
            showKeyBoard(searchBar);
        }
    }

    /**
     * The soft keyboard is forced open only when requestFocus actually gave the field focus and
     * the input service is available.
     */
    public void showKeyBoard(EditText viewGroup) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        viewGroup.requestFocus();
        if (imm != null && viewGroup.isFocused()) {
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Returns false, so this fragment consumes no back press.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Rewrites the cookies on each resume for a signed-in user, since onStop removed them as
     * session cookies.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isSignedIn()) {
            setCookies();
        }
    }

    /**
     * Removes all session cookies, including those setCookies wrote, before the fragment stops.
     */
    @Override
    public void onStop() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieSyncManager.sync();
        super.onStop();
    }

    /**
     * Forwards focus changes and search or enter actions to sendSearchMessageToWebWithStatus;
     * onKey returns false for every key, and isFocused only mirrors the last focus change.
     */
    protected class SearchBarListener implements View.OnKeyListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

        boolean isFocused;

        public SearchBarListener() {
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Gaining focus sends the OnFocus callback and losing it sends DidEnd; while
            // hideKeyBoard holds doNotHandleEvents, these sends are skipped.
            if (v == searchBar) {
                if (hasFocus) {
                    isFocused = true;
                    sendSearchMessageToWebWithStatus(KSearchBar.SearchBarState.SearchSendToWebStateOnFocus);
                } else {
                    isFocused = false;


                    sendSearchMessageToWebWithStatus(KSearchBar.SearchBarState.SearchSendToWebStateDidEnd);
                }

            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only key events for SEARCH or ENTER count, and IME actions delivered with a null
            // event are ignored. clearFocus triggers onFocusChange, so the page gets DidEnd first
            // and then SearchClicked.
            if (event != null) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (v == searchBar) {
                        searchBar.clearFocus();
                        sendSearchMessageToWebWithStatus(KSearchBar.SearchBarState.SearchSendToWebStateSearchClicked);
                        return false;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Returns at once while doNotHandleEvents is set. Each state selects the search bar's callback
     * for that state and sends it to the page when the bar has one; only the search-clicked state
     * also hides the keyboard.
     */
    protected void sendSearchMessageToWebWithStatus(KSearchBar.SearchBarState status) {
        if (searchBar.doNotHandleEvents) {
            return;
        }

        boolean shouldHideKeyBoard = false;
        String currentJS = null;

        // Only OnFocus, DidEnd and SearchClicked are raised inside this class; the other states
        // map to their callbacks for any caller that passes them.
        switch (status) {
            case SearchSendToWebStateOnFocus:
                currentJS = searchBar.jscallbackOnFocus;
                break;
            case SearchSendToWebStateDidEnd:
                currentJS = searchBar.jscallbackDidEnd;
                break;
            case SearchSendToWebStateDidChange:
                currentJS = searchBar.jscallbackDidChange;
                break;
            case SearchSendToWebStateCancelClicked:
                currentJS = searchBar.jscallbackCancelClicked;
                break;
            case SearchSendToWebStateResultClicked:
                currentJS = searchBar.jscallbackResultClicked;
                break;
            case SearchSendToWebStateSearchClicked:
                shouldHideKeyBoard = true;
                currentJS = searchBar.jscallbackSearchClicked;
                break;
        }

        // The keyboard is hidden before sending, so the page receives the search script after
        // focus has been cleared.
        if (shouldHideKeyBoard) {
            hideKeyBoard(getActivity(), searchBar, null);
        }

        if (currentJS != null) {
            sendMessageToWeb(currentJS);
        }
    }

}
