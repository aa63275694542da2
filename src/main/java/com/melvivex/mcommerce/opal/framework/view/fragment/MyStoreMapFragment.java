/*
 * Shows a store map page in a WebView by loading a configured base URL with a storeNum query
 * value. initViews sets up the WebView and an error client, then calls loadCurrentStore. That
 * method uses the current store when the geofence-broken flag is set; otherwise it starts a
 * location lookup. A store delivered to onStoreSelected loads its map. A failed lookup, a retry or
 * an empty store number falls back to the user's saved store, and with none an unknown-store alert
 * appears. Each outcome records an analytics action, and storeNumber and locationResolved are the
 * state these paths share.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.graphics.Color;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.controller.ControllerFactory;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.listener.HamburgerCloseListener;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import adapter.RewardController;

public class MyStoreMapFragment extends BaseFragment implements HamburgerCloseListener {

    /**
     * Created in createPresenter with a WeakReference to this fragment; onConnected asks it for
     * the store near a location.
     */
    private RewardController presenter;
    private GeoLocationHelper geoLocationHelper;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Becomes true only once a location has been passed to the presenter; showUnknownStore uses it
     * to decide which analytics action to record.
     */
    private boolean locationResolved = false;
    private boolean locationEnabled;
    /**
     * Last store whose map was requested; trackMapEvent adds it to every event while it is
     * non-empty.
     */
    private String storeNumber;

    private IGeoLocation geoCallback = new IGeoLocation() {
        @Override
        public void onConnected(Location location) {
            // Location results can arrive after the fragment is hidden or detached; in that case
            // the fix is dropped and locationResolved stays false.
            if (isFragmentReady()) {
                presenter.getStoreLocation(location);
                locationResolved = true;
            }
        }

        @Override
        public void onConnectionFailed() {
            // loadUserStore has no guard of its own, but loadStoreMap and showUnknownStore each
            // check isFragmentReady before touching views.
            loadUserStore();
        }
    };

    private void startLocationLookup() {
        // locationEnabled is always true here because readArguments sets it before any lookup.
        geoLocationHelper = new GeoLocationHelper(geoCallback, locationEnabled, getActivity());
        geoLocationHelper.start();
    }
    /**
     * Returns the configured map URL only when every link in the chain exists and the URL is
     * non-empty; otherwise it returns null.
     */
    private String getMyStoreMapsUrl(){
    	if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null 
    			&& !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getMyStoreMapsURL())){
    		return MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getMyStoreMapsURL();
    	}
    	else{
    		return null;
    	}
    }
    private boolean isFragmentReady() {
        // Used as the guard for every view update that can be triggered by a callback.
        return getActivity() != null && isVisible();
    }

    private void loadStoreMap(String storeNumber) {
        if (isFragmentReady()) {
            WebView view = webView;
            // For a base URL B and store 1234, this builds B?storeNum=1234.
            String url = getMyStoreMapsUrl() + "?storeNum=" + storeNumber;
            com.dynatrace.android.agent.t.g(view);
            view.loadUrl(url);
        }
    }

    @Override
    protected void readArguments() {
        locationEnabled = true;
    }

    @Override
    protected void createPresenter() {
        // A weak reference means the presenter does not keep this fragment reachable on its own.
        presenter = ControllerFactory.createRewardController(new WeakReference<>(this));
    }

    /**
     * Falls back to the user's saved store. Without a usable store number, it shows the
     * unknown-store alert instead of a map.
     */
    private void loadUserStore() {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null
                && MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore() != null
                && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum())) {
            loadStoreMap(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum());
            // storeNumber is assigned before trackMapEvent so the event carries this store rather
            // than an earlier one.
            storeNumber = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum();
            trackMapEvent(ScreenNames.MY_STORE_MAP_MY_STORE, -1);
        } else {
            showUnknownStore();
        }
    }

    /**
     * Builds the parameters and sends the track action of the given screen name. Only the five
     * cases in the switch send anything. The value -1 means "no error code", and the error code is
     * included only for the error event.
     */
    private void trackMapEvent(ScreenNames trackEvent, int errorCode) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(storeNumber))
            params.put("store.number", storeNumber);
        if (trackEvent == ScreenNames.MY_STORE_MAP_ERROR && errorCode != -1)
            params.put("error.code", String.valueOf(errorCode));

        switch (trackEvent) {
            case MY_STORE_MAP_KNOWN_LOCATION:
                AnalyticsTracker.trackAction(ScreenNames.MY_STORE_MAP_KNOWN_LOCATION.getTrackAction(), params);
                break;
            case MY_STORE_MAP_MY_STORE:
                AnalyticsTracker.trackAction(ScreenNames.MY_STORE_MAP_MY_STORE.getTrackAction(), params);
                break;
            case MY_STORE_MAP_TURN_ON_LOCATION:
                AnalyticsTracker.trackAction(ScreenNames.MY_STORE_MAP_TURN_ON_LOCATION.getTrackAction(), params);
                break;
            case MY_STORE_MAP_NOT_IN_RADIUS:
                AnalyticsTracker.trackAction(ScreenNames.MY_STORE_MAP_NOT_IN_RADIUS.getTrackAction(), params);
                break;
            case MY_STORE_MAP_ERROR:
                AnalyticsTracker.trackAction(ScreenNames.MY_STORE_MAP_ERROR.getTrackAction(), params);
                break;
        }
    }

    /**
     * The dialog text comes from server messages, and the error code is recorded in analytics
     * only, not shown.
     */
    private void showLoadError(int errorCode) {
        if (isFragmentReady()) {
            trackMapEvent(ScreenNames.MY_STORE_MAP_ERROR, errorCode);
            UtilityMethods.showAlertDialog(
                    4001, null, "", ServerMessagesVO.getProperties().getMyStoreMapLoadingError(),
                    0, getString(R.string.ok), "", "", false, true, getActivity()
            );
        }
    }

    private void showUnknownStore() {
        if (isFragmentReady()) {
            // Loading empty content removes any earlier map from the WebView before the alert
            // appears.
            webView.loadData("", "", "");
            // If a location was resolved and still no store was found, the event is "not in
            // radius"; otherwise it is "turn on location".
            if (locationResolved) {
                trackMapEvent(ScreenNames.MY_STORE_MAP_NOT_IN_RADIUS, -1);
            } else {
                trackMapEvent(ScreenNames.MY_STORE_MAP_TURN_ON_LOCATION, -1);
            }
            UtilityMethods.showAlertDialog(
                    4001, null, ServerMessagesVO.getProperties().getMyStoreMapUnkonwnStoreTitle(),
                    ServerMessagesVO.getProperties().getMyStoreMapUnkonwnStoreMessage(), 0,
                    getString(R.string.ok), "", "", false, true, getActivity()
            );
        }
    }

    @Override
    protected void onRetry(Object data) {
        // Retrying skips location and goes straight to the saved user store.
        loadUserStore();
    }

    private void loadCurrentStore() {
        // The current store is used only when the geofence-broken flag is set and that store has a
        // number; in every other case a fresh location lookup starts.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null
                && MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken()
                && MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore() != null
                && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore().getStoreNum())) {
            loadStoreMap(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore().getStoreNum());
            storeNumber = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore().getStoreNum();
            trackMapEvent(ScreenNames.MY_STORE_MAP_KNOWN_LOCATION, -1);
        } else {
            startLocationLookup();
        }
    }

    private void showMapError(int errorCode) {
        if (isFragmentReady()) {
            // The failed page is blanked first, then showLoadError records the error and shows the
            // alert.
            webView.loadData("", "", "");
            showLoadError(errorCode);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        progressBar = ((ProgressBar) (getContentView().findViewById(R.id.id_store_map_progressBar)));
        // The progress bar starts hidden and is not shown again anywhere in this class.
        progressBar.setVisibility(View.INVISIBLE);

        webView = ((WebView) (getContentView().findViewById(R.id.id_store_map_webView)));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // A wide viewport together with overview mode lays the page out zoomed out to fit the
        // screen width, and the zoom settings above let the user zoom back in.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setBackgroundColor(Color.WHITE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors reported as ERROR_UNKNOWN are ignored; any other code clears the page and
                // shows the error alert.
                if (errorCode != ERROR_UNKNOWN) {
                    showMapError(errorCode);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Status codes are never negative, so every non-null main-frame error response
                // reaches showMapError with its HTTP code.
                if (errorResponse != null && request != null && request.isForMainFrame()
                        && errorResponse.getStatusCode() >= 0) {
                    showMapError(errorResponse.getStatusCode());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient cancels the SSL handler, so the page does not load.
                // The primary SslError constant is then passed on as the error code.
                super.onReceivedSslError(view, handler, error);
                if (error != null) {
                    showMapError(error.getPrimaryError());
                }
            }
        });

        // Runs after the client is attached, so errors from the first load reach the handlers
        // above.
        loadCurrentStore();
    }

    @Override
    protected void onViewReady() {
        // not needed
    }

    @Override
    public boolean shouldTrack() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.my_store_map_layout;
    }

    @Override
    protected void onStoreSelected(Object data) {
        // Data that is not a store is ignored; a store with an empty number records "not in
        // radius" and then falls back to the saved user store.
        if (data instanceof StoreLocatorVO.Payload.Store) {
            StoreLocatorVO.Payload.Store store = ((StoreLocatorVO.Payload.Store) data);
            if (!TextUtils.isEmpty(store.getStoreNum())) {
                loadStoreMap(store.getStoreNum());
                storeNumber = store.getStoreNum();
                trackMapEvent(ScreenNames.MY_STORE_MAP_KNOWN_LOCATION, -1);
            } else {
                trackMapEvent(ScreenNames.MY_STORE_MAP_NOT_IN_RADIUS, -1);
                loadUserStore();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHamburgerMenuOpened() {
        // not needed
    }

    @Override
    public void onHamburgerMenuClose() {
        // not needed
    }

    @Override
    public void onResume(){
    	super.onResume();
    }

}
