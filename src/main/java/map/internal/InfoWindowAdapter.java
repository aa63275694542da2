/*
 * Two callbacks that each map a marker delegate to an IObjectWrapper; InfoWindowAdapterStub routes
 * codes 1 and 2 to them.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzah;

public interface InfoWindowAdapter extends IInterface {
    com.google.android.gms.dynamic.IObjectWrapper getInfoContents(zzah markerDelegate);

    com.google.android.gms.dynamic.IObjectWrapper getInfoWindow(zzah markerDelegate);
}
