package com.melrara.android.player.media

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import com.melrara.android.player.CacheUtils
import com.melrara.android.utils.Logger

abstract class MediaPlayer {

    var listener: PlayerListener? = null
    var exoPlayer: ExoPlayer? = null
    private lateinit var dataSourceFactory: DefaultDataSource.Factory
    protected lateinit var cacheDataSourceFactory: CacheDataSource.Factory
    abstract fun createMediaSource(): MediaSource?

    companion object {
        private const val TAG = "MuuvMediaPlayer"
    }

    interface PlayerListener {
        fun onTrackChanged(previous: Int, track: Int)
        fun onEndedStateChanged()
        fun onBufferingStateChanged()
        fun onLoadError(windowsIndex: Int)
        fun onIdleStateChanged()
        fun onReadyStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onLoadCanceled(windowsIndex: Int)
        fun onLoadCompleted(windowsIndex: Int)
    }

    fun initializePlayer(
        context: Context,
        startAtWindow: Int = 0,
        startAtPosition: Long = 0L,
        minBuffer: Int? = null,
        maxBuffer: Int? = null
    ) {
        Logger.d(TAG, "initializePlayer: $startAtWindow $startAtPosition $minBuffer")
        // The player and both data source factories are built only once, and later calls just
        // replace the media source. They must exist before createMediaSource runs below, because
        // subclasses read cacheDataSourceFactory.
        if (exoPlayer == null) {

            val loadControl = DefaultLoadControl.Builder()
            minBuffer?.let {
                // minBuffer takes priority over maxBuffer. With minBuffer 10000, the player
                // buffers between 10000 and 15000 ms and starts playback after 2500 ms, or 5000 ms
                // after a rebuffer.
                loadControl.setBufferDurationsMs(it, it + 5000, 2500, 5000)
            } ?: maxBuffer?.let {
                // This applies only when minBuffer is null. The min and max buffer are then the
                // same value, so with 8000 it holds about 8000 ms.
                loadControl.setBufferDurationsMs(it, it, 2500, 5000)
            }

            exoPlayer =
                ExoPlayer.Builder(context)
                    .setLoadControl(loadControl.build())
                    .build()

            dataSourceFactory = DefaultDataSource.Factory(context)
            cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(CacheUtils.getCache(context))
                .setUpstreamDataSourceFactory(dataSourceFactory)

            exoPlayer?.addListener(MuuvPlayerEventListener())
        }

        // A null source throws here. VideoPlayer returns null while its uri is unset.
        val mediaSource = createMediaSource()!!
        // With REPEAT_MODE_ALL, the playlist wraps from the last item back to the first.
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer?.setMediaSource(mediaSource, true)
        exoPlayer?.playWhenReady = true
        exoPlayer?.prepare()
    }

    fun stop() {
        exoPlayer?.stop()
    }

    fun play() {
        exoPlayer?.playWhenReady = true
    }

    fun seekTo(windowsIndex: Int, positionAt: Long) {
        Logger.d(TAG, "seekTo: index $windowsIndex " + "position " + positionAt)
        exoPlayer?.seekTo(windowsIndex, positionAt)
    }


    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    fun resume() {
        exoPlayer?.playWhenReady = true
    }

    fun isPlaying(): Boolean {
        // Buffering or idle counts as not playing, even when playback was requested.
        return exoPlayer?.playWhenReady == true && exoPlayer?.playbackState == Player.STATE_READY
    }

    fun currentPosition(): Long? {
        return exoPlayer?.currentPosition
    }

    fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    fun remainingTime(): Long {
        Logger.d(TAG, "remainingTime: ${exoPlayer?.duration}  ${exoPlayer?.currentPosition}")
        // If there is no player, both terms are 0. A duration of 60000 and a position of 45000
        // give 15000.
        return ((exoPlayer?.duration ?: 0L) - (exoPlayer?.currentPosition ?: 0L))
    }

    fun release() {
        exoPlayer?.let {
            Logger.d(TAG, "Realising player...")
            it.stop()
            it.release()
            // The listener is cleared so nothing is notified after release. A later
            // initializePlayer builds a new player.
            exoPlayer = null
            listener = null
        }
    }

    fun currentTrack(): Int? {
        return exoPlayer?.currentWindowIndex
    }

    fun skipTrack() {
        exoPlayer?.let {
            // nextWindowIndex follows the repeat mode, so on the last track this wraps to the
            // first.
            if (it.nextWindowIndex != C.INDEX_UNSET) {
                it.seekToNextMediaItem()
            }
        }
    }

    fun nextTrack(): Int? {
        return exoPlayer?.let {
            if (it.hasNextMediaItem()) {
                it.nextWindowIndex
            } else null
        }
    }

    fun reset(concatenatingMediaSource: ConcatenatingMediaSource) {
        exoPlayer?.prepare(concatenatingMediaSource, false, false)
    }

    inner class MuuvPlayerEventListener : Player.Listener {
        /**
         * Logs playback state changes and forwards buffering, ready and ended states to [listener].
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                // The idle state is only logged and is not forwarded to the listener.
                Player.STATE_IDLE -> {
                    Logger.d(TAG, "onPlayerStateChanged:STATE_IDLE $playbackState")
                }
                Player.STATE_BUFFERING -> {
                    Logger.d(TAG, "onPlayerStateChanged:STATE_BUFFERING: $playbackState")
                    listener?.onBufferingStateChanged()
                }
                Player.STATE_READY -> {
                    Logger.d(TAG, "onPlayerStateChanged:STATE_READY $playbackState")
                    // If the player is already gone, this reports false.
                    listener?.onReadyStateChanged(exoPlayer?.playWhenReady ?: false, playbackState)
                }
                Player.STATE_ENDED -> {
                    Logger.d(TAG, "onPlayerStateChanged:STATE_ENDED $playbackState")
                    listener?.onEndedStateChanged()
                }
            }
        }

        /**
         * Logs playback errors.
         *
         * @param error The error.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Logger.d(TAG, "onPlayerError: $error")
        }

        /**
         * Logs changes of playWhenReady.
         * @param playWhenReady The new playWhenReady value.
         * @param reason The reason for the change.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)

            Logger.d(
                TAG,
                "onPlayWhenReadyChanged: playWhenReady: $playWhenReady - reason: $reason - playbackState: ${exoPlayer?.playbackState}"
            )

        }

        /**
         * Notifies [listener] of the track change when the position discontinuity is caused by a seek.
         */
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            // Only seeks report a track change. Automatic moves to the next item have other
            // reasons and are ignored.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                listener?.onTrackChanged(oldPosition.mediaItemIndex, newPosition.mediaItemIndex)
            }
        }
    }
}
