/*
 * Closed set of scanner sheet states: hidden, shown or error.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

sealed class ScannerSheetState {
    object HiddenState : ScannerSheetState()
    object ShownState : ScannerSheetState()
    object ErrorState : ScannerSheetState()
}
