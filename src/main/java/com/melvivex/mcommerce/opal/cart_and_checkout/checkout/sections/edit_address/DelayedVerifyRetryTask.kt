package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import java.util.TimerTask

// Starts the address lookup for the entered text once the timer fires.
class DelayedVerifyRetryTask(
    private val editAddressViewModel: EditAddressViewModel,
    private val addressText: String
) : TimerTask() {
    override fun run() {
        // Fires on the Timer's background thread, and is skipped silently while the controller is
        // null.
        editAddressViewModel.addressVerificationController?.findAddresses(
            addressText,
            null
        )
    }
}
