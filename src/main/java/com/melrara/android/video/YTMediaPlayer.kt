/*
 * Wraps one media3 ExoPlayer for phone playback of HLS video, which can be cached and clipped and
 * can carry a WebVTT caption track merged in. The host calls setExoPlayerView first, because
 * setVideo attaches the player to that view. It then calls setVideo, which builds the player on
 * first use or stops the existing one, assembles the media source chain, prepares it and installs
 * a single Player.Listener. That listener turns state changes, errors and cues into calls on the
 * optional playing, completion, error and caption listeners, and applies any pending start
 * position once the player is ready. After resetAndRelease clears both player and view, a new view
 * must be set before the next setVideo.
 */
package com.melrara.android.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.melrara.android.YTApplication
import com.melrara.android.model.workout.subtitle.Subtitle
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.utils.Logger

/**
 * Exo Player instance wrapper. Provides methods for use with mobile phone video playback.
 */
@Suppress("DEPRECATION")
class YTMediaPlayer : YTVideoActionListener {

    /**
     * Playback time carried over from earlier runs; addPositionToTimeElapsed folds the live
     * position into it, and getTotalTimeElapsedMillis adds the live position on top.
     */
    private var timeElapsed: Long = 0
    private var onPlayingListener: OnPlayingVideoListener? = null
    private var onCompletionListener: OnCompletionListener? = null
    private var onErrorListener: OnErrorListener? = null
    private var closedCaptionListener: ClosedCaptionListener? = null
    private var exoPlayer: ExoPlayer? = null
    private var exoPlayerView: PlayerView? = null
    /**
     * Pending start position in milliseconds, where -1 means none; the player listener consumes it
     * on the next STATE_READY and resets it to -1.
     */
    private var startTime = -1L
    /**
     * While true, play and pause return without touching the player; only freezeLocalVideo changes
     * it.
     */
    private var frozen = false
    /**
     * Read only by setVideo, to decide whether the HLS source goes through the application-wide
     * cache.
     */
    private var enableCache = false
    /**
     * Holds the listener added by the latest setVideo, so the next call can remove it first and
     * only one stays registered.
     */
    private var playerListener: Player.Listener? = null

    constructor() {}
    constructor(enableCache: Boolean) {
        Logger.d(TAG, "Initialized $TAG with caching $enableCache")
        this.enableCache = enableCache
    }

