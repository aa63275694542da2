/*
 * Receiving side of the my-location-button callback: zza handles incoming binder transactions,
 * calls the subclass's onMyLocationButtonClick for code 1 and writes its boolean result into the
 * reply Parcel.
 */
package map.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class MyLocationButtonClickListenerStub extends zzb implements OnMyLocationButtonClickListener {
    public MyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override // com.google.android.gms.internal.maps.zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other code returns false, leaving the transaction unhandled and the reply untouched.
        if (i != 1) {
            return false;
        }
        boolean onMyLocationButtonClick = onMyLocationButtonClick();
        // The no-exception header goes before the result because the caller reads that header
        // first; the boolean then travels as 1 or 0.
        parcel2.writeNoException();
        parcel2.writeInt(onMyLocationButtonClick ? 1 : 0);
        return true;
    }
}
