/*
 * Client-side proxy that turns GoogleMapDelegate calls into transactions on the IBinder given to
 * the constructor, which the zza base class receives with the IGoogleMapDelegate descriptor. Most
 * methods take a fresh Parcel from zza(), write their arguments in a fixed order and pass it with
 * an integer code to zzc when nothing is read back, or to zzJ when a reply Parcel is read and then
 * recycled. Binders found in replies come back as delegate objects. The class keeps no fields of
 * its own, and setOnTileClickListener sends nothing at all.
 */
package map.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzal;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzao;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzat;
import com.google.android.gms.internal.maps.zzau;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzu;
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

public final class GoogleMapDelegateProxy extends zza implements GoogleMapDelegate {
    /**
     * Package-private, so only code in map.internal can wrap a binder here; that binder is the
     * target of every transaction this instance sends.
     */
    GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    /**
     * The camera wrapper is written first and the listener second, the order the receiving side
     * reads them in; animateCameraWithoutCallback sends the wrapper alone under code 5.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void animateCamera(IObjectWrapper wrapper, ActivationListener activationListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, wrapper);
        zzc.zzg(parcel, activationListener);
        zzc(6, parcel);
    }

    /**
     * An empty argument parcel goes out under code 1, and the CameraPosition is rebuilt from the
     * reply with its Parcelable CREATOR before recycle, since a recycled Parcel must not be read.
     */
    @Override // map.internal.GoogleMapDelegate
    public final CameraPosition getCameraPosition() throws RemoteException {
        Parcel reply = zzJ(1, zza());
        CameraPosition cameraPosition = (CameraPosition) zzc.zza(reply, CameraPosition.CREATOR);
        reply.recycle();
        return cameraPosition;
    }

