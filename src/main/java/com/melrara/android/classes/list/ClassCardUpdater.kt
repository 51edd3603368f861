/*
 * Receives a refreshed card, or a scheduling error with an optional message.
 */
package com.melrara.android.classes.list

interface ClassCardUpdater {
    fun updateClassCard(classCard: ClassCard)
    fun onGroupClassScheduleError(classCard: ClassCard, msg: String? = null)
}
