/*
 * Callbacks for browsing classes: opening a class list from a URL, selecting a class, confirming a
 * reservation and opening an instructor.
 */
package com.melrara.android.provider

import android.view.View
import com.melrara.android.model.classes.GroupClass

interface ClassesProvider {
    fun showClassesList(url: String)
    fun onGroupClassSelected(groupClass: GroupClass, clickedView: View?, resetNavigation: Boolean)
    fun onReservationConfirmed(groupClass: GroupClass)
    fun onInstructorClicked(instructorId: Int, instructorName: String)
}
