package map.internal;

import android.os.IInterface;

/**
 * Map view delegate that MapsCreatorDelegate.createMapView returns.
 */
public interface MapViewDelegate extends IInterface {
}
