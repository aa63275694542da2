package com.melvivex.mcommerce.opal.pmp.viewmodel

import com.melvivex.mcommerce.opal.pmp.domain.PMPProduct

/**
 * One-off events the PMP view models send to the screen.
 */
sealed class ViewEvent {
    data class ProductsLoaded(val products: List<PMPProduct>) : ViewEvent()
    object Refreshed : ViewEvent()
    data class ShowError(val message: String) : ViewEvent()
}
