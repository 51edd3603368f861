/*
 * A tag label that shows an InfoTag as colored text on a tinted rounded background. Each
 * constructor wraps the context in the TagLabel style before calling super.
 */
package com.melrara.android.ui.details

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.melrara.android.R

class DetailsTagView : AppCompatTextView {

    constructor(context: Context) : super(ContextThemeWrapper(context, R.style.TagLabel)) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(ContextThemeWrapper(context, R.style.TagLabel), attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ContextThemeWrapper(context, R.style.TagLabel), attrs, defStyleAttr) {
        initialize()
    }

    private fun initialize() {
        setBackgroundResource(R.drawable.card_label_background)
    }

    fun setStyle(tag: InfoTag) {
        text = tag.text
        // mutate keeps the tint from spreading to other views that share the same background
        // drawable state.
        background.mutate().setTint(ContextCompat.getColor(context, tag.backgroundColor))
        setTextColor(ContextCompat.getColor(context, tag.textColor))
    }
}
