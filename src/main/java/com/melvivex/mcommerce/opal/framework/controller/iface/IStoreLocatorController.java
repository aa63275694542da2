/*
 * Inventory for a SKU computed from the current location, the user's store and a nearby store,
 * plus store locations for a location and an int product ID.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import android.location.Location;

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

public interface IStoreLocatorController {

    void getInventoryforSKU(Location currentLocation,
                            StoreLocatorVO.Payload.Store myStoreObj,
                            String currentSku,
                            StoreLocatorVO.Payload.Store nearbyStoreData);

    void getStoreLocations(Location location, int productId);
}
