/*
 * Shows the onboarding welcome screen as a staged reveal on a berry background, stacking a logo
 * view, a carousel and a get-started button top to bottom with ConstraintLayout. Three boolean
 * states drive the order. The logo's reveal callback sets the first two, which slides the logo up
 * and fades the carousel in. An effect inside the carousel content then sets the third, which
 * shows the button. With reduced motion all three start true and durations drop to zero, so
 * everything appears at once.
 */
package com.melvivex.mcommerce.opal.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.onboarding.nav.OnboardingStep.WELCOME_STEP
import com.melvivex.mcommerce.opal.onboarding.views.OnboardingCarousel as Carousel
import com.melvivex.mcommerce.opal.onboarding.views.GetStartedButton
import com.melvivex.mcommerce.opal.onboarding.views.WelcomeToMelvivexView
import kotlinx.coroutines.delay
import onboarding.utils.OnboardingUtils

@Composable
fun WelcomeScreen(
    onGetStartedClick: () -> Unit = {},
) {
    // Because remember keeps its first value, this only seeds the three states on first
    // composition; a later change of the setting does not reset them.
    val isReducedMotion = OnboardingUtils.isReducedMotionEnabled()
    // State to track if the logo is revealed
    val isLogoRevealed = remember { mutableStateOf(isReducedMotion) }
    // Starting true under reduced motion lets the carousel show without waiting for the logo's
    // reveal callback.
    val shouldShowCarousel = remember { mutableStateOf(isReducedMotion) }
    val shouldShowButton = remember { mutableStateOf(isReducedMotion) }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_2023rebrand_berry)),
    ) {
        // The references reuse the names Box, Carousel and Button, so inside constrainAs blocks
        // these names mean the references, as in Box.bottom.
        val (Box, Carousel, Button) = createRefs()

        // Animate Box's top position
        val boxTopPadding by animateDpAsState(
            targetValue = if (isLogoRevealed.value) 201.dp else 380.dp,
            animationSpec = tween(
                durationMillis = if (isReducedMotion) 0 else 800,
                delayMillis = 0,
                easing = EaseInOut,
            ),
            label = "boxTopPadding",
        )

        // The animated top padding is part of this box's height, so when it eases from 380dp to
        // 201dp over 800ms the logo moves up and everything linked below it moves up too.
        Box(
            modifier = Modifier.padding(
                top = boxTopPadding,
            ).constrainAs(Box) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // Both flags flip together, so the logo's upward move and the carousel's fade-in start
            // in the same frame.
            WelcomeToMelvivexView(onRevealComplete = {
                isLogoRevealed.value = true
                shouldShowCarousel.value = true
            })
        }

        Box(
            modifier = Modifier.constrainAs(Carousel) {
                // Linking to the logo box's bottom makes the carousel follow the shrinking
                // padding, landing 179dp higher once the move ends.
                top.linkTo(Box.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // Enter fades over 1900ms while sliding up from a fifth of its height below, so a
            // 500px carousel starts 100px low. The exit offset it / 0.5 doubles the height, so
            // 500px becomes 1000px.
            AnimatedVisibility(
                visible = shouldShowCarousel.value,
                enter = if (isReducedMotion) fadeIn(
                    animationSpec = tween(
                        durationMillis = 0,
                        delayMillis = 0,
                    ),
                ) else fadeIn(
                    animationSpec = tween(
                        durationMillis = 1900,
                        delayMillis = 0,
                        easing = EaseInOut,
                    ),
                ) + slideInVertically(
                    animationSpec = tween(
                        durationMillis = 1900,
                        delayMillis = 0,
                        easing = EaseInOut,
                    ),
                    initialOffsetY = { it / 5 },
                ),
                exit = fadeOut() + slideOutVertically(
                    targetOffsetY = { (it / 0.5).toInt() },
                ),

                label = "boxVisibility",
            ) {
                Carousel()
                // This starts when the carousel content first enters composition. Waiting 1960ms
                // lets the 1900ms enter animation finish 60ms before the button is shown. Under
                // reduced motion the flag is set at once.
                LaunchedEffect(isReducedMotion) {
                    if (isReducedMotion.not()) delay(1960)
                    shouldShowButton.value = true
                }
            }
        }

        Box(
            modifier = Modifier.constrainAs(Button) {
                // The button hangs off the carousel's bottom, so its position depends on the
                // carousel's measured height.
                top.linkTo(Carousel.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // The button's entry uses the same fifth-of-height slide as the carousel but lasts
            // only 200ms.
            AnimatedVisibility(
                visible = shouldShowButton.value,
                enter =

                if (isReducedMotion) fadeIn(
                    animationSpec = tween(
                        durationMillis = 0,
                        delayMillis = 0,
                    ),
                ) else fadeIn(
                    animationSpec = tween(
                        durationMillis = 200,
                        delayMillis = 0,
                        easing = EaseInOut,
                    ),
                ) +
                    slideInVertically(
                        animationSpec = tween(
                            durationMillis = 200,
                            delayMillis = 0,
                            easing = EaseInOut,
                        ),
                        initialOffsetY = { it / 5 },
                    ),
                exit = fadeOut() + slideOutVertically(
                    targetOffsetY = { (it / 0.5).toInt() },
                ),
                label = "buttonVisibility",
            ) {
                GetStartedButton(onClick = onGetStartedClick)
                // When no step-specific parameters come back, this fixed two-entry map is sent
                // instead.
                val params =
                    OnboardingUtils.getStepAnalyticsParams(WELCOME_STEP) ?: mapOf(
                        "onboarding.seen" to "Onboarding Seen",
                        "is.first.launch" to "First Launch",
                    )
                // Keyed on Unit, the event is sent once for as long as the button content stays
                // composed. Later recompositions that rebuild params do not send it again.
                LaunchedEffect(Unit) {
                    AnalyticsHelper.sendAnalyticsOnGetStarted(params)
                }
            }
        }
    }
}
