/*
 * Describes a coloured status label whose text colour defaults to the shared white constant.
 */
package com.melrara.android.model.club

import com.melrara.android.model.WHITE_TEXT_STATE_COLOUR

data class ClubStatusTag(
    val text: String,
    val backgroundColor: Int,
    val textColor: Int = WHITE_TEXT_STATE_COLOUR
)
