/*
 * Lists two sign-in flow variants, CART and SCANNER.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

enum class SignInFlow {
    CART,
    SCANNER
}
