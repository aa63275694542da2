/*
 * Holds an optional reCAPTCHA token, execute time and error message.
 */
package com.melvivex.mcommerce.opal.fraud

data class RecaptchaResult(
    val recaptchaToken: String? = null,
    val recaptchaExecuteMs: Long? = null,
    val recaptchaExecuteErrorMessage: String? = null,
)
