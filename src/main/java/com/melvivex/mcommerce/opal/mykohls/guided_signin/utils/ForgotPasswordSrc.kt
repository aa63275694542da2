/*
 * Where a forgot- or reset-password flow began: main or cart sign-in.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class ForgotPasswordSrc {
    MAIN_SIGN_IN_FORGOT_PASSWORD,
    MAIN_LOCK_ACC_RESET_PASSWORD,
    CART_SIGN_IN_FORGOT_PASSWORD,
    CART_LOCK_ACC_RESET_PASSWORD
}
