/*
 * Holds immutable state for a date-and-time picker: optional bounds and selection, separate flags
 * for overall, date and time enablement, and hidden by default.
 */
package com.melrara.android.ui.compose

import org.joda.time.DateTime

public data class DateAndTimeSelect(
    val minDate: DateTime? = null,
    val maxDate: DateTime? = null,
    val selectedDateAndTime: DateTime? = null,
    val isEnabled: Boolean = true,
    val isVisible: Boolean = false,
    val isDateEnabled: Boolean = true,
    val isTimeEnabled: Boolean = true,
)
