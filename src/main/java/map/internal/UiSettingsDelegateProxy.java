package map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;

/**
 * Client side of IUiSettingsDelegate, built by GoogleMapDelegateProxy.getUiSettings for a binder of
 * another process. Each setter sends its flag as int 1 or 0 under its transaction code.
 */
public final class UiSettingsDelegateProxy extends zza implements UiSettingsDelegate {
    UiSettingsDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    private void setFlag(int code, boolean z) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(z ? 1 : 0);
        zzc(code, parcel);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setZoomControlsEnabled(boolean z) throws RemoteException {
        setFlag(1, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setCompassEnabled(boolean z) throws RemoteException {
        setFlag(2, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setMyLocationButtonEnabled(boolean z) throws RemoteException {
        setFlag(3, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setScrollGesturesEnabled(boolean z) throws RemoteException {
        setFlag(4, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setZoomGesturesEnabled(boolean z) throws RemoteException {
        setFlag(5, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setTiltGesturesEnabled(boolean z) throws RemoteException {
        setFlag(6, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setRotateGesturesEnabled(boolean z) throws RemoteException {
        setFlag(7, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setAllGesturesEnabled(boolean z) throws RemoteException {
        setFlag(8, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setIndoorLevelPickerEnabled(boolean z) throws RemoteException {
        setFlag(16, z);
    }

    @Override // map.internal.UiSettingsDelegate
    public final void setMapToolbarEnabled(boolean z) throws RemoteException {
        setFlag(18, z);
    }
}
