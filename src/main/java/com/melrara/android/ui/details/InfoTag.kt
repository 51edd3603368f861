/*
 * Tag text with background and text colors given as color resource ids.
 */
package com.melrara.android.ui.details

import androidx.annotation.ColorRes

data class InfoTag(val text: String, @ColorRes val backgroundColor: Int, @ColorRes val textColor: Int)
