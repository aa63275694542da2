// Stand-in for the Braintree v5 payments SDK's Venmo request (com.braintreepayments.api.venmo.VenmoRequest; v5 is not served by any registry here): holds what the caller asks for.
package com.braintreepayments.api.venmo

class VenmoRequest(val paymentMethodUsage: VenmoPaymentMethodUsage) {
    var shouldVault: Boolean = false
        private set

    /** Sets whether the account is vaulted. */
    fun s(shouldVault: Boolean) {
        this.shouldVault = shouldVault
    }
}
