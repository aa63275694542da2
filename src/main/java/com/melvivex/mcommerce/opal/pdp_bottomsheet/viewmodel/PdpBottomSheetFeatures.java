/*
 * Static switch whose isEnabled returns true unconditionally; it reads no configuration.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel;

public abstract class PdpBottomSheetFeatures {

    public static boolean isEnabled() {
        return true;
    }
}
