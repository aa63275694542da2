/*
 * Holds the same ViewModel class name string as the ClassName holder beside it.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel;

public abstract class PdpBottomSheetViewModelTag {
    static public String className = "com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel";
}
