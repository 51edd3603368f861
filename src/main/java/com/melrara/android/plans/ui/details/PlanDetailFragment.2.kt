package com.melrara.android.plans.ui.details

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melrara.android.R
import com.melrara.android.extensions.visible

// Highlights the tail of the explanation, starting at a fixed offset.
fun TextView.setUpCantJoinPlanRationale() =
    SpannableStringBuilder().apply {
        // The highlight offsets below index into this string, so every translation must be at
        // least 69 characters long, or setSpan throws.
        append(context.getText(R.string.cant_join_plan_explanation))

        // Colour and bold both cover the same range, from offset 69 to the end of the text.
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.brand_light_blue)),
            69,
            length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(StyleSpan(Typeface.BOLD), 69, length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }.run {
        text = this
    }.also {
        visible()
    }
