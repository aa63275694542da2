/*
 * Lists order-level states, each with a readable label in state.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

enum class OrderState (
    val state: String
) {
    IN_FULFILLMENT("In Fulfillment"),
    COMPLETE      ("Complete"),
    CANCELED      ("Canceled"),
    PROCESSING    ("Processing")
}
