/*
 * Outcomes of a sign-in attempt: none, specific codes, or others.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class SignInError {
    NONE, PROF9100, PROF9501,
    OTP1001, OTP1002, OTP1003,
    OTHERS
}
