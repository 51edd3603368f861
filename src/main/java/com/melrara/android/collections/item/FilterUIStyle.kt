/*
 * Picks a filter's layout and whether selection recolors it.
 */
package com.melrara.android.collections.item

enum class FilterUIStyle {
    FILTER_MODAL, FILTER_BROWSE
}
