/*
 * Which flow, email lookup or login, an OTP step serves.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class OTPFeature {
    EMAIL_LOOKUP,
    LOGIN
}
