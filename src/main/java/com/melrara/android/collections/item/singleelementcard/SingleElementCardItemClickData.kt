/*
 * Wraps the navigation target that a favoritable card reports when it is clicked.
 */
package com.melrara.android.collections.item.singleelementcard

data class SingleElementCardItemClickData(
    val navigationData: SingleElementCardItemNavigation
)
