package com.melvivex.mcommerce.opal.common.util

/** Checks on codes the user types in. */
object EXVerificationUtility {

    /** True when the text is a non-empty run of digits, as card numbers and PINs are. */
    @JvmStatic
    fun isDigitForPin(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }
}
