/*
 * Binder contract for the factory that builds map and Street View delegates: each create or get
 * method takes objects wrapped as b_2 and returns a delegate interface. onCreate, onAttach and
 * initialize pass wrapped objects in and return nothing.
 */
package map.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface MapsCreatorDelegate extends IInterface {
    /**
     * The int passed with the wrapper is sent unchanged; its meaning is up to the implementation.
     */
    void onCreate(com.google.android.gms.dynamic.b_2 bundle, int i) throws RemoteException;

    void onAttach(com.google.android.gms.dynamic.b_2 activity, int i) throws RemoteException;

    MapViewDelegate createMapView(com.google.android.gms.dynamic.b_2 wrapper, GoogleMapOptions options);

    PanoramaViewDelegate createStreetViewView(com.google.android.gms.dynamic.b_2 wrapper, StreetViewPanoramaOptions panoptions);

    int getApiVersion();

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate();

    MapFragmentDelegate getMapFragmentDelegate(com.google.android.gms.dynamic.b_2 wrapper);

    StreetViewPanoramaViewDelegate getStreetViewPanoramaViewDelegate(com.google.android.gms.dynamic.b_2 wrapper);

    zzk getMapCreator();

    void initialize(com.google.android.gms.dynamic.b_2 bundle) throws RemoteException;
}
