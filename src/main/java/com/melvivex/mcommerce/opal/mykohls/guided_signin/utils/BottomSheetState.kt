/*
 * Two-state flag for whether the sign-in bottom sheet is open.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class BottomSheetState {
    OPEN, CLOSE
}
