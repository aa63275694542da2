/*
 * Renders a layout tree by picking, for each UI model, the component registered for that model's
 * runtime class and letting it compose the model. A single map built at construction holds one
 * component instance per model type, and every component shares the same modifier factory. Most
 * components also receive this factory, so containers, buttons, distributions and overlays can
 * render their child models by calling back into CreateComposable, which makes rendering recursive
 * down the tree. Text, image and icon components get only the modifier factory, so they render
 * leaves and do not call back here.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BasicTextUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BottomSheetUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BoxUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CarouselDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogResponseButtonUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogStackedCollectionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CloseButtonUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ColumnUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CreativeResponseUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.DataImageCarouselUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.GroupedDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.IconUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ImageUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.MarketingUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.OneByOneDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.OverlayUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressControlUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressIndicatorUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.RichTextUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.RowUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.StaticLinkUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ToggleButtonStateTriggerUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.WhenUiModel
import com.raltetia.roktux.component.button.CatalogResponseComponent
import com.raltetia.roktux.component.button.CloseButtonComponent
import com.raltetia.roktux.component.button.CreativeResponseComponent
import com.raltetia.roktux.component.button.ProgressControlComponent
import com.raltetia.roktux.component.button.StaticLinkComponent
import com.raltetia.roktux.component.button.ToggleButtonStateTriggerComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.persistentMapOf
import kotlin.reflect.KClass

/**
 * The map is built once and never changed afterwards, which is what lets Compose treat the factory
 * as stable and skip recomposition when the same instance is passed again.
 */
@Immutable
internal class LayoutUiModelFactory(
    modifierFactory: ModifierFactory = ModifierFactory(),
) {
    /**
     * Components receive this factory while the map itself is still being initialised, so none of
     * them may call CreateComposable from its constructor; calls made later during composition see
     * the finished map.
     */
    private val composableMap = persistentMapOf<KClass<out LayoutSchemaUiModel>, Any>(
        // Text components
        BasicTextUiModel::class to BasicTextComponent(modifierFactory),
        RichTextUiModel::class to RichTextComponent(modifierFactory),

        // Container Components
        ColumnUiModel::class to ColumnComponent(this, modifierFactory),
        RowUiModel::class to RowComponent(this, modifierFactory),
        BoxUiModel::class to BoxComponent(this, modifierFactory),
        ProgressIndicatorUiModel::class to ProgressIndicatorComponent(
            this,
            modifierFactory,
        ),
        WhenUiModel::class to WhenComponent(this, modifierFactory),
        DataImageCarouselUiModel::class
            to DataImageCarouselComponent(this, modifierFactory),

        // Top level Components
        MarketingUiModel::class to LayoutVariantMarketingComponent(this),
        CreativeResponseUiModel::class to CreativeResponseComponent(this, modifierFactory),

        // Buttons
        CloseButtonUiModel::class to CloseButtonComponent(this, modifierFactory),
        StaticLinkUiModel::class to StaticLinkComponent(this, modifierFactory),
        ToggleButtonStateTriggerUiModel::class to ToggleButtonStateTriggerComponent(
            this,
            modifierFactory,
        ),
        CatalogResponseButtonUiModel::class to CatalogResponseComponent(this, modifierFactory),
        ProgressControlUiModel::class to ProgressControlComponent(this, modifierFactory),

        // Distribution components
        OneByOneDistributionUiModel::class to OneByOneDistributionComponent(
            this,
            modifierFactory,
        ),
        GroupedDistributionUiModel::class to GroupedDistributionComponent(this, modifierFactory),
        CarouselDistributionUiModel::class to CarouselDistributionComponent(
            this,
            modifierFactory,
        ),

        // Overlays
        OverlayUiModel::class to OverlayComponent(this, modifierFactory),
        BottomSheetUiModel::class to BottomSheetComponent(this, modifierFactory),

        // Visual Components
        ImageUiModel::class to ImageComponent(modifierFactory),
        IconUiModel::class to IconComponent(modifierFactory),

        CatalogStackedCollectionUiModel::class to CatalogStackedCollectionComponent(
            this,
            modifierFactory,
        ),
    )

    /**
     * Composes the given model with the caller's modifier, press state, offer state, theme flag,
     * breakpoint index and event callback, passing all of them unchanged to the matched component,
     * which may pass them on to children by calling this method again.
     */
    @Composable
    fun <T : LayoutSchemaUiModel> CreateComposable(
        model: T,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // The lookup uses the exact runtime class, so a model type with no entry, including a
        // subclass of a registered type, yields null.
        val component = composableMap[model::class]
        // A null result or a value that is not a ComposableComponent fails this check, so that
        // model simply renders nothing and raises no error.
        if (component is ComposableComponent<*>) {
            // The cast is correct only while each map entry pairs a model class with a component
            // built for that same type; a mismatched entry would surface as a ClassCastException
            // inside Render rather than here.
            @Suppress("UNCHECKED_CAST")
            val typedComponent = component as ComposableComponent<T>
            // For a ColumnUiModel, for example, this calls ColumnComponent.Render, which can use
            // the factory it was given to render each child model.
            typedComponent.Render(
                model = model,
                modifier = modifier,
                isPressed = isPressed,
                offerState = offerState,
                isDarkModeEnabled = isDarkModeEnabled,
                breakpointIndex = breakpointIndex,
                onEventSent = onEventSent,
            )
        }
    }
}
