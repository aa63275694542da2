/*
 * Binder callback interface that receives the LatLng of a map click.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapClickListener extends IInterface{
    void onMapClick(LatLng latLng);
}
