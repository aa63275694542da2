package com.solraren.android.compose.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

/**
 * Observes the current lifecycle owner with a [ResumeObserver] built from [block]
 * while this composable is part of the composition.
 */
@Composable
fun TriggeredOnResume(
    block: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentBlock = rememberUpdatedState(block)
    // Keying on the owner disposes the old effect when the owner changes, so the observer never
    // stays on a stale lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = ResumeObserver { currentBlock.value() }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops block from running once this leaves the
        // composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
