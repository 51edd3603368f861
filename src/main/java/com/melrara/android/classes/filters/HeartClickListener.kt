/*
 * Callback invoked with the ClassFilterFavCheckboxItem whose heart was tapped.
 */
package com.melrara.android.classes.filters

import com.melrara.android.model.filter.ClassFilterFavCheckboxItem

interface HeartClickListener {
    fun onHeartClicked(checkboxItem: ClassFilterFavCheckboxItem)
}
