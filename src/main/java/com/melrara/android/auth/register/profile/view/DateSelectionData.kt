/*
 * Carries the optional start date into and out of the date selection screen.
 */
package com.melrara.android.auth.register.profile.view

import org.joda.time.DateTime

data class DateSelectionData(val startDateTime: DateTime?)
