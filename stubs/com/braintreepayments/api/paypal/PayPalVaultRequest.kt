// Stand-in for the Braintree v5 payments SDK's PayPal vault request (com.braintreepayments.api.paypal.PayPalVaultRequest; v5 is not served by any registry here): holds what the caller asks for.
package com.braintreepayments.api.paypal

class PayPalVaultRequest(val hasUserLocationConsent: Boolean)
