/*
 * Shows a run of consecutive marketing offers inside a NavHost whose destination is a
 * MarketingScreen keyed by offer index, and cross-fades to another offer when the target index
 * changes. A change of targetOfferIndex sets the animation state to Hide. The fade modifier's end
 * callback then replaces the back stack entry with the target screen, reports SetCurrentOffer and
 * sets the state back to Show. The nav controller must get a ViewModelStore before the NavHost is
 * built. Events from each child offer pass through a wrapper before reaching onEventSent.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.GroupedDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.MarketingUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel.FadeInOutTransition
import com.raltetia.roktux.component.LayoutVariants.MarketingScreen
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.fadeInOutAnimationModifier
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Renders GroupedDistributionUiModel: factory builds each offer's content and modifierFactory
 * builds the container's own modifier.
 */
class GroupedDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<GroupedDistributionUiModel> {
    @Composable
    override fun Render(
        model: GroupedDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        val navController = rememberNavController()
        // The start destination is recreated only when currentOfferIndex changes, so
        // recompositions with the same index keep the same route object.
        val screen =
            remember(offerState.currentOfferIndex) { MarketingScreen(offerState.currentOfferIndex) }
        val animationState = remember { mutableStateOf(AnimationState.Show) }
        val focusRequester = remember { FocusRequester() }
        // Saveable, so the skip of the first effect run survives state restoration and a restored
        // screen does not replay the fade.
        val isFirstRender = rememberSaveable { mutableStateOf(true) }

        // The first run only clears the flag. Each later change, such as target 0 to 2, starts the
        // fade-out and moves focus to the container, whose content description reflects the offer
        // state.
        LaunchedEffect(offerState.targetOfferIndex) {
            if (!isFirstRender.value) {
                animationState.value = AnimationState.Hide
                focusRequester.requestFocus()
            } else {
                isFirstRender.value = false
            }
        }
        // The effect below reports the count on first composition and again whenever the computed
        // number changes.
        val viewableItems = getViewableItems(breakpointIndex, model.viewableItems, offerState.lastOfferIndex)
        LaunchedEffect(viewableItems) {
            onEventSent(LayoutEvent.ViewableItemsChanged(viewableItems))
        }

        // setViewModelStore has to run before NavHost. A missing owner or a thrown exception is
        // reported as a UiException that ends the transaction, and the return skips all rendering,
        // including the FirstOfferLoaded effect at the end.
        LocalViewModelStoreOwner.current?.let { viewModelStoreOwner ->
            try {
                navController.setViewModelStore(viewModelStoreOwner.viewModelStore)
            } catch (exception: Exception) {
                onEventSent(LayoutEvent.UiException(exception, shouldEndTransaction = true))
                return
            }
        } ?: run {
            onEventSent(
                LayoutEvent.UiException(
                    exception = IllegalStateException(
                        "NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner"
                    ),
                    shouldEndTransaction = true
                )
            )
            return
        }

        // The container modifier comes first; the fade, size animation, caller modifier, semantics
        // and focus are chained onto it.
        val ownModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState
        )

        NavHost(
            navController = navController,
            startDestination = screen,
            modifier = ownModifier.fadeInOutAnimationModifier(
                animationState = animationState.value,
                durationMillis = model.transition?.let { it as? FadeInOutTransition }?.let {
                    // Half the transition duration goes to the modifier: a 600 ms
                    // FadeInOutTransition passes 300, and a null or non-fade transition passes 0.
                    it.duration / 2
                } ?: 0,
                onAnimationEnded = {
                    // Once faded out, swap to the target offer and fade back in
                    navController.popBackStack()
                    navController.navigate(MarketingScreen(offerState.targetOfferIndex))
                    onEventSent(LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))
                    animationState.value = AnimationState.Show
                }
            )
                .animateContentSize()
                .then(modifier)
                .semantics {
                    contentDescription = offerState.getAccessibilityDescription()
                }
                .focusRequester(focusRequester)
                .focusable(),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // Each item's offer index is the route's offerIndex plus its position. With offerIndex
            // 4 and viewableItems 3, the column shows offers 4, 5 and 6, and each copied state
            // carries viewableItems 3.
            composable<MarketingScreen> { backStackEntry ->
                val screenArgs = backStackEntry.toRoute<MarketingScreen>()
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    for (index in 0 until viewableItems) {
                        // The event wrapper is remembered per viewableItems and onEventSent, so it
                        // is rebuilt when either changes. Events other than ResponseOptionSelected
                        // are forwarded unchanged.
                        factory.CreateComposable(
                            MarketingUiModel(),
                            modifier,
                            isPressed,
                            offerState.copy(
                                currentOfferIndex = screenArgs.offerIndex + index,
                                viewableItems = viewableItems
                            ),
                            isDarkModeEnabled,
                            breakpointIndex,
                            remember(viewableItems, onEventSent) {
                                { event: LayoutEvent ->
                                    // With a single visible offer, a selected response is flagged as such
                                    if (event is LayoutEvent.ResponseOptionSelected) {
                                        if (viewableItems == 1) {
                                            onEventSent(event.copy(isSingleOffer = true))
                                        } else {
                                            onEventSent(event)
                                        }
                                    } else {
                                        onEventSent(event)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
        // Keyed on Unit, so it fires once while this component stays in composition, and only
        // after the ViewModelStore setup has succeeded.
        LaunchedEffect(Unit) {
            onEventSent(LayoutEvent.FirstOfferLoaded)
        }
    }
}
