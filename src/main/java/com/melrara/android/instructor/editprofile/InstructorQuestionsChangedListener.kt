/*
 * Callback that receives a question section right after its response has been replaced by the
 * edited text.
 */
package com.melrara.android.instructor.editprofile

import com.melrara.android.model.instructor.InstructorProfileSection

interface InstructorQuestionsChangedListener {
    fun onQuestionChanged(section: InstructorProfileSection)
}
