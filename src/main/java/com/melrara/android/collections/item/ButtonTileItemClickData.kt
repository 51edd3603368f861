/*
 * Click payload holding the navigation that a tapped button tile passes to handlers.
 */
package com.melrara.android.collections.item

data class ButtonTileItemClickData (
    val navigation: ButtonTileItemNavigation,
)
