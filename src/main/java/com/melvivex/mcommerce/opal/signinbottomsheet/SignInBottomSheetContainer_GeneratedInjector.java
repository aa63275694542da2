package com.melvivex.mcommerce.opal.signinbottomsheet;

/**
 * Called once per sheet by its injection base (NewFilterEvent), after casting generatedComponent().
 */
public interface SignInBottomSheetContainer_GeneratedInjector {
    void injectSignInBottomSheetContainer(SignInBottomSheetContainer signInBottomSheetContainer);
}
