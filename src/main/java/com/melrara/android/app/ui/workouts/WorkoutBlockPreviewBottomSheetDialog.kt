/*
 * Shows one workout block in a modal bottom sheet with its title and a muted, looping video.
 * newInstance stores the block in the fragment arguments as a Serializable. onViewCreated reads it
 * back and calls loadViews, which fills the title and sets up the player. The same player is
 * paused in onPause and resumed in onResume. It is released and set to null in onDestroyView,
 * after which every call made through the safe call does nothing.
 */
package com.melrara.android.app.ui.workouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.databinding.BottomSheetDialogWorkoutBlockPreviewBinding
import com.melrara.android.video.YTMediaPlayer

/**
 * A modal bottom sheet dialog which is showing Workout [WorkoutDetailsBlockData] block preview.
 * To use, call [newInstance()][WorkoutBlockPreviewBottomSheetDialog.newInstance] and show it:
 * ```java
 * WorkoutBlockPreviewBottomSheetDialog.Companion.newInstance(workoutDetailsBlockData)
 *     .show(getParentFragmentManager(), WorkoutBlockPreviewBottomSheetDialog.TAG);
 * ```
 */
class WorkoutBlockPreviewBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "WorkoutBlockPreviewDialog"
        private const val WORKOUT_BLOCK_DATA_KEY = "WORKOUT_BLOCK_DATA_KEY"

        fun newInstance(workoutDetailsBlockData: WorkoutDetailsBlockData) =
            WorkoutBlockPreviewBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(WORKOUT_BLOCK_DATA_KEY, workoutDetailsBlockData)
                }
            }
    }

    private lateinit var binding: BottomSheetDialogWorkoutBlockPreviewBinding

    private var workoutBlockData: WorkoutDetailsBlockData? = null
    /**
     * Created when the fragment is constructed, before any view exists, and attached to the video
     * view later in loadViews.
     */
    private var videoPlayer: YTMediaPlayer? = YTMediaPlayer(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Copied to a local value because the dialog property cannot be smart cast, while the
        // local value can.
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            // Setting the peek height to the full screen height in pixels lets the collapsed sheet
            // show its whole content without dragging.
            dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        }

        binding = BottomSheetDialogWorkoutBlockPreviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if no arguments were set, and the cast throws if the key is
        // missing, so the dialog must be created through newInstance.
        workoutBlockData = requireArguments().getSerializable(WORKOUT_BLOCK_DATA_KEY) as WorkoutDetailsBlockData

        loadViews()
    }

    override fun onPause() {
        super.onPause()

        videoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()

        videoPlayer?.play()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        videoPlayer?.resetAndRelease()
        videoPlayer = null
    }

    private fun loadViews() {
        workoutBlockData?.run {
            binding.textTitle.text = title

            // Clips the video to the view's outline so it follows the view's background shape.
            binding.workoutBlockVideo.clipToOutline = true
            // The player is attached to the view only when a poster URL exists, while the video
            // URL is set separately on the next line.
            posterUrl?.also {
                videoPlayer?.setExoPlayerView(binding.workoutBlockVideo, it)
            }
            videoUrl?.let { videoPlayer?.setVideo(context, it, null, null) }
            // REPEAT_MODE_ALL restarts the clip when it ends, so the preview loops for as long as
            // the sheet is visible.
            videoPlayer?.setRepeatMode(Player.REPEAT_MODE_ALL)
            videoPlayer?.mute()
        }
    }

}
