package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents

fun trackMyMelvivexEvent() {
    // Only references the entry; no event is sent here
    MyMelvivexApptentiveEvents.MyMelvivex
}
