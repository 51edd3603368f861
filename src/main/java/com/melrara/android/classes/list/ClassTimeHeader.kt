/*
 * Holds one time string, compared by value as a data class.
 */
package com.melrara.android.classes.list

data class ClassTimeHeader(
    val time: String,
)
