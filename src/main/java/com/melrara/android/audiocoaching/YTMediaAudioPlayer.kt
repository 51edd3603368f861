/*
 * Plays a list of AudioTimeline entries back to back through one ExoPlayer, using a silent stretch
 * for any entry whose mp3 is empty and a progressive stream otherwise. initialize must run first:
 * it builds the player, load control and data source factory once, then builds and prepares one
 * concatenated source with one child per entry in list order. Because of that order, the item and
 * window indexes reported to YTAudioMediaListener, and those taken by seekTo and
 * prepareSilenceMedia, are playlist positions. After release, the next initialize builds a new
 * player.
 */
package com.melrara.android.audiocoaching

import android.content.Context
import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SilenceMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.melrara.android.model.workout.AudioTimeline
import com.melrara.android.utils.Logger
import java.io.IOException
import timber.log.Timber

/**
 * Audio Player using Exo Media Source
 */
class YTMediaAudioPlayer {
    var exoPlayer: ExoPlayer? = null
    var listener: YTAudioMediaListener? = null

    var playlist: List<AudioTimeline> = ArrayList()
    private lateinit var defaultLoadControl: DefaultLoadControl
    private lateinit var dataSourceFactory: DefaultDataSourceFactory
    private var concatenatedMediaSource = ConcatenatingMediaSource()

    /**
     * A minBufferMs below 2500 keeps the library's default buffering. For example, 4000 gives min
     * 4000, max 9000, 2500 before playback starts, and min(5000, 4000) = 4000 after a rebuffer. If
     * a player already exists, minBufferMs is ignored, but the playlist is still replaced and
     * re-prepared.
     */
    fun initialize(appContext: Context, playlist: List<AudioTimeline>, minBufferMs: Int = 0) {
        Logger.d(TAG, "Initializing player...")
        if (exoPlayer == null) {
            defaultLoadControl = if (minBufferMs < 2500) {
                DefaultLoadControl.Builder().build()
            } else {
                val maxBufferMs = minBufferMs + 5000
                DefaultLoadControl.Builder().setBufferDurationsMs(minBufferMs, maxBufferMs, 2500, minOf(5000, minBufferMs))
                    .build()
            }
            //create new ExoPlayer instance
            exoPlayer = ExoPlayer.Builder(appContext).setLoadControl(defaultLoadControl).build().also {
                exoPlayer ->
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPositionDiscontinuity(
                        oldPosition: Player.PositionInfo,
                        newPosition: Player.PositionInfo,
                        reason: Int
                    ) {
                        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                        // Both indexes map to playlist entries, so the listener learns which entry
                        // ended and which began.
                        listener?.onTrackChanged(oldPosition.mediaItemIndex, newPosition.mediaItemIndex)
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        // This and onPlayWhenReadyChanged both report the pair (playWhenReady,
                        // playbackState), so the listener always gets both values whichever one
                        // changed.
                        listener?.let {
                            it.onReadyStateChanged(
                                this@YTMediaAudioPlayer.exoPlayer?.playWhenReady ?: false,
                                playbackState
                            )
                        }
                    }

                    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                        super.onPlayWhenReadyChanged(playWhenReady, reason)
                        listener?.let {
                            it.onReadyStateChanged(
                                playWhenReady,
                                this@YTMediaAudioPlayer.exoPlayer?.playbackState ?: Player.STATE_IDLE
                            )
                        }
                    }
                })
            }
            //create new dataSourceFactory instance
            dataSourceFactory = DefaultDataSourceFactory(
                    appContext,
                    Util.getUserAgent(appContext, "24go"),
                    DefaultBandwidthMeter.Builder(appContext).build()
            )

        }
        //update playlist that must be played
        this.playlist = playlist
        //prepare the playlist tracks for playing
        prepareMedia(playlist)
    }

    /**
     * Builds a new concatenated source and stores it in the field, so later prepareSilenceMedia
     * and reset calls act on this list. It reads dataSourceFactory, which only initialize sets.
     */
    private fun prepareMedia(audioTimelineList: List<AudioTimeline>) {
        val sources = arrayOf<MediaSource>()
        concatenatedMediaSource = ConcatenatingMediaSource(*sources)
        for (audioTimeline in audioTimelineList) {
            // A null mp3 goes to the else branch and throws at the !!.
            val source: BaseMediaSource = if (audioTimeline.mp3 == "") {
                // SilenceMediaSource takes its length in microseconds, so a duration of 1500
                // becomes 1,500,000 µs.
                SilenceMediaSource(audioTimeline.duration * 1000L)
            } else {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(audioTimeline.mp3!!))
            }
            concatenatedMediaSource.addMediaSource(source)
        }
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one. The window index passed on is the playlist position.
        concatenatedMediaSource.addEventListener(Handler(), object : MediaSourceEventListener{
            override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
                Logger.d(TAG, "onLoadCompleted ${windowIndex}")
                listener?.onLoadCompleted(windowIndex)
            }

            override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
                Logger.d(TAG, "onLoadError ${error.message}")
                listener?.onLoadError(windowIndex)
            }

            override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
                Logger.d(TAG, "onLoadCanceled")
                listener?.onLoadCanceled(windowIndex)
            }
        })
        // Prepare starts loading, but sound only begins once play sets playWhenReady.
        exoPlayer?.setMediaSource(concatenatedMediaSource)
        exoPlayer?.prepare()
    }

    /**
     * Removing and re-adding at the same index keeps every later entry's index unchanged. The
     * source is already set on the player, so the swap takes effect without another prepare.
     * windowIndex must be a current position.
     */
    fun prepareSilenceMedia(windowIndex: Int, duration: Int) {
        concatenatedMediaSource.removeMediaSource(windowIndex)
        concatenatedMediaSource.addMediaSource(windowIndex, SilenceMediaSource(duration * 1000L))
    }

    /**
     * Sets the stored source again and prepares it, which also brings the player back out of the
     * idle state left by stop.
     */
    fun reset() {
        exoPlayer?.let{
                exoPlayer -> exoPlayer.setMediaSource(concatenatedMediaSource)
            exoPlayer.prepare()
        }
    }

    fun play() {
        exoPlayer?.playWhenReady = true
    }

    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    fun resume() {
        exoPlayer?.playWhenReady = true
    }

    /**
     * A player that is buffering or idle counts as not playing, even if play was requested.
     */
    val isPlaying: Boolean
        get() = exoPlayer?.playWhenReady == true && exoPlayer?.playbackState == Player.STATE_READY

    fun setVolume(value: Float) {
        exoPlayer?.volume = value
    }

    /**
     * Clearing the reference makes every other call a no-op until initialize builds a new player.
     */
    fun release() {
        exoPlayer?.let {
            Logger.d(TAG, "Realising player...")
            it.stop()
            it.release()
            exoPlayer = null
        }
    }

    fun seekTo(windowsIndex: Int) {
        Timber.tag(TAG).d("seekTo: %s", windowsIndex)
        // Always starts the chosen entry from its beginning.
        exoPlayer?.seekTo(windowsIndex, 0L)
    }

    /**
     * Returns null once the player is released or before it is created.
     */
    fun currentTrack(): Int? {
        return exoPlayer?.let {
            it.currentWindowIndex
        }
    }

    /**
     * Leaves the player allocated but idle, so reset is needed before it can play again.
     */
    fun stop() {
        exoPlayer?.stop()
    }

    companion object {
        private const val TAG = "YTMediaAudioPlayer"
    }
}
