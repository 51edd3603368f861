/*
 * Links a filter text view with the string resource it shows when no value is set.
 */
package com.melrara.android.primaryfilters

import androidx.appcompat.widget.AppCompatTextView

class PrimaryFilter(
    val textView: AppCompatTextView,
    val defaultValue: Int,
)
