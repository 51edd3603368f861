/*
 * Handles requests to preview or edit an instructor.
 */
package com.melrara.android.provider

import com.melrara.android.model.instructor.Instructor

interface InstructorProvider {
    fun onPreviewInstructorClicked(instructor: Instructor)
    fun onEditInstructorClicked(instructor: Instructor)
}
