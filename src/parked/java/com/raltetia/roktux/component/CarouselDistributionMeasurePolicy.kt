/*
 * Measures a carousel in two passes: first every pager page is subcomposed at a fixed per-page
 * width only to record its height, then the pager itself is subcomposed and measured with the full
 * incoming constraints. The first pass writes each page height, and their maximum, into shared
 * mutable state, and maxHeight is also handed to pagerPlaceable for the second pass. The final
 * layout takes the pager's measured size and places it through carouselPlacement.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.ContainerUiProperties
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.coroutines.CoroutineScope

internal class CarouselDistributionMeasurePolicy(
    private val contentPadding: PaddingValues,
    private val layoutDirection: LayoutDirection,
    private val pageSpacing: Dp,
    private val viewableItems: Int,
    private val pagerState: PagerState,
    private val allChildrenHeights: MutableState<List<Dp>>,
    private val maxHeight: MutableState<Dp>,
    private val component: CarouselDistributionComponent,
    private val isPressed: Boolean,
    private val offerState: OfferUiState,
    private val isDarkModeEnabled: Boolean,
    private val breakpointIndex: Int,
    private val dirty: Int,
    private val model: LayoutSchemaUiModel.CarouselDistributionUiModel,
    private val viewWidthState: MutableIntState,
    private val container: ContainerUiProperties,
    private val canScrollState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(receiver: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        val measurables = mutableListOf<Dp>()
        val paddingSpace = receiver.toPx(
            contentPadding.calculateStartPadding(layoutDirection) +
                contentPadding.calculateEndPadding(layoutDirection)
        )
        // The viewable items have one gap fewer than items, so a single viewable item adds no
        // spacing; 3 items with 8dp spacing at density 2 give 32px.
        val spacingSpace = receiver.toPx(pageSpacing * (viewableItems - 1))
        // Width available to each visible page once padding and spacing are removed
        val childWidth = ((constraints.maxWidth - paddingSpace - spacingSpace) / viewableItems).toInt()

        // Pinning both width bounds forces each page to exactly childWidth while heights keep the
        // incoming bounds; for example, a 1000px maxWidth, 40px padding, 32px spacing and 3 items
        // give (1000-40-32)/3 = 309 after truncation.
        val childConstraints = constraints.copy(
            minWidth = childWidth,
            maxWidth = childWidth
        )

        for (page in 0 until pagerState.pageCount) {
            // Each page uses its Int index as the slot key, which keeps its slot distinct from the
            // pager slot keyed by pagerState below.
            val childPlaceable = receiver.subcompose(page) {
                // Each page gets a copy of the offer state with its own index as the current one,
                // so it is built as if that page were showing.
                val offerStateForPage = offerState.copy(currentOfferIndex = page, viewableItems = viewableItems)

                component.factory.CreateComposable(
                    model = LayoutSchemaUiModel.MarketingUiModel(shouldTakeFullHeightFromChild = true),
                    modifier = Modifier,
                    isPressed = isPressed,
                    offerState = offerStateForPage,
                    isDarkMode = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    subcompose = {}
                )
            }.firstOrNull()?.measure(childConstraints)

            // Pages whose subcomposition emits nothing are skipped, so the height list can be
            // shorter than the page count and its positions may not match page numbers.
            if (childPlaceable != null) {
                measurables.add(receiver.toDp(childPlaceable.height))
            }
        }
        allChildrenHeights.value = measurables
        // With no recorded heights, the maximum falls back to 0.dp instead of failing.
        maxHeight.value = measurables.maxOrNull() ?: 0.dp

        // first() throws if the pager content emits no layout.
        val placeable = receiver.subcompose(pagerState) {
            pagerPlaceable(
                component,
                model,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState,
                dirty,
                viewWidthState,
                container,
                viewableItems,
                pagerState,
                canScrollState,
                maxHeight,
                coroutineScope,
                onEventSent
            )
        }.first().measure(constraints)

        // The first-pass page placeables are never placed; only their heights are kept.
        return receiver.layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = carouselPlacement(placeable)
        )
    }
}
