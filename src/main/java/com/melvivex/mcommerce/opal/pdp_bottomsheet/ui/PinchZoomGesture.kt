package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Detects pinch zoom gesture and updates zoom gesture state and zoom level
 * @param onPinchInProgressChanged Callback when pinch in progress changes
 * @param onZoomGestureActive Callback when zoom gesture active changes
 * @param scale Scale value state
 * @param offsetX Offset X value state
 * @param offsetY Offset Y value state
 */
internal suspend fun AwaitPointerEventScope.detectPinchZoom(
    onPinchInProgressChanged: (Boolean) -> Unit,
    onZoomGestureActive: (Boolean) -> Unit,
    scale: MutableState<Float>,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>
) {
    var hasActiveZoomGesture = false
    do {
        val event = awaitPointerEvent()
        // Only two or more pointers count as a pinch. A single finger never changes scale or
        // offsets here.
        val isPinching = event.changes.size > 1

        onPinchInProgressChanged(isPinching)

        if (isPinching) {
            if (!hasActiveZoomGesture) {
                onZoomGestureActive(true)
                hasActiveZoomGesture = true
            }


            // Zoom multiplies the current scale, so a 1.2 factor on scale 2.0 gives 2.4.
            val zoom = event.calculateZoom()
            scale.value *= zoom
            val pan = event.calculatePan()
            offsetX.value += pan.x
            offsetY.value += pan.y
        }
    } while (event.changes.any { it.pressed })


    // Cleared after every pointer lifts, because the last event may still have reported a pinch.
    onPinchInProgressChanged(false)

    // Zoom stays active while the content is still enlarged above 1x.
    if (scale.value > 1f) onZoomGestureActive(true)
    else onZoomGestureActive(false)
}
