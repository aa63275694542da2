package map.internal;

import android.os.IInterface;

/**
 * Street view delegate that MapsCreatorDelegate.createStreetViewView returns.
 */
public interface PanoramaViewDelegate extends IInterface {
}
