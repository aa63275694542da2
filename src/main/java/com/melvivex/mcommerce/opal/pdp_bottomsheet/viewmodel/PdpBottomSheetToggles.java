/*
 * Static toggle; isEnabled returns the constant true, with no condition checked.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel;

public abstract class PdpBottomSheetToggles {

    public static boolean isEnabled() {
        return true;
    }
}
