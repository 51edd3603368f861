/*
 * Defines what an instructor edit-profile screen must provide. It covers loading states for the
 * whole screen and the save button, the years and start-date pickers, gender, a draft picture
 * shown from a URL or a bitmap, the question list, and the messages that report how a save turned
 * out.
 */
package com.melrara.android.instructor.editprofile

import android.graphics.Bitmap
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.Gender
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.instructor.InstructorProfileSection

interface InstructorEditProfilePresentation : BasePresentation {
    fun showMainLoadingIcon(show: Boolean)
    fun showSaveButtonLoading(show: Boolean)
    /**
     * The picker lists years as strings, and selected names the entry to preselect.
     */
    fun populateYearsPicker(years: List<String>, selected: String = "")
    fun triggerPictureDialog()
    fun showInstructorDraftPicture(url: String)
    fun showInstructorDraftPicture(bitmap: Bitmap)
    fun showSelectedGender(gender: Gender)
    fun showSelectedStartDate(date: String)
    fun showQuestions(questions: List<InstructorProfileSection>)
    fun showWhatToExpect(expectations: String)
    /**
     * Takes the draft as nullable, so the screen can be handed no draft at all.
     */
    fun enablePreviewButton(instructorDraft: Instructor?)
    fun showDisclaimer()
    fun showConflictWarning(message: String)
    fun showPendingReviewMessage()
    fun showSavedConfirmation()
    fun showSavingRetryMessage(show: Boolean)
    fun dismiss()
}
