/*
 * Binder callback contract for the start, progress and end of dragging one marker delegate.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzaj;

public interface OnMarkerDragListener extends IInterface {
    void onMarkerDrag(zzaj markerDelegate);

    void onMarkerDragEnd(zzaj markerDelegate);

    void onMarkerDragStart(zzaj markerDelegate);
}
