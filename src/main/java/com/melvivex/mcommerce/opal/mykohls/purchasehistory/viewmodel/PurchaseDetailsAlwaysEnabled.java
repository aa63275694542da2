/*
 * isEnabled returns true on every call and reads no state or input.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel;

public abstract class PurchaseDetailsAlwaysEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