    /**
     * Pattern shared by all six add methods: zze writes the Parcelable options, zzJ returns the
     * reply, and the strong binder in it is handed to a zz*.zzb helper. The codes are 9 polyline,
     * 10 polygon, 11 marker, 12 ground overlay, 13 tile overlay and 35 circle.
     */
    @Override // map.internal.GoogleMapDelegate
    public final zzam addPolygon(PolygonOptions polygonOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, polygonOptions);
        Parcel reply = zzJ(10, parcel);
        // The binder must be read before reply.recycle(); once recycled, the Parcel goes back to
        // the pool and its contents can be overwritten.
        zzam polygon = zzal.zzb(reply.readStrongBinder());
        reply.recycle();
        return polygon;
    }

    @Override // map.internal.GoogleMapDelegate
    public final zzap addPolyline(PolylineOptions polylineOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, polylineOptions);
        Parcel reply = zzJ(9, parcel);
        zzap polyline = zzao.zzb(reply.readStrongBinder());
        reply.recycle();
        return polyline;
    }

    @Override // map.internal.GoogleMapDelegate
    public final zzl addCircle(CircleOptions circleOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, circleOptions);
        Parcel reply = zzJ(35, parcel);
        zzl circle = zzk.zzb(reply.readStrongBinder());
        reply.recycle();
        return circle;
    }

    @Override // map.internal.GoogleMapDelegate
    public final zzv addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, groundOverlayOptions);
        Parcel reply = zzJ(12, parcel);
        zzv groundOverlay = zzu.zzb(reply.readStrongBinder());
        reply.recycle();
        return groundOverlay;
    }

    /**
     * zzah is also the type that InfoWindowAdapter, OnMarkerClickListener and OnMarkerDragListener
     * receive, so objects returned here share a type with the ones those callbacks get.
     */
    @Override // map.internal.GoogleMapDelegate
    public final zzah addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, markerOptions);
        Parcel reply = zzJ(11, parcel);
        zzah marker = zzag.zzb(reply.readStrongBinder());
        reply.recycle();
        return marker;
    }

    /**
     * The only set method here that waits on zzJ: zzc.zzh takes a boolean from the reply under
     * code 91, and that value is copied out before the reply is recycled.
     */
    @Override // map.internal.GoogleMapDelegate
    public final boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, mapStyleOptions);
        Parcel reply = zzJ(91, parcel);
        boolean zzh = zzc.zzh(reply);
        reply.recycle();
        return zzh;
    }

    /**
     * Booleans travel as ints, 1 for true and 0 for false, so setIndoorEnabled(true) sends a
     * parcel holding the single int 1 under code 20.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setIndoorEnabled(boolean z) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(z ? 1 : 0);
        zzc(20, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final boolean isIndoorEnabled(boolean z) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(z ? 1 : 0);
        Parcel reply = zzJ(20, parcel);
        boolean zzh = zzc.zzh(reply);
        reply.recycle();
        return zzh;
    }

    /**
     * The float goes out unchecked, so NaN, negatives or a minimum above the maximum all reach the
     * remote side as given; 93 carries the maximum and 94 is sent bare by
     * resetMinMaxZoomPreference.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setMinZoomPreference(float f) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeFloat(f);
        zzc(92, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setMaxZoomPreference(float f) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeFloat(f);
        zzc(93, parcel);
    }

    /**
     * clear, stopAnimation and resetMinMaxZoomPreference are the only calls that send an empty
     * argument parcel without reading a reply; this one uses code 14.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void clear() throws RemoteException {
        zzc(14, zza());
    }

    /**
     * The int is passed through with no range check; which values are valid is decided by the
     * remote side.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setMapType(int i) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(i);
        zzc(16, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void stopAnimation() throws RemoteException {
        zzc(8, zza());
    }

    /**
     * Same 1/0 encoding as setIndoorEnabled, under code 18; setMyLocationEnabled below uses code
     * 22 and setBuildingsEnabled code 41.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setTrafficEnabled(boolean z) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(z ? 1 : 0);
        zzc(18, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setMyLocationEnabled(boolean z) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(z ? 1 : 0);
        zzc(22, parcel);
    }

    /**
     * Writes only the wrapper under code 4 and reads no reply, unlike animateCamera, which adds a
     * listener under code 6.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void moveCamera(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, wrapper);
        zzc(4, parcel);
    }

    /**
     * A null binder in the reply gives a null result rather than a proxy. Otherwise
     * queryLocalInterface returns the in-process implementation when the binder is local and
     * registered under this descriptor, avoiding parceling, and any other binder is wrapped in a
     * new UiSettingsDelegateProxy. Only the binder is taken from the reply, so recycling it
     * afterwards leaves the result usable.
     */
    @Override // map.internal.GoogleMapDelegate
    public final UiSettingsDelegate getUiSettings() throws RemoteException {
        UiSettingsDelegate uiSettingsDelegate;
        Parcel reply = zzJ(25, zza());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            uiSettingsDelegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            if (queryLocalInterface instanceof UiSettingsDelegate) {
                uiSettingsDelegate = (UiSettingsDelegate) queryLocalInterface;
            } else {
                uiSettingsDelegate = new UiSettingsDelegateProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return uiSettingsDelegate;
    }

    /**
     * Same three cases as getUiSettings, under code 26 with the projection descriptor, so callers
     * must be ready for null.
     */
    @Override // map.internal.GoogleMapDelegate
    public final ProjectionDelegate getProjection() throws RemoteException {
        ProjectionDelegate projectionDelegate;
        Parcel reply = zzJ(26, zza());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            projectionDelegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
            if (queryLocalInterface instanceof ProjectionDelegate) {
                projectionDelegate = (ProjectionDelegate) queryLocalInterface;
            } else {
                projectionDelegate = new ProjectionDelegateProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return projectionDelegate;
    }

    /**
     * Each listener setter writes one interface argument with zzg and sends it with zzc, reading
     * nothing back; no null check is done here, so a null listener goes to zzg as is.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onCameraChangeListener);
        zzc(45, parcel);
    }

    /**
     * LocationSourceStub implements LocationSourceDelegate, so a subclass of it can be passed
     * here; its zza then answers code 1 with activate and code 2 with deactivate.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setLocationSource(LocationSourceDelegate locationSourceDelegate) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, locationSourceDelegate);
        zzc(24, parcel);
    }

    /**
     * An InfoWindowAdapterStub subclass fits this parameter; its zza answers codes 1 and 2 with a
     * wrapped result for a marker.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, infoWindowAdapter);
        zzc(33, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onCameraIdleListener);
        zzc(87, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnInfoWindowCloseListener(OnInfoWindowCloseListener onInfoWindowCloseListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onInfoWindowCloseListener);
        zzc(86, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onCircleClickListener);
        zzc(28, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onInfoWindowClickListener);
        zzc(96, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener onInfoWindowLongClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onInfoWindowLongClickListener);
        zzc(80, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMarkerClickListener);
        zzc(30, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onPoiClickListener);
        zzc(32, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMapLongClickListener);
        zzc(42, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMapClickListener(OnMapClickListener onMapClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMapClickListener);
        zzc(29, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMyLocationButtonClickListener);
        zzc(37, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onCameraMoveListener);
        zzc(97, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMyLocationChangeListener(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, wrapper);
        zzc(4, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener onCameraMoveStartedListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onCameraMoveStartedListener);
        zzc(96, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMyLocationClickListener);
        zzc(89, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnIndoorStateChangeListener(OnIndoorStateChangeListener onIndoorStateChangeListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onIndoorStateChangeListener);
        zzc(85, parcel);
    }

    /**
     * The four ints are written in parameter order and read back by position, so setPadding(0, 10,
     * 0, 20) sends 0, 10, 0, 20; reordering these writes would move each value into another slot.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setPadding(int i, int i2, int i3, int i4) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(i);
        parcel.writeInt(i2);
        parcel.writeInt(i3);
        parcel.writeInt(i4);
        zzc(39, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMapLoadedCallback);
        zzc(107, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onGroundOverlayClickListener);
        zzc(83, parcel);
    }

    /**
     * A MarkerDragListenerStub subclass fits this parameter; its zza routes codes 1, 2 and 3 to
     * the start, drag and end callbacks.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onMarkerDragListener);
        zzc(31, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onPolylineClickListener);
        zzc(84, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onPolygonClickListener);
        zzc(99, parcel);
    }

    /**
     * Parcel.writeString accepts null, so a null id is written as a null string here instead of
     * failing.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setMapId(String str) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(str);
        zzc(61, parcel);
    }

    /**
     * The bounds are a Parcelable written with zze, as the options objects are, under code 95 with
     * no reply read.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, latLngBounds);
        zzc(95, parcel);
    }

    /**
     * Same reply handling as addPolygon, under code 13.
     */
    @Override // map.internal.GoogleMapDelegate
    public final zzau addTileOverlay(TileOverlayOptions tileOverlayOptions) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, tileOverlayOptions);
        Parcel reply = zzJ(13, parcel);
        zzau tileOverlay = zzat.zzb(reply.readStrongBinder());
        reply.recycle();
        return tileOverlay;
    }

    /**
     * The methods below use the transaction codes of IGoogleMapDelegate as play-services-maps
     * 19.0.0 sends them.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setBuildingsEnabled(boolean z) throws RemoteException {
        // Same 1/0 boolean encoding as setIndoorEnabled, under code 41.
        Parcel parcel = zza();
        parcel.writeInt(z ? 1 : 0);
        zzc(41, parcel);
    }

    @Override // map.internal.GoogleMapDelegate
    public final void animateCameraWithoutCallback(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, wrapper);
        zzc(5, parcel);
    }

    /**
     * No arguments; code 94 sits after the min (92) and max (93) zoom setters.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void resetMinMaxZoomPreference() throws RemoteException {
        zzc(94, zza());
    }

    @Override // map.internal.GoogleMapDelegate
    public final void setOnCameraMoveStartedListener(MapLifecycleListener mapLifecycleListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, mapLifecycleListener);
        zzc(96, parcel);
    }

    /**
     * Same single-listener shape as the other setters, under code 98.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener onCameraMoveCanceledListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzg(parcel, onCameraMoveCanceledListener);
        zzc(98, parcel);
    }

    /**
     * IGoogleMapDelegate has no transaction for tile clicks, so the remote map can't take this
     * listener.
     */
    @Override // map.internal.GoogleMapDelegate
    public final void setOnTileClickListener(OnTileClickListener onTileClickListener) throws RemoteException {
        // The exception is thrown before any Parcel is taken, so nothing is sent; a caller that
        // sets listeners in sequence and lets it propagate skips every setter after this one.
        throw new RemoteException("IGoogleMapDelegate has no tile click listener");
    }
}
