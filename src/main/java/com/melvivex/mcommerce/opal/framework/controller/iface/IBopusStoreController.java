/*
 * Availability lookups by store ID or by device location, plus a store name lookup by store
 * number.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import android.location.Location;

public interface IBopusStoreController {
    void getProductAvailabilityByStore(String storeID, String prodID);

    void getStoreNameByStoreNum(String storeNum);

    void getProductAvailabilityByLocation(Location location, String prodID);
}
