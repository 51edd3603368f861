/*
 * Moshi maps JSON keys "label" and "link" onto this serializable help menu entry; both stay
 * nullable.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class HelpMenuItem(
    @param:Json(name = "label") val helpMenuItemLabel: String? = null,
    @param:Json(name = "link") val helpMenuItemLink: String? = null
) : Serializable
