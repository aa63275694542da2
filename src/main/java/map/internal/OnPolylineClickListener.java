package map.internal;

import android.os.IInterface;

/**
 * Listener handed to GoogleMapDelegate across the binder; the proxy writes it with zzc.zzg.
 */
public interface OnPolylineClickListener extends IInterface {
}
