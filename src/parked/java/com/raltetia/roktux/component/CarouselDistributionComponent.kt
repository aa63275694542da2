/*
 * Renders a horizontally paged carousel of offers whose page count follows the offer state, and
 * reports page changes, viewable-item changes and the first load back through onEventSent. Render
 * keeps local state (a scroll lock, the measured container width, item holders and a focus
 * requester) and hands it to CarouselContent inside a SubcomposeLayout. A change of
 * targetOfferIndex animates the pager, emits SetCurrentOffer and then moves focus onto the
 * carousel box. The container width is captured during measurement and fed back into the
 * peek-through padding. Until the first measurement, that width is 0.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Composable representation of a carousel distribution.
 */
internal class CarouselDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.CarouselDistributionUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CarouselDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        // The page count lambda is re-read by the pager, so the count tracks offerState; a
        // lastOfferIndex of 4 gives five pages.
        val pagerState = rememberPagerState(
            pageCount = { offerState.lastOfferIndex + 1 }
        )

        // This is false only while a programmatic scroll animation runs, and it is passed as
        // userScrollEnabled so swipes are blocked during that animation.
        var canScroll by remember { mutableStateOf(true) }

        val focusManager = LocalFocusManager.current
        val focusRequester = remember {
            FocusRequester()
        }

        val coroutineScope = rememberCoroutineScope()

        // This is written from inside the measure lambda below, so the peek-through padding is
        // computed with 0 until the first measurement.
        var containerWidth by remember { mutableIntStateOf(0) }

        // These are passed to CarouselContent as remembered state objects rather than plain
        // values, so the same holders persist across recompositions.
        val processedViewableItems = remember { mutableStateOf(emptyList<RoktRectInfo>()) }
        val itemHeight = remember { mutableStateOf(0.dp) }

        val direction = LocalLayoutDirection.current
        val modelViewableItems = model.viewableItems
        val lastOfferIndex = offerState.lastOfferIndex
        val viewableItems = getViewableItems(breakpointIndex, modelViewableItems, lastOfferIndex)

        // This is sent once each time the viewable items value changes.
        LaunchedEffect(viewableItems) {
            onEventSent(LayoutEvent.ViewableItemsChanged(viewableItems = viewableItems))
        }

        val containerUiProperties = with(modifierFactory) {
            createContainerUiProperties(
                model.containerProperties,
                breakpointIndex,
                isPressed
            )
        }

        // collect visible page
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page at start and then again whenever it changes, so
            // an event is also sent for the initial page.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onEventSent(
                    LayoutEvent.LayoutVariantSwiped(page)
                )
            }
        }

        // The job is launched in the remembered scope rather than the effect's own scope, so it is
        // not cancelled when targetOfferIndex changes again mid-animation.
        LaunchedEffect(offerState.targetOfferIndex) {
            coroutineScope.launch {
                // When the target already matches the current page, for example target 0 on a
                // pager at 0, no event is sent and focus is left alone.
                if (offerState.targetOfferIndex == pagerState.currentPage) return@launch
                canScroll = false
                // animateScrollToPage suspends until the animation finishes, so SetCurrentOffer is
                // sent and scrolling is re-enabled only after the pager reaches the target.
                pagerState.animateScrollToPage(
                    page = offerState.targetOfferIndex
                )

                onEventSent(
                    LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex)
                )

                canScroll = true
                // Focus is cleared, then after a 10 ms pause requested again for the Box that
                // carries focusRequester.
                focusManager.clearFocus(force = true)
                delay(10)
                focusRequester.requestFocus()
            }
        }

        val peekThroughContainer: PaddingValues = getPeekThroughDimension(
            breakpointIndex,
            containerWidth,
            model.peekThroughSizeUiModel,
            viewableItems
        )

        // The gap defaults to 0.dp when the container properties give none.
        val margin = containerUiProperties.gap ?: 0.dp

        Box(
            modifier = Modifier
                .semantics {
                    // The node is described by the current offer index as text, for example "2",
                    // and is marked disabled.
                    contentDescription = offerState.currentOfferIndex.toString()
                    disabled()
                }
                .focusRequester(focusRequester)
                .focusable(),
            contentAlignment = Alignment.TopStart
        ) {
            SubcomposeLayout(
                modifier = Modifier.fillMaxWidth()
            ) { containerConstraints ->
                containerWidth = containerConstraints.maxWidth

                // containerWidth is read by this subcomposition after it has just been set for
                // this pass.
                val carouselPlaceables = subcompose("carousel") {
                    CarouselContent(
                        model = model,
                        factory = factory,
                        modifierFactory = modifierFactory,
                        containerProperties = containerUiProperties,
                        state = pagerState,
                        coroutineScope = coroutineScope,
                        contentPadding = peekThroughContainer,
                        layoutDirection = direction,
                        margin = margin,
                        viewableItems = viewableItems,
                        containerWidth = containerWidth,
                        processedViewableItems = processedViewableItems,
                        itemHeight = itemHeight,
                        offerState = offerState,
                        isDarkModeEnabled = isDarkModeEnabled,
                        breakpointIndex = breakpointIndex,
                        isPressed = isPressed,
                        userScrollEnabled = canScroll,
                        onEventSent = onEventSent
                    )
                }.map {
                    // Each placeable is measured against the full parent constraints.
                    it.measure(containerConstraints)
                }

                var maxWidth = 0
                var maxHeight = 0

                // The layout takes the largest width and height among the placeables; with none,
                // it is 0 by 0.
                carouselPlaceables.forEach { placeable ->
                    maxWidth = maxOf(maxWidth, placeable.width)
                    maxHeight = maxOf(maxHeight, placeable.height)
                }

                layout(
                    maxWidth,
                    maxHeight
                ) {
                    // Every placeable sits at the origin, and placeRelative mirrors the position
                    // for right-to-left layouts.
                    carouselPlaceables.forEach { placeable ->
                        placeable.placeRelative(0, 0)
                    }
                }
            }
            // The Unit key makes this run once each time the Box enters composition.
            LaunchedEffect(Unit) {
                onEventSent(LayoutEvent.FirstOfferLoaded)
            }
        }
    }
}
