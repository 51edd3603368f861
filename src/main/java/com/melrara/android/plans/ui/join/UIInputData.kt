/*
 * Wraps a single selected value of any type, which defaults to null.
 */
package com.melrara.android.plans.ui.join

data class UIInputData(
    val selectedOption: Any? = null
)
