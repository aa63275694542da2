/*
 * Finds the store nearest to the device and publishes the result through java.util.Observable.
 * start() marks a lookup as in progress and asks for a location on the UI thread. A location is
 * geocoded to a postal code on a background executor, and then a store search by coordinates takes
 * the first store returned. notifyFinished then sets the finished state and passes the store or
 * null to the observers. When location cannot be used, the instance observes ConfigurationManager
 * and searches by the saved postal code once that manager reports "store_utils".
 * applyStoreToSearch fills store numbers into search parameters from the user's saved store, the
 * in-store helper or the located store.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.geofence.GeoPoint;
import app.store.StoreCache;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.StoreLocatorPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper;
import com.melvivex.mcommerce.opal.helper.testandtarget.ConfigurationManager;
import com.melvivex.mcommerce.opal.permissions.PermissionDescriptor;
import com.melvivex.mcommerce.opal.permissions.PermissionRequester;
import com.melvivex.mcommerce.opal.search.SearchParameters;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends Observable to report results to its own observers, and implements Observer only to hear
 * from ConfigurationManager while location is unavailable.
 */
public class StoreUtils extends Observable implements Observer {
    private static final String TAG = StoreUtils.class.getName();
    /**
     * Created lazily by getInstance, so every caller shares the fields below.
     */
    private static StoreUtils instance;
    /**
     * Only set through setPostalCode, so it is never replaced by an empty value or by "NONE".
     */
    private String postalCode;
    /**
     * A single worker thread runs geocoder lookups one after another, so a slow Geocoder call does
     * not block the caller.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by applyStoreToSearch and cleared by every notifyFinished. It only reaches
     * GeoLocationHelper when a new helper is constructed.
     */
    private boolean shouldRefresh = false;
    /**
     * Updated only after a coordinate-based lookup succeeds with a non-null location, so it marks
     * where the current selectedStore was found.
     */
    private GeoPoint coordinates;
    private StoreLocatorVO.Payload.Store selectedStore;
    /**
     * True while this instance waits for a ConfigurationManager notification. start() clears it,
     * so a leftover registration is ignored by update().
     */
    private boolean awaitingConfig = false;
    /**
     * Moves from INIT to IN_PROGRESS in start() and to FINISHED in notifyFinished. start() is a
     * no-op while the state is IN_PROGRESS.
     */
    private String state = ProgressState.INIT;
    private GeoLocationHelper geoLocationHelper;

    private interface ProgressState {
        String INIT = "init";
        String IN_PROGRESS = "in_progress";
        String FINISHED = "finished";
    }

    private StoreUtils() {}

    private void clearAwaitingConfig() {
        awaitingConfig = false;
    }

    /**
     * Reuses one GeoPoint and copies only latitude and longitude into it. A null location leaves
     * the previous coordinates in place.
     */
    private void updateCoordinates(Location location) {
        if (location != null) {
            if (coordinates == null) {
                coordinates = new GeoPoint();
            }
            coordinates.setLatitude(location.getLatitude());
            coordinates.setLongitude(location.getLongitude());
        }
    }

    private void setSelectedStore(StoreLocatorVO.Payload.Store storeNum) {
        this.selectedStore = storeNum;
    }

    private void setState(String state) {
        this.state = state;
    }

