/*
 * Binder contract that reports the map's currently visible region as a VisibleRegion.
 */
package map.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
    VisibleRegion getVisibleRegion();
}
