/*
 * Adapts catalog-response button models to the shared ButtonComponent, turning a click into an
 * instant-purchase event for the model's catalog item. Render builds the click handler and passes
 * everything else through, except the incoming isPressed, because ButtonComponent tracks its own
 * press state. Children are always hidden from accessibility.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogResponseComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CatalogResponseButtonUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogResponseButtonUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // The lambda reads catalogItemModel when it is clicked; if the value is null, the click
        // sends no event.
        val onClicked: () -> Unit = {
            model.catalogItemModel?.let {
                onEventSent(LayoutContract.LayoutEvent.CartItemInstantPurchaseSelected(it))
            }
        }

        // The same factories given to this class are passed on, so child rendering and styling
        // follow the shared button rules.
        ButtonComponent(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            offerState = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEventSent = onEventSent,
            onClicked = onClicked,
            ignoreChildrenForAccessibility = true,
        )
    }
}
