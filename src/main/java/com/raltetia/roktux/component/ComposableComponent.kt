/*
 * Declares the contract for layout renderers: one composable Render for each schema UI model type.
 * Each call receives press, offer, theme and breakpoint state, plus a callback for sending layout
 * events back.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@Immutable
sealed interface ComposableComponent<T> where T : LayoutSchemaUiModel {
    @Suppress("LongParameterList")
    @Composable
    fun Render(
        model: T,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    )
}
