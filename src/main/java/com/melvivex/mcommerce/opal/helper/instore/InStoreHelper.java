/*
 * Keeps one process-wide record of the store the user is in. geoFenceBeached starts an
 * asynchronous nearest-store search with this helper as the callback. onSuccess sorts the results
 * and takes the first store as current. It saves that store's number, address, today's hours, city
 * and the store object to preferences, then notifies every registered listener, or passes null
 * when no store came back. getCurrentStore restores the store from preferences when the geofence
 * is broken, and the static getStoreNum falls back to the user's saved store otherwise.
 */
package com.melvivex.mcommerce.opal.helper.instore;

import android.text.TextUtils;
import android.util.Log;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.InStoreDetailsListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO.Payload;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/******
 * The purpose of this class is to keep track of current store
 * details for the user IF they walk into the store.
 *******/
public class InStoreHelper implements IAdapterListener {

    private static final String TAG = InStoreHelper.class.getSimpleName();
    /************
     * use singleton pattern ::
     *******/
    private static final InStoreHelper instance = new InStoreHelper();
    /**
     * Static list shared by every caller; each access synchronizes on the list itself.
     */
    private static final ArrayList<InStoreDetailsListener> listeners = new ArrayList<InStoreDetailsListener>();
    /**
     * In-memory cache that stays null until a fetch succeeds, a preference restore happens, or
     * clear resets it.
     */
    private StoreLocatorVO.Payload.Store currentStore;

    private InStoreHelper() {
    }

    public static InStoreHelper getInstance() {
        return instance;
    }

