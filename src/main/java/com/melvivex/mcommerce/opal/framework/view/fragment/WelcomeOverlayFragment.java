/*
 * Shows a welcome overlay in a dimmed, frameless dialog whose HTML is fetched by a controller and
 * rendered in a WebView. onActivityCreated requests the content, and onWelcomeContentSuccess loads
 * it against a fixed base URL. Link clicks in the page are intercepted by their last path segment,
 * and each one sets the preferred payment type, opens the payment screen or closes the overlay.
 * Payment results are shown by calling the page's showElement function with an element id, and are
 * read aloud through the ScriptInjector bridge when accessibility is on. When setHybridData turned
 * tracking on, failure and dismissal send a local broadcast with the payment status, error message
 * and action name.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.LoyaltyUtilsNew;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IUpdatePreferredPaymentTypeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IWelcomeOverlayController;
import com.melvivex.mcommerce.opal.framework.listener.UpdatePreferredPaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.listener.WelcomeOverlayListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.helper.analytics.LoyaltyAnalyticsHelper;
import analytics.apptentive.AnalyticsTracker;
import app.controller.ControllerFactory;
import app.toast.ToastHelper;

/**
 * WelcomeOverlayFragment
 */
public class WelcomeOverlayFragment extends DialogFragment implements WelcomeOverlayListener, UpdatePreferredPaymentTypeListener {

    public static String FRAGMENT_NAME = WelcomeOverlayFragment.class.getName();
    /**
     * Base URL used by loadDataWithBaseURL, so relative links and scripts in the fetched HTML
     * resolve against it.
     */
    private static String HOME_URL = "https://www.shop.example/";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Makes onPageFinished show the state button only after the first load.
     */
    private boolean isPageLoaded;
    /**
     * Set in onStart only for users that isEliteUser accepts, and 0 otherwise.
     */
    private int overlayType;
    /**
     * Becomes true only after a successful payment update while tracking is enabled, and is
     * reported by broadcastStatus.
     */
    private boolean paymentUpdated;
    private boolean isTrackingEnabled;
    private int analyticsSource;
    private String actionName;

    private IWelcomeOverlayController welcomeController;
    private IUpdatePreferredPaymentTypeController paymentController;
    /**
     * Set after a successful payment update and read by trackCloseEvent.
     */
    private boolean isKccPrimarySet = false;

    /**
     * Set by the hybrid page that opens the overlay: its status is then broadcast back to the page,
     * and the source goes with the content request.
     */
    public void setHybridData(boolean isTrackingEnabled, int analyticsSource) {
        // Must be called before onActivityCreated, because that is where getAnalyticsSource is
        // read for the content request.
        this.isTrackingEnabled = isTrackingEnabled;
        this.analyticsSource = analyticsSource;
    }

    /** The page's plugin action that the status broadcast answers. */
    public void setAction(String actionName) {
        // When the action is null or empty, broadcastStatus leaves the action extra out of the
        // intent.
        this.actionName = actionName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        welcomeController = ControllerFactory.createWelcomeOverlayController(this);
        // The source sent here is 0 unless setHybridData enabled tracking.
        welcomeController.getWelcomeOverlayContent("nativeapp", getAnalyticsSource());
        paymentController = ControllerFactory.createUpdatePreferredPaymentTypeController(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setStyle(STYLE_NO_FRAME, R.style.style_elite_overlay);
        // A back press dismisses the dialog, which makes onDismiss send its broadcasts.
        dialog = new Dialog(getActivity(), getTheme()){//dismiss on back press
            @Override
            public void onBackPressed() {
                dismiss();
                super.onBackPressed();
            }
        };
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touching outside also dismisses the dialog, and that path likewise goes through
        // onDismiss.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.welcome_overlay_dialog, container, false);

        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progress_bar);

        // Settings, client and bridge are attached before any content is loaded into the view.
        setupWebView();

        // Want to Hide until the Loading is finished
        webView.setVisibility(View.GONE);

        return view;
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for showElement and for the ScriptInjector bridge used by
        // announceText.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadWithOverviewMode(true);
        // A fixed text zoom of 100 keeps the system font size from scaling the page.
        webSettings.setTextZoom(100);

        webView.setWebViewClient(new OverlayWebViewClient());
        // The name ScriptInjector must match window.ScriptInjector in announceText's script.
        webView.addJavascriptInterface(new JavaScriptInterface(), "ScriptInjector");
    }

