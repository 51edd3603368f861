/*
 * Turns a color string such as "#RRGGBB" into a solid ColorDrawable background; an unparseable
 * string makes parseColor throw.
 */
package com.melrara.android.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.setBackgroundColor(hexColor: String) {
    val color = Color.parseColor(hexColor)
    background = ColorDrawable(color)
}
