/*
 * Shorthands for view visibility, background drawables and tints, a fade-and-slide animation and
 * margins.
 */
package com.melrara.android.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Id is a drawable resource, loaded through ContextCompat.
 */
fun View.backgroundColor(id: Int) {
    background = ContextCompat.getDrawable(context, id)
}

/**
 * Tints the current background rather than replacing it; malformed hex throws
 * IllegalArgumentException.
 */
infix fun View.setBackgroundColor(hexColor: String) {
    backgroundTintList = ColorStateList.valueOf(Color.parseColor(hexColor))
}

fun View.setBackgroundRes(@DrawableRes drawableResource: Int,
                          @ColorRes tintColorResource: Int) {

    val colorStateList = ColorStateList.valueOf(
        ContextCompat.getColor(context, tintColorResource)
    )

    setBackgroundResource(drawableResource)
    backgroundTintList = colorStateList
}

/**
 * Default offset is half the view's height: a 200 px tall view moves 100 px down while fading out
 * over 500 ms.
 */
fun View.slideDown(translationY: Float = height.toFloat() / 2f) {
    animate()
        .alpha(0.0f)
        .translationY(translationY)
        .setDuration(500L)
}


fun View.updateMargins(
    leftMargin: Int,
    topMargin: Int,
    rightMargin: Int,
    bottomMargin: Int
) {
    // Throws ClassCastException if the parent's params lack margins; reassigning triggers a layout
    // pass.
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
    layoutParams = lp
}
