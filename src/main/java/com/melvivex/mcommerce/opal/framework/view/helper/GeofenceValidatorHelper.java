/*
 * Decides whether the device is at a store and records the result in app preferences.
 * checkGeoFenceBreached starts a one-shot location request. If the phone's Wi-Fi SSID equals the
 * configured store SSID, any non-null fix goes straight to updateForGeoFenceEntry. Otherwise a fix
 * with nonzero coordinates is saved in mUserLocation, and fetchAllStores downloads the store
 * quadrants, which validateLocationWithInStore searches for a store within 200 m. A match updates
 * preferences and may fire an enter event through GeofenceEventController; a miss clears mStoreNum
 * and fires an exit event, with mStoreNum, mUserLocation and mIsValidationHappening shared between
 * these callbacks.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.QuadrantStoresPO;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.StoresQuadrantVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.notifications.geofence.GeofenceEventController;

import java.util.List;

public class GeofenceValidatorHelper {

    private Context mContext;
    private final long mTimediff = 1 * 60 * 1000;
    private GeoLocationHelper mGeoLocationHelper;
    /**
     * Set while the store fetch is running and cleared by each of its callbacks; the non-Wi-Fi
     * location callback checks it so a further fix does not start a second fetch.
     */
    private boolean mIsValidationHappening;
    /**
     * Store id chosen by validateLocationWithInStore and written to preferences by
     * updateForGeoFenceEntry; set to null when the fetch finds no store within 200 m.
     */
    private String mStoreNum;
    /**
     * Fix saved before fetchAllStores so the listener's success callback can validate it and pass
     * it on with the enter or exit event.
     */
    private Location mUserLocation;

    public GeofenceValidatorHelper(Context context) {
        mContext = context;
    }

    public void checkGeoFenceBreached() {
        // Stops and drops any helper left from an earlier call so only one location request runs
        // at a time.
        stopLocationUpdates();
        // Reset here, so a fetch still running from an earlier call does not block the new fix.
        mIsValidationHappening = false;
        final String melvivexWifiSSID = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getMelvivexStoreWifiSSID();
        // On the store Wi-Fi no distance check is made; the enter path runs with the current value
        // of mStoreNum.
        if(validateWifiSSID(melvivexWifiSSID)) {
            mGeoLocationHelper = new GeoLocationHelper(new IGeoLocation() {
                @Override
                public void onConnected(Location location) {
                    if(location != null) {
                        updateForGeoFenceEntry();
                        // Stopping after the first usable fix makes each request one-shot; the
                        // same happens after fetchAllStores below and on connection failure.
                        stopLocationUpdates();
                    }
                }

                @Override
                public void onConnectionFailed() {
                    stopLocationUpdates();
                }
            }, false, MelvivexPhoneApplication.getInstance());
            mGeoLocationHelper.start();
        } else {
            mGeoLocationHelper = new GeoLocationHelper(new IGeoLocation() {
                @Override
                public void onConnected(Location location) {
                    // A fix at latitude or longitude exactly 0.0 is ignored, and updates keep
                    // running until a usable fix or a connection failure arrives.
                    if (!mIsValidationHappening && location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                        mUserLocation = location;
                        fetchAllStores();
                        stopLocationUpdates();
                    }
                    //DO not make any call if location is null or location coordinates are zero.
                }

                @Override
                public void onConnectionFailed() {
                    stopLocationUpdates();
                }
            }, false, MelvivexPhoneApplication.getInstance());
            mGeoLocationHelper.start();
        }
    }

    /**
     * Returns true only when a Wi-Fi network is connected and its SSID equals the argument exactly
     * (case-sensitive String.equals); a missing service, network or connection info gives false.
     */
    public boolean validateWifiSSID(String kohlssid) {
        boolean isConnected = false;
        final ConnectivityManager connManager =
                (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnected()) {
                WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null
                            && wifiInfo.getSSID().equals(kohlssid)) {
                        isConnected = true;
                    }
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns true at the first store within 200 m of location, leaving its id in mStoreNum.
     * Stores between 200 and 1000 m are logged and also overwrite mStoreNum, but the search
     * continues, so on a false result mStoreNum may hold the last such store. Null location, null
     * result or no quadrants returns false.
     */
    public boolean validateLocationWithInStore(final Location location, final StoresQuadrantVO storesQuadrantVO) {
        if (location != null && storesQuadrantVO != null && storesQuadrantVO.getQuadrants() != null &&
                !storesQuadrantVO.getQuadrants().isEmpty()) {
            double locationLatitude = location.getLatitude();
            double locationLongitude = location.getLongitude();
            List<StoresQuadrantVO.Quadrant> quadrantArrList = storesQuadrantVO.getQuadrants();
            for (StoresQuadrantVO.Quadrant quadrant : quadrantArrList) {
                // A quadrant holds the point when latitude lies between rightLat and leftLat and
                // longitude between leftLon and rightLon; e.g. leftLat 43, rightLat 42, leftLon
                // -88, rightLon -87 holds 42.5, -87.5. Several quadrants may hold it; they are
                // checked in list order.
                if (quadrant != null && locationLatitude <= quadrant.getLeftLat() && locationLatitude >= quadrant.getRightLat() &&
                        locationLongitude >= quadrant.getLeftLon() && locationLongitude <= quadrant.getRightLon()) {
                    List<StoresQuadrantVO.Quadrant.Store> storeArrList = quadrant.getStores();
                    if (storeArrList != null && !storeArrList.isEmpty()) {
                        for(StoresQuadrantVO.Quadrant.Store store : storeArrList ) {
                            // Stores with either coordinate at 0.0 are skipped.
                            if( store.getLatitude() != 0.0 && store.getLongitude() != 0.0) {
                                Location storeLocation = new Location("");
                                storeLocation.setLatitude(store.getLatitude());
                                storeLocation.setLongitude(store.getLongitude());
                                double distance = UtilityMethods.getDistanceInMeters(location,storeLocation);
                                // Example: a store 150 m away returns true here; one 600 m away is
                                // only logged below; one 1500 m away is passed over without a log.
                                if (distance <= 200) {
                                    mStoreNum = store.getId();
                                    StringBuilder logString = new StringBuilder();
                                    logString.append("Geofence is breached and user location is latitude ")
                                            .append(location.getLatitude()).append(" longitude ").append(location.getLongitude())
                                            .append(" store number is ").append(mStoreNum).append(" and distance is ").append(distance);
                                    ServerLogger.logInfo("GeoFenceValidator",logString.toString());
                                    return true;
                                } else if(distance <= 1000){
                                    mStoreNum = store.getId();
                                    StringBuilder logString = new StringBuilder();
                                    logString.append("Geofence is not breached and user location is latitude ")
                                            .append(location.getLatitude()).append(" longitude ").append(location.getLongitude())
                                            .append(" store number is ").append(mStoreNum).append(" and distance is ").append(distance);
                                    ServerLogger.logInfo("GeoFenceValidator",logString.toString());
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs mUserLocation set first; the result comes back through the listener, not as a return
     * value.
     */
    private void fetchAllStores() {
        mIsValidationHappening = true;
        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.FETCH_ALL_STORES, new QuadrantStoresPO(), new IAdapterListener() {
            @Override
            public void onSuccess(IValueObject payLoad) {
                if (validateLocationWithInStore(mUserLocation, (StoresQuadrantVO)payLoad)) {
                    // Skips the preference update when the matched store has an empty id.
                    if (!TextUtils.isEmpty(mStoreNum)) {
                        updateForGeoFenceEntry();
                    }
                } else {
                    // Clears any id left by a 200 to 1000 m store so a later Wi-Fi entry does not
                    // reuse it.
                    mStoreNum = null;
                    GeofenceEventController.getController(mContext).onExitPlace(null,mUserLocation);
                }
                mIsValidationHappening = false;
            }

            @Override
            public void onFailure(Error error) {
                // Clearing the flag on failure lets the next usable fix start a new fetch.
                mIsValidationHappening = false;
            }

            @Override
            public Error getPayloadError(IValueObject payload) {
                mIsValidationHappening = false;
                return null;
            }
        });
        adapterHelper.performTask();
    }

    private void stopLocationUpdates() {
        if (mGeoLocationHelper != null) {
            mGeoLocationHelper.stopLocationUpdates();
            // Nulling the field makes repeated calls no-ops, since several callbacks call this
            // after a fix.
            mGeoLocationHelper = null;
        }
    }

    private void updateForGeoFenceEntry() {
        // The previous flag and store are read before the update below so the comparison sees the
        // state from before this entry.
        final boolean isAlreadyBroken = MelvivexPhoneApplication.getInstance().getMelvivexPref().isGeoFenceBroken();
        final StoreLocatorVO.Payload.Store prevStore = MelvivexPhoneApplication.getInstance().getMelvivexPref().getCurrentStore();
        MelvivexPhoneApplication.getInstance().getMelvivexPref().updateStoreNumbAndFenceFlag(mStoreNum);
        // The enter event fires only for a first entry or a different store, as decided by
        // shouldFetchStoreDetail.
        if(shouldFetchStoreDetail(isAlreadyBroken, prevStore))
            GeofenceEventController.getController(mContext).onEnterPlace(null, mUserLocation);
    }

    /**
     * False only when the fence was already broken and the previous store number equals mStoreNum
     * ignoring case, e.g. previous "1234" and current "1234"; a current "5678", a null previous
     * store or a null previous store number gives true.
     */
    private boolean shouldFetchStoreDetail(final boolean isAlreadyBroken, final StoreLocatorVO.Payload.Store prevStore) {
        return !isAlreadyBroken || prevStore == null || prevStore.getStoreNum() == null
                || !prevStore.getStoreNum().equalsIgnoreCase(mStoreNum);
    }
}
