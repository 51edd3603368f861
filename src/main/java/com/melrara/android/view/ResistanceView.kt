/*
 * Shows a resistance level as three slots (low, medium, hard) in an inflated layout, lighting a
 * slot by painting it white_80 and dimming it with white_20. setIntensity lights slots
 * cumulatively and never dims any, so reset must run before a lower level is shown. A companion
 * extension turns a string into an Intensity and falls back to MEDIUM.
 */
package com.melrara.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melrara.android.R
import com.melrara.android.databinding.ResistLayoutBinding
import com.melrara.android.utils.Logger

/**
 *
 * This class represent the resistance intensity as three column independents.
 */
class ResistanceView(context: Context, attributeSet: AttributeSet) :
        ConstraintLayout(context, attributeSet) {

    init {
        // Inflates resist_layout with this view as the parent, so the bindings in setIntensity and
        // reset find the slots among its own children.
        inflate(context, R.layout.resist_layout, this)
    }

    fun setIntensity(intensity: Intensity) {
        // Binds to the already inflated children on each call instead of keeping a field; a slot
        // missing from the layout comes back null and the safe calls skip it.
        val binding = ResistLayoutBinding.bind(this)
        // Each level paints itself and every level below it: HIGH lights all three slots, MEDIUM
        // two, LOW one. Slots above the level keep whatever color they already had.
        when (intensity) {
            Intensity.LOW -> {
                binding.resistViewLowSlot?.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white_80)
                )
            }

            Intensity.MEDIUM -> {
                binding.resistViewLowSlot?.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white_80)
                )

                binding.resistViewMediumSlot?.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white_80)
                )

            }
            Intensity.HIGH -> {
                binding.resistViewLowSlot?.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white_80)
                )
                binding.resistViewMediumSlot
                        ?.setBackgroundColor(
                                ContextCompat.getColor(
                                        context,
                                        R.color.white_80
                                )
                        )
                binding.resistViewHardSlot
                        ?.setBackgroundColor(
                                ContextCompat.getColor(
                                        context,
                                        R.color.white_80
                                )
                        )
            }
        }
    }

    /**
     * Dims all three slots back to white_20, undoing any earlier setIntensity.
     */
    fun reset() {
        val binding = ResistLayoutBinding.bind(this)
        binding.resistViewLowSlot?.setBackgroundColor(
                ContextCompat.getColor(
                        context,
                        R.color.white_20
                )
        )
        binding.resistViewMediumSlot?.setBackgroundColor(
                ContextCompat
                        .getColor(context, R.color.white_20)
        )
        binding.resistViewHardSlot?.setBackgroundColor(
                ContextCompat.getColor(
                        context,
                        R.color.white_20
                )
        )
    }


    enum class Intensity {
        LOW,
        MEDIUM,
        HIGH;

        /**
         * The empty companion lets getIntensity be declared as an extension on
         * Intensity.Companion.
         */
        companion object {

        }
    }
}

fun ResistanceView.Intensity.Companion.getIntensity(intensity: String): ResistanceView.Intensity {
    return try {
        // valueOf matches the exact constant name, so "HIGH" works, but "high" or an empty string
        // throws and reaches the fallback.
        ResistanceView.Intensity.valueOf(intensity)
    } catch (exception: Exception) {
        Logger.report("Intensity", "Invalid intensity: $intensity", exception)
        // After the failure is logged, any unmatched string is shown as medium.
        ResistanceView.Intensity.MEDIUM
    }

}
