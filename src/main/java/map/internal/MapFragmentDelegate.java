/*
 * Forwards fragment lifecycle calls to a map fragment across a binder, with context, inflater and
 * container passed as IObjectWrapper. initialize carries GoogleMapOptions, and getMapAsync hands
 * over an OnMapReadyCallback.
 */
package map.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {
    void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    /**
     * This and onSaveInstanceState declare no RemoteException, so callers are not forced to catch
     * it for these two.
     */
    IObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper containerWrapper, Bundle bundle);

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle);

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void initialize(IObjectWrapper contextWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException;
}
