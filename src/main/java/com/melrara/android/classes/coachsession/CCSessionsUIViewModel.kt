/*
 * Wraps the mixed list of items, typed Any, that the sessions screen shows.
 */
package com.melrara.android.classes.coachsession

data class CCSessionsUIViewModel(
    val items: List<Any>,
)
