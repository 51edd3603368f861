/*
 * Inflates a layout holding one text view and sets its text from a string resource named in the
 * view's XML attributes.
 */
package com.melrara.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrara.android.R

class CtaButtonView(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    init {
        inflate(context, R.layout.cta_button_layout, this)
        val ctaText = findViewById<TextView>(R.id.CtaTextView)
        val styledAttributes = context.obtainStyledAttributes(attr, R.styleable.CtaButtonView)
        // Index 0 is the styleable's first attribute; it must name a string resource, because an
        // unset value gives id 0, which getString cannot resolve.
        val resText =
            context.getString(styledAttributes.getResourceId(0, 0))

        ctaText.text = resText

        // Recycled only after the text is read, since the TypedArray must not be used afterwards.
        styledAttributes.recycle()
    }
}
