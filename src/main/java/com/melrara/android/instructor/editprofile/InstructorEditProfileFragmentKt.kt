@file:JvmName("InstructorEditProfileFragmentKt")

package com.melrara.android.instructor.editprofile

import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.toGender

// TODO: Not in use
private fun Instructor.isGender(text: CharSequence): Boolean {
    // True when the text maps, through toGender, to this instructor's gender.
    return text.toGender() == this.gender
}
