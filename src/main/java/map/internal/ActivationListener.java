/*
 * Binder interface with two calls, enable and disable, that take no arguments and return nothing.
 */
package map.internal;

import android.os.IInterface;

public interface ActivationListener extends IInterface {

    void enable();

    void disable();
}
