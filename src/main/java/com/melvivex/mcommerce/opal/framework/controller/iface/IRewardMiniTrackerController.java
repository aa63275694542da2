/*
 * Fetches tracker data by zip code, with store-location and clear-cache flags.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IRewardMiniTrackerController {

    void getRewardMiniTrackerData(String zipCode, boolean isStorelocation, boolean isShouldClearCache);

}
