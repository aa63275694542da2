/*
 * A TimerTask that, when its timer fires, looks up addresses for the query it was built with.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import java.util.TimerTask

class VerifyAddressDelayTask(private val addEditAddressViewModel: AddEditAddressViewModel,
                             private val query: String): TimerTask() {
    override fun run() {
        // This runs on the timer's own thread, and it does nothing if the view model has no
        // controller set.
        addEditAddressViewModel.addressVerificationController?.findAddresses(query, null)
    }
}
