/*
 * Declares the operations a client can call on one map through a binder interface. These cover
 * reading and moving the camera, toggling layers and the map type, adding shapes and overlays, and
 * setting zoom limits, target bounds and padding. Every other call registers a listener for one
 * kind of map event. Each method declares RemoteException, so every call can fail on the far side
 * and callers must catch it. Delegates for UI settings and projection are obtained through calls
 * on this interface.
 */
package map.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzau;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzv;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public interface GoogleMapDelegate extends IInterface {
    CameraPosition getCameraPosition() throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    void setTrafficEnabled(boolean enabled) throws RemoteException;

    boolean isIndoorEnabled(boolean enabled) throws RemoteException;

    /**
     * UI settings come back as their own delegate from this call, so callers do not construct one.
     */
    UiSettingsDelegate getUiSettings() throws RemoteException;

    ProjectionDelegate getProjection() throws RemoteException;

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) throws RemoteException;

    void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException;

    void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener onInfoWindowLongClickListener) throws RemoteException;

    void setOnInfoWindowCloseListener(OnInfoWindowCloseListener onInfoWindowCloseListener) throws RemoteException;

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;

    /**
     * Each add method takes a model options object and returns its own interface type. For markers
     * that type is zzah, the same type OnMarkerClickStub reads back when a marker is clicked.
     */
    zzah addMarker(MarkerOptions markerOptions) throws RemoteException;

    zzap addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    zzam addPolygon(PolygonOptions polygonOptions) throws RemoteException;

    zzl addCircle(CircleOptions circleOptions) throws RemoteException;

    zzv addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    zzau addTileOverlay(TileOverlayOptions tileOverlayOptions) throws RemoteException;

    void clear() throws RemoteException;

    /**
     * Camera updates are passed as IObjectWrapper rather than as a typed object. This variant also
     * takes an ActivationListener, while animateCameraWithoutCallback and moveCamera take the
     * wrapper alone.
     */
    void animateCamera(IObjectWrapper cameraUpdate, ActivationListener activationListener) throws RemoteException;

    void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    void animateCameraWithoutCallback(IObjectWrapper cameraUpdate) throws RemoteException;

    /**
     * Unlike the other setters here, this returns a boolean, so callers get an outcome back to
     * check.
     */
    boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException;

    /**
     * Minimum and maximum zoom are set by separate calls; resetMinMaxZoomPreference is the single
     * call that covers both.
     */
    void setMinZoomPreference(float zoom) throws RemoteException;

    void setMaxZoomPreference(float zoom) throws RemoteException;

    void resetMinMaxZoomPreference() throws RemoteException;

    void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

    /**
     * Arguments go in the order left, top, right, bottom, and swapping them puts the padding on
     * the wrong edges.
     */
    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) throws RemoteException;

    /**
     * This overloads the OnCameraMoveStartedListener version below. Java chooses between them by
     * the argument's static type, so a value typed as MapLifecycleListener always reaches this
     * one.
     */
    void setOnCameraMoveStartedListener(MapLifecycleListener mapLifecycleListener) throws RemoteException;

    void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) throws RemoteException;

    void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) throws RemoteException;

    void setOnMapClickListener(OnMapClickListener onMapClickListener) throws RemoteException;

    void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) throws RemoteException;

    void setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) throws RemoteException;

    void setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) throws RemoteException;

    void setMapId(String mapId) throws RemoteException;

    void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException;

    void setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException;

    void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) throws RemoteException;

    void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) throws RemoteException;

    void setOnIndoorStateChangeListener(OnIndoorStateChangeListener onIndoorStateChangeListener) throws RemoteException;

    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException;

    void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) throws RemoteException;

    void setOnTileClickListener(OnTileClickListener onTileClickListener) throws RemoteException;

    void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener onCameraMoveCanceledListener) throws RemoteException;

    void setIndoorEnabled(boolean enabled) throws RemoteException;

    void stopAnimation() throws RemoteException;

    void setLocationSource(LocationSourceDelegate locationSourceDelegate) throws RemoteException;

    /**
     * Unlike the other listener setters, this one takes its listener inside an IObjectWrapper
     * instead of a typed listener interface.
     */
    void setOnMyLocationChangeListener(IObjectWrapper listenerWrapper) throws RemoteException;

    void setOnCameraMoveStartedListener(OnCameraMoveStartedListener onCameraMoveStartedListener) throws RemoteException;

    void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException;
}
