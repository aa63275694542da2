/*
 * Outcomes of an account lookup: none, specific codes, or others.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class LookupError {
    NONE, ACCOUNT1008, PROF9100, PROF9999, OTP1001, OTP1002, OTP1003, OTHERS
}
