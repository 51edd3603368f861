/*
 * Requests and abandons transient, duck-permitting audio focus on the given AudioManager. Before
 * Android O it uses the stream-based API, and from O on it uses an AudioFocusRequest. request must
 * come before release, because on O and later the built request is kept in focusRequest so that
 * release can abandon that same request. With a null audioManager nothing is sent to the system.
 * Focus changes are only logged and do not affect playback.
 */
package com.melrara.android.video

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler

import com.melrara.android.utils.Logger

class AudioFocusManager(private var audioManager: AudioManager?) {
    // Must keep instances to release audio focus

    private var focusRequest: AudioFocusRequest? = null

    /**
     * Reports true whenever the answer cannot be read: below Android O, or when there is no
     * AudioManager.
     */
    fun isMusicActive(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.isMusicActive ?: true
        } else {
            true
        }
    }

    fun request() {
        Logger.d(TAG, "Requesting")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            gainTransientDuckPreOreoDevices()
        } else {
            gainTransientDuckPostOreoDevices()
        }
    }

    private fun gainTransientDuckPreOreoDevices(): Int? {
        return audioManager?.requestAudioFocus(
            onFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        )
    }

    private fun gainTransientDuckPostOreoDevices() {
        // Stored so that release can pass the identical request object to
        // abandonAudioFocusRequest.
        focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).run {
            setAudioAttributes(AudioAttributes.Builder().run {
                setUsage(AudioAttributes.USAGE_MEDIA)
                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                build()
            })
            // Focus may be granted later through the listener with AUDIOFOCUS_GAIN instead of
            // right away.
            setAcceptsDelayedFocusGain(true)
            // Handler() binds to the calling thread's Looper, so request must run on a thread that
            // has one, such as the main thread.
            setOnAudioFocusChangeListener(onFocusChangeListener, Handler())
            build()
        }
        audioManager?.requestAudioFocus(focusRequest!!)
    }

    fun release() {
        Logger.d(TAG, "Releasing")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager?.abandonAudioFocus(onFocusChangeListener)
        } else {
            // Skips abandoning when request was never called, since no request object exists yet.
            if (focusRequest != null)
                audioManager?.abandonAudioFocusRequest(focusRequest!!)
        }
    }

    private val onFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> Logger.d(TAG, "AudioFocus gain")
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> Logger.d(TAG, "AudioFocus loss transient")
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> Logger.d(TAG, "AudioFocus loss transient can duck")
            AudioManager.AUDIOFOCUS_LOSS -> Logger.d(TAG, "AudioFocus loss")
        }
    }

    companion object {
        const val TAG = "AudioFocusManager"
    }
}
