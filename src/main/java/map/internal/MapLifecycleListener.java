/*
 * Binder interface with two calls: one taking a BaseSignInFragment, and deactivate.
 */
package map.internal;

import android.os.IInterface;

public interface MapLifecycleListener extends IInterface {
    void setOnLoadCallback(BaseSignInFragment baseSignInFragment);

    void deactivate();

}
