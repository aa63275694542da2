/*
 * Interface (an IInterface) whose methods produce the map view, panorama view, fragment and
 * camera-update delegates declared in map.internal, plus a zzk value and an int, several of them
 * taking IObjectWrapper arguments. Only onCreate, onAttach and initialize declare RemoteException,
 * so only calls to those three force callers to handle it.
 */
package map.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface MapsCreatorDelegate extends IInterface {
    void onCreate(IObjectWrapper bundle, int i) throws RemoteException;

    void onAttach(IObjectWrapper activity, int i) throws RemoteException;

    MapViewDelegate createMapView(IObjectWrapper wrapper, GoogleMapOptions options);

    PanoramaViewDelegate createStreetViewView(IObjectWrapper wrapper, StreetViewPanoramaOptions panoptions);

    int getApiVersion();

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate();

    MapFragmentDelegate getMapFragmentDelegate(IObjectWrapper wrapper);

    StreetViewPanoramaViewDelegate getStreetViewPanoramaViewDelegate(IObjectWrapper wrapper);

    zzk getMapCreator();

    void initialize(IObjectWrapper bundle) throws RemoteException;
}
