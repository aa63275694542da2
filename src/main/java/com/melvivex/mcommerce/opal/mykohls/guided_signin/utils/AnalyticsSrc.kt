/*
 * Sign-in and account-creation sources; only the cart and checkout entries set page site section
 * and type, and the rest default to empty.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class AnalyticsSrc(val pageSiteSection: String = "", val pageType: String = "") {
    MAIN_SIGN_IN,
    CART_SIGN_IN("cart|cart", "cart"),
    CHECKOUT_SIGN_IN(
        "checkout|single page",
        "checkout"
    ),
    MAIN_CREATE_ACCOUNT,
    AFTER_CHECKOUT_CREATE_ACCOUNT,
    SCANNER
}
