/*
 * Decides whether the device is at a store and reports entry or exit through
 * StoreGeofenceController. checkGeoFenceBreached picks one of two paths. When the device is on the
 * store WiFi SSID from the configuration, it takes one location and reports entry straight away.
 * Otherwise it takes a non-zero location, fetches store quadrants over REST, and
 * isWithinStoreGeofence measures that location against nearby stores. Across these asynchronous
 * callbacks the instance shares lastLocation, storeNum (written by the geofence check and read
 * when reporting entry), the validating guard and the active geoHelper.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import geofence.GeofenceEvent;
import app.geofence.StoreGeofenceController;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.QuadrantStoresPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.common.util.NetworkUtils;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoresQuadrantVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.List;

public class GeoFenceValidator {
    private final Context context;
    /**
     * The most recent accepted location; it is passed to onEnterPlace and onExitPlace.
     */
    private Location lastLocation;
    /**
     * Set as a side effect of isWithinStoreGeofence and cleared when no store matches. The WiFi
     * path reads whatever value is left here.
     */
    private String storeNum;
    /**
     * True while a store-quadrant request is in flight. Location callbacks are ignored until
     * onSuccess, getPayloadError or onFailure resets it.
     */
    private boolean validating;
    private GeoLocationHelper geoHelper;
    private final long cooldownMillis = 60000L; // 60 seconds in milliseconds

    public GeoFenceValidator(Context context) {
        this.context = context;
    }
    /**
     * Checks if user is in a store geofence or on the store WiFi.
     * Triggers onEnterPlace() if in-store, or onExitPlace() if left store.
     *
     * Flow:
     * 1. On the store WiFi -> use WiFi path (entry with the current location)
     * 2. Otherwise -> use location path (validation against the store quadrants)
     */
    public void checkGeoFenceBreached() {
        // Stops any helper left from an earlier call and clears the guard, so each call starts
        // with one fresh location request.
        releaseLocationHelper();
        this.validating = false;

        ConfigurationVO.PayLoad.Config config = ConfigurationUtils.safeGetConfig();
        // Without configuration there is no SSID to compare against, so neither path runs.
        if (config == null) {
            AppLogger.logDebug("FreeShip_Validator", "checkGeoFenceBreached: Config not available - skipping");
            return;
        }

        String melvivexStoreWifiSSID = config.getMelvivexStoreWifiSSID();

        // Check WiFi connection directly
        boolean isOnMelvivexWifi = NetworkUtils.isWifiSsidConnected(context, melvivexStoreWifiSSID);
        AppLogger.logDebug("FreeShip_Validator", "checkGeoFenceBreached: START - isOnAcmeWifi=" + isOnMelvivexWifi);

        // WiFi path: on the store WiFi
        if (isOnMelvivexWifi) {
            AppLogger.logDebug("FreeShip_Validator", "checkGeoFenceBreached: On Acme's WiFi - triggering geofence entry via WiFi");

            geoHelper = new GeoLocationHelper(new IGeoLocation() {
                @Override
                public void onConnected(Location location) {
                    // A null fix is only logged and the helper keeps running, so a later callback
                    // can still report entry.
                    if (location != null) {
                        AppLogger.logDebug("FreeShip_Validator", "WiFi path: location received - lat=" + location.getLatitude() + ", lon=" + location.getLongitude());
                        lastLocation = location;

                        // Entry is reported before the helper is released. storeNum may be null
                        // here, in which case no store number is saved or set on the event.
                        updateForGeoFenceEntry();
                        releaseLocationHelper();
                    } else {
                        AppLogger.logDebug("FreeShip_Validator", "WiFi path: location is NULL");
                    }
                }

                @Override
                public void onConnectionFailed() {
                    AppLogger.logDebug("FreeShip_Validator", "WiFi path: onConnectionFailed");
                    releaseLocationHelper();
                }
            }, false, context);
            geoHelper.start();
            return;
        }

        // Location path: validation when not on the store WiFi
        AppLogger.logDebug("FreeShip_Validator", "checkGeoFenceBreached: Not on Acme's WiFi - using location-based validation");

        geoHelper = new GeoLocationHelper(new IGeoLocation() {
            @Override
            public void onConnected(Location location) {
                // Drops extra fixes that arrive while a quadrant request started by an earlier fix
                // is still running.
                if (validating) return;

                // A latitude or longitude of exactly 0.0 is treated as no fix, in the same way as
                // null.
                if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                    AppLogger.logDebug("FreeShip_Validator", "Location path: location received - lat=" + location.getLatitude() + ", lon=" + location.getLongitude());
                    lastLocation = location;

                    fetchStoreQuadrants();
                    // One accepted fix is enough, so updates stop as soon as validation is under
                    // way.
                    releaseLocationHelper();
                } else {
                    AppLogger.logDebug("FreeShip_Validator", "Location path: location is null or zero");
                }
            }

            @Override
            public void onConnectionFailed() {
                AppLogger.logDebug("FreeShip_Validator", "Location path: onConnectionFailed");
                releaseLocationHelper();
            }
        }, false, context);
        geoHelper.start();
    }

    private void fetchStoreQuadrants() {
        AppLogger.logDebug("FreeShip_Validator", "fetchAllStores: Fetching store quadrants for location validation");
        // Set before the request so that later location callbacks are ignored until a response or
        // failure arrives.
        this.validating = true;

        IAdapterListener adapterListener = new IAdapterListener() {
            @Override
            public void onSuccess(IValueObject result) {
                // The result is cast to StoresQuadrantVO without a type check. The check also sets
                // storeNum to the last store it examined.
                boolean inStore = isWithinStoreGeofence(lastLocation, (StoresQuadrantVO) result);
                AppLogger.logDebug("FreeShip_Validator", "fetchAllStores: validation result=" + inStore + ", storeNum=" + (storeNum != null ? storeNum : "null"));

                if (inStore) {
                    // A match with an empty store id cannot occur here, because
                    // isWithinStoreGeofence only returns true for a non-empty id.
                    if (!TextUtils.isEmpty(storeNum)) {
                        AppLogger.logDebug("FreeShip_Validator", "fetchAllStores: User IS in store " + storeNum + " - triggering entry");
                        updateForGeoFenceEntry();
                    }
                } else {
                    // Clears the store left over from the scan, so a later WiFi-path entry carries
                    // no stale store number.
                    storeNum = null;
                    // Exit is reported only when the preference helper says an entry was recorded
                    // earlier.
                    if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken()) {
                        AppLogger.logDebug("FreeShip_Validator", "fetchAllStores: User is NOT in any store - triggering exit (was previously in-store)");
                        StoreGeofenceController.create(context).onExitPlace(null, lastLocation);
                    } else {
                        AppLogger.logDebug("FreeShip_Validator", "fetchAllStores: User is NOT in any store - no exit needed (geofence not active)");
                    }
                }

                validating = false;
            }

            @Override
            public Error getPayloadError(IValueObject payload) {
                // Clears the guard and returns null as the payload error.
                validating = false;
                return null;
            }

            @Override
            public void onFailure(Error error) {
                AppLogger.logDebug("FreeShip_Validator", "fetchAllStores: FAILED - " + (error != null ? error.toString() : "null"));
                validating = false;
            }
        };

        RestAdapterProxy.getAdapterHelper(
                AdapterProcedure.FETCH_ALL_STORES,
                new QuadrantStoresPO(),
                adapterListener
        ).perform();
    }

    private static final int DEFAULT_STORE_RADIUS = 200;
    private static final int KOSTAL_STORE_RADIUS = 600;
    private static final double TARGET_DISTANCE = 1000.0;

    /**
     * Stores with numeric ids 800 to 899 get the larger radius, and every other id gets the
     * default. For example, "812" gives 600, "45" gives 200, and a non-numeric id such as "A12"
     * fails to parse and also gives 200.
     */
    private int getStoreRadius(String storeId) {
        try {
            int storeIdInt = Integer.parseInt(storeId);
            if (storeIdInt >= 800 && storeIdInt < 900) {
                return KOSTAL_STORE_RADIUS;
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_STORE_RADIUS;
    }

    public boolean isWithinStoreGeofence(Location currentLocation, StoresQuadrantVO quadrantsVo) {
        // A null location, null response or empty quadrant list all give false, and storeNum is
        // left unchanged.
        if (currentLocation != null && quadrantsVo != null && quadrantsVo.getQuadrants() != null && !quadrantsVo.getQuadrants().isEmpty()) {
            double userLat = currentLocation.getLatitude();
            double userLon = currentLocation.getLongitude();

            for (StoresQuadrantVO.Quadrant quadrant : quadrantsVo.getQuadrants()) {
                if (quadrant != null) {
                    // Check if user is in this quadrant
                    if (userLat <= quadrant.getLeftLat() && userLat >= quadrant.getRightLat() &&
                        userLon >= quadrant.getLeftLon() && userLon <= quadrant.getRightLon()) {

                        List<StoresQuadrantVO.Quadrant.Store> quadrantStores = quadrant.getStores();
                        if (quadrantStores != null && !quadrantStores.isEmpty()) {
                            for (StoresQuadrantVO.Quadrant.Store store : quadrantStores) {
                                // Stores with a zero coordinate are skipped, the same rule applied
                                // to the user's own fix.
                                if (store.getLatitude() != 0.0 && store.getLongitude() != 0.0) {
                                    Location storeLocation = new Location("");
                                    storeLocation.setLatitude(store.getLatitude());
                                    storeLocation.setLongitude(store.getLongitude());

                                    double distance = UtilityMethods.getDistance(currentLocation, storeLocation);
                                    // Overwritten for every store measured, so after a false
                                    // result storeNum holds the last store examined, not
                                    // necessarily a near one.
                                    storeNum = store.getId();

                                    // Returns on the first store within its own radius. For
                                    // example, store "812" at distance 450 matches (450 <= 600),
                                    // while store "45" at distance 450 does not (450 > 200).
                                    if (!TextUtils.isEmpty(storeNum) && distance <= this.getStoreRadius(storeNum)) {
                                        ServerLogger.logInfo("GeoFenceValidator", "Geofence status:breached" + "|lat:" + currentLocation.getLatitude() + "|long:" + currentLocation.getLongitude() + "|storenum:" + storeNum + "|distance:" + distance);
                                        return true;
                                    } else if (distance <= TARGET_DISTANCE) {
                                        storeNum = store.getId();
                                        ServerLogger.logInfo("GeoFenceValidator", "Geofence status:NOT breached" + "|lat:" + currentLocation.getLatitude() + "|long:" + currentLocation.getLongitude() + "|storenum:" + storeNum + "|distance:" + distance);
                                    }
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
     * Safe to call repeatedly, because the helper is nulled after its updates are stopped.
     */
    private void releaseLocationHelper() {
        if (geoHelper != null) {
            geoHelper.stopLocationUpdates();
            geoHelper = null;
        }
    }

    private void updateForGeoFenceEntry() {
        AppLogger.logDebug("FreeShip_Validator", "updateForGeoFenceEntry: START - storeNum=" + (storeNum != null ? storeNum : "null"));

        GeofenceEvent geofenceEvent = new GeofenceEvent();

        // With a null storeNum, entry is still reported, but no store number is saved and none is
        // set on the event.
        if (storeNum != null) {
            // Saves the store number and the fence flag that the exit path later checks through
            // isGeoFenceBroken.
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().updateStoreNumbAndFenceFlag(storeNum);
            geofenceEvent.setStoreNum(storeNum);
        }

        AppLogger.logDebug("FreeShip_Validator", "updateForGeoFenceEntry: Calling onEnterPlace");
        StoreGeofenceController.create(context).onEnterPlace(geofenceEvent, lastLocation);
        AppLogger.logDebug("FreeShip_Validator", "updateForGeoFenceEntry: COMPLETE");
    }
}
