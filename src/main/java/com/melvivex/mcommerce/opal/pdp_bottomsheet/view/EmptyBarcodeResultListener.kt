/*
 * Implements the barcode result listener with both callbacks left empty, so detections are
 * ignored.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeResultListener

internal class EmptyBarcodeResultListener : BarcodeResultListener {
    override fun onBarcodeErrorDetect(){}
    override fun onBarcodeSuccessDetect(){}
}
