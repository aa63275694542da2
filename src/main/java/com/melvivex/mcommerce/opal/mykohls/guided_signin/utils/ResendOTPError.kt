/*
 * Outcomes of a resend-OTP request: none, missing OTP, too many requests, other.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class ResendOTPError {
    NONE, OTP_MISSING, OTP_RESEND_TOO_MANY_REQUESTS, OTHERS
}
