/*
 * Receiving side of marker click callbacks: it turns transaction 1 into an onMarkerClick call on a
 * subclass and returns that call's boolean to the caller.
 */
package map.internal;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import android.os.Parcel;

public abstract class OnMarkerClickStub extends zzb implements OnMarkerClickListener {
    public OnMarkerClickStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override 
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Transaction 1 reports a marker click; the result is written back as an int
        if (code != 1) {
            return false;
        }
        zzah marker = zzag.zzb(data.readStrongBinder());
        zzc.zzd(data);
        boolean onMarkerClick = onMarkerClick(marker);
        reply.writeNoException();
        // The boolean is sent as an int, 1 for true and 0 for false, so the caller must read an
        // int right after the exception header.
        reply.writeInt(onMarkerClick ? 1 : 0);
        return true;
    }
}
