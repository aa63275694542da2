/*
 * Draws a loading placeholder card made of three grey bars that share one gradient brush. An
 * infinite transition slides that brush sideways. Every bar reads the same sweep value, so the
 * lighter band moves across all bars in step.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A purchase card's stand-in while orders load: grey card-shaped bars under a light band that
 * sweeps across them.
 */
@Composable
fun ShimmerPlaceholderItem(modifier: Modifier = Modifier) {
    // The transition runs for as long as the item stays composed.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Moves from 0 to 1000 px in 1200 ms at constant speed, then jumps back to 0.
    // RepeatMode.Restart means there is no reverse pass.
    val sweep by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerSweep"
    )
    // The gradient spans the 300 px that end at the sweep position, with the most transparent stop
    // in the middle. At sweep 500 it runs from x=200 to x=500, lightest near x=350. Outside that
    // span the edge colour is clamped, so the rest of each bar stays evenly grey.
    val brush = Brush.linearGradient(
        colors = listOf(Color.LightGray.copy(alpha = 0.6f), Color.LightGray.copy(alpha = 0.2f), Color.LightGray.copy(alpha = 0.6f)),
        start = Offset(sweep - 300f, 0f),
        end = Offset(sweep, 0f)
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        // The bars are half, full and 70% of the card's width. The plain Spacers between them only
        // add vertical gaps.
        Spacer(Modifier.fillMaxWidth(0.5f).height(16.dp).background(brush, RoundedCornerShape(4.dp)))
        Spacer(Modifier.height(12.dp))
        Spacer(Modifier.fillMaxWidth().height(12.dp).background(brush, RoundedCornerShape(4.dp)))
        Spacer(Modifier.height(8.dp))
        Spacer(Modifier.fillMaxWidth(0.7f).height(12.dp).background(brush, RoundedCornerShape(4.dp)))
    }
}
