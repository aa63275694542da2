/*
 * Receiving side of the info-window callback: zza reads the marker binder from the request and
 * wraps it with zzai.zzb. It then calls getInfoWindow for code 1 or getInfoContents for code 2,
 * and writes the returned wrapper into the reply after the no-exception header.
 */
package map.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class InfoWindowAdapterStub extends zzb implements InfoWindowAdapter {
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override // com.google.android.gms.internal.maps.zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        com.google.android.gms.dynamic.b_2 wrapper;
        if (i == 1) {
            zzaj markerDelegate = zzai.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            wrapper = getInfoWindow(markerDelegate);
        } else if (i != 2) {
            return false;
        } else {
            zzaj markerDelegate = zzai.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            wrapper = getInfoContents(markerDelegate);
        }
        parcel2.writeNoException();
        zzc.zzg(parcel2, wrapper);
        return true;
    }
}
