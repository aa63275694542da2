/*
 * Receiving-side base for OnMarkerDragListener: subclasses supply the three callbacks, and zza
 * routes incoming codes to them.
 */
package map.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class MarkerDragListenerStub extends zzb implements OnMarkerDragListener {
    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override // com.google.android.gms.internal.maps.zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Codes 1, 2 and 3 call onMarkerDragStart, onMarkerDrag and onMarkerDragEnd, each after
        // reading a marker binder and running zzc.zzd; the reply carries only writeNoException
        // with no return value, and any other code returns false.
        if (i == 1) {
            zzah markerDelegate = zzag.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onMarkerDragStart(markerDelegate);
        } else if (i == 2) {
            zzah markerDelegate = zzag.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onMarkerDrag(markerDelegate);
        } else if (i != 3) {
            return false;
        } else {
            zzah markerDelegate = zzag.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onMarkerDragEnd(markerDelegate);
        }
        parcel2.writeNoException();
        return true;
    }
}
