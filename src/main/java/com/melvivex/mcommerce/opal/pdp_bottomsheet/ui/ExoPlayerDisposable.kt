package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Handles ExoPlayer lifecycle in Compose
 * @param exoPlayer ExoPlayer instance
 */
class ExoPlayerDisposable(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        // Runs when the effect leaves composition. The released player must not be used
        // afterwards.
        exoPlayer.release()
    }
}
