/*
 * Maps load text to a pair of string and drawable resources, where VERY_LOW and LOW share the
 * light ones.
 */
package com.melrara.android.workout.view.list

import com.melrara.android.R

import java.util.Locale

enum class LoadLabel(val label: Int, val icon: Int) {
    VERY_LOW    (R.string.light_load_label, R.drawable.ic_load_1_light),
    LOW         (R.string.light_load_label, R.drawable.ic_load_1_light),
    MEDIUM      (R.string.medium_load_label, R.drawable.ic_load_2_medium),
    HIGH        (R.string.heavy_load_label, R.drawable.ic_load_3_heavy);

    companion object {
        /**
         * Compares upper-cased text to constant names, so "medium" gives MEDIUM. Null or unknown
         * text gives null.
         */
        fun getValueFromText(text: String?): LoadLabel? {
            return LoadLabel.values().firstOrNull { it.name == text?.uppercase(Locale.ROOT) }
        }
    }

}
