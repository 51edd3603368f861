/*
 * Describes one filter by its filter_type and checkboxes, passing name and label to Filter.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json

class FilterOption (
    @Json(name = "filter_type")
    val filter_type: String,
    name: String,
    label: String?,
    val checkboxes: List<FilterCheckbox>
) : Filter(name, label)
