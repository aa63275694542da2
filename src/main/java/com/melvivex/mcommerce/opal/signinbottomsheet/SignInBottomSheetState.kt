package com.melvivex.mcommerce.opal.signinbottomsheet

/**
 * What the sign-in bottom sheet reports to its host when it goes away. Empty: the sheet was
 * closed or cancelled; the host reads the sign-in state itself to see whether the user signed in.
 */
sealed class SignInBottomSheetState {
    data object Empty : SignInBottomSheetState()
}
