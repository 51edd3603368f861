package com.melrara.android.classes.list

import android.graphics.ColorFilter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.melrara.android.R
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.ui.details.InfoTag

import java.util.Locale

/**
 * Blank text, including whitespace only, hides the view rather than showing an empty label.
 */
internal fun AppCompatTextView.setTextOrHide(text: String) {
    if (!text.isBlank()) {
        this.text = text
        visible()
    } else {
        gone()
    }
}

internal fun AppCompatTextView.applyStyleForType(tag: InfoTag) {
    this.text = tag.text
    // Tints the existing background drawable, so the view must already have one.
    this.background.setTint(ContextCompat.getColor(context, tag.backgroundColor))
    this.setTextColor(ContextCompat.getColor(context, tag.textColor))
}

fun ClassTypeTag.toInfoTag(): InfoTag? {
    val backgroundColor = when (this) {
        ClassTypeTag.GroupTraining -> R.color.brand_light_green
        ClassTypeTag.Studio -> R.color.brand_light_yellow
        ClassTypeTag.Virtual -> R.color.brand_light_orange
        is ClassTypeTag.Unknown -> R.color.brand_light_yellow
    }

    val textColor = when (this) {
        // Only Studio gets black text, on its light yellow background; every other tag uses white.
        ClassTypeTag.Studio -> R.color.black
        else -> R.color.white
    }
    // Returns null when the tag has no text, so no InfoTag is built.
    return this.text?.let { InfoTag(it, backgroundColor, textColor) }
}

internal fun TextView.setCapitalizedText(stringRes: Int, isLoading: Boolean) {
    // While loading the text is cleared; otherwise only the first character is title-cased, e.g.
    // "book now" becomes "Book now".
    val text = if (isLoading) "" else context.getString(stringRes).let {
        if (it.isNotEmpty()) {
            it.first().let { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            } + it.substring(1)
        } else it
    }
    setText(text)
}

fun LottieAnimationView.changeLayersColor(colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    // One flat color filter tints every layer with the same color.
    val filter = SimpleColorFilter(color)
    // "**" matches every layer of the animation
    val keyPath = KeyPath("**")
    val callback: LottieValueCallback<ColorFilter> = LottieValueCallback(filter)
    addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
}
