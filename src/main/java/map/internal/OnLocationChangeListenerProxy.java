package map.internal;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

/**
 * Client side of IOnLocationChangeListener, built by LocationSourceStub for a binder of another
 * process.
 */
public final class OnLocationChangeListenerProxy extends zza implements OnLocationChangeListener {
    OnLocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
