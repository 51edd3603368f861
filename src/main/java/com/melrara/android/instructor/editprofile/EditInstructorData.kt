/*
 * Groups an instructor's editable gender, start date, optional what-to-expect text and chosen
 * profile sections into one value.
 */
package com.melrara.android.instructor.editprofile

import android.text.Editable
import com.melrara.android.model.instructor.InstructorProfileSection

data class EditInstructorData(
    val gender: Editable,
    val startDate: Editable,
    val whatToExpect: Editable?,
    val personalPicks: List<InstructorProfileSection>
)