    /**
     * Sets the PlayerView instance needed for video view-related handling, like surface, MediaController.
     *
     * Retrieves the default artwork Bitmap and sets it on the PlayerView.
     *
     * @param exoPlayerView Exo Player's view attached to the PlayerView, for this PlayerView handling.
     * @param placeholderUrl Url of the default artwork Bitmap.
     */
    fun setExoPlayerView(exoPlayerView: PlayerView, placeholderUrl: String) {
        // The view is stored before the artwork request starts, so setVideo can use it whether the
        // image load is still running, has finished or has failed.
        this.exoPlayerView = exoPlayerView
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(exoPlayerView.context).asBitmap().load(placeholderUrl)
        val imageView = ImageView(exoPlayerView.context)
        // The ImageView is a throwaway target that only receives Glide's callback; the loaded
        // bitmap goes onto the PlayerView as its default artwork, and artwork is switched on.
        requestBuilder.into(object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                Logger.d(TAG, "Setting artwork bitmap: $placeholderUrl")
                exoPlayerView.defaultArtwork = BitmapDrawable(exoPlayerView.context.resources, resource)
                exoPlayerView.useArtwork = true
            }

            // On failure the view's artwork settings stay unchanged; the failure is only logged.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Logger.d(TAG, "Setting artwork onLoadFailed: $placeholderUrl")
            }
        })
    }

    /**
     * The player listener reads these listener fields when each event arrives, so setting or
     * clearing them takes effect for the current video without another setVideo.
     */
    fun setOnPlayingListener(onPlayingListener: OnPlayingVideoListener?) {
        this.onPlayingListener = onPlayingListener
    }

    fun setOnCompletionListener(onCompletionListener: OnCompletionListener?) {
        this.onCompletionListener = onCompletionListener
    }

    fun setOnErrorListener(onErrorListener: OnErrorListener?) {
        this.onErrorListener = onErrorListener
    }

    fun setClosedCaptionListener(closedCaptionListener: ClosedCaptionListener?) {
        this.closedCaptionListener = closedCaptionListener
    }

    /**
     * Set's the video to the player instance.
     *
     * @param context The context for this method.
     * @param uri the URI of the HLS video.
     * @param vttSubtitle the vtt subtitle file from content in the current language.
     * @param clipVideoDuration the duration in microseconds to clip the `Video`, or `null` if the
     * media should not be clipped.
     */
    @Synchronized
    @Throws(IllegalStateException::class)
    fun setVideo(context: Context?, uri: String, vttSubtitle: Subtitle?, clipVideoDuration: Long?) {
        Logger.d(TAG, "video Set: uri: $uri vttSubtitle:$vttSubtitle")
        // An existing player is stopped and reused, so its track selector, including any bitrate
        // cap, stays as decided when it was first built.
        if (exoPlayer != null) {
            exoPlayer!!.stop()
        } else {
            // Adaptive selection: quality goes up only after 1000 ms are buffered, goes down after
            // at most 25000 ms, keeps 25000 ms after a discard, and uses 85% of the estimated
            // bandwidth.
            val trackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory(1000,25000, 25000, 0.85f)
            val trackSelector = DefaultTrackSelector(context!!, trackSelectionFactory)
            // On a mobile connection, video tracks above 928000 bits per second are excluded from
            // selection.
            if (ConnectionUtils.isMobileConnection(YTApplication.instance!!)) {
                Logger.d(TAG, "Mobile connection detected, setting low max bitrate for list videos")
                trackSelector.setParameters(trackSelector.parameters.buildUpon().setMaxVideoBitrate(928000).build())
            }
            val playerBuilder = ExoPlayer.Builder(context).setTrackSelector(trackSelector)
            exoPlayer = playerBuilder.build()
        }
        val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context!!)
        val userAgent = Util.getUserAgent(context, "24go")
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context, userAgent, bandwidthMeter)
        val mediaItem = MediaItem.fromUri(uri)
        var source: MediaSource
        if (enableCache) {
            // With caching enabled but no application cache, cacheFactory is null and the elvis
            // branch falls back to the plain network source.
            val cacheFactory = if (YTApplication.videoPlayerCache != null) {
                CacheDataSource.Factory()
                    .setCache(YTApplication.videoPlayerCache!!)
                    .setUpstreamDataSourceFactory(dataSourceFactory)
            } else {
                null
            }
            source = cacheFactory?.let {
                HlsMediaSource.Factory(it)
                    .createMediaSource(mediaItem)
            } ?: HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        } else {
            source = HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        }
        // If there's a clip duration set, clip the media to it
        if (clipVideoDuration != null) {
            // ClippingMediaSource takes microseconds: start 0, end clipVideoDuration, so
            // 30_000_000 plays only the first 30 seconds.
            source = ClippingMediaSource(source, 0, clipVideoDuration)
        }
        if (vttSubtitle != null) {
            Logger.d(TAG, "subtitleUrl: ${vttSubtitle.fileUrl}")
            val subtitleUri: Uri = Uri.parse(vttSubtitle.fileUrl ?: "")
            // Captions without a language are tagged "en".
            val language = vttSubtitle.language ?: "en"
            val subtitle = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                .setMimeType("text/vtt")
                .setLanguage(language)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()
            // onLoad fires before the caption source is built, each time setVideo gets a subtitle,
            // whether or not the file later loads.
            closedCaptionListener?.onLoad()

            // media3's text renderer takes parsed cues, not raw WebVTT samples: the captions are
            // parsed while they load, as its DefaultMediaSourceFactory does.
            val format = Format.Builder().setSampleMimeType(subtitle.mimeType).setLanguage(subtitle.language)
                .setSelectionFlags(subtitle.selectionFlags).build()
            val textSource = ProgressiveMediaSource.Factory(dataSourceFactory, ExtractorsFactory { arrayOf(SubtitleExtractor(DefaultSubtitleParserFactory().create(format), format)) })
                .createMediaSource(MediaItem.fromUri(subtitleUri))
            // Merging combines the HLS tracks and the caption track into one source; the default
            // selection flag makes the text track selected without user action.
            val mediaSourceList: Array<MediaSource > = arrayOf(source, textSource)
            val mergedSource = MergingMediaSource(*mediaSourceList)
            exoPlayer!!.setMediaSource(mergedSource)
        } else {
            exoPlayer!!.setMediaSource(source)
        }
        // prepare runs after the media source is set and before the view is attached, and
        // playWhenReady starts playback once buffering allows.
        exoPlayer!!.prepare()
        exoPlayerView!!.requestFocus()
        // Hide any subtitles
        if (exoPlayerView!!.subtitleView != null) {
            exoPlayerView!!.subtitleView!!.visibility = View.GONE
        }
        exoPlayerView!!.player = exoPlayer
        exoPlayer!!.playWhenReady = true
        // The previous listener is removed first, so the reused player does not report each event
        // twice.
        playerListener?.let { exoPlayer!!.removeListener(it) }
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // READY can recur after buffering or a seek, so onVideoLoaded and the resume
                    // or pause call can repeat. Example: setStartTime(5000) then setVideo; the
                    // first READY seeks to 5000 ms and resets startTime, so the READY after that
                    // seek seeks no further.
                    Player.STATE_READY -> {
                        // Seek to position
                        if (startTime != -1L) {
                            seekTo(startTime)
                            startTime = -1
                        }
                        if (onPlayingListener != null) {
                            onPlayingListener!!.onVideoLoaded()
                            if (exoPlayer!!.playWhenReady) {
                                onPlayingListener!!.onVideoResumed()
                            } else {
                                onPlayingListener!!.onVideoPaused()
                            }
                        }
                    }
                    // The uri in the log is the one captured by this setVideo call.
                    Player.STATE_ENDED -> {
                        Logger.d(
                            TAG,
                            "Video mode completed:$uri - Time elapsed millis: ${getTotalTimeElapsedMillis()}"
                        )
                        if (onCompletionListener != null) {
                            onCompletionListener!!.onVideoComplete()
                        }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                if (onErrorListener != null) {
                    onErrorListener!!.onError(error)
                }
            }

            // Only the text of the first cue is forwarded; empty groups, such as when a caption
            // ends, produce no call on the caption listener.
            override fun onCues(cueGroup: CueGroup) {
                super.onCues(cueGroup)

                /*
                 * If more than 0 cues are available and cue object at index 0 has a text we send
                 * a cue event to the listener.
                 */
                if (cueGroup.cues.size > 0 && closedCaptionListener != null) {
                    if (cueGroup.cues[0].text != null) {
                        closedCaptionListener!!.onCue(cueGroup.cues[0].text.toString())
                    }
                }
            }
        }
        exoPlayer!!.addListener(playerListener!!)
    }

    /**
     * Stops and releases player resources.
     */
    fun resetAndRelease() {
        // Returns at once without a player; if stop or release throws IllegalStateException, it is
        // logged and the player and view fields keep their references.
        exoPlayer ?: return
        try {
            exoPlayer!!.stop()
            exoPlayer!!.release()
            exoPlayer = null
            exoPlayerView!!.player = null
            exoPlayerView = null
        } catch (e: IllegalStateException) {
            Logger.e(TAG, "IllegalStateException: " + e.message)
        }
    }

    override fun play() {
        if (frozen) return
        exoPlayer?.run { playWhenReady = true }
    }

    override fun pause() {
        if (frozen) return
        exoPlayer?.run { playWhenReady = false }
    }

    /**
     * Does nothing without a player, unlike seekTo below, which requires one.
     */
    override fun seek(milliseconds: Long) {
        exoPlayer?.run { seekTo(milliseconds) }
    }

    override fun getDurationMillis(): Long {
        return exoPlayer?.duration ?: 0
    }


    /**
     * Same value as currentPosition, 0 without a player.
     */
    override fun getCurrentVideoTimeElapsed(): Long = currentPosition

    override fun getTotalTimeElapsedMillis(): Long {
        return timeElapsed + currentPosition
    }

    val currentPosition: Long
        get() {
            return exoPlayer?.currentPosition ?: 0
        }

    override fun seekTo(pos: Long) {
        exoPlayer!!.seekTo(pos)
    }

    /**
     * Buffering or a paused player counts as not playing; true needs STATE_READY and playWhenReady
     * together.
     */
    override fun isPlaying(): Boolean {
        return exoPlayer?.let {
            it.playbackState == Player.STATE_READY && it.playWhenReady
        } ?: false
    }

    /**
     * Clamps at zero: at 4000 ms, rewind(10000) gives -6000 and seeks to 0; at position 0 nothing
     * happens.
     */
    fun rewind(milliseconds: Long) {
        val position = currentPosition
        if (position > 0) {
            val newPosition = position - milliseconds
            seekTo(if (newPosition >= 0) newPosition else 0)
        }
    }

    fun rewindTenSeconds() {
        rewind(10000L)
    }

    /**
     * Each call adds the live position again, so it belongs just before that position restarts,
     * such as before loading another video.
     */
    fun addPositionToTimeElapsed() {
        timeElapsed = getTotalTimeElapsedMillis()
    }

    /**
     * Requires a player.
     */
    val playbackState: Int
        get() = exoPlayer!!.playbackState

    fun setRepeatMode(@Player.RepeatMode repeatMode: Int) {
        exoPlayer!!.repeatMode = repeatMode
    }

    /**
     * Freezing pauses and unfreezing resumes, since playWhenReady is set to the opposite of
     * freeze.
     */
    fun freezeLocalVideo(freeze: Boolean) {
        frozen = freeze
        exoPlayer?.let {
            it.playWhenReady = !freeze
        }
    }

    fun mute() {
        exoPlayer?.let {
            it.volume = 0f
        }
    }

    fun unmute() {
        exoPlayer?.let {
            it.volume = 1f
        }
    }

    /**
     * Any volume above 0 goes to 0, otherwise to 1, so 0.4 toggles to 0 and then back to 1, not to
     * 0.4.
     */
    fun toggleMuteState() {
        exoPlayer!!.volume = if (exoPlayer!!.volume > 0) 0f else 1f
    }

    fun getPlayerVolume(): Float {
        return exoPlayer!!.volume
    }

    /**
     * A null volume throws on the non-null assertion.
     */
    fun setVolume(volume: Float?) {
        exoPlayer!!.volume = volume!!
    }

    /**
     * Sets the position to seek to once the video is ready.
     * @param startTime Time in ms from whose video will play
     */
    fun setStartTime(startTime: Long) {
        // Takes effect only if set before the player next reaches READY, and is used once.
        this.startTime = startTime
    }

    /**
     * Checks if any subtitle cues are currently set.
     */
    fun hasSubtitlesSet(): Boolean {
        // Counts cues active at the current position, so it is false between captions even when a
        // caption track is loaded.
        return exoPlayer!!.currentCues.cues.size > 0
    }

    companion object {
        private const val TAG = "YTMediaPlayer"
    }
}
