package com.melrara.android.extensions

import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

fun TextView.setTextColorRes(@ColorRes color: Int) =
    setTextColor(context.getCompatColor(color))


/**
 * The attribute is resolved through this view's context, so that context's theme decides the
 * color.
 */
fun TextView.setTextColorAttr(@AttrRes colorAttr: Int) =
    setTextColor(context.getColorFromAttr(colorAttr))
