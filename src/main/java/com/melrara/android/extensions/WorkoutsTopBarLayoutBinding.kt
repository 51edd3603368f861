/*
 * Shows the search box and grows the filters area to 126 dp; reassigning layoutParams requests a
 * relayout.
 */
package com.melrara.android.extensions

import com.melrara.android.databinding.WorkoutsTopBarLayoutBinding

fun WorkoutsTopBarLayoutBinding.showSearchBox() {
    searchBoxView.visible()
    filtersView.layoutParams.height = filtersView.context.dpToPx(126)
    filtersView.layoutParams = filtersView.layoutParams
}
