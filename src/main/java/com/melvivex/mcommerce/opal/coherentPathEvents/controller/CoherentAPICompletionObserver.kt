/*
 * Callback pair reporting an API call's success or failure, each with an integer priority.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.controller

interface CoherentAPICompletionObserver {
    fun onAPISuccess(priority: Int)
    fun onAPIFailure(priority : Int)
}
