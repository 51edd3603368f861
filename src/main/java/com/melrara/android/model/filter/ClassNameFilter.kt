/*
 * Holds a class name's id and display name for use as a filter option.
 */
package com.melrara.android.model.filter

data class ClassNameFilter(
    val id: Long,
    val name: String
)
