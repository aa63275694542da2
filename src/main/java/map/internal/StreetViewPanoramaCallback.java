package map.internal;

import android.os.IInterface;

/**
 * Callback handed to StreetViewPanoramaViewDelegate.setStreetViewPanorama across the binder.
 */
public interface StreetViewPanoramaCallback extends IInterface {
}
