/*
 * Serializable navigation route that carries an email and phone number.
 */
package com.melvivex.mcommerce.opal.onboarding.nav

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordOTP(val email : String, val phone : String)
