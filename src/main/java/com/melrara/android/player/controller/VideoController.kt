/*
 * Drives one VideoPlayer for a list of items identified by integer positions. For each position it
 * remembers the last playback offset and a coarse state. initVideo records the position as
 * lastPosition. Unless that position is already playing or paused, it loads the uri and starts
 * from the saved offset, then plays or pauses. Player callbacks are attributed to lastPosition and
 * forwarded to the IVideoController listener. stop saves the offset, so a later initVideo for the
 * same position resumes there.
 */
package com.melrara.android.player.controller

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.melrara.android.player.media.MediaPlayer
import com.melrara.android.player.media.VideoPlayer
import com.melrara.android.utils.Logger

class VideoController(private val applicationContext: Context) :
    MediaPlayer.PlayerListener {

    companion object {
        private val TAG = "MuuvVideoController"

        enum class STATE {
            PLAYING,
            PAUSED,
            STOPPED,
            IDLE
        }
    }

    private val playerMuuv: VideoPlayer = VideoPlayer()
    /**
     * Saved playback offset per position; stop writes it and initVideo reads it.
     */
    private val mapCurrentPosition = HashMap<Int, Long>()
    /**
     * State per position; initVideo uses it to decide whether the player must be re-initialized.
     */
    private val mapStatePositions = HashMap<Int, STATE>()
    /**
     * Position of the latest initVideo; every player callback is credited to it.
     */
    private var lastPosition = 0

    var listener: IVideoController? = null

    init {
        playerMuuv.listener = this
    }

    fun initVideo(uri: String, pos: Int, playWhenReady: Boolean) {
        Logger.d(TAG, "initVideo: $uri")
        lastPosition = pos
        // Example: a position stopped at 12,000 ms is STOPPED, so the player is re-initialized
        // from 12,000. A position already PLAYING skips this and only gets play or pause.
        if (mapStatePositions[pos] != STATE.PLAYING && mapStatePositions[pos] != STATE.PAUSED) {
            playerMuuv.uri = uri
            if (mapCurrentPosition[pos] == null) {
                mapCurrentPosition[pos] = 0L
            }
            playerMuuv.initializePlayer(
                applicationContext,
                0,
                mapCurrentPosition[pos]!!
            )
        }
        if (playWhenReady) {
            play()
        } else {
            pause()
        }
    }

    fun stop(position: Int, resetPosition: Boolean = false, shouldNotify: Boolean = true) {
        Logger.d(TAG, "stop: $position")
        mapStatePositions[position] = STATE.STOPPED
        // With resetPosition the next initVideo starts at 0; otherwise the current offset is kept,
        // or 0 when the player reports none.
        mapCurrentPosition[position] = if (resetPosition) 0L else playerMuuv.currentPosition() ?: 0L
        playerMuuv.stop()

        if (shouldNotify) listener?.onPlayerStopped(position)
    }

    fun release() {
        Logger.d(TAG, "release()")
        playerMuuv.release()
        // Clearing the listener stops later callbacks from reaching the former owner.
        listener = null
    }

    internal fun play() {
        Logger.d(TAG, "play()")
        playerMuuv.play()
    }

    internal fun pause() {
        Logger.d(TAG, "pause()")
        playerMuuv.pause()
    }


    override fun onReadyStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The stored state follows player.playWhenReady, not the callback argument.
        playerMuuv.exoPlayer?.let { player ->
            mapStatePositions[lastPosition] =
                if (player.playWhenReady) STATE.PLAYING else STATE.PAUSED
            listener?.onPlayerReady(
                lastPosition,
                player
            )
        }
    }

    override fun onBufferingStateChanged() {
        listener?.onPlayerBuffering(lastPosition)
    }


    override fun onIdleStateChanged() {
        // IDLE is neither PLAYING nor PAUSED, so the next initVideo for this position
        // re-initializes the player.
        mapStatePositions[lastPosition] = STATE.IDLE
    }

    override fun onEndedStateChanged() {

    }

    override fun onTrackChanged(previous: Int, track: Int) {

    }

    override fun onLoadCanceled(windowsIndex: Int) {

    }

    override fun onLoadCompleted(windowsIndex: Int) {

    }

    override fun onLoadError(windowsIndex: Int) {

    }

    interface IVideoController {
        fun onPlayerReady(
            currentWindowIndex: Int,
            player: ExoPlayer
        )

        fun onPlayerBuffering(currentWindowIndex: Int)

        fun onPlayerStopped(currentWindowIndex: Int)

        fun onPlayerReleased(currentWindowIndex: Int)

    }
}
