/*
 * A suspend coroutine block that records the cash event when run; each read of the property runs
 * the getter again.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents
import kotlinx.coroutines.CoroutineScope

val melvivexCashEventLambda: suspend CoroutineScope.() -> Unit
    get() = {
        MyMelvivexApptentiveEvents.MyMelvivexMelvivexCash.setEvent()
    }
