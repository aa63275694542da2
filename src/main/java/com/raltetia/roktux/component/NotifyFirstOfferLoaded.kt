/*
 * Forwards one FirstOfferLoaded layout event to the given callback; the body itself never
 * suspends.
 */
package com.raltetia.roktux.component

import com.raltetia.roktux.viewmodel.layout.LayoutContract

internal suspend fun notifyFirstOfferLoaded(onEventSent: (LayoutContract.LayoutEvent) -> Unit) {
    onEventSent(LayoutContract.LayoutEvent.FirstOfferLoaded)
}
