/*
 * Plays one looping tutorial video from the app's assets. The path arrives through the arguments
 * set by newInstance. onCreate builds and prepares an ExoPlayer with an asset-backed progressive
 * source, and onCreateView connects it to the player view without starting playback. onResume and
 * onPause start and pause it, and onDestroy releases it, so the player lives as long as the
 * fragment, not its view.
 */
package com.melrara.android.plans.ui.details.userplan.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import com.melrara.android.databinding.FragmentStoryBinding

class StoryFragment : Fragment() {

    companion object {
        private const val ARG_VIDEO_URL = "video_url"
        /**
         * The path is kept in the arguments Bundle so that it survives when the system recreates
         * the fragment.
         */
        fun newInstance(videoUrl: String): StoryFragment {
            val fragment = StoryFragment()
            val args = Bundle()
            args.putString(ARG_VIDEO_URL, videoUrl)
            fragment.arguments = args
            return fragment
        }
    }

    private var videoPath: String? = null
    private var player: ExoPlayer? = null
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var binding: FragmentStoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, videoPath stays null and the !! below throws while the fragment is
        // being created.
        if (arguments != null) {
            videoPath = arguments?.getString(ARG_VIDEO_URL)
        }

        // Construct the data source factory for assets
        dataSourceFactory = DataSource.Factory {
            AssetDataSource(requireContext())
        }

        player = ExoPlayer.Builder(requireContext()).build().apply {
            setMediaSource(
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoPath!!))
            )
            prepare()
            // REPEAT_MODE_ALL restarts the video when it ends, so the clip loops while the page is
            // resumed.
            repeatMode = Player.REPEAT_MODE_ALL
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoryBinding.inflate(inflater, container, false)

        binding.planTutorialVideoPlayer.apply {
            requestFocus()
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // this@StoryFragment is needed because, inside apply, a bare player means the view's
            // property; after setPlayer that property holds the same ExoPlayer.
            setPlayer(this@StoryFragment.player)
            useArtwork = true
            // Playback waits for onResume to call play(), so offscreen pages don't start on their
            // own.
            player?.playWhenReady = false
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is set to null after release, so any later call through player?. does
        // nothing.
        player?.release()
        player = null
    }
}
