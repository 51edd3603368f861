/*
 * Groups the filter options that share one scope string.
 */
package com.melrara.android.model.filter

data class FiltersResult (
    val scope: String,
    val filters: List<FilterOption>
)
