/*
 * Declares a single no-argument execute action for implementers.
 */
package com.melvivex.mcommerce.opal.modules.lnr.helper.iface;

public interface CreateOrGetUserIface {
    void execute();
}
