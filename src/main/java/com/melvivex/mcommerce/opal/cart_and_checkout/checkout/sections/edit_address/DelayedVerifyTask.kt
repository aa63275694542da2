package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import java.util.TimerTask

// Starts the address lookup for the entered text once the timer fires.
class DelayedVerifyTask(
    private val editAddressViewModel: EditAddressViewModel,
    private val addressText: String
) : TimerTask() {
    override fun run() {
        // Runs on the Timer's thread, and a null controller skips the lookup without error.
        editAddressViewModel.addressVerificationController?.findAddresses(
            addressText,
            null
        )
    }
}
