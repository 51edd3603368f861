/*
 * Declares the callbacks a host implements to handle taps on scheduled items such as group
 * classes, reservations, tags, live schedules, sessions and streams, including share actions.
 * Depending on what the caller holds, implementations receive either the model object or only an
 * id, link or URL.
 */
package com.melrara.android.schedule

import android.view.View

import com.melrara.android.model.LiveSchedule
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.stream.Tag

interface ScheduledEventClickListener {
    fun onCancelReservationClicked(groupClass: GroupClass)
    fun onConfirmCancelReservationClicked(groupClass: GroupClass)
    fun onRemoveTagClicked(userSchedule: UserSchedule)
    fun onTagClicked(tag: Tag)
    fun onLiveScheduleClicked(liveScheduleId: Int)
    fun onSessionClicked(userSchedule: UserSchedule)
    fun onPtSessionClicked(userSchedule: UserSchedule)
    fun onRemoveClassClicked(userSchedule: UserSchedule)
    fun onUserReservationClicked(idUserScheduled: Int)
    fun onGroupClassClicked(groupClass: GroupClass, clickedView: View)
    fun onGroupClassShared(groupClass: GroupClass)
    fun onZoomLinkShared(groupClass: GroupClass)
    /**
     * Overload that takes the link string directly rather than the class it belongs to.
     */
    fun onZoomLinkShared(zoomLink: String)
    fun onZoomPtSessionClicked(idPtSession: Int)
    /**
     * Overload for when only a URL is at hand instead of the session id.
     */
    fun onZoomPtSessionClicked(url: String)
    fun onStreamShared(stream: Stream)
    fun onLiveScheduleShared(liveSchedule: LiveSchedule)
    fun onStreamClicked(stream: Stream)
}
