/*
 * Three KC states, APPLIED, QUALIFIED or IRRELEVANT, with no data or behaviour.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.datamodel

enum class KCState {
    APPLIED,
    QUALIFIED,
    IRRELEVANT
}