    @Override
    public void onStart() {
        super.onStart();

        final Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims whatever lies behind the dialog to half brightness.
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes((android.view.WindowManager.LayoutParams) params);

        if(AppUtils.isEliteUser()) {
            overlayType = LoyaltyUtilsNew.getLoyaltyBannerType(false);
            // This may run before the page has loaded. onPageFinished then calls
            // showButtonForState again on the first load, so the right button still appears.
            showButtonForState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // broadcastStatus sends nothing unless tracking is enabled. On the failure path the page
        // receives an earlier broadcast with the error, then this one with a null error.
        broadcastStatus(paymentUpdated, null);
        Intent notifyIntent = new Intent("eliteWelcomeOverlayDismiss");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(notifyIntent);
    }

    @Override
    public void onWelcomeContentSuccess(final String content) {
        // The controller may answer after the fragment has detached, in which case the content is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // The callback's thread is not assumed, so the WebView is touched only on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(HOME_URL, content, "text/html", "utf-8", "");

                // Announce the overlay only for signed-in users
                if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserSignInStatus()) {
                    // For signed-in users only, two preference flags are stored and the overlay is
                    // announced for accessibility.
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().savePilotAlreadyCalled(true);

                    AppUtils.announceText(webView, getResources().getString(R.string.content_description_pilot_overlay));   //content_description_pilot_overlay is the id

                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveWelcomeOverlay(true);
                }
                // A null screen name marks the successful load in the analytics call.
                sendAnalyticsForScreen(null);
            }
        });
    }

    @Override
    public void onWelcomeContentFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        if (getActivity() != null) {
            // Sends the error message, hides the view, reports the error code, then dismisses.
            // Losing state is allowed because this callback can arrive after the activity saved
            // its state.
            broadcastStatus(paymentUpdated, error.getMessage());

            webView.setVisibility(View.GONE);
            sendAnalyticsForScreen(error.getErrorCode());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPreferredSuccess(UpdatePreferredPaymentTypeVO response) {
        // Stop Progress Bar
        progressBar.setVisibility(View.GONE);

        // Without tracking, the flag stays false, and broadcastStatus sends nothing anyway.
        if(isTrackingEnabled) {
            paymentUpdated = true;
        }
        showElement("success-all-set");
        // The announced text is the textContent of the element just shown, so that id must exist
        // in the page.
        announceText("success-all-set");
        isKccPrimarySet = true;
    }

    @Override
    public void onPreferredFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        // Stop Progress Bar
        progressBar.setVisibility(View.GONE);

        // Show Failure Message
        showElement("wrong-try-agn");
        // A failure leaves isKccPrimarySet false, so a later close does not track the
        // switch-success event.
        announceText("wrong-try-agn");
    }

    private void trackCloseEvent() {
        // Up to two events are tracked. The first depends on the token check, and the second
        // depends on overlayType 2, or on overlayType 1 combined with a successful switch.
        if(AppUtils.isEliteWithToken()) {
            AnalyticsTracker.trackEventDelayed("eliteWCclose");
        }
        if(overlayType == 2) {
            AnalyticsTracker.trackEventDelayed("eliteWCkccAddClose");
        }else if(overlayType == 1 && isKccPrimarySet) {
            AnalyticsTracker.trackEventDelayed("eliteWCkccSwithSuccssClose");
        }
    }

    private void sendAnalyticsForScreen(String screenName) {
        // Signed-in users report through the elite or pilot helper. Signed-out users report only
        // with tracking enabled and analyticsSource 0; for example, a signed-out user with source
        // 2 sends nothing.
        if(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserSignInStatus()) {
            if(AppUtils.isEliteUser()) {
                LoyaltyAnalyticsHelper.sendAnalyticsForEliteWelcomeOverlayScreen(screenName);
            }else if(AppUtils.isPilotMember()) {
                LoyaltyAnalyticsHelper.sendAnalyticsForWelcomeOverlayScreen(screenName);
            }
        }else if(isTrackingEnabled && analyticsSource == 0) {
            LoyaltyAnalyticsHelper.sendAnalyticsForWelcomeOverlayScreen(screenName);
        }
    }

    private void announceText(String textId) {
        // With accessibility off, no script is evaluated at all.
        if (!UtilityMethods.isAccessibilityEnabled(MelvivexPhoneApplication.getContext())) {
            return; // Accessibility is off
        }

        // For textId wrong-try-agn, the page reads that element's textContent and passes it back
        // to getUpdatedTextToAnnounce. A missing element makes the script fail, and nothing is
        // announced.
        String jsCallString = "javascript:window.ScriptInjector.getUpdatedTextToAnnounce(document.getElementById('"+textId+"').textContent);";

        webView.evaluateJavascript(jsCallString, null);
    }

    private class JavaScriptInterface {

        /**
         * Called from the page's JavaScript with the text to announce.
         * @param textToAnnounce text to announce
         */
        @JavascriptInterface
        public void getUpdatedTextToAnnounce(String textToAnnounce) {
            // Called from the page's script through the ScriptInjector name registered in
            // setupWebView.
            AppUtils.announceText(webView, textToAnnounce);
        }
    }

    private void showElement(String elementId) {
        // Calls the page's own showElement function with the id in single quotes, so it works only
        // after the loaded HTML has defined that function.
        webView.evaluateJavascript("showElement('" + elementId + "');", null);
    }

    private void showButtonForState() {
        // The switch type is checked first, then the add type, then type 9. Any other type shows
        // the element with id default.
        String showIdStr = "default";

        if (LoyaltyUtilsNew.isBannerTypeSwitch(overlayType)) {
            showIdStr = "set-kc-btn";
        } else if (LoyaltyUtilsNew.isBannerTypeAdd(overlayType)) {
            showIdStr = "add-kc-btn";
        } else if(9 == overlayType) {
            showIdStr = "whn-use-kcc-chgr";
        }

        showElement(showIdStr);
    }

    private void broadcastStatus(boolean isPaymentUpdated, String errorMessage) {
        // Nothing is sent when tracking is disabled. The failure extra is null except on the
        // content-failure path.
        if(isTrackingEnabled){
            Intent notifyIntent = new Intent("welcome-overlay-send-success-error-status");
            notifyIntent.putExtra("hybrid-native_welcome-overlay_succes_status", AppUtils.buildProfileSegmentJson(isPaymentUpdated));
            notifyIntent.putExtra("hybrid-native_welcome-overlay_failure_status", errorMessage);

            // send action only if it is there.
            if(!TextUtils.isEmpty(actionName)) {
                notifyIntent.putExtra("hybrid_plugin_action_name", actionName);
            }

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(notifyIntent);
        }
    }

    private class OverlayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL returns true, so the overlay never navigates away. Only the three last
            // segments below act; for example, a URL ending in /closewelcomeoverlay tracks the
            // close and dismisses, while a URL with no path does nothing.
            Uri uri = Uri.parse(url);

            String lastSegmentPath = uri.getLastPathSegment();
            if (lastSegmentPath == null) {
                return true;
            }

            switch (lastSegmentPath) {
                case "setKCCPrimary":
                    // The progress bar stays visible until onPreferredSuccess or
                    // onPreferredFailure hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    paymentController.updatePreferredPaymentType(ScreenNames.ELITE_WELCOME_OVERLAY);
                    break;

                case "addMelvivexCharge":
                    Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                    // CLEAR_TOP brings an existing HomeActivity forward with the extra that opens
                    // the payment screen. The overlay itself is not dismissed here.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homeIntent.putExtra("open_screen_key", "open_payment_fragmeent");
                    startActivity(homeIntent);
                    break;

                case "closewelcomeoverlay":
                    trackCloseEvent();//track close event on click.
                    dismiss();
                    break;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar is hidden on every finish, but the state button is shown only on
            // the first.
            progressBar.setVisibility(View.GONE);

            if (!isPageLoaded) {
                showButtonForState();
            }
            isPageLoaded = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors are only shown as a toast, and the overlay stays open.
            ToastHelper.showToastAtActionBar(description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based overload forwards to the older one, so both report errors through
            // the same toast.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    private int getAnalyticsSource() {
        // The source from setHybridData counts only when tracking is enabled, and 0 is used
        // otherwise.
        if(isTrackingEnabled){
            return analyticsSource;
        }else{
            return 0;
        }
    }
}
