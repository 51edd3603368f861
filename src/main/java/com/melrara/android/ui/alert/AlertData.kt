/*
 * Holds the text, title and two buttons of an alert; the message may be a plain string, a
 * StringWithResource or a resource id.
 */
package com.melrara.android.ui.alert

import com.melrara.android.plans.ui.StringWithResource

data class AlertData(
    val message: String? = null,
    val messageStrWRes: StringWithResource? = null,
    val messageRes: Int? = null,
    val titleStr: String? = null,
    val title: Int? = null,
    val positiveButtonText: Int? = null,
    val positiveButtonAction: (() -> Unit)? = null,
    val negativeButtonText: Int? = null,
    val negativeButtonAction: (() -> Unit)? = null,
)
