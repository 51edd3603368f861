/*
 * A slider that picks a workout length. The seek bar counts steps, and getSeconds turns its
 * progress back into seconds. Every progress change, from the user or from setProgressWithSeconds,
 * rewrites the label, and analytics gets the seconds when the user lets go of the thumb.
 */
package com.melrara.android.workout.builder.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrara.android.R
import com.melrara.android.analytics.SmartWorkoutAnalytics
import com.melrara.android.databinding.WorkoutBuilderDurationViewBinding

/**
 * Picks the smart workout's length on a slider, in steps of [STEP_MINUTES] from [MIN_MINUTES] to
 * [MAX_MINUTES].
 */
class WorkoutDurationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = WorkoutBuilderDurationViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.smartWorkoutTitleDuration.setText(R.string.duration)
        // (60 - 10) / 5 = 10, giving 11 positions: progress 0 is 10 minutes and 10 is 60 minutes.
        binding.seekBarCustom.max = (MAX_MINUTES - MIN_MINUTES) / STEP_MINUTES
        binding.seekBarCustom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = showValue()
            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar?) = SmartWorkoutAnalytics.onSmartWorkoutDurationClicked(getSeconds())
        })
        showValue()
    }

    /** Seconds outside the range are shown at its nearest end; between steps, at the nearest step. */
    fun setProgressWithSeconds(seconds: Int) {
        // Integer division floors to whole minutes before clamping, so 1799 s gives 29 min and 300
        // s is raised to 10.
        val minutes = (seconds / 60).coerceIn(MIN_MINUTES, MAX_MINUTES)
        // Adding half a step (2) rounds to the nearest step: 32 min gives (22 + 2) / 5 = 4, which
        // is 30 min, and 33 min gives (23 + 2) / 5 = 5, which is 35 min.
        binding.seekBarCustom.progress = (minutes - MIN_MINUTES + STEP_MINUTES / 2) / STEP_MINUTES
        showValue()
    }

    /**
     * For example, progress 4 gives (10 + 4 × 5) × 60 = 1800 seconds.
     */
    fun getSeconds(): Int = (MIN_MINUTES + binding.seekBarCustom.progress * STEP_MINUTES) * 60

    private fun showValue() {
        binding.smartWorkoutValueDuration.text =
            context.getString(R.string.workout_duration_label, (getSeconds() / 60).toString())
    }

    companion object {
        const val MIN_MINUTES = 10
        const val MAX_MINUTES = 60
        const val STEP_MINUTES = 5
    }
}
