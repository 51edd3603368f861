/*
 * Maps speed text to a pair of string and drawable resources for three speed levels.
 */
package com.melrara.android.workout.view.list

import com.melrara.android.R

import java.util.Locale

enum class SpeedLabel(val label: Int, val icon: Int) {
    LOW(R.string.slow_speed_label, R.drawable.ic_speed_1_low),
    MEDIUM(R.string.medium_speed_label, R.drawable.ic_speed_2_average),
    HIGH(R.string.fast_speed_label, R.drawable.ic_speed_3_fast);

    companion object {
        /**
         * Upper-cases the text with the root locale before comparing names, so "high" gives HIGH.
         * Null or unknown text gives null.
         */
        fun getValueFromText(text: String?): SpeedLabel? {
            return SpeedLabel.values().firstOrNull { it.name == text?.uppercase(Locale.ROOT) }
        }
    }
}
