/*
 * Three intensity levels, each with a numeric id and a display label; fromId maps a stored id back
 * to its label.
 */
package com.melrara.android.logging.domain

enum class IntensityItem(val id: Int, val label: String) {
    Low(2, "Low"),
    Moderate(3, "Moderate"),
    High(4, "High");

    override fun toString(): String {
        return label
    }

    companion object {
        /**
         * Returns null for a null id or any id other than 2, 3 or 4.
         */
        fun fromId(intensity: Int?): String? =
            when (intensity) {
                Low.id -> Low.label
                Moderate.id -> Moderate.label
                High.id -> High.label
                else -> null
            }
    }
}
