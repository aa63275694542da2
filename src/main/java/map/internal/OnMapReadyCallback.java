/*
 * Binder callback that receives a map's GoogleMapDelegate through onMapReady.
 */
package map.internal;

import android.os.IInterface;

public interface OnMapReadyCallback extends IInterface {
    void onMapReady(GoogleMapDelegate googleMapDelegate);
}
