/*
 * Receiving side of OnMapReadyCallback: it decodes an incoming transaction into a
 * GoogleMapDelegate and calls the subclass's onMapReady.
 */
package map.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMapReadyCallbackStub extends zzb implements OnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override 
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Transaction 1 delivers the ready map delegate
        if (code != 1) {
            return false;
        }
        // A null binder is passed on as a null delegate rather than causing a failure.
        IBinder binder = data.readStrongBinder();
        GoogleMapDelegate delegate;
        if (binder == null) {
            delegate = null;
        } else {
            // A caller in the same process gets its local object back from queryLocalInterface.
            // Otherwise the binder is wrapped in a GoogleMapDelegateProxy so that calls go through
            // transactions.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (localInterface instanceof GoogleMapDelegate) {
                delegate = (GoogleMapDelegate) localInterface;
            } else {
                delegate = new GoogleMapDelegateProxy(binder);
            }
        }
        zzc.zzd(data);
        onMapReady(delegate);
        reply.writeNoException();
        return true;
    }
}
