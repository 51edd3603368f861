@file:JvmName("ClubKt")

package com.melrara.android.model

import com.melrara.android.R

const val CURRENTLY_CLOSED_STATE = "currently closed"

const val TEMPORARILY_CLOSED_STATE = "temporarily closed"

const val OPEN_STATE = "open"

const val CLOSED_STATE = "closed"

/**
 * These hold Android color resource ids from R, not color values. Resolve them through a Context
 * before drawing.
 */
val BLACK_TEXT_STATE_COLOUR = R.color.black

val WHITE_TEXT_STATE_COLOUR = R.color.white

val CLOSE_STATE_BACKGROUND_COLOUR = R.color.brand_light_red

val OPEN_STATE_BACKGROUND_COLOUR = R.color.brand_dark_green

val REOPEN_STATE_BACKGROUND_COLOUR = R.color.lightning

val GRAY_BACKGROUND_COLOUR = R.color.brand_light_gray
