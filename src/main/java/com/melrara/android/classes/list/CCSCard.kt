/*
 * Holds the timeline card data for a CCSession, with its display text, its loading and scheduled
 * flags, and the start and header values that TimelineCard requires.
 */
package com.melrara.android.classes.list

import com.melrara.android.classes.coachsession.domain.CCSession

import org.joda.time.DateTime

data class CCSCard(
    val isLoading: Boolean = false,
    val isScheduled: Boolean = false,
    val duration: String,
    val instructor: String,
    val location: String,
    val name: String,
    val showInfoIcon: Boolean,
    val id: Long,
    override val startInt: Long,
    val startDateTime: DateTime,
    override val cardTimeHeader: TimelineCardTimeHeader,
    val ccSession: CCSession
):TimelineCard
