/*
 * Holds one question with its answer; only the answer can be reassigned.
 */
package com.melrara.android.model.instructor

data class InstructorProfileQuestion(
    val question: String,
    var answer: String
)
