package map.internal;

import android.os.IInterface;

/**
 * Listener that LocationSourceStub hands to activate; a remote one arrives as
 * OnLocationChangeListenerProxy.
 */
public interface OnLocationChangeListener extends IInterface {
}
