/*
 * Callback contract for asking the scanner camera to reset.
 */
package com.melvivex.mcommerce.opal.scanner.view

interface ResetScannerCameraListener {
    fun onResetCameraCallback()
}
