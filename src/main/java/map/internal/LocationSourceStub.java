/*
 * Receiving-side base for LocationSourceDelegate: zza decodes incoming codes, calls the subclass's
 * activate or deactivate, then writes an empty success reply.
 */
package map.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class LocationSourceStub extends zzb implements LocationSourceDelegate {
    public LocationSourceStub() {
        super("com.google.android.gms.maps.internal.ILocationSourceDelegate");
    }

    @Override // com.google.android.gms.internal.maps.zzb
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        OnLocationChangeListener listener;
        // Code 1 carries a listener binder: null stays null, a local object registered under the
        // listener descriptor is used directly, and any other binder is wrapped in
        // OnLocationChangeListenerProxy before activate runs.
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder == null) {
                listener = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                if (queryLocalInterface instanceof OnLocationChangeListener) {
                    listener = (OnLocationChangeListener) queryLocalInterface;
                } else {
                    listener = new OnLocationChangeListenerProxy(readStrongBinder);
                }
            }
            zzc.zzd(parcel);
            activate(listener);
        } else if (i != 2) {
            return false;
        } else {
            deactivate();
        }
        parcel2.writeNoException();
        return true;
    }
}