    /**
     * Returns the current store number if the geofence is broken, else the user's store number
     *
     * @return
     */
    public static String getStoreNum() {
        String storeNum = null;
        StoreLocatorVO.Payload.Store store = getInstance().getCurrentStore();
        // The current store's number is used only while the geofence is broken; otherwise the
        // user's saved store supplies it, and the result is null if neither is available.
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken() && store != null)
            storeNum = store.getStoreNum();
        else {
            store = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
            if (store != null)
                storeNum = store.getStoreNum();
        }
        return storeNum;
    }

    private void notifyAllListeners(Payload.Store store) {
        // Listeners are called in the order they registered, while the lock is held.
        synchronized (listeners) {
            AppLogger.logDebug("FreeShip_InStoreHelper", "notifyAllListeners: notifying " + listeners.size() + " listeners, store=" + (store != null ? store.getStoreNum() : "null"));
            for (InStoreDetailsListener listener : listeners) {
                AppLogger.logDebug("FreeShip_InStoreHelper", "notifyAllListeners: notifying " + listener.getClass().getSimpleName());
                listener.onStoreDetailsUpdate(store);
            }
        }
    }

    /**
     * Listeners can be added for
     * getting in store details
     *
     * @param l
     */
    public void addListener(InStoreDetailsListener l) {
        synchronized (listeners) {
            // Adding a listener that is already in the list (by equals) does nothing.
            if (!listeners.contains(l)) {
                Log.d(TAG, "InStoreHelper::addListener() - adding: " + l);
                listeners.add(l);
            }
        }
    }

    /**
     * Clean up
     */
    public void clear() {
        // Only the cache is reset; preferences keep the saved store, so getCurrentStore reloads it
        // while the geofence is broken.
        currentStore = null;
    }

    /**
     * @return
     */
    public String generateStoreAddress(Payload.Store store) {
        StringBuilder address = new StringBuilder();
        if (store != null && store.getAddress() != null) {
            String addressCompnent = store.getAddress().getAddr1();
            // Uses addr1, or addr2 when addr1 is empty, and puts the city on a new line only when
            // it is non-empty; for example "1 Main St", "Springfield", "IL", "62701" gives "1 Main
            // St\nSpringfield, IL, 62701", and a null store gives "".
            address.append(TextUtils.isEmpty(addressCompnent) ? store.getAddress().getAddr2() : addressCompnent);
            address.append((store.getAddress().getCity() == null || TextUtils.isEmpty(store.getAddress().getCity())) ? "" : "\n" + store.getAddress().getCity());
            address.append(", ").append(store.getAddress().getState());
            address.append(", ").append(store.getAddress().getPostalCode());
        }
        return address.toString();
    }

    /**
     * Compact form of Store Address
     *
     * @param store
     * @return
     */
    public String generateStoreShortAddress(Payload.Store store) {
        StringBuilder address = new StringBuilder();
        if (store != null && store.getAddress() != null) {
            // Has no fallbacks: addr1 and the city are appended as they are, and a null store or
            // address gives "".
            address.append(store.getAddress().getAddr1()).append(", ").append(store.getAddress().getCity());
        }
        return address.toString();
    }

    /********
     * Fetches the nearest stores around the geofence location
     *********/
    public void geoFenceBeached() {

        AppLogger.logDebug("FreeShip_InStoreHelper", "geoFenceBeached: initiating async store fetch");
        // The search radius comes from the app configuration and the location from the saved
        // geofence; the result arrives in onSuccess or onFailure.
        UtilityMethods.fetchNearestStores(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getNearestSoreRadius(), MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLocationFromGeofence(), this);
    }

    /**
     * Return Current Store
     *
     * @return Payload.Store
     */
    public Payload.Store getCurrentStore() {
        // Lazily restores from preferences, but only while the geofence is broken; otherwise the
        // cache is returned as it is.
        if (currentStore == null && MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken())
            currentStore = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore();
        return currentStore;
    }

    @Override
    public Error getPayloadError(IValueObject baseVo) {
        // Always returns null.
        return null;
    }

    /**
     * @return
     */
    public String getStoreTimingForToday(Payload.Store store) {
        String time = "";

        if (store != null && store.getStoreHours() != null) {
            // The hours map is read only after setHoursofOperation has run on the store hours.
            store.getStoreHours().setHoursofOperation();
            HashMap<String, String> mStoreHours = store.getStoreHours().getHoursOfOperation();
            if (mStoreHours != null) {
                // Maps the device's current day to a lowercase English key, for example a
                // Wednesday reads "wednesday"; a missing key yields null rather than "".
                int dayofWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                switch (dayofWeek) {
                    case Calendar.SUNDAY:
                        time = mStoreHours.get("sunday");
                        break;
                    case Calendar.MONDAY:
                        time = mStoreHours.get("monday");
                        break;
                    case Calendar.TUESDAY:
                        time = mStoreHours.get("tuesday");
                        break;
                    case Calendar.WEDNESDAY:
                        time = mStoreHours.get("wednesday");
                        break;
                    case Calendar.THURSDAY:
                        time = mStoreHours.get("thursday");
                        break;
                    case Calendar.FRIDAY:
                        time = mStoreHours.get("friday");
                        break;
                    case Calendar.SATURDAY:
                        time = mStoreHours.get("saturday");
                        break;
                }
            }

        }

        return time;
    }

    @Override
    public void onFailure(Error error) {
        // A failure is only logged: listeners are not notified and the current store is unchanged.
        AppLogger.logDebug("FreeShip_InStoreHelper", "onFailure: store fetch FAILED - " + (error != null ? error.toString() : "null error"));
    }

    @Override
    public void onSuccess(IValueObject baseVO) {
        AppLogger.logDebug("FreeShip_InStoreHelper", "onSuccess: store fetch completed");
        // Results that are not StoreLocatorVO are ignored and no listener is notified.
        if (baseVO instanceof StoreLocatorVO) {
            StoreLocatorVO storeLocator = (StoreLocatorVO) baseVO;
            if (storeLocator.getPayload() != null && storeLocator.getPayload().getStores() != null && !storeLocator.getPayload().getStores().isEmpty()) {
                // After sorting, the first store becomes the current one.
                storeLocator.getPayload().setStores(UtilityMethods.sortStores(storeLocator.getPayload().getStores(), 1001, null));
                Payload.Store whereami = storeLocator.getPayload().getStores().get(0);
                AppLogger.logDebug("FreeShip_InStoreHelper", "onSuccess: nearest store=" + whereami.getStoreNum() + ", updating details and notifying listeners");
                updateStoreDetails(whereami);
                notifyAllListeners(whereami);
            } else {
                AppLogger.logDebug("FreeShip_InStoreHelper", "onSuccess: no stores found in response");
                // An empty result notifies listeners with null but leaves currentStore as it was.
                notifyAllListeners(null);
            }
        }
    }

    public void removeListener(InStoreDetailsListener l) {
        synchronized (listeners) {
            // Removing a listener that is not in the list does nothing.
            if (listeners.contains(l)) {
                Log.d(TAG, "InStoreHelper::removeListener() - removing: " + l);
                listeners.remove(l);
            }
        }
    }

    /**
     * Update Store Details
     *
     * @param whereAmI
     */
    public void updateStoreDetails(Payload.Store whereAmI) {
        // whereAmI and its address must be non-null, because the city is read from them;
        // currentStore is set first since the address and hours helpers are given it, and the
        // hours saved are those of the day of the update.
        currentStore = whereAmI;
        PreferenceHelper pref = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
        pref.setStoreNum(whereAmI.getStoreNum());
        pref.setCurrentStoreAddress(generateStoreAddress(currentStore));
        pref.setCurrentStoreTime(getStoreTimingForToday(currentStore));
        pref.setCurrentStoreCity(whereAmI.getAddress().getCity());
        pref.setCurrentStore(whereAmI);
    }
}
