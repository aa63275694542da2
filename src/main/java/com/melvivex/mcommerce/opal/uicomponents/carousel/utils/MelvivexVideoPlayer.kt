/*
 * Wraps one ExoPlayer bound to a PlayerView and tells a listener once playback passes half its
 * duration. getInstance builds the single wrapper and its player on the first call. play loads a
 * URI, starts playback and starts a main-thread ticker that calls checkHalfwayPoint every second
 * until that check succeeds and stops it. pause stores the position, item index and playWhenReady
 * in the resume fields. destroyInstance releases the player, so the next getInstance starts
 * afresh.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.uicomponents.carousel.listeners.IMelvivexVideoListener

class MelvivexVideoPlayer private constructor(
    private val context: Context,
    private val playerView: PlayerView,
    private val listener: IMelvivexVideoListener
) {

    private var player: ExoPlayer? = null
    private var mediaUri: Uri? = null

    private var halfwayReached: Boolean = false

    /**
     * savePlayerState fills these fields on pause. restorePlayerState seeks to resumePosition when
     * a player is created, and that value is 0 for a new wrapper.
     */
    private var resumePosition = 0L
    private var resumeMediaIndex = 0
    private var resumePlayWhenReady = true
    /**
     * Main-looper handler that runs progressTicker. startPlayback sets it, and it is nulled when
     * the halfway check succeeds or the instance is destroyed.
     */
    private var progressHandler: Handler? = null
    private val logTag = MelvivexVideoPlayer::class.java.name
    private var started = false

    companion object {

        @Volatile
        private var instance: MelvivexVideoPlayer? = null

        /**
         * This stops the ticker, releases the player and drops the reference. The next getInstance
         * call builds a new wrapper and player.
         */
        fun destroyInstance() {
            instance?.run {
                progressHandler?.removeCallbacks(progressTicker)
                progressHandler = null
                player?.release()
                player = null
            }
            instance = null
        }

        /**
         * Only the first call uses its arguments. While an instance exists, later calls return it
         * unchanged, even when they pass a different view or listener.
         */
        @Synchronized
        fun getInstance(
            context: Context,
            playerView: PlayerView,
            kvListener: IMelvivexVideoListener
        ): MelvivexVideoPlayer? {
            if (instance == null) {
                val player: MelvivexVideoPlayer =
                    MelvivexVideoPlayer(context, playerView, kvListener)
                instance = player
                player.createPlayer()
            }
            return instance
        }
    }

    // Checks the halfway point every second until it is reached
    private val progressTicker = object : Runnable {
        // checkHalfwayPoint runs first, so once it nulls progressHandler the ?. repost below is
        // skipped and the ticking ends.
        override fun run() {
            checkHalfwayPoint()
            progressHandler?.postDelayed(this, 1000)
        }
    }

    private fun createPlayer() {
        player = ExoPlayer.Builder(context).build()

        playerView.player = player
        restorePlayerState()

    }

    private fun restorePlayerState() {
        player?.playWhenReady = player?.playWhenReady!!
        player?.seekTo(resumePosition)
    }

    private fun startPlayback(mediaUri: Uri?) {
        player?.playWhenReady = true
        progressHandler = Handler(Looper.getMainLooper())
        progressHandler?.post(progressTicker)

    }

    private fun savePlayerState() {
        player?.run {
            resumePosition = this.currentPosition
            resumeMediaIndex = this.currentMediaItemIndex
            resumePlayWhenReady = this.playWhenReady
        }
    }

    /**
     * Fires only in STATE_READY, once the position reaches half the duration. With a 30000 ms
     * duration, 14000 ms logs and waits for the next tick, while 15000 ms notifies the listener
     * with true and removes the ticker.
     */
    fun checkHalfwayPoint() {
        AppLogger.logDebug(logTag, "inside mid")
        val playPosition = player?.currentPosition ?: 0L
        val duration = player?.duration ?: 0L

        if ((player?.playbackState != null && player?.playbackState == Player.STATE_READY) && playPosition >= duration / 2) {
            AppLogger.logDebug(logTag, "inside halfway")
            listener.isVideoHalfReached(true)
            halfwayReached = true
            progressHandler?.removeCallbacks(progressTicker)
            progressHandler = null
        } else {
            AppLogger.logDebug(logTag, "outside halfway")
        }
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }

    fun isPlayWhenReady(): Boolean? {
        return player?.playWhenReady
    }

    fun getVolume(): Float? {
        return player?.volume
    }

    fun mute() {
        // Goes through the view's player, which createPlayer set to this same ExoPlayer. Nothing
        // changes if the view holds another Player type.
        val player = playerView.player
        if (player is ExoPlayer) {
            player.volume = 0f
        }
    }

    fun pause() {
        player?.run {
            player?.playWhenReady = false
            getPlaybackState();
        }
        // This runs after playWhenReady is cleared, so resumePlayWhenReady is stored as false.
        savePlayerState()
    }

    fun play(mediaUri: Uri?) {
        // A null URI does nothing. Otherwise the ticker starts before the item is set, prepared
        // and played.
        mediaUri?.run {
            this@MelvivexVideoPlayer.mediaUri = mediaUri
            started = false
            startPlayback(mediaUri)
            val mediaItem = MediaItem.fromUri(mediaUri!!)
            player?.setMediaItem(mediaItem)
            player?.prepare()
            player?.play()
        }
    }

    fun getPlaybackState(): Int? {
        return player?.playbackState
    }

    fun unmute() {
        val player = playerView.player
        if (player is ExoPlayer) {
            player.volume = 1f
        }
    }
}
