/*
 * Shows the onboarding location step: a title and body read from the shared onboarding data, then
 * a continue button and a skip link that pass taps back to the caller. On first composition the
 * text fades in after 350 ms and the buttons after a further 700 ms. When reduced motion is on,
 * both start visible and the fade lasts 0 ms. The private composables only lay out the content,
 * while all timing and visibility state live in the public function.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import onboarding.utils.OnboardingUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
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

@Composable
fun OnboardingLocationPermissionViewContent(onContinueClick: () -> Unit,
                                            onSkipClick: () -> Unit
) {
    val onboardingDataVO =
        OnboardingManager.getOnboardingVO()
    // Null when there is no onboarding data, no steps list or no step with id "location";
    // StepTitleAndBody then falls back to bundled strings.
    val step = onboardingDataVO?.steps?.firstOrNull { it.id == "location" }
    val reduceMotionEnabled = OnboardingUtils.isReducedMotionEnabled()
    // Starting from reduceMotionEnabled means that with reduced motion the content is visible on
    // the first frame, without waiting for the effect below.
    var textVisible by remember { mutableStateOf(reduceMotionEnabled) }
    var buttonsVisible by remember { mutableStateOf(reduceMotionEnabled) }

    // Reveal the text first and the buttons afterwards, unless reduced motion is on
    LaunchedEffect(reduceMotionEnabled) {
        // Both flags already start true in this case, so the delayed reveal is skipped.
        if (reduceMotionEnabled) {
            return@LaunchedEffect
        }
        // Delays add up, so with motion on the text appears at 350 ms and the buttons at 1050 ms
        // after the effect starts.
        delay(350)
        textVisible = true
        delay(700)
        buttonsVisible = true
    }

    // Drives both fade-ins, so with reduced motion the content shows at once rather than fading.
    val animationDurationMillis = if (reduceMotionEnabled) 0 else 350

    // The minimum height keeps the column 260 dp tall while both AnimatedVisibility blocks are
    // hidden and take no space.
    Column(
        modifier = Modifier.defaultMinSize(minHeight = 260.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(Dimens.contentSpacing()))

        // The exit slide offset is the content height divided by 0.5, so 200 px of content slides
        // 400 px down; it runs only if textVisible turns false.
        AnimatedVisibility(
            visible = textVisible,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animationDurationMillis,
                    easing = EaseInOut
                ),
                initialAlpha = 0f
            ),
            exit = fadeOut() + slideOutVertically { (it / 0.5).toInt() },
            label = "textVisibility"
        ) {
            StepTitleAndBody(step)
        }

        // Same fade and slide specs as the text block, gated by buttonsVisible so the buttons
        // appear after the text.
        AnimatedVisibility(
            visible = buttonsVisible,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animationDurationMillis,
                    easing = EaseInOut
                ),
                initialAlpha = 0f
            ),
            exit = fadeOut() + slideOutVertically { (it / 0.5).toInt() },
            label = "textVisibility"
        ) {
            ContinueAndSkipButtons(onContinueClick,onSkipClick)
        }
    }
}

@Composable
private fun StepTitleAndBody(step: OnboardingVO.Step?) {
    Column(
        modifier = Modifier.padding(horizontal = Dimens.sectionPadding(), vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explicit fontSize and fontWeight take precedence over the matching values in the
        // subtitle1 style.
        Text(
            text = step?.title ?: stringResource(R.string.onboarding_store_selection_title),
            modifier = Modifier.padding(horizontal = Dimens.titlePadding(), vertical = 0.dp),
            color = AppColors.primaryColor(),
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle1
        )
        // A null step or a null body both fall back to the string resource, independently of the
        // title.
        Text(
            text = step?.body ?: stringResource(R.string.onboarding_store_selection_description),
            modifier = Modifier.padding(horizontal = Dimens.contentSpacing(), vertical = 0.dp),
            color = AppColors.primaryColor(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().caption
        )
    }
}

@Composable
private fun ContinueAndSkipButtons(
    onContinueClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.sectionPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.sectionPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RoundedCornerShape(50) is a percentage, so the corners form a pill shape at any button
        // height.
        OutlinedButton(
            onClick = onContinueClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = AppColors.primaryColor(),
                contentColor = AppColors.onPrimaryColor()
            )
        ) {
            Text(
                text = stringResource(R.string.onboarding_store_selection_button_continue),
                style = InterFonts.interTypography().subtitle2
            )
        }

        // Plain text rather than a button, so the 48 dp minimum size gives a usable touch target
        // and the Button role makes accessibility services announce it as a button.
        Text(
            text = stringResource(R.string.onboarding_store_selection_skip_for_now),
            modifier = Modifier
                .defaultMinSize(minWidth = 48.dp, minHeight = 48.dp)
                .clickable { onSkipClick() }
                .semantics { role = Role.Button },
            color = AppColors.secondaryTextColor(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2
        )
    }
}
