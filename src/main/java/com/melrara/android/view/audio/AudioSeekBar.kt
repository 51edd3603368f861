/*
 * Shows a seek bar for display only: every touch is consumed so users cannot move it, padding is
 * zeroed, and any thumb is replaced by a transparent drawable.
 */
package com.melrara.android.view.audio

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

class AudioSeekBar(context: Context, attr: AttributeSet) : AppCompatSeekBar(context, attr) {
    init {
        setPadding(0, 0, 0, 0)
        setOnTouchListener { _, _ -> true }
    }

    override fun setThumb(thumb: Drawable?) {
        super.setThumb(ContextCompat.getDrawable(context, android.R.color.transparent))
    }
}
