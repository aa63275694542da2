/*
 * Callback pair: a location when connected, or a failure without details.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import android.location.Location;

public interface IGeoLocation {

    public void onConnected(Location location);

    public void onConnectionFailed();
}
