/*
 * Holds one profile section; every field is nullable, and response and placeholder can be
 * reassigned.
 */
package com.melrara.android.model.instructor

import java.io.Serializable

data class InstructorProfileSection(
    val ident: String?,
    val icon: String?,
    val header: String?,
    var response: String?,
    var placeholder: String?
) : Serializable
