package com.melrara.android.instructor

import com.melrara.android.model.User
import com.melrara.android.model.instructor.Instructor

/**
 * True only when this user's employee number equals the instructor's number.
 */
fun User.isSameInstructor(instructor: Instructor): Boolean {
    return employeeNumber == instructor.instructorNumber
}
