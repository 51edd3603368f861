/*
 * Serializable settings for one filter section; incomplete defaults to false and isResettable to
 * true.
 */
package com.melrara.android.model.filter

import java.io.Serializable

data class FilterSection (
    val label: String,
    val  filterIdent: String,
    val isSingleSelection: Boolean,
    val incomplete: Boolean = false,
    val isResettable: Boolean = true
) : Serializable
