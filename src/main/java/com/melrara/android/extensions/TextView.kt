package com.melrara.android.extensions

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import com.melrara.android.plans.ui.StringWithResource

fun TextView.setTextColorRes(@ColorRes color: Int) =
    setTextColor(context.getCompatColor(color))


/**
 * The attribute is resolved through this view's context, so that context's theme decides the
 * color.
 */
fun TextView.setTextColorAttr(@AttrRes colorAttr: Int) =
    setTextColor(context.getColorFromAttr(colorAttr))

/** Color.parseColor throws IllegalArgumentException on malformed text such as "#12". */
infix fun TextView.setTextColor(hexColor: String) =
    setTextColor(Color.parseColor(hexColor))

/** The resource string with its format arguments, resolved through this view's context. */
fun TextView.setText(text: StringWithResource?) {
    this.text = text?.toString(context)
}

/** Null or blank text hides the view; other text is shown. */
fun TextView.showTextOrGone(text: CharSequence?) {
    if (text.isNullOrBlank()) {
        gone()
    } else {
        this.text = text
        visible()
    }
}

/** showTextOrGone for a resource string; the linked views (a label, an icon) follow this view's visibility. */
fun TextView.showTextOrGone(text: StringWithResource?, vararg linkedViews: View) {
    showTextOrGone(text?.toString(context))
    linkedViews.forEach { it.visibility = visibility }
}

/** A selected label is bold, an unselected one regular. */
fun TextView.setSelectableAppearance(selected: Boolean) {
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), if (selected) Typeface.BOLD else Typeface.NORMAL)
}
