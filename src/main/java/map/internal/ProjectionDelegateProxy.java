package map.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Client side of IProjectionDelegate, built by GoogleMapDelegateProxy.getProjection for a binder of
 * another process. Code 3 is getVisibleRegion.
 */
public final class ProjectionDelegateProxy extends zza implements ProjectionDelegate {
    ProjectionDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override // map.internal.ProjectionDelegate
    public final VisibleRegion getVisibleRegion() {
        try {
            Parcel reply = zzJ(3, zza());
            VisibleRegion visibleRegion = (VisibleRegion) zzc.zza(reply, VisibleRegion.CREATOR);
            reply.recycle();
            return visibleRegion;
        } catch (RemoteException e) {
            // The interface declares no RemoteException: a failed remote call gives no region.
            return null;
        }
    }
}
