/*
 * A three-choice intensity picker built from a ConstraintLayout. A click on any option's container
 * records the choice, reports it to analytics and redraws the indicators, and getIntensity returns
 * the current choice. The choice lives only in the selected field, starting at SAME.
 */
package com.melrara.android.workout.builder.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrara.android.R
import com.melrara.android.analytics.SmartWorkoutAnalytics
import com.melrara.android.databinding.WorkoutBuilderIntensityViewBinding

/**
 * Easier, same or harder than the workout's own level. The same level is chosen until the user
 * picks another.
 */
class SmartWorkoutIntensityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /** [intensity] is sent to the server as the workout's intensity_mod. */
    enum class INTENSITY(val intensity: String) { EASIER("down"), SAME("same"), HARDER("up") }

    /**
     * attachToParent is true, so the inflated layout's views become children of this view.
     */
    private val binding = WorkoutBuilderIntensityViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts at SAME. The init block draws it, so the indicators are right before any click.
     */
    private var selected = INTENSITY.SAME

    init {
        binding.intensityEasierText.setText(R.string.intensity_low)
        binding.intensitySameText.setText(R.string.intensity_moderate)
        binding.intensityHarderText.setText(R.string.intensity_high)
        binding.intensityEasierContainer.setOnClickListener { select(INTENSITY.EASIER) }
        binding.intensitySameContainer.setOnClickListener { select(INTENSITY.SAME) }
        binding.intensityHarderContainer.setOnClickListener { select(INTENSITY.HARDER) }
        showSelection()
    }

    fun getIntensity(): INTENSITY = selected

    private fun select(intensity: INTENSITY) {
        // A click on the option already selected still runs every step here, so analytics is sent
        // again.
        selected = intensity
        SmartWorkoutAnalytics.onSmartWorkoutIntensityClicked(intensity)
        showSelection()
    }

    /**
     * Each option has three indicator views, shown only for the selected option. They are hidden
     * with INVISIBLE, not GONE, so they keep their space and the row does not shift when the
     * choice changes.
     */
    private fun showSelection() = binding.run {
        listOf(
            INTENSITY.EASIER to listOf(intensityEasierIndicatorOne, intensityEasierIndicatorTwo, intensityEasierIndicatorThree),
            INTENSITY.SAME to listOf(intensitySameIndicatorOne, intensitySameIndicatorTwo, intensitySameIndicatorThree),
            INTENSITY.HARDER to listOf(intensityHarderIndicatorOne, intensityHarderIndicatorTwo, intensityHarderIndicatorThree)
        ).forEach { (intensity, indicators) ->
            indicators.forEach { it.visibility = if (intensity == selected) View.VISIBLE else View.INVISIBLE }
        }
    }
}
