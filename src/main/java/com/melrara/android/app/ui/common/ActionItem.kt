/*
 * Contract for a menu entry: a display title plus an optional drawable resource id.
 */
package com.melrara.android.app.ui.common

interface ActionItem {
    val title: String
    val icon: Int?
}
