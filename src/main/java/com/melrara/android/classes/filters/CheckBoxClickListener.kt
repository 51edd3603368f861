/*
 * Callback contract reporting which filter item's checkbox was toggled and its new checked state.
 */
package com.melrara.android.classes.filters

import com.melrara.android.model.filter.FilterItem

interface CheckBoxClickListener {
    fun onCheckBoxClicked(filter: FilterItem, isChecked: Boolean)
}
