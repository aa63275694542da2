/*
 * Contract the page fragment's base casts its generated component to when injecting.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view;

public interface PdpBottomSheetPageFragment_GeneratedInjector {
    void injectPdpBottomSheetPageFragment(PdpBottomSheetPageFragment pdpBottomSheetPageFragment);
}
