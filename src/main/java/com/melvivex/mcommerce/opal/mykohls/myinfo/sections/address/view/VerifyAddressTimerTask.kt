/*
 * When a timer runs it, it asks the view model's address verification controller to find addresses
 * that match the stored query.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import java.util.TimerTask

class VerifyAddressTimerTask(private val addEditAddressViewModel: AddEditAddressViewModel,
                             private val query: String): TimerTask() {
    override fun run() {
        // No lookup happens while the controller is null, and the second argument is always passed
        // as null.
        addEditAddressViewModel.addressVerificationController?.findAddresses(query, null)
    }
}
