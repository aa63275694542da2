/*
 * Callback for reporting whether a barcode was detected successfully or failed.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

interface BarcodeResultListener {
    fun onBarcodeSuccessDetect()
    fun onBarcodeErrorDetect()
}
