/*
 * Interface with a view-style set of calls for a Street View panorama: onCreate and
 * onSaveInstanceState take a Bundle, onCreateView takes two wrapped objects and a Bundle and
 * returns a wrapper, and the start, resume, pause, stop, low-memory and destroy calls take
 * nothing. Only onCreateView and onSaveInstanceState omit RemoteException.
 */
package map.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface StreetViewPanoramaViewDelegate extends IInterface {
    IObjectWrapper onCreateView(IObjectWrapper layoutInflaterWrapper, IObjectWrapper viewGroupWrapper, Bundle bundle);

    void onCreate(Bundle bundle) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle);

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void setStreetViewPanorama(StreetViewPanoramaCallback callback) throws RemoteException;

    void initialize(IObjectWrapper wrapper, StreetViewPanoramaOptions options, Bundle bundle) throws RemoteException;
}
