package com.melvivex.mcommerce.opal.common.util

/**
 * Checks a code read by the scanner before it is routed by its length: a product barcode, a
 * Store cash or a gift card number is made of digits only.
 */
object ScanValidator {

    @JvmStatic
    fun isValid(code: String?): Boolean = !code.isNullOrBlank() && code.all { it in '0'..'9' }
}
