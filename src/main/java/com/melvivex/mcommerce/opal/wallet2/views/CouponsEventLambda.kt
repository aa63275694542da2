/*
 * Builds a suspend coroutine block that, when run, records the coupons event.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents
import kotlinx.coroutines.CoroutineScope

fun couponsEventLambda(): suspend CoroutineScope.() -> Unit {
    return {
        MyMelvivexApptentiveEvents.MyMelvivexCoupons.setEvent()
    }
}