    /**
     * With no current activity nothing is scheduled. The permission check and helper creation run
     * on the UI thread.
     */
    private void requestLocationUpdates() {
        final FragmentActivity activity = MelvivexPhoneApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Location updates are started only when a provider is enabled and
                    // fine-location permission is granted. Otherwise the lookup falls back to the
                    // postal-code path in update().
                    if (GeoLocationHelper.isAnyProviderEnabled(activity) && PermissionRequester.isPermissionGranted(PermissionDescriptor.ACCESS_FINE_LOCATION)) {
                        // A helper still held from an earlier request is reused, so its
                        // shouldRefresh value is the one given when it was built.
                        if (geoLocationHelper == null) {
                            IGeoLocation geoListener = new IGeoLocation() {

                                @Override
                                public void onConnected(Location location) {
                                    AppLogger.logDebug(TAG, "onConnected" + location);
                                    if (location != null) {
                                        StoreUtils.this.resolveStoreForLocation(location);
                                        if (geoLocationHelper != null) {
                                            // Dropping the helper after the first real location
                                            // means the next request builds a fresh helper with
                                            // the current shouldRefresh.
                                            geoLocationHelper = null;
                                        }
                                    }
                                    else {
                                        StoreUtils.this.resolveStoreForLocation(null);
                                    }
                                }

                                @Override
                                public void onConnectionFailed() {
                                    AppLogger.logDebug(TAG, "onConnectionFailed");
                                    StoreUtils.this
                                            .resolveStoreForLocation(null);
                                }
                            };

                            geoLocationHelper = new GeoLocationHelper(
                                    geoListener, shouldRefresh, activity);
                        }
                        geoLocationHelper.startLocationUpdates();
                    }
                    else {
                        // The flag is raised before registering, so update() accepts the
                        // configuration notification that follows.
                        awaitingConfig = true;
                        ConfigurationManager.getInstance().addObserver(
                                StoreUtils.this);
                    }
                }
            });
        }
    }

    /**
     * Looks up stores around a postal code and saves the first result in the preference helper.
     * Empty results and failures are ignored, and no observer is notified from here.
     */
    private void fetchStoreByPostalCode(String postalCode) {
        StoreLocatorPO storeLocatorPO = new StoreLocatorPO();
        storeLocatorPO.setPostalCode(postalCode);
        // The radius comes from the app configuration getter getNearestSoreRadius.
        storeLocatorPO.setRadius(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getNearestSoreRadius());
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.STORE_BY_OPENSEARCH, storeLocatorPO, new IAdapterListener() {

            @Override
            public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject vo) {
                return null;
            }

            @Override
            public void onSuccess(IValueObject vo) {
                if (vo instanceof StoreLocatorVO) {
                    StoreLocatorVO storeLocatorVO = (StoreLocatorVO) vo;
                    if ((storeLocatorVO.getPayload() != null) && (storeLocatorVO.getPayload().getStores() != null)
                            && !storeLocatorVO.getPayload().getStores().isEmpty()) {
                        StoreLocatorVO.Payload.Store store = (StoreLocatorVO.Payload.Store) storeLocatorVO.getPayload().getStores().get(0);
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setAkamaiStore(store);
                    }
                }
            }

            @Override
            public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
            }
        }, null).perform();
    }

    /**
     * Ends the lookup in every path through onStoreNumSuccess or onStoreNumFailure. The location
     * is only used to record coordinates on success and may be null.
     */
    private void fetchNearestStore(final StoreLocatorPO storeLocatorPO, final Location location) {
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.STORE_BY_OPENSEARCH, storeLocatorPO, new IAdapterListener() {

            @Override
            public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject vo) {
                return null;
            }

            @Override
            public void onSuccess(IValueObject vo) {
                AppLogger.logDebug(TAG, "fetchNearestStore onSuccess");
                StoreLocatorVO.Payload.Store store = null;
                if (vo instanceof StoreLocatorVO) {
                    StoreLocatorVO storeLocatorVO = (StoreLocatorVO) vo;
                    // Any entry in the error list fails the lookup, even if stores were also
                    // returned.
                    if ((storeLocatorVO.getErrors() != null) && (storeLocatorVO.getErrors().size() > 0)) {
                        AppLogger.logError(TAG, "Error at  fetching stores details.");
                        if (storeLocatorVO.getErrors().get(0) != null) {
                            AppLogger.logError(TAG, "And error is " + ((ErrorVO) storeLocatorVO.getErrors().get(0)).getMessage());
                        }
                        setSelectedStore(null);
                        onStoreNumFailure();
                        return;
                    }

                    if ((storeLocatorVO.getPayload() != null) && (storeLocatorVO.getPayload().getStores() != null) && (storeLocatorVO.getPayload().getStores().size() > 0)) {
                        store = (StoreLocatorVO.Payload.Store) storeLocatorVO.getPayload().getStores().get(0);
                        // A first store with an empty store number counts as no store. For
                        // example, a result of one store whose number is "" leads to
                        // onStoreNumFailure.
                        if ((store != null) && TextUtils.isEmpty(store.getStoreNum())) {
                            store = null;
                        }
                    }

                    if (store != null) {
                        setSelectedStore(store);
                        updateCoordinates(location);
                        onStoreNumSuccess(store);
                    }
                    else {
                        setSelectedStore(null);
                        onStoreNumFailure();
                    }
                }
                else {
                    setSelectedStore(null);
                    onStoreNumFailure();
                }
            }

            @Override
            public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
                AppLogger.logDebug(TAG, "fetchNearestStore onFailure");
                if (error != null) {
                    AppLogger.logError(TAG, "Error is " + error.getMessage());
                }
                setSelectedStore(null);
                onStoreNumFailure();
            }
        }, null).perform();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized StoreUtils getInstance() {
        if (instance == null) {
            instance = new StoreUtils();
        }
        return instance;
    }

    /**
     * Reports an empty string when the Geocoder throws, returns no address, or the first address
     * has no postal code. The callback runs on the executor thread, not the caller's.
     */
    private void resolvePostalCode(final double latitude, final double longitude, final PostalCodeCallback postalCodeCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String postalCode = "";

                try {
                    Geocoder geocoder = new Geocoder(MelvivexPhoneApplication.getContext());
                    // Only the first matching address is requested, because a single postal code
                    // is needed.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        String result = addresses.get(0).getPostalCode();
                        if (result != null) {
                            postalCode = result;
                        }
                    }
                } catch (IOException e) {
                    AppLogger.logThrowable(TAG, "Failed to getAddress from Geocoder", e);
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, "Unexpected error in getPostalCodeAsync", e);
                }

                if (postalCodeCallback != null) {
                    postalCodeCallback.onPostalCodeReceived(postalCode);
                }
            }
        });
    }
    
    private interface PostalCodeCallback {
        void onPostalCodeReceived(String postalCode);
    }

    /**
     * A null location ends the lookup as a failure. Otherwise the previously selected store is
     * reused or a new search is started.
     */
    private void resolveStoreForLocation(final Location location) {
        AppLogger.logDebug(TAG, "getStoreNumWithCurrentLocation " + location);
        if (location != null) {
            Location mLastLocation = getCurrentLocation();
            // The default of 10 is kept when the configured value is empty or cannot be parsed.
            // For example, "25" becomes 25.0, and "abc" leaves 10.
            double thresholdDistance = 10;
            String thresholdDistanceStr = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getCatalogLocationThresholdDistance();
            if (!TextUtils.isEmpty(thresholdDistanceStr)) {
                try {
                    thresholdDistance = Double.parseDouble(thresholdDistanceStr);
                } catch (NumberFormatException e) {
                }
            }

            String storeNum = null;
            // The selected store is reused only if earlier coordinates exist, UtilityMethods.Y for
            // the old and new locations is within the threshold, and a store is already selected.
            if ((mLastLocation != null) && (UtilityMethods.Y(mLastLocation, location) <= thresholdDistance) && (selectedStore != null)) {
                storeNum = selectedStore.getStoreNum();
            }

            if (TextUtils.isEmpty(storeNum)) {
                final StoreLocatorPO storeLocatorPO = new StoreLocatorPO();
                storeLocatorPO.setLatitude("" + location.getLatitude());
                storeLocatorPO.setLongitude("" + location.getLongitude());
                storeLocatorPO.setRadius(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getNearestSoreRadius());
                // The store search starts only after the postal code is resolved, so it runs on
                // the executor thread after setPostalCode has had its chance to store the code.
                PostalCodeCallback callback = new PostalCodeCallback() {

                    @Override
                    public void onPostalCodeReceived(String postalCode) {
                        setPostalCode(postalCode);
                        fetchNearestStore(storeLocatorPO, location);
                    }
                };
                resolvePostalCode(location.getLatitude(), location.getLongitude(), callback);

            }
            else {
                onStoreNumSuccess(selectedStore);
            }
        }
        else {
            onStoreNumFailure();
        }
    }
    
    private String getState() {
        return state;
    }

    /**
     * setChanged is required before notifyObservers, or java.util.Observable skips the
     * notification. shouldRefresh is reset for the next request.
     */
    private void notifyFinished(Object arg) {
        clearShouldRefresh();
        setState(ProgressState.FINISHED);
        setChanged();
        notifyObservers(arg);
    }
    
    private void onStoreNumFailure() {
        AppLogger.logDebug(TAG, "onStoreNumFailure");
        notifyFinished(null);
    }

    /**
     * The store is put into StoreCache before observers are told, so observers that read the cache
     * see it.
     */
    private void onStoreNumSuccess(final StoreLocatorVO.Payload.Store store) {
        AppLogger.logDebug(TAG, "onStoreNumSuccess" + store);
        StoreCache.getInstance().addStore(store);
        notifyFinished(store);
    }

    public void clearShouldRefresh() {
        shouldRefresh = false;
    }

    /**
     * For example, "12345" is stored and triggers a postal-code search, while "" or "none" in any
     * case is ignored and leaves the previous code.
     */
    public void setPostalCode(String postalCode) {
        if (!TextUtils.isEmpty(postalCode) && !postalCode.equalsIgnoreCase("NONE")) {
            this.postalCode = postalCode;
            fetchStoreByPostalCode(postalCode);
        }
    }

    /**
     * A second start() during a lookup does nothing. Otherwise any pending configuration wait is
     * abandoned before location is requested again.
     */
    public void start() {
        AppLogger.logDebug(TAG, "start()");
        if (!getState().equals(ProgressState.IN_PROGRESS)) {
            setState(ProgressState.IN_PROGRESS);
            clearAwaitingConfig();
            requestLocationUpdates();
        }
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public StoreLocatorVO.Payload.Store getSelectedStore() {
        return selectedStore;
    }

    /**
     * Builds a new Location from the stored coordinates each time, so callers cannot change the
     * stored point.
     */
    public Location getCurrentLocation() {
        if (coordinates != null) {
            Location location = new Location("");
            location.setLatitude(coordinates.getLatitude());
            location.setLongitude(coordinates.getLongitude());
            return location;
        }
        return null;
    }

    /**
     * Returns the store only after a coordinate-based lookup has succeeded. A store picked by
     * postal code or saveUserStore alone yields null until then.
     */
    public StoreLocatorVO.Payload.Store getSelectedStoreIfLocated() {
        if (coordinates != null) {
            return selectedStore;
        }
        return null;
    }

    @Override
    public void update(Observable observable, Object arg) {
        AppLogger.logDebug(TAG, "update observable" + arg);
        // Reacts only once, to the "store_utils" notification from ConfigurationManager while
        // awaitingConfig is set. Other notifications leave the registration in place.
        if (observable instanceof ConfigurationManager && awaitingConfig && arg instanceof String && arg.equals("store_utils")) {
            clearAwaitingConfig();
            ConfigurationManager.getInstance().deleteObserver(this);
            if (!TextUtils.isEmpty(this.postalCode)) {
                StoreLocatorPO storeLocatorPO = new StoreLocatorPO();
                storeLocatorPO.setPostalCode(this.postalCode);
                storeLocatorPO.setRadius(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getNearestSoreRadius());
                // A null location means updateCoordinates does nothing, so a store found by postal
                // code does not count as located.
                fetchNearestStore(storeLocatorPO, null);
            }
            else {
                onStoreNumFailure();
            }
        }
    }

    /**
     * Sets store numbers on the parameters from several sources in priority order. Every branch
     * calls notifyFinished except the default-store case where a lookup is still in progress.
     */
    public void applyStoreToSearch(SearchParameters params, boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
        params.updateValues();
        // When the dimension string contains either configured id, the explicit storeNumber is
        // filled from the user's saved store first and the selected store second. The saved
        // store's number is used even if it is empty.
        if (params.dimensionString != null
                && (params.dimensionString.contains(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId())
                    || params.dimensionString.contains(MelvivexPhoneApplication.getConfig().getBopusPMPPageId()))) {
            params.isDefaultStore = false;
            if (TextUtils.isEmpty(params.storeNumber)
                    && (MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore() != null)) {
                params.storeNumber = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore()
                        .getStoreNum();
                // Only the saved-store case sets the store qualifier image.
                params.setStoreQualifierImage(1);
                notifyFinished(null);
            }
            else if (TextUtils.isEmpty(params.storeNumber) && (selectedStore != null)) {
                params.storeNumber = selectedStore.getStoreNum();
                notifyFinished(selectedStore);
            }
            else {
                notifyFinished(null);
            }
            return;
        }
        else if (params.isDefaultStore) {
            if (!TextUtils.isEmpty(params.catalogStoreNum)) {
                notifyFinished(null);
            }
            else if (!TextUtils.isEmpty(params.storeNumber)) {
                params.catalogStoreNum = params.storeNumber;
                notifyFinished(null);
            }
            else if ((MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore() != null)
                         && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum())) {
                params.catalogStoreNum = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore()
                        .getStoreNum();
                params.catalogStore = MelvivexPhoneApplication.getInstance().getPreferenceHelper()
                        .getUserStore();
                notifyFinished(null);
            }
            else if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken()
                    && (InStoreHelper.getInstance().getCurrentStore() != null)
                    && !TextUtils.isEmpty(InStoreHelper.getInstance().getCurrentStore().getStoreNum())) {
                params.catalogStoreNum = InStoreHelper.getInstance().getCurrentStore().getStoreNum();
                params.catalogStore = InStoreHelper.getInstance().getCurrentStore();
                notifyFinished(null);
            }
            else {
                // While a lookup is running, no notification is sent from here.
                if (state.equals(ProgressState.IN_PROGRESS)) {
                }
                else {
                    // May notify with a null selectedStore when no lookup has found one.
                    notifyFinished(selectedStore);
                }
            }
        }
        else {
            notifyFinished(null);
        }
    }

    /** Makes the store the user's store (saved in the preferences) and tells the observers. */
    public void saveUserStore(StoreLocatorVO.Payload.Store store) {
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveUserStore(store);
        // The saved store also becomes the selected store, so later searches and the reuse check
        // in resolveStoreForLocation see it.
        setSelectedStore(store);
        notifyFinished(store);
    }
}
