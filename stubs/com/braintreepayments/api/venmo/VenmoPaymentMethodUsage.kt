// Stand-in for the Braintree v5 payments SDK's Venmo payment method usage (com.braintreepayments.api.venmo.VenmoPaymentMethodUsage; v5 is not served by any registry here).
package com.braintreepayments.api.venmo

enum class VenmoPaymentMethodUsage { SINGLE_USE, MULTI_USE }
