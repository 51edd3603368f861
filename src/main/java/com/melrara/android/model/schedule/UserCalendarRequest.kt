/*
 * Same fields and JSON keys as UserCalendar, but as a plain class without data-class equality.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json

class UserCalendarRequest(

    @property:Json(name = "calendar_ident")
    val calendarIdent: String? = null,

    @property:Json(name = "calendar_label")
    val calendarLabel: String? = null
)
