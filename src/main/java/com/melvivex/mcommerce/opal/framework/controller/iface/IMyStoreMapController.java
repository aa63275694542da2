/*
 * Store location request; the location is @Nullable, so implementations must accept null.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import android.location.Location;

import androidx.annotation.Nullable;

public interface IMyStoreMapController {

    public void getStoreLocation(@Nullable Location location);
}
