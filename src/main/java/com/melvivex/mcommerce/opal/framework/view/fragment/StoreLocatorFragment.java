/*
 * Finds stores near a location and shows them both as a list and as pins on a Google map, with one
 * of the two visible at a time. A location comes from the GPS helper, from a picked address
 * suggestion, or from the map center after the user pans. It is stored in currentLocation, and
 * searchStores passes it to the store locator controller. The controller answers through
 * onSuccess, which keeps the reply in storeModel, filters it and hands it to showSearchResults.
 * That method fills the list adapter and places the map markers. The isStarted flag, set in
 * onStart and cleared in onStop, gates the searches and dialogs, and the numeric ids route every
 * progress and alert dialog through UtilityMethods.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.talmetec.utils.enums.ScreenNames;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.controller.iface.IStoreLocatorController;
import com.melvivex.mcommerce.opal.framework.listener.SuggestionItemListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.view.adapter.FindStoreListAdapter;
import com.melvivex.mcommerce.opal.framework.view.adapter.StoreInfoWindowAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.storelocatorMap.MapSearchBox;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO.Payload.Store;
import com.melvivex.mcommerce.opal.helper.adapter.MapRecentSearchAdapter;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.analytics.InstoreAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper;
import com.melvivex.mcommerce.opal.monetization.BannerPage;
import com.melvivex.mcommerce.opal.permissions.PermissionRequester;

import ads.BannerAdFactory;
import ads.MonetizationConfigManager;
import ads.StoreBannerTask;
import app.controller.ControllerFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives its own callbacks: address suggestions and GPS taps from the search box, row clicks
 * from the store list, and camera-idle events from the map.
 */
