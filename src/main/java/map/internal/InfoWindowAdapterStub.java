/*
 * Receiving-side base for InfoWindowAdapter: subclasses supply the two callbacks, and zza routes
 * incoming codes to them, writing the result into the reply.
 */
package map.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class InfoWindowAdapterStub extends zzb implements InfoWindowAdapter {
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override // com.google.android.gms.internal.maps.zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        IObjectWrapper wrapper;
        // Code 1 calls getInfoWindow and code 2 calls getInfoContents, each after reading a marker
        // binder and running zzc.zzd on the request; any other code returns false with parcel2
        // untouched.
        if (i == 1) {
            zzah markerDelegate = zzag.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            wrapper = getInfoWindow(markerDelegate);
        } else if (i != 2) {
            return false;
        } else {
            zzah markerDelegate = zzag.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            wrapper = getInfoContents(markerDelegate);
        }
        parcel2.writeNoException();
        zzc.zzg(parcel2, wrapper);
        return true;
    }
}
