/*
 * Wraps the navigation target that a SideScrollItem passes to click handlers.
 */
package com.melrara.android.collections.item

data class SideScrollItemClickData(
    val navigationData: SideScrollItemNavigation
)