public class StoreLocatorFragment extends BaseFragment implements SuggestionItemListener,
        MapSearchBox.IGPSSearchListener, AdapterView.OnItemClickListener, GoogleMap.OnCameraIdleListener {
    /**
     * Tag used when this fragment writes errors to AppLogger.
     */
    public static String logTag = "com.melvivex.mcommerce.opal.framework.view.fragment.StoreLocatorFragment";
    /**
     * Replaced by a new helper on each delayed startGeoLocation run.
     */
    GeoLocationHelper geoLocationHelper;
    /**
     * Zoom used when centering on the user's location or on a searched address.
     */
    private final float defaultZoom = 13F;
    /**
     * Derived from the checkbox: true shows the payload's full store list, false shows only its
     * second, narrower store list.
     */
    private boolean showAllStores = true;
    /**
     * Read from the arguments in onCreate and passed on to the detail screen, the info window
     * adapter and the analytics calls.
     */
    private boolean isInStoreMode = false;
    /**
     * When true, setupDfpBanner skips the banner entirely.
     */
    private boolean isComingFromInStore = false;
    /**
     * Set to true in onStart and false in onStop; together with an attached activity it decides
     * whether callbacks may touch the UI.
     */
    private boolean isStarted;
    /**
     * True from initViews until the end of the first onStart, so only the first location request
     * is made with this flag set.
     */
    private boolean isLocating;
    /**
     * Stays -1 unless the arguments supply a value; 5 makes onStart search without locating first,
     * and 6 makes a row click return a result to the calling activity.
     */
    private int storeLocatorOrigin = -1;
    /**
     * Latest controller reply; saved to and restored from the instance state under "StoreModel".
     */
    private StoreLocatorVO storeModel;
    /**
     * Guards the results analytics call in onSuccess; onResume sets it back to false.
     */
    private boolean analyticsSent = false;
    private View recentSearchView;
    private ListView storeListView;
    private FindStoreListAdapter storeListAdapter;
    private LinearLayout suggestContainer;
    /**
     * Created for each picked suggestion so that the address can be stored as a recent search.
     */
    private DBSearchPlacesHelper searchPlacesHelper;
    private MapRecentSearchAdapter recentSearchAdapter;
    private MapView mapView;

    /**
     * Null until onMapReady runs and again after onDestroyView, so every map operation checks it
     * first.
     */
    private GoogleMap googleMap;
    /**
     * Search origin for the controller; a GPS fix, a picked address or the map center replaces it.
     */
    private Location currentLocation;
    private MapSearchBox searchBox;
    private IStoreLocatorController storeLocatorController;

    private UiSettings uiSettings;
    private StoreInfoWindowAdapter infoWindowAdapter;
    /**
     * Positions of the pins currently drawn; onCameraIdle uses it to tell whether any store is
     * still on screen.
     */
    private ArrayList<LatLng> latLngList;
    /**
     * Pin of the store that the info window adapter reports as the user's own; the adapter gets it
     * after each redraw.
     */
    private Marker myStoreMarker;
    private CheckBox sephoraCheckBox;
    private LinearLayout sephoraSelectBar;
    private GothamBookTextView searchErrorText;
    private AlertDialog gpsDialog;
    /**
     * Camera state at the previous idle event, used to skip a search when the camera has not
     * moved.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Address suggestions shown in the dropdown; a row click casts the entry at that position to
     * Address.
     */
    private List suggestionList;
    private GothamBoldTextView mapToggleText;
    private ImageView mapToggleImage;
    private LinearLayout searchLayout;
    /**
     * Holds the activity captured in initViews.
     */
    private Context appContext;


    /**
     * Toggling the checkbox redraws the pins from the stored model, without a new network search.
     */
    private CompoundButton.OnCheckedChangeListener onCheckShowSephora = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means only the narrower list is shown, so showAllStores is the inverse of
            // the checked state.
            showAllStores = !buttonView.isChecked();
            clearMarkers();
            showSearchResults();

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.store_locator_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Marks the first location request; onStart clears it after its first call to
        // requestLocation or searchStores.
        isLocating = true;
        appContext = getActivity();
        searchLayout = getFragmentView().findViewById(R.id.search_layout);
        // Disabled at start; showSuggestionItems makes this layout visible, while onSuccess and
        // hideSuggestionItems hide it again.
        searchLayout.setEnabled(false);
        searchLayout.setClickable(false);
        // Must run before setupDfpBanner, which adds a footer to storeListView, and before
        // initMap, which needs mapView.
        setupMapAndList(savedInstanceState);
        initMap();
        setupSearchBox();
        initEmptyHook();
        mainLayout = (RelativeLayout) getFragmentView().findViewById(R.id.id_storelocatore_main_layout);
        closeDfpButton = (ImageView) getFragmentView().findViewById(R.id.close_dfp);
        dfpParentLayout = (RelativeLayout) getFragmentView().findViewById(R.id.store_locator_dfp_parrent);
        closeDfpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dfpParentLayout.setVisibility(View.GONE);
                closeDfpButton.setVisibility(View.GONE);
            }
        });
        setupDfpBanner();

        // Runs on every layout pass for as long as the view exists, and compares the visible
        // window frame with the root height.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (dfpContainer != null) {
                    Rect r = new Rect();
                    mainLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mainLayout.getRootView().getHeight();
                    // hide the banner while the soft keyboard takes up the screen
                    if (screenHeight - r.bottom > screenHeight * 0.15) {
                        dfpContainer.setVisibility(View.GONE);
                    } else {
                        dfpContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The screen opens on the list, and the map stays GONE until the user toggles it.
        showListView();
    }

    @Override
    protected void initData() {
        // Keeps a model restored in onCreate from saved state; otherwise an empty model stands in
        // until a search returns.
        if (storeModel == null) {
            storeModel = new StoreLocatorVO();
        }
    }

    private void initEmptyHook() {
    }

    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected void onAfterInit() {

    }

    /**
     * Redraws every store pin and fits the camera around them. It does nothing unless the map is
     * ready and visible and the list is non-empty.
     */
    private void displayStores(List<Store> stores) {
        if (mapView != null && mapView.getVisibility() != View.GONE && stores != null && stores.size() != 0 && googleMap != null) {
            latLngList = new ArrayList<>();
            HashMap<String, Store> storeHashMap = new HashMap<>();
            // A new adapter is made for each redraw so that it sees the current search origin and
            // mode.
            infoWindowAdapter = new StoreInfoWindowAdapter(getActivity(), currentLocation, isInStoreMode, this);
            uiSettings = googleMap.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setZoomControlsEnabled(true);

            // Builds one pin per store and collects its position into latLngList for the camera
            // bounds and for onCameraIdle.
            for (int i = 0; i < stores.size(); i++) {
                Store store = stores.get(i);
                double lat = store.getAddress().getLocation().getLatitude();
                double lng = store.getAddress().getLocation().getLongitude();
                String address = "";
                String storeName = store.getStoreName();
                // The distance text is added only when the store reports one; otherwise the
                // address part of the snippet stays empty.
                if (store.getDistanceFromOrigin().length() > 0) {
                    StringBuilder distAddress = new StringBuilder(UtilityMethods.formatAddress(store.getAddress(), true, false));
                    // Makes sure a comma separates the formatted address from the appended
                    // distance.
                    if (distAddress.length() > 0 && !distAddress.toString().trim().endsWith(",")) {
                        distAddress.append(',');
                    }
                    StringBuilder formatedDistCover = new StringBuilder();
                    String distInMiles = store.getDistanceFromOrigin();
                    formatedDistCover.append(store.getDistanceFromOrigin());
                    // A distance with more than one decimal digit is cut to two decimals and then
                    // rounded to one. For example, "12.345" becomes "12.34", then 123.4 is rounded
                    // to 123, giving "12.3". Values such as "12.3" or "5" are used as given.
                    if (formatedDistCover.indexOf(".") != -1
                            && formatedDistCover.substring(
                            formatedDistCover.indexOf(".")).length() > 2) {
                        distInMiles = String.valueOf(Math.round(Double.valueOf(formatedDistCover
                                .substring(0, formatedDistCover.indexOf(".") + 3)) * 10.0) / 10.0);
                    }
                    distAddress.append(distInMiles + " miles");

                    address = distAddress.toString();
                }
                LatLng latLng = new LatLng(lat, lng);
                latLngList.add(latLng);
                // Keyed by store name, so two stores with the same name leave only the later one
                // in the adapter's map.
                storeHashMap.put(storeName, stores.get(i));
                AppLogger.logDebug("latLng: ", "" + store.getAddress().getLocation().getLatitude());
                AppLogger.logDebug("latLng: ", "" + store.getAddress().getLocation().getLongitude());

                // Snippet format is "<address with distance>|<postal code>:<store number>"; the
                // marker click listener splits it on the "|" and ":" separators.
                String infoWindow = address + "|" + stores.get(i).getAddress().getPostalCode() + ":"
                        + stores.get(i).getStoreNum();
                MarkerOptions myMarker = new MarkerOptions().position(latLng)
                        .title(storeName).snippet(infoWindow);


                // The user's own store gets a distinct pin icon and is remembered as
                // myStoreMarker.
                boolean isMyStore = infoWindowAdapter.isMyStore(store);
                if (isMyStore) {
                    myMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_my_store));
                } else {
                    myMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_store));

                }
                Marker marker = googleMap.addMarker(myMarker);
                if (isMyStore) {
                    myStoreMarker = marker;
                }

            }
            infoWindowAdapter.setStoreMap(storeHashMap);
            infoWindowAdapter.setMyStoreMarker(myStoreMarker);

            LatLngBounds.Builder mapCoverage = new LatLngBounds.Builder();

            for (LatLng storeMarker : latLngList) {
                mapCoverage.include(storeMarker);
            }
            // Always true at this point because the outer check requires stores, but it still
            // protects LatLngBounds.build, which rejects an empty builder.
            if (latLngList.size() > 0) {
                // Padding 0 fits the pins exactly to the map edges; the info window adapter and
                // its click handler are attached at the same time.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mapCoverage.build(), 0);
                googleMap.setInfoWindowAdapter(infoWindowAdapter);
                googleMap.setOnInfoWindowClickListener(infoWindowAdapter);
                googleMap.animateCamera(cu);
            }

        }

    }


    @Override
    public boolean handleBackPressed() {
        return false;
    }

    private boolean isAttachedAndStarted() {
        // Both the activity attachment and the onStart/onStop flag must hold before the UI or
        // dialogs are touched.
        return getActivity() != null && isStarted;
    }

    @Override
    public void onCameraIdle() {
        if (googleMap != null && googleMap.getProjection() != null
                && googleMap.getProjection().getVisibleRegion() != null) {
            // search again around the map center only when no listed store is in view
            boolean storeInView = false;
            if (latLngList != null && latLngList.size() > 0) {
                for (LatLng latLng : latLngList) {
                    if (googleMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng)) {
                        storeInView = true;
                        break;
                    }
                }
            }
            if (!storeInView) {
                // A new origin is taken from the map center only after a first location exists, so
                // panning before any fix does not start a search.
                if (currentLocation != null) {
                    currentLocation = new Location("gps");
                    currentLocation.setLatitude(googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().latitude);
                    currentLocation.setLongitude(googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().longitude);

                    clearMarkers();

                    // The first idle event only records the camera; later events search only when
                    // the camera differs from the previous idle position.
                    if (lastCameraPosition != null){
                        if (!lastCameraPosition.equals(googleMap.getCameraPosition())){
                            searchStores();
                        }
                    }
                }
            }
            // Recorded on every idle event, including those that start no search.
            lastCameraPosition = googleMap.getCameraPosition();
        }
    }

    /**
     * Adds a pin at the given point and jumps the camera there without animation, whatever
     * animateCamera says.
     */
    private void showMyLocationMarker(String markerTitle, LatLng latLng, boolean animateCamera, float zoom) {
        if (googleMap != null) {
            MarkerOptions myMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation_on))
                    .title(markerTitle).position(latLng);
            googleMap.addMarker(myMarker);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * Calls exactly one of the two callbacks synchronously, based on the current location
     * permission.
     */
    private void checkPermission(PermissionCallback callback){
        if (PermissionRequester.isLocationPermissionGranted()) {
            callback.isGranted();
        } else {
            callback.isDenied();
        }
    }

    private interface PermissionCallback {
        void isGranted();
        void isDenied();
    }

    /**
     * Removes every marker, including the location pin, and empties latLngList so that
     * onCameraIdle sees no stores in view.
     */
    private void clearMarkers() {
        if (googleMap != null) {
            googleMap.clear();
            if (latLngList != null) {
                latLngList.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Closes the alert (4001), the searching or GPS progress dialog (4002) and the dialog under id
     * 4004, so that a new dialog never stacks on an old one.
     */
    private void dismissDialogs() {
        UtilityMethods.dismissDialog(4001);
        UtilityMethods.dismissDialog(4002);
        UtilityMethods.dismissDialog(4004);
    }

    /**
     * Needs currentLocation to be set. Without a network it shows the no-network dialog instead; a
     * search before onStart only clears dialogs.
     */
    private void searchStores() {
        if (!UtilityMethods.isNetworkAvailable(getActivity())) {
            dismissDialogs();
            UtilityMethods.showNoNetworkDialog(getActivity());
            return;
        }
        if (isStarted) {
            showSearching();
            // A new controller is made for each search and holds this fragment only weakly; the
            // reply arrives in onSuccess or onFailure.
            storeLocatorController = ControllerFactory.createStoreLocatorController(
                    new WeakReference<>(this), null);
            storeLocatorController.getStoreLocations(currentLocation,
                    1002);
        } else {
            dismissDialogs();
        }

    }


    /**
     * Shown when the model or its payload is missing.
     */
    private void showSearchFailure() {
        dismissDialogs();
        UtilityMethods.showAlertDialog(4001,
                null,
                "",
                getString(R.string.FAILURE_STORES),
                0,
                "",
                getString(R.string.cancel),
                "",
                false,
                true,
                getActivity());
    }

    /**
     * The alert is shown only while the fragment is attached and started, but open dialogs are
     * cleared either way.
     */
    private void showNoStores() {
        dismissDialogs();
        if (isAttachedAndStarted()) {
            UtilityMethods.showAlertDialog(4001,
                    null,
                    "",
                    getString(R.string.NO_STORES),
                    0,
                    "",
                    getString(R.string.cancel),
                    "",
                    false,
                    true,
                    getActivity());
        }
    }

    /**
     * Progress dialog 4002 stays up until onSuccess reaches showSearchResults or the dialogs are
     * dismissed.
     */
    private void showSearching() {
        UtilityMethods.showMelvivexProgressDialog(4002,
                "",
                getString(R.string.SEARCHING_STORES), null,
                true, true, false, 4005,
                getActivity());
    }

    /**
     * Needs sephoraSelectBar and searchErrorText from setupSearchBox. It shows the checkbox bar
     * only when the first store carries a flag of "0" or "1", then fills the list and map with
     * either the full or the narrower store list.
     */
    private void showSearchResults() {
        dismissDialogs();
        sephoraSelectBar.setVisibility(View.GONE);
        if (storeModel == null || storeModel.getPayload() == null) {
            showSearchFailure();
        } else {
            // Reading the flag from the first store assumes every store in the reply carries the
            // same kind of flag.
            if (storeModel.getPayload().getStores().size() > 0) {
                Store checkSephoraFlag = (Store) storeModel.getPayload().getStores()
                        .get(0);
                if (checkSephoraFlag.getSephoraFlag().equals(
                        "0") || checkSephoraFlag.getSephoraFlag().equals(
                        "1")) {
                    sephoraSelectBar.setVisibility(View.VISIBLE);
                } else {
                    sephoraSelectBar.setVisibility(View.GONE);
                }
            }
            if (showAllStores) {
                setStoreList(storeModel.getPayload().getStores());
                displayStores(storeModel.getPayload().getStores());
                searchErrorText.setVisibility(View.GONE);
            } else {
                // An empty narrower list shows the error text, while the empty list and map are
                // still applied below.
                if (storeModel.getPayload().getSephoraStores().size() < 1) {
                    searchErrorText.setVisibility(View.VISIBLE);
                } else {
                    searchErrorText.setVisibility(View.GONE);
                }
                setStoreList(storeModel.getPayload().getSephoraStores());
                displayStores(storeModel.getPayload().getSephoraStores());
            }

        }
    }

    /**
     * The current label text decides the direction: a label containing "map" switches to the map
     * and relabels for the list, and any other label switches back.
     */
    private void toggleMapList() {
        if (mapToggleText.getText().toString().contains("map")) {
            showMapView();
            mapToggleImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_mystore_list, null));
            mapToggleText.setText(R.string.show_stores_in_list_view);
        } else {
            showListView();
            mapToggleText.setText(R.string.show_stores_in_map_view);
            mapToggleImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_mystore_map_black_white, null));
        }
    }

    /**
     * Shows the GPS progress dialog only while no location settings dialog has been created, then
     * starts locating after a short delay.
     */
    private void requestLocation() {
        if (isAttachedAndStarted()) {
            if (gpsDialog == null) {
                UtilityMethods.showMelvivexProgressDialog(4002,
                        "",
                        getString(R.string.GETTING_GPS), gpsResultReceiver,
                        true, true, false, 4004,
                        getActivity());
            }
            startGeoLocation();
        }
    }

    @Override
    public void onGPSDrawableClick() {
        if (searchBox != null) {
            searchBox.hideKeyboard();
            searchBox.clearSearchText();
        }
        if (isAttachedAndStarted()) {
            requestLocation();
        }
    }

    /**
     * The 50 ms post puts the helper's start on the main looper after the current call returns.
     */
    protected void startGeoLocation() {
        Handler locationHandler = new Handler(Looper.getMainLooper());
        final boolean locating = isLocating;
        locationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geoLocationHelper = new GeoLocationHelper(geoLocationListener,
                        locating, getActivity());
                geoLocationHelper.start();

            }
        }, 50);
    }

    /**
     * Results of each GeoLocationHelper run. A fix clears the map, pins the user and starts a
     * search, while a failure shows the location settings dialog once.
     */
    private IGeoLocation geoLocationListener = new IGeoLocation() {
        @Override
        public void onConnected(Location location) {
            // Stored even when the fragment is stopped, so onStart searches from it instead of
            // locating again.
            currentLocation = location;
            if (isAttachedAndStarted()) {
                if (currentLocation != null) {
                    clearMarkers();
                    showMyLocationMarker(
                            getString(R.string.MY_LOCATION),
                            new LatLng(currentLocation.getLatitude(),
                                    currentLocation.getLongitude()), true,
                            defaultZoom);
                    searchStores();
                    hideEmptyView();
                } else {
                    // A null fix closes the GPS dialog and explains with a toast; the old pins
                    // stay on the map.
                    dismissDialogs();
                    UtilityMethods.showToast(getActivity(), getString(R.string.LOCATION_NOT_FOUND), Toast.LENGTH_LONG);
                }
            }
        }

        @Override
        public void onConnectionFailed() {
            if (isAttachedAndStarted()) {
                // Once gpsDialog is set, later failures do nothing here, and requestLocation no
                // longer shows its progress dialog.
                if (gpsDialog == null) {
                    (new Handler()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dismissDialogs();
                        }

                    }, 500);
                    // When the screen was opened from the origin that isBopusOrigin accepts, a
                    // server-provided HTML message is written into the empty view.
                    if (getActivity() != null && getActivity().getIntent() != null && UtilityMethods.isBopusOrigin(getActivity().getIntent().
                            getIntExtra("storelocator_origin", 0))) {
                        TextView TextViewEmptyHook = (TextView) getActivity().findViewById(R.id.empty);
                        if (TextViewEmptyHook != null) {
                            TextViewEmptyHook.setText(Html.fromHtml(ServerMessagesVO.getProperties().getBopusLocationDisabledMsg()));
                            TextViewEmptyHook.setVisibility(View.VISIBLE);
                        }
                    }
                    gpsDialog = GeoLocationHelper
                            .createDefaultLocationSettingsDialog(getActivity());
                }
            }
        }
    };
    /**
     * Inflated banner container; stays null when the banner is disabled, and the keyboard listener
     * then does nothing.
     */
    private View dfpContainer;
    private StoreBannerTask dfpBanner;
    private RelativeLayout mainLayout;
    private ImageView closeDfpButton;
    /**
     * Parent of the banner that the close button hides together with itself.
     */
    RelativeLayout dfpParentLayout;
    /**
     * With a null handler the result is delivered on whichever thread sends it. Result code 4006
     * with a positive dialog id closes the dialogs.
     */
    private final ResultReceiver gpsResultReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            int dialogId = resultData != null ? resultData.getInt("dialogId") : 0;
            if (resultCode == 4006 && dialogId > 0) {
                dismissDialogsAndConsume();
            }
        }
    };


    /**
     * Returns true so callers can report the event as handled.
     */
    private boolean dismissDialogsAndConsume() {
        dismissDialogs();
        return true;
    }

    /**
     * Builds the store-page banner only when its page config exists and its slot is enabled.
     * Otherwise it logs the slot and leaves dfpContainer null.
     */
    private void setupDfpBanner() {
        if (!isComingFromInStore) {
            MonetizationConfigManager monContMgr = MonetizationConfigManager.getInstance();
            MonetizationVO.Payload.DFPPageConfig collectionPageConfig = monContMgr.getPageConfig(BannerPage.STORE_BANNER, 0);
            if (collectionPageConfig != null && MonetizationConfigManager.getInstance().isSlotEnabled(BannerPage.STORE_BANNER, collectionPageConfig.getSlot())) {
                dfpBanner = BannerAdFactory.createHomeBanner(getActivity(), collectionPageConfig.getSlot());
                ViewStub stub = getFragmentView().findViewById(R.id.dfp_storelocator);
                // A ViewStub can be inflated only once, so this method must run a single time per
                // view.
                dfpContainer = stub.inflate();
                LinearLayout layout = dfpContainer.findViewById(R.id.dfp_view_layout);
                layout.addView(dfpBanner.getAdView());
                dfpBanner.requestEligibility();
                // A blank footer of at least 100 pixels gives the list extra space at its end
                // while a banner is present.
                View view = new View(getActivity());
                view.setMinimumHeight(100);
                storeListView.addFooterView(view);
                storeListView.setFooterDividersEnabled(false);
            } else {
                AppLogger.logError(logTag, "DVM__ COLLECTION_BANNER not enabled on slot : " + (collectionPageConfig == null ? "" : collectionPageConfig.getSlot()));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundleOfStoreDetailData = new Bundle();
        if (getArguments() != null) {
            // The fragment's own argument bundle is reused, so the keys written below also stay in
            // this fragment's arguments.
            bundleOfStoreDetailData = getArguments();
        }
        if (storeListAdapter.getStores() != null) {
            // A position at or beyond the store count belongs to the footer, so the tap is
            // ignored.
            if (position >= storeListAdapter.getStores().size()) {
                return;
            }
            bundleOfStoreDetailData.putSerializable(
                    "store_detail",
                    (Serializable) storeListAdapter.getStores().get(position));
        }

        // The search origin goes along so the detail screen can relate the store to where the user
        // searched.
        if (currentLocation != null) {
            bundleOfStoreDetailData.putDouble("search_latitude",
                    currentLocation.getLatitude());
            bundleOfStoreDetailData.putDouble("search_longitude",
                    currentLocation.getLongitude());
        }
        if (isInStoreMode) {
            bundleOfStoreDetailData.putBoolean(
                    "bundle_is_in_store_set_store_req",
                    isInStoreMode);
        } else if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getIntExtra("storelocator_origin", 0) != 0) {
            bundleOfStoreDetailData.putInt("storelocator_origin", getActivity().getIntent().getIntExtra("storelocator_origin", 0));
        }

        // Origin 6 means another activity asked for a store: the data is returned with RESULT_OK
        // and this activity closes.
        if (getActivity() != null && storeLocatorOrigin == 6) {
            Intent returnDataIntent = new Intent();
            returnDataIntent.putExtra("store_detail_bundle", bundleOfStoreDetailData);
            getActivity().setResult(Activity.RESULT_OK, returnDataIntent);
            getActivity().finish();
        } else {
            if (getActivity() instanceof HomeActivity) {
                // Tells the detail screen which action leads back to this locator.
                bundleOfStoreDetailData.putInt("NavigationWithStoreClearDestination",
                        R.id.action_storeDetailFragment_to_storeLocatorFragment);
                NavController navController = Navigation.findNavController(getActivity(), R.id.content_detail);
                if (navController != null) {
                    navController.navigate(R.id.action_storeLocatorFragment_to_storeDetailFragment, bundleOfStoreDetailData);
                }
            } else {
                // Without HomeActivity the detail fragment replaces the content pane and is added
                // to the back stack, so Back returns here.
                FragmentTransaction addFrastoreTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment storeDtlFrag = new StoreDetailFragment();
                storeDtlFrag.setArguments(bundleOfStoreDetailData);
                addFrastoreTransaction.addToBackStack(null);
                addFrastoreTransaction.replace(R.id.content_detail, storeDtlFrag, "store_detail_frag").commit();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isInStoreMode = getArguments().getBoolean("bundle_is_in_store_set_store_req", false);
            isComingFromInStore = getArguments().getBoolean("isComingFromInStore", false);
            storeLocatorOrigin = getArguments().getInt("storelocator_origin", -1);
        }
        // Restores the last search reply so the list can be refilled without waiting for the
        // network.
        if (savedInstanceState != null) {
            storeModel = (StoreLocatorVO) savedInstanceState
                    .getSerializable("StoreModel");
        }
    }

    /**
     * Checks Play services, then loads the map asynchronously. Does nothing once a map is already
     * held.
     */
    private void initMap() {
        if (googleMap == null) {
            int googlePlayStatus = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(getActivity());

            // Any status other than 0 (success) shows the services error dialog and leaves
            // googleMap null.
            if (googlePlayStatus != 0) {
                UtilityMethods.showGooglePlayServicesErrorDialog(googlePlayStatus,
                        1001, getActivity());
            } else if (mapView != null) {
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;

                        if (googleMap != null) {
                            // Camera-idle events start the pan-to-search behavior in onCameraIdle.
                            googleMap.setOnCameraIdleListener(StoreLocatorFragment.this);
                            checkPermission(new PermissionCallback() {
                                @Override
                                public void isGranted() {
                                    // The blue location dot is enabled only with location
                                    // permission; without it the map still works.
                                    googleMap.setMyLocationEnabled(true);
                                }

                                @Override
                                public void isDenied() {
                                }
                            });

                            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    if (marker.getSnippet() != null && marker.getSnippet().contains("|")) {
                                        marker.getSnippet().substring(marker.getSnippet().indexOf("|") + 1).split(":");
                                    }

                                    // Returning false keeps the map's default behavior of
                                    // centering on the marker and opening its info window.
                                    return false;
                                }

                            });
                            MapsInitializer.initialize(getActivity());
                        }

                    }
                });
            }


        }

    }

    /**
     * Forwards the saved state to the MapView as its lifecycle requires, then wires the list
     * adapter, which starts with no stores.
     */
    private void setupMapAndList(Bundle savedInstanceState) {
        mapView = (MapView) getFragmentView().findViewById(R.id.id_storeLocator_map);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        storeListView = (ListView) getFragmentView().findViewById(R.id.id_storeLocator_list);
        storeListAdapter = new FindStoreListAdapter(getActivity(), R.layout.find_store_list_item, null);
        storeListView.setAdapter(storeListAdapter);
        storeListView.setOnItemClickListener(this);

        getView().setFocusableInTouchMode(true);
        // While the recent-search dropdown is showing, Back only closes it; otherwise the key is
        // passed on.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (recentSearchView != null && recentSearchView.isShown()) {
                        recentSearchView.setVisibility(View.GONE);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Places the search box, which reports to this fragment as both suggestion and GPS listener,
     * and wires the checkbox bar and the map/list toggles. The bar and error text start hidden
     * until results arrive.
     */
    private void setupSearchBox() {
        LinearLayout containsearchbox = (LinearLayout) getFragmentView().findViewById(R.id.id_storeLocator_searchBox_containerLayout);
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchBox = new MapSearchBox(getActivity(), Integer.valueOf(R.layout.layout_store_search_bar), this, this, null, null, null);
        containsearchbox.addView(searchBox, laParams);

        sephoraSelectBar = (LinearLayout) getFragmentView()
                .findViewById(R.id.sephora_store_select_bar);
        sephoraSelectBar.setVisibility(View.GONE);

        searchErrorText = (GothamBookTextView) getFragmentView().findViewById(
                R.id.id_search_error);
        searchErrorText.setVisibility(View.GONE);

        sephoraCheckBox = (CheckBox) getFragmentView().findViewById(
                R.id.id_select_sephora_stores);
        sephoraCheckBox.setOnCheckedChangeListener(onCheckShowSephora);
        mapToggleText = (GothamBoldTextView) getFragmentView().findViewById(
                R.id.id_show_stores_in_map_view);
        // Adds an underline to the label's existing paint flags.
        mapToggleText.setPaintFlags(mapToggleText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        mapToggleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMapList();
            }
        });
        mapToggleImage = (ImageView) getFragmentView().findViewById(
                R.id.id_storeSearchBar_mapImg);
        mapToggleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMapList();
            }
        });
    }

    /**
     * The empty view lives in the activity layout; it is hidden once a location or a result list
     * exists.
     */
    private void hideEmptyView() {
        if(getActivity() != null) {
            View emptyView = getActivity().findViewById(R.id.empty);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the recent-search dropdown bound to suggestionList. Returns null when the fragment is
     * detached.
     */
    private View createRecentSearchView(boolean showClearButton) {
        if (getActivity() != null) {

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            View view = View.inflate(getActivity(), R.layout.recent_search_dropdown, null);

            ListView recentSuggest = (ListView) view
                    .findViewById(R.id.id_recentSearch_suggestListView);


            Button clearButton = (Button) view.findViewById(R.id.clear_recent);
            if (showClearButton) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            clearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    confirmClearSearch();

                }
            });
            // The adapter is kept so that later calls to showSuggestionItems can update it instead
            // of rebuilding the view.
            recentSearchAdapter = new MapRecentSearchAdapter(getActivity(), R.layout.recent_search_dropdown, suggestionList);
            recentSuggest.setAdapter(recentSearchAdapter);

            recentSuggest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {
                    // Picking a suggestion hides the dropdown and searches from that address
                    // through onSuggestClick.
                    if (suggestContainer != null)
                        suggestContainer.setVisibility(View.GONE);

                    if (suggestionList != null && suggestionList.size()>pos){

                        onSuggestClick((Address) suggestionList.get(pos));

                    }

                }
            });
            view.setFocusable(true);

            return view;
        }
        return null;
    }

    /**
     * A null list still reaches the adapter and clears it, but only a non-null list hides the
     * empty view. The selection returns to the first row.
     */
    private void setStoreList(List<Store> storeList) {
        if (storeListAdapter != null) {
            if (storeList != null) {
                hideEmptyView();
            }
            storeListAdapter.setStores(storeList);
            storeListAdapter.notifyDataSetChanged();
            if (storeListView != null) {
                storeListView.setSelection(0);
            }
        }
    }

    /**
     * Asks before deleting recent searches. Yes clears the table and hides the dropdown, and any
     * other button closes the dialogs.
     */
    protected void confirmClearSearch() {
        String message = getString(R.string.CLEAR_SEARCH_CONFIRM);
        AlertDialog.Builder builder = UtilityMethods.buildConfirmDialog(getActivity(), message,
                getString(R.string.label_yes), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                DBSearchPlacesHelper deleteRecentSearch = new DBSearchPlacesHelper();
                                try {
                                    deleteRecentSearch.deleteAll();
                                    showSuggestionItems(null, false);
                                } catch (Exception ex) {
                                    // A failed delete keeps the dropdown as it is and shows a
                                    // short toast.
                                    UtilityMethods.showToast(getActivity(), getString(R.string.CLEAR_SEARCH_ERROR), Toast.LENGTH_SHORT);
                                }
                                break;
                            default:
                                dismissDialogsAndConsume();
                                break;
                        }
                    }
                });
        // The dialog is built either way but shown only while attached and started.
        if (isAttachedAndStarted()) {
            builder.show();
        }
    }

    /**
     * Hides the map and refreshes the list from the adapter's current stores.
     */
    public void showListView() {
        if (storeListView != null) {
            storeListView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            storeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the map, loading it first if needed, then redraws the list's stores after 5000 ms. The
     * delay gives getMapAsync time to deliver a map, because displayStores does nothing while
     * googleMap is null.
     */
    public void showMapView() {
        hideEmptyView();
        initMap();
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            storeListView.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    clearMarkers();
                    displayStores(storeListAdapter.getStores());
                }
            }, 5000);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9009 returning OK passes OK up and closes this activity as well.
        if (requestCode == 9009 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the reply across recreation; onCreate reads it back under the same key.
        outState.putSerializable("StoreModel", storeModel);
    }

    @Override
    public void onResume() {
        // Reset here so that the first results after each resume send analytics.
        analyticsSent = false;
        // Closes a progress dialog left open when the fragment went to the background.
        UtilityMethods.dismissDialog(4002);
        if (storeListAdapter != null) {
            storeListAdapter.notifyDataSetChanged();
        }
        // The MapView must get onResume; the pins are then redrawn from the list adapter's stores.
        if (mapView != null) {
            mapView.onResume();
            if (googleMap != null) {
                googleMap.clear();
                if (storeListAdapter != null) {
                    displayStores(storeListAdapter.getStores());
                }
            }
        }
        if (storeListView != null && storeListView.getVisibility() == View.VISIBLE) {

        } else if (mapView != null && mapView.getVisibility() == View.VISIBLE) {

        }
        // When the activity was opened with "shopping_clicked", it closes as soon as this screen
        // resumes.
        if (getActivity().getIntent().getBooleanExtra("shopping_clicked", false)) {
            getActivity().finish();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleMap = null;
        suggestContainer = null;
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        clearMarkers();
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Passes the low-memory event on to the MapView.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String intentSrc = null;
        if (getArguments() != null && getArguments().containsKey("product.findingMethod")) {
            intentSrc = getArguments().getString("product.findingMethod");
            // The finding method is removed from the activity intent so it is not reported again;
            // the fragment arguments still hold it.
            getActivity().getIntent().removeExtra("product.findingMethod");
        }
        if (isInStoreMode) {
            InstoreAnalyticsHelper.sendAnalyticsForStoreLocatorMainInstore(ScreenNames.STORE_LOCATOR_MAIN_INSTORE, "store locator|main", intentSrc);
        } else {
            AnalyticsHelper.sendAnalyticsForStoreLocator(ScreenNames.STORE_LOCATOR_MAIN, intentSrc);
        }
        isStarted = true;
        if (currentLocation == null && storeLocatorOrigin != 5) {
            requestLocation();
        } else {
            searchStores();
        }
        // startGeoLocation reads isLocating when it is called, which is before this line.
        isLocating = false;
    }


    @Override
    public void onStop() {
        isStarted = false;
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSuggestClick(Address address) {
        if (address != null && address.hasLatitude()) {
            if (isAttachedAndStarted()) {
                if (searchBox != null) {
                    searchBox.hideKeyboard();
                    searchBox.setSearchText(address.getFeatureName());
                }
                // The network provider name only labels this synthetic Location; the coordinates
                // come from the address.
                Location location = new Location(LocationManager.NETWORK_PROVIDER);
                location.setLatitude(address.getLatitude());
                location.setLongitude(address.getLongitude());
                currentLocation = location;
                searchPlacesHelper = new DBSearchPlacesHelper();
                searchPlacesHelper.insert(address);
                clearMarkers();
                showMyLocationMarker(
                        getString(R.string.SEARCH_LOCATION),
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        true,
                        defaultZoom);
                searchStores();


            }
        }
    }

    @Override
    public void onFailure(Object param) {

    }

    @Override
    public void onSuccess(Object param) {
        storeModel = (StoreLocatorVO) param;
        // A reply closes the suggestion area whether or not the fragment is still started.
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
        }
        if (isAttachedAndStarted()) {
            if (storeModel != null
                    && storeModel.getPayload() != null
                    && storeModel.getPayload().getStores() != null
                    && !storeModel.getPayload().getStores().isEmpty()) {
                storeModel.getPayload().setStores(UtilityMethods.filterStores(storeModel.getPayload().getStores(), 1003, null));

                showSearchResults();

                // The flag alternates: the first success after a resume sends analytics and the
                // next success only resets the flag. So with no resume in between, every other
                // reply is reported.
                if (!analyticsSent) {
                    if (isInStoreMode) {
                        InstoreAnalyticsHelper.sendAnalyticsForStoreLocatorResultsInstoreMode(ScreenNames.STORE_LOCATOR_RESULTS_INSTORE, "store locator|results");
                    } else {
                        // The non-in-store call reads the keyword from searchBox, which
                        // setupSearchBox creates during initViews.
                        AnalyticsHelper.sendAnalyticsForStoreLocatorWithSearch(ScreenNames.STORE_LOCATOR_RESULTS, searchBox.getKeyWord());
                    }
                    analyticsSent = true;
                } else {
                    analyticsSent = false;
                }
            } else {
                showNoStores();
                if (storeListAdapter != null) {
                    storeListAdapter.setStores(null);
                    storeListAdapter
                            .notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void showSuggestionItems(List list, boolean showClearButton) {
        if (list != null && list.size() > 0) {
            suggestionList = list;
            if (searchLayout != null)
                searchLayout.setVisibility(View.VISIBLE);
            // The container is looked up in the activity once; onDestroyView clears it, so a new
            // view lays out again.
            if (suggestContainer == null && getActivity() != null) {
                suggestContainer = (LinearLayout) getActivity().findViewById(R.id.id_storeLocator_searchBox_suggestContainerLayout);
                recentSearchView = createRecentSearchView(showClearButton);
                if (recentSearchView != null)
                    suggestContainer.addView(recentSearchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                // Once the dropdown exists, only its clear button and its data are refreshed.
                if (recentSearchAdapter != null) {
                    Button clearButton = (Button) recentSearchView.findViewById(R.id.clear_recent);
                    if (showClearButton) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                    recentSearchAdapter.setAddresses(list);
                    recentSearchAdapter.notifyDataSetChanged();

                } else {
                    recentSearchView = createRecentSearchView(showClearButton);
                    if (recentSearchView != null)
                        suggestContainer.addView(recentSearchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            if (suggestContainer != null) {
                suggestContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (suggestContainer != null) {
                suggestContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean hideSuggestionItems(boolean isClosing) {
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE)
            searchLayout.setVisibility(View.GONE);
        if (suggestContainer != null && suggestContainer.getVisibility() == View.VISIBLE) {
            suggestContainer.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }
}
