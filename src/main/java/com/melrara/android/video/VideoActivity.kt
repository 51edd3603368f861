/*
 * Plays the HLS stream whose URL arrives in the launching intent under VIDEO_URL_KEY, limited to
 * its first 30 seconds. onCreate builds one ExoPlayer, attaches it to the view and starts
 * playback. onPause and onResume toggle playWhenReady, and onDestroy releases the player, so the
 * player lives as long as the activity.
 */
package com.melrara.android.video

import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ClippingMediaSource

import com.melrara.android.databinding.ActivityVideoBinding

class VideoActivity : AppCompatActivity() {

    private lateinit var exoPlayer: ExoPlayer
    private lateinit var binding: ActivityVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hides the next and previous buttons and the multi-window time bar, since only one item
        // is played.
        binding.playerView.setShowNextButton(false)
        binding.playerView.setShowPreviousButton(false)
        binding.playerView.setShowMultiWindowTimeBar(false)

        exoPlayer = ExoPlayer.Builder(this).build()
        binding.playerView.player = exoPlayer

        // Null when the intent lacks the extra.
        val videoUrl = intent.getStringExtra(VIDEO_URL_KEY)

        val hlsMediaSourceFactory = HlsMediaSource.Factory(DefaultDataSource.Factory(this))
        val mediaSource = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        // Clip from the start to the end time (clipping takes microseconds)
        val endTimeMs: Long = 30 * 1000L // 30 seconds
        // ClippingMediaSource takes microseconds: 30 * 1000 ms times 1000 gives 30,000,000 µs,
        // with the clip starting at 0.
        val clippedMediaSource = ClippingMediaSource(mediaSource,0,  endTimeMs * 1000L)

        exoPlayer.setMediaSource(clippedMediaSource)

        // prepare starts loading, and playWhenReady makes playback begin once enough is buffered.
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onPause() {
        exoPlayer.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        exoPlayer.playWhenReady = true
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    companion object {
        const val TAG = "VideoFragment"
        const val VIDEO_URL_KEY = "video_url_key"
    }
}
