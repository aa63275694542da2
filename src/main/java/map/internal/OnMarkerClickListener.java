/*
 * Callback taking a marker delegate and returning a boolean.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzah;

public interface OnMarkerClickListener extends IInterface {
    boolean onMarkerClick(zzah markerDelegate);
}
