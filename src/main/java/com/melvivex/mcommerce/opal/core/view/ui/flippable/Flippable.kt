package com.melvivex.mcommerce.opal.core.view.ui.flippable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * A card with two faces that turns around its vertical axis when the controller asks for the
 * other side (toggle, showFront, showBack). The front shows first; while the turn passes
 * halfway the back takes its place, drawn mirrored back so it reads the right way round.
 */
@Composable
fun Flippable(
    front: @Composable () -> Unit,
    back: @Composable () -> Unit,
    controller: FlippableController,
    modifier: Modifier = Modifier,
    flipDurationMs: Int = 400
) {
    var showBack by remember { mutableStateOf(false) }
    LaunchedEffect(controller) {
        controller.events.collect { state -> showBack = state == FlippableState.BACK }
    }
    val rotation by animateFloatAsState(
        targetValue = if (showBack) 180f else 0f,
        animationSpec = tween(durationMillis = flipDurationMs),
        label = "flip"
    )
    Box(
        modifier = modifier.graphicsLayer {
            rotationY = rotation
            cameraDistance = 12f * density
        }
    ) {
        if (rotation <= 90f) {
            front()
        } else {
            Box(modifier = Modifier.graphicsLayer { rotationY = 180f }) {
                back()
            }
        }
    }
}
