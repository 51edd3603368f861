/*
 * Pairs a class type's id with its display name for filtering.
 */
package com.melrara.android.model.filter

data class ClassTypeFilter(
    val id: Long,
    val name: String
)
