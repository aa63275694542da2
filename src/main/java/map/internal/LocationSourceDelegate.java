package map.internal;

import android.os.IInterface;

/**
 * LocationSourceStub maps code 1 to activate (the listener may be null) and code 2 to deactivate.
 */
public interface LocationSourceDelegate extends IInterface {
    void activate(OnLocationChangeListener listener);

    void deactivate();
}
