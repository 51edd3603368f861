/*
 * Wraps a YTMediaPlayer for the class detail video preview and ties its mute state to the device's
 * music volume. The owner sets playerView before setDefaultImage or setMediaResource, since both
 * read it. onPause, onResume and onDestroyView forward to the player, and onDestroyView releases
 * it, after which every player call does nothing through the null-safe references. Volume flows
 * both ways: a ContentObserver reports system music volume through the onValueChanged callback,
 * and onVolumeChanged maps a volume back to mute or unmute.
 */
package com.melrara.android.classes.detail

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.melrara.android.YTApplication
import com.melrara.android.video.OnPlayingVideoListener
import com.melrara.android.video.YTMediaPlayer

class DetailsVideoHandler {
    /**
     * Created with the handler and nulled in onDestroyView, never recreated, so playback cannot
     * restart after that.
     */
    private var videoPlayer: YTMediaPlayer? = YTMediaPlayer(true)
    var playerView: PlayerView? = null
    private var volumeChangeListener: ContentObserver? = null
    /**
     * Registered with notifyForDescendants true, so changes under this path also trigger onChange.
     */
    private val musicVolumeUri = Settings.System.CONTENT_URI.buildUpon()
        .appendPath("volume_music_speaker").build()
    private var onValueChanged: ((Float) -> Unit)? = null

    fun onPause(){
        videoPlayer?.pause()
    }

    fun onResume() {
        videoPlayer?.play()
    }

    fun onDestroyView() {
        unregisterVolumeChangeListener()
        videoPlayer?.resetAndRelease()
        videoPlayer = null
        playerView = null
    }

    fun setDefaultImage(poster: String) {
        this.playerView?.let {
            videoPlayer?.setExoPlayerView(it, poster)
        }
    }

    fun setOnCompletionListener(onCompleted: () -> Unit) {
        videoPlayer?.setOnCompletionListener {
            onCompleted()
        }
    }

    fun setOnVideoResumedListener(onVideoResumed: () -> Unit) {
        videoPlayer?.setOnPlayingListener(object : OnPlayingVideoListener {
            override fun onVideoPaused() {}
            override fun onVideoLoaded() {}
            override fun onVideoResumed() {
                onVideoResumed.invoke()
                // Clears itself after the first resume, so onVideoResumed fires at most once per
                // call to setOnVideoResumedListener.
                videoPlayer?.setOnPlayingListener(null)
            }
        })
    }

    fun setMediaResource(videoUrl: String) {
        videoPlayer?.setVideo(playerView?.context, videoUrl, null, DEMO_EXERCISES_DURATION)
        // The video starts muted and does not repeat.
        videoPlayer?.setRepeatMode(Player.REPEAT_MODE_OFF)
        videoPlayer?.mute()
    }

    fun toggleMuteState() {
        videoPlayer?.toggleMuteState()
        val volume = videoPlayer?.getPlayerVolume()
        volume?.let {
            // Unmute is applied only when the toggled volume is positive; after muting, the
            // callback still receives 0.
            if(it > 0F){
                videoPlayer?.unmute()
            }
            onValueChanged?.invoke(it)
        }
    }

    fun onVolumeChanged(volume: Float) {
        // Only exactly 0 mutes; any other value, including a negative one, unmutes.
        if(volume == 0F) {
            videoPlayer?.mute()
        } else{
            videoPlayer?.unmute()
        }
    }

    fun registerVolumeChangeListener() {
        val handler = Handler(Looper.getMainLooper())
        volumeChangeListener = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                YTApplication.instance?.let {
                    val audioManager = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Passes the integer stream volume as a Float, e.g. 7 becomes 7.0, through the
                    // same callback toggleMuteState uses for getPlayerVolume.
                    val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    onValueChanged?.invoke(volume.toFloat())
                }
            }
        }
        // Registration is skipped with no error if the application instance or its content
        // resolver is null.
        YTApplication.instance?.let {
            it.contentResolver?.let { cr ->
                cr.registerContentObserver(musicVolumeUri, true, volumeChangeListener!!)
            }
        }
    }

    fun unregisterVolumeChangeListener() {
        volumeChangeListener?.let {
            YTApplication.instance?.let {
                it.contentResolver?.unregisterContentObserver(volumeChangeListener!!)
            }
        }
        // Reset so a repeated unregister call does nothing.
        volumeChangeListener = null
    }

    fun setOnVolumeChangedListener(function: (Float) -> Unit) {
        onValueChanged = function
    }

    companion object {
        const val DEMO_EXERCISES_DURATION = 30000000L
    }
}
