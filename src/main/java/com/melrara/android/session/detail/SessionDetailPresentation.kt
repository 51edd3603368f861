/*
 * Declares the calls a session detail presenter makes on its view: one per session color, one per
 * detail section, and three for the share controls.
 */
package com.melrara.android.session.detail

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.Member
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.workout.view.list.LoadLabel

interface SessionDetailPresentation : BasePresentation {

    fun showFitSessionColor()
    fun showGroupClassColor()
    fun showGroupColor()
    fun showPersonalTrainerColor()
    fun showAdminAppointmentColor()
    fun showUnavailableColor()
    fun showWorkoutColor()

    /**
     * In SessionDetailFragment each of these reveals and fills one section, and showWorkout and
     * showGroupClass also replace the title.
     */
    fun showSessionName(name: String)
    fun showMemberName(member: Member)
    fun showWorkout(workout: Stream)
    fun showGroupClass(groupClass: GroupClass)
    fun showClub(name: String, id: Long)
    fun showRoom(room: String)
    fun showDate(date: String)
    fun showDuration(duration: String)
    fun showIntensity(label: LoadLabel)

    /**
     * These end the loading state SessionDetailFragment enters on a share click, hiding the
     * spinner and bringing back a share button.
     */
    fun hideLoadingShare()
    fun showShareWorkoutButton()
    fun showShareClassButton()
}
