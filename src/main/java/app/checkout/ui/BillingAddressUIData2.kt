/*
 * Pairs an optional billing address with a mutable flag marking the checkout information as
 * incomplete. The flag starts false.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.data.BillingAddress

/**
 * Default values handled at data model level.
 */
data class BillingAddressUIData(
    var billingAddress: BillingAddress? = null,
    var incompleteInformationForCheckout: Boolean = false
) {
    /**
     * Prints both fields on one line.
     */
    override fun toString(): String {
        return "UserBillingAddressUIData(defaultBillToAddress=${billingAddress}," + " incompleteInformationForCheckout=$incompleteInformationForCheckout)"
    }
}
