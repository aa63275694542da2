/*
 * Builds the final onboarding screen: a step indicator above a card holding an illustration, a
 * description and a button that hands control back through onStartShoppingClick. The description
 * comes from the onboarding data held by OnboardingManager and falls back to a string resource
 * when that data has no matching step. Two remembered visibility flags drive two
 * AnimatedVisibility blocks, and a LaunchedEffect flips the flags on a timer. When reduced motion
 * is on, the flags start true, so both items show on first composition.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.mcommerce.opal.onboarding.OnboardingManager
import onboarding.utils.OnboardingUtils
import theme2.InterFonts
import kotlinx.coroutines.delay

/**
 * Completion screen content for onboarding flow.
 * Displays illustration, description text, and Start Shopping button with staggered animations.
 *
 * Animation Pattern:
 * - Text fades in first, then button
 * - Respects reduced motion preference (content shown immediately, no animation)
 */
@Composable
fun OnboardingCompletionViewContent(
    onStartShoppingClick: () -> Unit
) {
    // Get content from OnboardingManager
    val onboardingVO = OnboardingManager.getOnboardingVO()
    // find returns the first step whose id matches, or null. A null VO or null step list also
    // gives null here, and the Text below then uses its fallback string.
    val completionStep = onboardingVO?.steps?.find { it.id == "start_shopping" }

    // Check reduced motion preference
    val isReducedMotion = OnboardingUtils.isReducedMotionEnabled()

    // Track text and button visibility
    var shouldShowText by remember { mutableStateOf(isReducedMotion) }
    // Because each flag starts from isReducedMotion, under reduced motion both are already true
    // when AnimatedVisibility first composes, so both items appear at once. The LaunchedEffect
    // below then does nothing.
    var shouldShowButton by remember { mutableStateOf(isReducedMotion) }

    // Trigger staggered animations (skip if reduced motion enabled)
    LaunchedEffect(isReducedMotion) {
        // The flags are set only inside this branch, so without reduced motion both items stay
        // hidden until these delays finish. If the composable leaves composition first, the
        // coroutine is cancelled at a delay and the later flags never flip.
        if (!isReducedMotion) {
            // Wait 350ms before showing content
            delay(350)
            // Show text first
            shouldShowText = true
            // This delay counts from when the text appears, so the button shows at 350 + 700 =
            // 1050 ms after the effect starts.
            delay(700)
            // Then show button
            shouldShowButton = true
        }
    }

    // Calculate animation duration based on reduced motion (0ms if reduced motion enabled)
    val slideAnimationDuration = if (isReducedMotion) 0 else 350

    // The outer column stacks the step indicator above the content column, both centred
    // horizontally and starting at the top. Its padding, together with the inner column's padding,
    // sets the gap between the card and the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
            .padding(Dimens.screenPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Step indicator at top - step 4 (completion)
        OnboardingStepView(4)

        // Main content with shadow
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.itemSpacing()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The inner column's padding and this spacer together separate the card from the step
            // indicator above it.
            Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
            // The card grows past 388 dp if its content needs more height. The same shape goes to
            // both shadow and Card, so the shadow follows the card's rounded bottom corners and
            // its square top edge.
            Card(
                modifier = Modifier
                    .defaultMinSize(minHeight = 388.dp)
                    .fillMaxWidth()
                    .shadow(
                        elevation = Dimens.shadowElevation(),
                        shape = RoundedCornerShape(
                            0.dp,
                            0.dp,
                            Dimens.cornerRadius(),
                            Dimens.cornerRadius()
                        ) // bottom corners only
                    ),
                shape = RoundedCornerShape(
                    0.dp,
                    0.dp,
                    Dimens.cornerRadius(),
                    Dimens.cornerRadius()
                ), // bottom corners only
                colors = CardDefaults.cardColors(containerColor = AppColors.surface())
            ) {
                // The Card's content is a column, which is why align is available here. FillWidth
                // scales the drawable to the card width and sets the height from the image's
                // aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.onboarding_completion),
                    contentDescription = stringResource(id = R.string.onboarding_completion),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillWidth
                )

                // This spacer is the only gap between the illustration and the text column. That
                // column has padding only at the start, end and bottom.
                Spacer(modifier = Modifier.height(Dimens.itemSpacing()))

                // Description text - appears first
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.screenPadding(),
                            end = Dimens.screenPadding(),
                            bottom = Dimens.screenPadding()
                        ),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing()), // spacing between elements
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The enter fade lasts slideAnimationDuration, so it is 350 ms with motion and
                    // 0 ms under reduced motion. In that case the flag is already true at first
                    // composition, so no enter transition runs.
                    AnimatedVisibility(
                        visible = shouldShowText,
                        enter = fadeIn(
                            animationSpec = tween(
                                durationMillis = slideAnimationDuration,
                                easing = EaseInOut
                            )
                        ),
                        // Exit slides down by twice the content height
                        exit = fadeOut() + slideOutVertically(
                            targetOffsetY = { (it / 0.5).toInt() }
                        ),
                        label = "textVisibility"
                    ) {
                        // If completionStep exists but its body is null, the fallback string is
                        // used as well. The horizontal padding reuses the corner-radius dimension
                        // rather than a spacing value.
                        Text(
                            text = completionStep?.body
                                ?: stringResource(id = R.string.onboarding_completion_description),
                            modifier = Modifier.padding(horizontal = Dimens.cornerRadius()),
                            color = AppColors.onSurface(),
                            textAlign = TextAlign.Center,
                            style = InterFonts.interTypography().body1
                        )
                    }

                    // Start Shopping button - appears second
                    AnimatedVisibility(
                        visible = shouldShowButton,
                        enter = fadeIn(
                            animationSpec = tween(
                                durationMillis = slideAnimationDuration,
                                easing = EaseInOut
                            )
                        ),
                        // Exit slides down by twice the content height
                        exit = fadeOut() + slideOutVertically(
                            targetOffsetY = { (it / 0.5).toInt() }
                        ),
                        label = "textVisibility"
                    ) {
                        // The click is passed straight to the caller, and the button is always
                        // enabled once visible. Its container and content colours swap the card's
                        // surface and onSurface colours, giving a filled look on an outlined
                        // button.
                        OutlinedButton(
                            onClick = onStartShoppingClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.shadowElevation()),
                            enabled = true,
                            shape = RoundedCornerShape(50),  // pill shape
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = AppColors.onSurface(),
                                contentColor = AppColors.surface()
                            )
                        ) {
                            // No colour is set on this Text, so it takes the button's content
                            // colour, which is AppColors.surface(). Only the weight is overridden
                            // on top of the body1 style.
                            Text(
                                text = stringResource(id = R.string.onboarding_start_shopping),
                                style = InterFonts.interTypography().body1,
                                fontWeight = FontWeight.Normal
                            )
                        }
                    }
                }
            }
        }


    }
}
