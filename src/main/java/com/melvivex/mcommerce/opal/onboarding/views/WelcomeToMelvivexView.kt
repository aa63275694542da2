/*
 * Shows the logo at full size, then after a pause shrinks it and lifts it up, and reports when the
 * reveal starts. With reduced motion it begins in the final state with zero-length animations and
 * calls back at once. One flag, isLogoRevealed, drives both animations, so height and offset
 * always move together.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import kotlinx.coroutines.delay
import onboarding.utils.OnboardingUtils

@Composable
fun WelcomeToMelvivexView(onRevealComplete: () -> Unit = { }) {
    val reduceMotion = OnboardingUtils.isReducedMotionEnabled()
    // Starting at reduceMotion puts the logo small and raised on the first frame, so no transition
    // is seen.
    var isLogoRevealed by remember { mutableStateOf(reduceMotion) }

    // Keyed on reduceMotion, so if the setting changes while shown, the effect restarts and
    // onRevealComplete can fire again.
    LaunchedEffect(reduceMotion) {
        if (reduceMotion) {
            onRevealComplete()
        } else {
            // The logo stays at 40.dp for 1600 ms. The callback fires as the 800 ms shrink begins,
            // not when it ends.
            delay(1600)
            isLogoRevealed = true
            onRevealComplete()
        }
    }

    // A duration of 0 makes both animations jump straight to their targets.
    val animationDuration = if (reduceMotion) 0 else 800

    // Animate logo height: large (40.dp) to scaled (24.dp)
    val boxHeight by animateDpAsState(
        targetValue = if (isLogoRevealed) 24.dp else 40.dp,
        animationSpec = tween(
            durationMillis = animationDuration,
            delayMillis = 0,
            easing = EaseInOut
        ),
        label = "boxHeight"
    )

    // Offset
    val columnOffset by animateDpAsState(
        targetValue = if (isLogoRevealed) (-30).dp else 0.dp,
        animationSpec = tween(
            durationMillis = animationDuration,
            delayMillis = 0,
            easing = EaseInOut
        ),
        label = "columnOffset"
    )


    // The offset moves the whole column, logo included, up 30.dp once revealed.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = columnOffset)
    ) {
        Image(
            painter = painterResource(id = R.drawable.melvivex_logo_white),
            contentDescription = stringResource(R.string.melvivex),
            modifier = Modifier
                .padding(1.dp)
                .height(boxHeight)
                .fillMaxWidth()
        )
    }
}
