/*
 * Binder interface that builds IObjectWrapper camera updates from a CameraPosition, from a LatLng
 * with a zoom, or from LatLngBounds with an int padding. GoogleMapDelegate's moveCamera and
 * animateCamera accept values of this type.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface CameraUpdateFactoryDelegate extends IInterface {
    IObjectWrapper newCameraPosition(CameraPosition cameraPosition);

    IObjectWrapper newLatLngZoom(LatLng latLng, float zoom);

    IObjectWrapper newLatLngBounds(LatLngBounds latLngBounds, int padding);

}
