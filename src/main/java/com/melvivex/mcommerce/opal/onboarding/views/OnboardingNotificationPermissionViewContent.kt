/*
 * Shows the notification-permission onboarding screen as a card with an image, a title and body
 * text block, and two actions that fade in one after the other. The top-level composable reads the
 * reduced-motion setting and the "notifications" step from OnboardingManager, then runs a timed
 * reveal. It passes the two visibility flags, the fade duration and the callbacks down to
 * CardContent, which hands them to StepTitleAndBody and ActionButtons. Text falls back to string
 * resources when no step data is found. With reduced motion, everything is visible from the first
 * frame and fades take zero time.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.mcommerce.opal.onboarding.OnboardingManager
import app.ui.dimens.Dimens
import kotlinx.coroutines.delay
import theme2.InterFonts
import onboarding.utils.OnboardingUtils

/**
 * onPrimaryAction runs when the outlined button is tapped, and onSecondaryAction runs when the
 * skip text is tapped; both default to doing nothing.
 */
@Composable
fun OnboardingNotificationPermissionViewContent(
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {}
) {
    val isReduceMotion = OnboardingUtils.isReducedMotionEnabled()
    // Both flags start equal to isReduceMotion, so with reduced motion the content is shown at
    // once; remember has no key, so this starting value is read only on the first composition.
    var showText by remember { mutableStateOf(value = isReduceMotion) }
    var showButton by remember { mutableStateOf(value = isReduceMotion) }
    val onboardingVO = OnboardingManager.getOnboardingVO()
    // Null when there is no onboarding data, no step list or no step with this id, and the text
    // then falls back to resources; if several steps share the id, find returns the first.
    val stepVO = onboardingVO?.steps?.find { it.id == "notifications" }

    // Reveal the text first, then the buttons; with reduced motion both start visible
    LaunchedEffect(key1 = isReduceMotion) {
        // Nothing is scheduled here because both flags already started as true.
        if (isReduceMotion) return@LaunchedEffect
        // The delays add up, so the text appears 350 ms after the effect starts and the buttons
        // appear 1050 ms after it; the effect is cancelled if the composable leaves the screen.
        delay(timeMillis = 350L)
        showText = true
        delay(timeMillis = 700L)
        showButton = true
    }
    // A 0 ms tween makes the fade-in instant; 350 ms matches the first reveal delay.
    val animDuration = if (isReduceMotion) 0 else 350

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.screenBackground())
            .padding(horizontal = Dimens.screenHorizontalPadding(), vertical = Dimens.sectionPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnboardingStepView(2)
        val cornerSize = Dimens.cornerRadius()
        // Only the bottom corners are rounded, so the top edge stays square; the same shape is
        // given to shadow and card so the shadow follows the card's outline.
        val radius = RoundedCornerShape(bottomEnd = cornerSize, bottomStart = cornerSize)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // showText and showButton are state values read here, so each change recomposes the
            // card content and starts its fade-in.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.contentPadding())
                    .shadow(
                        elevation = Dimens.cardElevation(),
                        shape = radius
                    ),
                shape = radius,
                colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground()),
                content = {
                    CardContent(
                        animDuration,
                        showText,
                        stepVO,
                        showButton,
                        onPrimaryAction,
                        onSecondaryAction
                    )
                }
            )
        }
    }
}

/**
 * The ColumnScope receiver is what allows align(...) on the Image, since the Card's content runs
 * in a column scope.
 */
@Composable
private fun ColumnScope.CardContent(
    animDuration: Int,
    showText: Boolean,
    stepVO: OnboardingVO.Step?,
    showButton: Boolean,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Image(
        painter = painterResource(id = R.drawable.onboarding_notifications),
        contentDescription = stringResource(id = R.string.onboarding_notification_image),
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally),
        contentScale = ContentScale.FillWidth
    )

    // The minimum height keeps the card from starting short, because AnimatedVisibility children
    // take no space while hidden; the spacing between children reuses the corner-radius dimension.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 274.dp)
            .fillMaxWidth()
            .padding(bottom = Dimens.sectionPadding()),
        verticalArrangement = Arrangement.spacedBy(
            space = Dimens.cornerRadius()
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(height = Dimens.contentPadding()))

        // targetOffsetY receives the content's full height, and dividing by 0.5 doubles it, so a
        // 100 px block slides down 200 px while fading out.
        AnimatedVisibility(
            visible = showText,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration,
                    easing = EaseInOut
                )
            ),
            exit = fadeOut() + slideOutVertically(
                targetOffsetY = { (it / 0.5).toInt() }
            ),
            label = "textVisibility"
        ) {
            StepTitleAndBody(stepVO)
        }

        // This block uses the same transitions as the text, but its flag turns true 700 ms later,
        // so the buttons fade in after the text.
        AnimatedVisibility(
            visible = showButton,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration,
                    easing = EaseInOut
                )
            ),
            exit = fadeOut() + slideOutVertically(
                targetOffsetY = { (it / 0.5).toInt() }
            ),
            label = "textVisibility"
        ) {
            ActionButtons(onPrimaryAction, onSecondaryAction)
        }
    }
}

@Composable
private fun StepTitleAndBody(stepVO: OnboardingVO.Step?) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.sectionPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The explicit fontSize and fontWeight take precedence over the values in the subtitle1
        // style, and the resource title is used when the step or its title is null.
        Text(
            text = stepVO?.title ?: stringResource(id = R.string.onboarding_notification_permission_title),
            modifier = Modifier
                .padding(bottom = Dimens.contentPadding()),
            color = AppColors.primaryText(),
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle1
        )

        // The 32.dp inset adds to the column's section padding, which narrows the body text
        // compared with the title.
        Text(
            text = stepVO?.body
                ?: stringResource(id = R.string.onboarding_notification_permission_description),
            modifier = Modifier
                .padding(horizontal = 32.dp),
            color = AppColors.primaryText(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().caption
        )
    }
}

@Composable
private fun ActionButtons(
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.sectionPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Setting percent = 50 gives a pill shape at any height, and the colours are inverted,
        // with the primary text colour as the fill and the card background as the label colour.
        OutlinedButton(
            onClick = onPrimaryAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonTopPadding()),
            shape = RoundedCornerShape(percent = 50),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = AppColors.primaryText(),
                contentColor = AppColors.cardBackground()
            ),
            content = {
                Text(text = stringResource(id = R.string.onboarding_notification_permission_button))
            }
        )


        // Padding comes before clickable, so the gap is not tappable, while the 48 dp minimum
        // comes after it and enlarges the touch target; the Button role makes accessibility
        // services announce this text as a button.
        Text(
            text = stringResource(id = R.string.onboarding_store_selection_skip_for_now),
            modifier = Modifier
                .padding(top = Dimens.sectionPadding())
                .defaultMinSize(minHeight = 48.dp, minWidth = 48.dp)
                .clickable { onSecondaryAction() }
                .semantics { role = Role.Button },
            color = AppColors.linkText(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2
        )
    }
}
