/*
 * Two sealed families: events flow in from a layout's components and effects flow out to its
 * screen, so a when over either family can list every case without an else branch.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.modelmapper.uimodel.CatalogItemModel
import com.raltetia.modelmapper.uimodel.OpenLinks

/**
 * What a layout's components send to its view model (events) and what the view model asks the
 * screen to do (effects).
 */
object LayoutContract {
    sealed class LayoutEvent {
        object FirstOfferLoaded : LayoutEvent()

        object UserInteracted : LayoutEvent()

        /**
         * dontShowAgain defaults to false, so a plain close carries no don't-show-again request.
         */
        data class CloseSelected(val dontShowAgain: Boolean = false) : LayoutEvent()

        data class UrlSelected(val url: String, val lifetime: OpenLinks? = null) : LayoutEvent()

        data class CartItemInstantPurchaseSelected(val catalogItem: CatalogItemModel) : LayoutEvent()

        data class ViewableItemsChanged(val viewableItems: Int) : LayoutEvent()

        data class LayoutVariantSwiped(val page: Int) : LayoutEvent()

        data class SetCurrentOffer(val offerIndex: Int) : LayoutEvent()

        /**
         * isSingleOffer defaults to false unless the sender sets it.
         */
        data class ResponseOptionSelected(val responseKey: String, val isSingleOffer: Boolean = false) : LayoutEvent()

        /**
         * shouldEndTransaction defaults to false, so a UI exception only asks to end the
         * transaction when the sender sets it.
         */
        data class UiException(val exception: Throwable, val shouldEndTransaction: Boolean = false) : LayoutEvent()
    }

    sealed class LayoutEffect {
        /**
         * Hide the layout; onClose runs once the exit animation has finished.
         */
        data class CloseLayout(val onClose: () -> Unit) : LayoutEffect()

        /**
         * OpenUrlExternal has the same fields as OpenUrlInternal, so only its type tells the
         * screen which way to open the url.
         */
        data class OpenUrlExternal(
            val url: String,
            val id: String,
            val onClose: (String) -> Unit,
            val onError: (String, Throwable) -> Unit,
        ) : LayoutEffect()

        data class OpenUrlInternal(
            val url: String,
            val id: String,
            val onClose: (String) -> Unit,
            val onError: (String, Throwable) -> Unit,
        ) : LayoutEffect()
    }
}
