/*
 * Data for one filter row: display text, filter ids, type, and options such as favoriting and
 * single selection.
 */
package com.melrara.android.model.filter

data class FilterItem(
    val name: String?,
    val subline: String?,
    val filterId: Long?,
    var userFilterId: Long? = null,
    val filterType: String,
    var timezone: String? = null,
    val model: Any? = null,
    val distanceInMi: Float? = null,
    val backgroundResAttr: Int? = null,
    val isFavoritable: Boolean = true,
    val isSingleSelect: Boolean = false
)
