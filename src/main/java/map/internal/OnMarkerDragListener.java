/*
 * Three callbacks, each taking a marker delegate; MarkerDragListenerStub calls them for codes 1, 2
 * and 3.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzah;

public interface OnMarkerDragListener extends IInterface {
    void onMarkerDrag(zzah markerDelegate);

    void onMarkerDragEnd(zzah markerDelegate);

    void onMarkerDragStart(zzah markerDelegate);
}
