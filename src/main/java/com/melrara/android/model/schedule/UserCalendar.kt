/*
 * Serializable calendar identifier and label, both nullable with null defaults. @property:Json
 * places each JSON key on the property.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json
import java.io.Serializable

data class UserCalendar(

    @property:Json(name = "calendar_ident")
    val calendarIdent: String? = null,

    @property:Json(name = "calendar_label")
    val calendarLabel: String? = null

): Serializable
